/*
 * One row on an account's page, showing either the user id, the limited key or the full key, as
 * picked by infoType. Selecting it opens a text input prefilled with the current value. The
 * handler writes the trimmed entry into the AccRecord shared with the parent AccItem, refreshes
 * this row and the parent, stores the record and repaints. getBoolean picks which of the two
 * images the row shows.
 */
package net.sf.lannonix.gui.acc;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

import net.sf.lannonix.SkillPlanner;
import net.sf.lannonix.data.AccRecord;
import net.sf.lannonix.data.EveRecordManager;
import net.sf.lannonix.gui.EveCanvas;
import net.sf.lannonix.gui.Resources;
import net.sf.lannonix.gui.UserInputHandler;
import net.sf.lannonix.gui.menu.BinaryPageItem;
import net.sf.lannonix.gui.menu.ItemAction;
import net.sf.lannonix.gui.menu.MenuPage;
import net.sf.lannonix.gui.menu.PageItem;

public class AccInfoItem extends BinaryPageItem implements ItemAction  {

	
	/**
	 * Values for infoType. Any other value leaves the label unset, does nothing on select and
	 * makes getBoolean return false.
	 */
	public static final int USERID = 0;
	public static final int KEYLTD = 1;
	public static final int KEYALL = 2;
		
	private final AccItem accItem;
	private final AccRecord record;
	private final int infoType;
	
	public AccInfoItem(AccItem item, int infoType) {
		this(item, infoType, 
				EveCanvas.IMG_VALUE_OK, EveCanvas.IMG_VALUE_NOT_OK);
	}
	
	public AccInfoItem(AccItem item, int infoType, Image imgTrue, Image imgFalse) {
		super(null, imgTrue, imgFalse, null);
		this.accItem = item;
		this.record = item.record;
		this.infoType = infoType;
		switch (infoType) {
		case USERID:
			setLabel(Resources.get("acc.userid"));
			break;
		case KEYLTD:
			setLabel(Resources.get("acc.ltd"));
			break;
		case KEYALL:
			setLabel(Resources.get("acc.full"));
			break;
		}
		setAction(this);
	}
	
	public void itemAction(final MenuPage page, final PageItem item) {
		switch (infoType) {
		case USERID:
			UserInputHandler handler = new UserInputHandler() {
				public void handleUserInput(String s) {
					// A null input leaves the record as it is, but the rows are still refreshed
					// and the record is stored again.
					if (s!=null) {
						s = s.trim();
						if (s.length() > 0) {
							// A number that does not parse leaves the id unchanged. For example,
							// "9999999999" passes the 10-digit field but overflows int.
							try {
								int id = Integer.parseInt(s);
								record.setId(id);
							} catch (NumberFormatException x) {
								//ignore
							}
						}
					}
					addedToPage();
					accItem.addedToPage();
					EveRecordManager.getInstance().store(record);
					SkillPlanner.getCanvas().repaint();
				}
			};
			// The prefill is shown only for a positive id, so a zero or negative id opens an empty
			// field.
			SkillPlanner.getUserInput(new String(Resources.get("acc.userid")),record.getId()>0?(""+record.getId()).toCharArray():null,10,TextField.NUMERIC,handler);
			break;
		case KEYLTD:
			handler = new UserInputHandler() {
				public void handleUserInput(String s) {
					if (s!=null) {
						s = s.trim();
						// A blank entry trims to "" and clears the key.
						record.setKeyLtd(s);
					}
					addedToPage();
					accItem.addedToPage();
					EveRecordManager.getInstance().store(record);
					SkillPlanner.getCanvas().repaint();
				}
			};
			SkillPlanner.getUserInput(new String(Resources.get("acc.ltd")),record.getKeyLtd().toCharArray(),64,TextField.ANY,handler);
			break;
		case KEYALL:
			handler = new UserInputHandler() {
				public void handleUserInput(String s) {
					if (s!=null) {
						s = s.trim();
						record.setKeyAll(s);
					}
					addedToPage();
					accItem.addedToPage();
					EveRecordManager.getInstance().store(record);
					SkillPlanner.getCanvas().repaint();
				}
			};
			SkillPlanner.getUserInput(new String(Resources.get("acc.full")),record.getKeyAll().toCharArray(),64,TextField.ANY,handler);
			break;
		}
	}

	public void setBoolean(boolean v) {
		//noop
	}
	
	public boolean getBoolean() {
		String val;
		switch (infoType) {
		case USERID:
			// Only 0 counts as unset. A negative id counts as set here, while AccItem
			// requires a positive one.
			return record.getId()!=0;
		case KEYLTD:
			val = record.getKeyLtd();
			// Only an exact length of 64 counts, so a 63-character key shows the not-OK image.
			return val!=null && val.length()==64;
		case KEYALL:
			val = record.getKeyAll();
			return val!=null && val.length()==64;
		}
		return false;
	}

	
	
}
