/*
 * A form that collects an account name, a numeric user id and a limited and/or full key, and turns
 * them into a stored AccRecord plus a new row on the accounts page. Its OK and CANCEL commands go
 * to the shared input command listener from SkillPlanner. createAccount checks the fields, stores
 * the record, inserts an AccItem into the owning AccsPage and repaints the canvas. When validation
 * fails it returns false and nothing is stored.
 */
package net.sf.lannonix.gui.acc;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.TextField;

import net.sf.lannonix.SkillPlanner;
import net.sf.lannonix.data.AccRecord;
import net.sf.lannonix.data.EveRecordManager;
import net.sf.lannonix.gui.Resources;
import net.sf.lannonix.util.Device;

public class AccCreateForm extends Form {
	final AccsPage accsPage;

	/**
	 * Each key field takes up to 70 characters, while AccInfoItem shows a key as valid only when
	 * it is exactly 64 characters long.
	 */
	private TextField name = new TextField(new String(Resources.get("accs.create.label")), "", 32, TextField.ANY);
	private TextField userId = new TextField(new String(Resources.get("accs.create.id")), "", 8, TextField.NUMERIC);
	private TextField lKey = new TextField(new String(Resources.get("accs.create.ltd")), "", 70, TextField.ANY);
	private TextField fKey = new TextField(new String(Resources.get("accs.create.full")), "", 70, TextField.ANY);
	
	public AccCreateForm(AccsPage accsPage) {
		super(new String(Resources.get("accs.create.title")));
		this.accsPage = accsPage;
		addCommand(SkillPlanner.OK);
		addCommand(SkillPlanner.CANCEL);
		setCommandListener(SkillPlanner.getInputCommandListener());

		name.setLayout(Item.LAYOUT_LEFT | Item.LAYOUT_NEWLINE_AFTER | Item.LAYOUT_2);
		userId.setLayout(Item.LAYOUT_LEFT | Item.LAYOUT_NEWLINE_AFTER | Item.LAYOUT_2);
		fKey.setLayout(Item.LAYOUT_LEFT | Item.LAYOUT_NEWLINE_AFTER | Item.LAYOUT_2);
		lKey.setLayout(Item.LAYOUT_LEFT | Item.LAYOUT_NEWLINE_AFTER | Item.LAYOUT_2);

		append(name);
		append(userId);
		append(lKey);
		append(fKey);
	}

	/**
	 * Needs a non-blank name, a non-blank id and at least one non-blank key. Each value is trimmed
	 * before it is checked and stored.
	 */
	public boolean createAccount() {
		if (name.getString().trim().length()==0)
			return false;
		if (userId.getString().trim().length()==0)
			return false;
		if ((lKey.getString().trim().length()==0) && (fKey.getString().trim().length()==0))
			return false;
		AccRecord rec = new AccRecord();
		rec.setName(name.getString().trim());
		// The field is NUMERIC and capped at 8 characters, so its largest value, 99999999, fits in
		// an int. NUMERIC also allows a leading minus, which gives a negative id.
		rec.setId(Integer.parseInt(userId.getString().trim()));
		if (lKey.getString().trim().length()!=0)
			rec.setKeyLtd(lKey.getString().trim());
		if (fKey.getString().trim().length()!=0)
			rec.setKeyAll(fKey.getString().trim());
		EveRecordManager.getInstance().store(rec);
		// Before the create row, which Import and Export follow when the file API is there.
		accsPage.insertItemAt(new AccItem(accsPage, rec),accsPage.size()-(Device.isFileApiSupported()?3:1));
		SkillPlanner.getCanvas().repaint();
		return true; 
	}
}
