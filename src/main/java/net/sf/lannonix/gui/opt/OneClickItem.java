/*
 * Menu check item bound directly to SkillPlanner's one-click flag: getBoolean and setBoolean pass
 * straight through, so the item holds no copy of the setting.
 */
package net.sf.lannonix.gui.opt;

import net.sf.lannonix.SkillPlanner;
import net.sf.lannonix.gui.EveCanvas;
import net.sf.lannonix.gui.Resources;
import net.sf.lannonix.gui.menu.BinaryPageItem;

public class OneClickItem extends BinaryPageItem {
	public OneClickItem() {
		super(Resources.get("opts.1click"),
		      EveCanvas.IMG_OK, EveCanvas.IMG_NOT_OK, null);
	}

	public boolean getBoolean() {
		return SkillPlanner.isOneClick();
	}

	public void setBoolean(boolean select) {
		SkillPlanner.setOneClick(select);
	}
}
