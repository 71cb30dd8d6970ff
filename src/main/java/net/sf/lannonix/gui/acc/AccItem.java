/*
 * The menu row for one account, labelled with its name, whose sub-page is that account's AccPage.
 * Selecting the row itself does nothing. The row's image follows getBoolean.
 */
package net.sf.lannonix.gui.acc;

import net.sf.lannonix.data.AccRecord;
import net.sf.lannonix.gui.EveCanvas;
import net.sf.lannonix.gui.menu.BinaryPageItem;
import net.sf.lannonix.gui.menu.ItemAction;
import net.sf.lannonix.gui.menu.MenuPage;
import net.sf.lannonix.gui.menu.PageItem;

public class AccItem extends BinaryPageItem implements ItemAction {

	AccRecord record;
	
	public AccItem(AccsPage accsPage, AccRecord record) {
		super(record.getName().toCharArray(), EveCanvas.IMG_OK, EveCanvas.IMG_NOT_OK, null);
		this.record = record;
		
		setAction(this);
		setSubPage(new AccPage(accsPage,this));
	}

	public void itemAction(MenuPage page, PageItem item) {
		//nop
	}

	public boolean getBoolean() {
		// Ready only with a positive id and at least one non-empty key. For example, id 5 with
		// only a full key gives true, and id 0 gives false. Both keys must be non-null here.
		return (record.getId() > 0) && (record.getKeyLtd().length() > 0 || record.getKeyAll().length() > 0); 
	}

	public void setBoolean(boolean value) {
		//nop
	}
	
}
