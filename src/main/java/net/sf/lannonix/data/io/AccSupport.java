/*
 * Refreshes one account from the character-list API reply: updateAccount picks a key and starts
 * the request, and processResult checks the returned tree, records the cache expiry on the
 * account, builds or updates a ChrRecord per row, stores the account and hands the characters to
 * the listener. The account being refreshed is kept in a field that the later callback reads.
 */
package net.sf.lannonix.data.io;

import com.alsutton.xmlparser.objectmodel.Node;

import java.util.Enumeration;

import net.sf.lannonix.data.AccRecord;
import net.sf.lannonix.data.ChrRecord;
import net.sf.lannonix.data.EveRecordManager;
import net.sf.lannonix.data.io.api.EveApiCall;
import net.sf.lannonix.data.io.api.GetAccountCharacters;
import net.sf.lannonix.gui.chr.ChrListPage;

public class AccSupport extends EveApiSupport {

	private AccRecord accRecord;

	public AccSupport() {
	}

	protected void processResult(EveApiCall eveApiCall, Object object) {
		// Anything other than a parsed tree, such as an exception from the request, is forwarded
		// unchanged.
		if (!(object instanceof Node)) {
			getSupportListener().setResult(object);
		} else {
			Node root = (Node)object;
			if (! "eveapi".equals(root.getName()) ) {
				getSupportListener().setResult(
                                    new EveApiSupportException("Wrong XML type: " + root.getName()));
			} else if (! API_VERSION.equals(root.getAttribute("version")) ) {
				getSupportListener().setResult(
                                    new EveApiSupportException("Wrong version: " + root.getAttribute("version")));
			} else {
				ChrRecord[] chars = null;
				// Parse result
				if (root.children != null) {
					Enumeration e = root.children.elements();
					while(e.hasMoreElements()) {
						Node node = (Node) e.nextElement();
						// An error element ends processing before the account is stored and before
						// any characters are reported.
						if ("error".equals(node.getName())) {
							try {
								throw new EveApiSupportException(node.getAttribute("code") + ": " + node.getText());
							} catch(EveApiSupportException x) {
								getSupportListener().setResult(x);
								return;
							}
						}
						if ("cachedUntil".equals(node.getName())) {
							accRecord.setCachedUntil(parseDate(node.getText()));
						}
						if ("result".equals(node.getName()) && node.children != null) {
							Enumeration result = node.children.elements();
							while(result.hasMoreElements()) {
								node = (Node) result.nextElement();
								// Only the first rowset is read; the break skips any later
								// siblings.
								if ("rowset".equals(node.getName())) {
									if (node.children != null) {
										int c = 0;
										// One slot per row.
										chars = new ChrRecord[node.children.size()];
										for(Enumeration rows = node.children.elements();
												rows.hasMoreElements();) {
											Node row = (Node) rows.nextElement();
											int chrId = Integer.parseInt(row.getAttribute("characterID"));
											ChrRecord character =
											    ChrListPage.getInstance().getChrRecord(chrId);
											if (character == null) {
												character = new ChrRecord();
												character.setAccId(accRecord.getId());
												character.setName(row.getAttribute("name"));
												character.setId(chrId);
											}
											character.setCorpName(row.getAttribute("corporationName"));
											character.setCorpId(Integer.parseInt(row.getAttribute("corporationID")));
											chars[c++] = character;
										}
									}
									break;
								}
							}
						}
					}
				}
				EveRecordManager.getInstance().store(accRecord);
				// Null when the reply had no rowset or the rowset had no rows.
				getSupportListener().setResult(chars);
			}
		}
	}

	public void updateAccount(AccRecord accRecord) {
		GetAccountCharacters request = new GetAccountCharacters();
		String key = accRecord.getKeyLtd();
		// The limited key is preferred; the full key is used when it is null or empty.
		if (key == null || key.length() == 0) {
			key = accRecord.getKeyAll();
		}
		request.setApiKey(key);
		request.setUserID(accRecord.getId());
		this.accRecord = accRecord;
		processRequest(request);
	}
	
}
