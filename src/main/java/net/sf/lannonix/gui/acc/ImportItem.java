/*
 * A row added to the accounts page only when the file API is supported. It always shows its upload
 * image. Selecting it runs the superclass action and then prints "Import" to standard output.
 */
package net.sf.lannonix.gui.acc;

import net.sf.lannonix.gui.EveCanvas;
import net.sf.lannonix.gui.Resources;
import net.sf.lannonix.gui.menu.BinaryPageItem;
import net.sf.lannonix.gui.menu.MenuPage;
import net.sf.lannonix.gui.menu.PageItem;

public class ImportItem extends BinaryPageItem {

	public ImportItem() {
		super(Resources.get("opts.import"), EveCanvas.IMG_UPLOAD,
				EveCanvas.IMG_NOT_OK, null);
		setAction(this);
	}

	/**
	 * Always true, so the row never shows the not-OK image.
	 */
	public boolean getBoolean() {
		return true;
	}

	public void setBoolean(boolean value) {
		//noop
	}

	public void itemAction(MenuPage page, PageItem item) {
		super.itemAction(page, item);
		//TODO: implement action
		System.out.println("Import");
	}

}
