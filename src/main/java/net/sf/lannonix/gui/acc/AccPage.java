/*
 * The sub-page for one account. It holds a load row, the user id, limited key and full key rows,
 * and a delete row. The delete row needs a double click, then opens a confirmation alert with this
 * page as its command listener. commandAction puts the canvas back for either answer. On yes, it
 * removes the account's characters and then the account itself through the owning AccsPage.
 */
package net.sf.lannonix.gui.acc;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import net.sf.lannonix.SkillPlanner;
import net.sf.lannonix.gui.EveCanvas;
import net.sf.lannonix.gui.Resources;
import net.sf.lannonix.gui.chr.ChrListPage;
import net.sf.lannonix.gui.menu.ItemAction;
import net.sf.lannonix.gui.menu.MenuPage;
import net.sf.lannonix.gui.menu.PageItem;
import net.sf.lannonix.util.Device;

public class AccPage extends MenuPage implements ItemAction, CommandListener {
	private final AccsPage accsPage;
	private final AccItem accItem;
	private PageItem deleteItem;
	/**
	 * Both commands are compared by identity in commandAction, so each page keeps its own
	 * instances.
	 */
	private Command okDelCmd = new Command(new String(Resources.get("yes")), new String(Resources.get("delete")), Command.OK, 1);
	private Command cancelDelCmd = new Command(new String(Resources.get("no")), new String(Resources.get("keep")), Command.CANCEL, 1);
	

	public AccPage(AccsPage accsPage, AccItem accItem) {
		// The title is built once from the name at construction, so a later rename does not change
		// it.
		super((new String(Resources.get("acc")) + accItem.record.getName()).toCharArray(),null);
		this.accsPage = accsPage;
		this.accItem = accItem;
		addItem(new AccLoadItem(accItem));
		addItem(new AccInfoItem(accItem,AccInfoItem.USERID));
		addItem(new AccInfoItem(accItem,AccInfoItem.KEYLTD));
		addItem(new AccInfoItem(accItem,AccInfoItem.KEYALL));
		deleteItem = new PageItem(Resources.get("acc.del"),EveCanvas.IMG_NOT_OK, this, null);
		// A double click makes it harder to open the delete prompt by accident.
		deleteItem.setForceDoubleClick(true);
		addItem(deleteItem);
	}

	public void itemAction(MenuPage page, PageItem item) {
		if (item==deleteItem){
			Alert confirm = new Alert(new String(Resources.get("acc.del.title")),
					(new String(Resources.get("acc.del.msgPre")))+ " \"" + accItem.record.getName() + "\" "+ (new String(Resources.get("acc.del.msgPost"))),
					null, AlertType.CONFIRMATION);
		confirm.setTimeout(Alert.FOREVER);
		confirm.addCommand(okDelCmd);
		confirm.addCommand(cancelDelCmd);
		confirm.setCommandListener(this);
		Device.getDisplay().setCurrent(confirm);
		}
	}

	public void commandAction(Command c, Displayable d) {
		// The canvas comes back first so that the menu step in deleteAccount acts on the visible
		// screen.
		Device.getDisplay().setCurrent(SkillPlanner.getCanvas());
		if (c==okDelCmd) {
			// Characters go before the account, while accItem.record is still valid for matching.
			ChrListPage.getInstance().delete(accItem.record);
			accsPage.deleteAccount(accItem);
		}
	}
	
}
