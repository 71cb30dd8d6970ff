/*
 * The top accounts page. It shows one AccItem per stored account, then the create row, and, when
 * the file API is present, Import and Export rows. AccCreateForm counts on this order for where it
 * inserts new accounts. Selecting the create row opens an AccCreateForm.
 */
package net.sf.lannonix.gui.acc;

import net.sf.lannonix.SkillPlanner;
import net.sf.lannonix.data.AccRecord;
import net.sf.lannonix.data.EveRecordManager;
import net.sf.lannonix.gui.Resources;
import net.sf.lannonix.gui.menu.ItemAction;
import net.sf.lannonix.gui.menu.MenuPage;
import net.sf.lannonix.gui.menu.PageItem;
import net.sf.lannonix.util.Device;

public class AccsPage extends MenuPage implements ItemAction {

	/**
	 * An item id for the create row, checked in itemAction. Rows with any other id are ignored
	 * there.
	 */
	static final int ACC_CREATE = -1;
	
	public AccsPage() {
		super(Resources.get("accs"), null);
		AccRecord[] records = EveRecordManager.getInstance().getAccounts();
		for (int i = 0; i < records.length; i++) {
			AccRecord record = records[i];
			this.addItem(new AccItem(this, record));
		}
		PageItem accNew = new PageItem(Resources.get("accs.create"), null, this, null, ACC_CREATE);
		this.addItem(accNew);
		if(Device.isFileApiSupported()) {
			addItem(new ImportItem());
			addItem(new ExportItem());
		}
	}

	public void itemAction(MenuPage page, PageItem item) {
		int id = item.getId();

		switch(id) {
		case ACC_CREATE:
			final AccCreateForm f = new AccCreateForm(this);
			SkillPlanner.displayForm(f); 
			break;
		}
	}

	/**
	 * Removes the account from storage and from this page, then goes back one step so the deleted
	 * account's page is no longer shown.
	 */
	synchronized void deleteAccount(AccItem accItem) {
		EveRecordManager.getInstance().delete(accItem.record);
		removeItem(accItem);
		SkillPlanner.getCanvas().getMenu().goBack();
	}
	
}
