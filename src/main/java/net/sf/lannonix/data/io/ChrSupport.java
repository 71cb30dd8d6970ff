/*
 * Fills a character record from two API answers, the character sheet and then the skill in
 * training, both sent by updateCharacter. Each call passes this object to getInformation, which
 * reports its answer through processResult. processResult writes into the shared chrRecord field
 * and stores any failure in the shared error field, and call throws that failure once
 * getInformation returns. The XML result element is routed to readSheet or readTraining by the
 * class of the call that produced it.
 */
package net.sf.lannonix.data.io;

import com.alsutton.xmlparser.objectmodel.Node;

import java.util.Enumeration;

import net.sf.lannonix.data.AccRecord;
import net.sf.lannonix.data.ChrRecord;
import net.sf.lannonix.data.ChrSkill;
import net.sf.lannonix.data.Skill;
import net.sf.lannonix.data.io.api.EveApiCall;
import net.sf.lannonix.data.io.api.GetCharSkills;
import net.sf.lannonix.data.io.api.GetCharTraining;

/**
 * Fills a character from its sheet and its skill in training. Unlike the other helpers, the calls
 * run on the calling thread, and a failure is thrown to the caller.
 */
public class ChrSupport extends EveApiSupport {

	/**
	 * The record being filled, set by updateCharacter before the calls.
	 */
	private ChrRecord chrRecord;

	/**
	 * The failure of the last call, or null.
	 */
	private EveApiSupportException error;

	public ChrSupport() {
	}

	/**
	 * Sends the sheet and the training requests with the account's limited key, or its full key
	 * when the limited one is empty, and fills the record from the answers.
	 */
	public void updateCharacter(ChrRecord record, AccRecord account) throws EveApiSupportException {
		String key = account.getKeyLtd();
		if (key == null || key.length() == 0) {
			key = account.getKeyAll();
		}
		// Must be set before either call, since processResult and the readers write into this
		// field rather than into a parameter.
		this.chrRecord = record;
		GetCharSkills sheet = new GetCharSkills();
		sheet.setApiKey(key);
		sheet.setUserID(account.getId());
		sheet.setCharacterID(record.getId());
		// The sheet goes first, and a failure thrown here stops the training request. The record
		// may then hold sheet values but the training values of an earlier update.
		call(sheet);
		GetCharTraining training = new GetCharTraining();
		training.setApiKey(key);
		training.setUserID(account.getId());
		training.setCharacterID(record.getId());
		call(training);
	}

	private void call(EveApiCall eveApiCall) throws EveApiSupportException {
		// Cleared so that a failure left by the previous call is not thrown again for this one.
		error = null;
		eveApiCall.getInformation(this);
		if (error != null) {
			throw error;
		}
	}

	protected void processResult(EveApiCall eveApiCall, Object object) {
		if (object instanceof EveApiSupportException) {
			error = (EveApiSupportException) object;
		} else if (!(object instanceof Node)) {
			// Any answer that is neither an exception nor a parsed Node becomes a failure carrying
			// its string form.
			error = new EveApiSupportException("" + object);
		} else {
			Node root = (Node)object;
			if (! "eveapi".equals(root.getName()) ) {
				error = new EveApiSupportException("Wrong XML type: " + root.getName());
			} else if (! API_VERSION.equals(root.getAttribute("version")) ) {
				error = new EveApiSupportException("Wrong version: " + root.getAttribute("version"));
			} else {
				// One handler serves both requests, so the kind of answer is taken from the call
				// object and not from the XML.
				boolean isSheet = eveApiCall instanceof GetCharSkills;
				Enumeration e = root.children.elements();
				while(e.hasMoreElements()) {
					Node node = (Node) e.nextElement();
					// Children are read in document order, so an error element ends reading, but
					// anything before it, such as cachedUntil, has already been applied.
					if ("error".equals(node.getName())) {
						error = new EveApiSupportException(node.getAttribute("code") + ": " + node.getText());
						return;
					}
					// Only the sheet's cached time is kept on the record, and the training
					// answer's cachedUntil is ignored.
					if (isSheet && "cachedUntil".equals(node.getName())) {
						chrRecord.setCachedUntil(parseDate(node.getText()));
					}
					if ("result".equals(node.getName())) {
						if (isSheet) {
							readSheet(node);
						} else {
							readTraining(node);
						}
					}
				}
			}
		}
	}

	private void readSheet(Node result) {
		Enumeration e = result.children.elements();
		while(e.hasMoreElements()) {
			Node node = (Node) e.nextElement();
			String name = node.getName();
			String text = node.getText();
			if ("race".equals(name)) {
				chrRecord.setRace(text);
			} else if ("bloodLine".equals(name)) {
				chrRecord.setBloodLine(text);
			} else if ("gender".equals(name)) {
				chrRecord.setGender(text);
			} else if ("corporationName".equals(name)) {
				chrRecord.setCorpName(text);
			} else if ("corporationID".equals(name)) {
				chrRecord.setCorpId(toInt(text));
			} else if ("balance".equals(name)) {
				chrRecord.setBalance(Double.parseDouble(text));
			} else if ("cloneName".equals(name)) {
				chrRecord.setCloneType(text);
			} else if ("cloneSkillPoints".equals(name)) {
				chrRecord.setCloneSP(toInt(text));
			} else if ("attributes".equals(name)) {
				Enumeration attrs = node.children.elements();
				while(attrs.hasMoreElements()) {
					Node attr = (Node) attrs.nextElement();
					int value = toInt(attr.getText());
					if ("intelligence".equals(attr.getName())) {
						chrRecord.setBaseInt(value);
					} else if ("memory".equals(attr.getName())) {
						chrRecord.setBaseMem(value);
					} else if ("perception".equals(attr.getName())) {
						chrRecord.setBasePer(value);
					} else if ("willpower".equals(attr.getName())) {
						chrRecord.setBaseWil(value);
					} else if ("charisma".equals(attr.getName())) {
						chrRecord.setBaseCha(value);
					}
				}
			} else if ("rowset".equals(name) && "skills".equals(node.getAttribute("name"))) {
				Enumeration rows = node.children.elements();
				while(rows.hasMoreElements()) {
					Node row = (Node) rows.nextElement();
					int typeId = toInt(row.getAttribute("typeID"));
					Skill skill = Skill.getSkill(typeId);
					// A skill the catalogue lacks is left out.
					if (skill != null) {
						// Only the id and skill points come from the row; the skill object comes
						// from the catalogue lookup by the same id.
						ChrSkill chrSkill = new ChrSkill(skill);
						chrSkill.setId(typeId);
						chrSkill.setSp(toInt(row.getAttribute("skillpoints")));
						chrRecord.addSkill(chrSkill);
					}
				}
			}
		}
	}

	private void readTraining(Node result) {
		// Stays 0 when the answer has no trainingTypeID element.
		int skillId = 0;
		boolean inTraining = false;
		Enumeration e = result.children.elements();
		while(e.hasMoreElements()) {
			Node node = (Node) e.nextElement();
			String name = node.getName();
			String text = node.getText();
			if ("skillInTraining".equals(name)) {
				// Any nonzero text counts as training, for example "1"; empty text counts as not
				// training.
				inTraining = toInt(text) != 0;
			} else if ("trainingTypeID".equals(name)) {
				skillId = toInt(text);
			} else if ("trainingToLevel".equals(name)) {
				chrRecord.setTrainingToLevel(toInt(text));
			} else if ("trainingStartTime".equals(name)) {
				chrRecord.setTrainingStarted(parseDate(text));
			} else if ("trainingEndTime".equals(name)) {
				chrRecord.setTrainingCompletes(parseDate(text));
			} else if ("trainingStartSP".equals(name)) {
				chrRecord.setTrainingStartSP(toInt(text));
			} else if ("trainingDestinationSP".equals(name)) {
				chrRecord.setTrainingEndSP(toInt(text));
			}
		}
		// The other training fields above are written even when nothing trains. Only the skill id
		// is forced to 0 in that case, so an answer with skillInTraining 0 and a type id still
		// gives no skill in training.
		chrRecord.setTrainingSkillId(inTraining ? skillId : 0);
	}

	/**
	 * Empty text, as in the answer for a character that trains nothing, gives 0.
	 */
	private static int toInt(String text) {
		// For example, "" and null give 0 and "42" gives 42; other non-numeric text makes
		// Integer.parseInt throw NumberFormatException.
		return text == null || text.length() == 0 ? 0 : Integer.parseInt(text);
	}
}
