/*
 * Menu check item for the back key: it counts as set while SkillPlanner holds a non-empty back
 * name, and choosing it opens BackNamePage as a canvas override to capture a key.
 */
package net.sf.lannonix.gui.opt;

import net.sf.lannonix.SkillPlanner;
import net.sf.lannonix.gui.EveCanvas;
import net.sf.lannonix.gui.menu.BinaryPageItem;
import net.sf.lannonix.gui.menu.MenuPage;
import net.sf.lannonix.gui.menu.PageItem;

public class BackNameItem extends BinaryPageItem {
	public BackNameItem() {
		super("Set back key".toCharArray(), EveCanvas.IMG_OK, EveCanvas.IMG_NOT_OK, null);
	}

	public boolean getBoolean() {
		return !"".equals(SkillPlanner.getBackName());
	}

	public void setBoolean(boolean _select) {
	}

	public void itemAction(MenuPage _page, PageItem _item) {
		SkillPlanner.getCanvas().setOverride(new BackNamePage());
	}

	/**
	 * Once a name is stored, the label offers to change it instead.
	 */
	public char[] getLabel() {
		if (getBoolean()) {
			return "Change back key".toCharArray();
		}
		return super.getLabel();
	}
}
