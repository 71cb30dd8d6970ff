/*
 * Menu check item that reads and writes SkillPlanner's fix-calendar flag on every call, keeping no
 * state of its own, shown with the OK and not-OK images.
 */
package net.sf.lannonix.gui.opt;

import net.sf.lannonix.SkillPlanner;
import net.sf.lannonix.gui.EveCanvas;
import net.sf.lannonix.gui.Resources;
import net.sf.lannonix.gui.menu.BinaryPageItem;

public class FixCalendarItem extends BinaryPageItem {
	public FixCalendarItem() {
		super(Resources.get("opts.fixcal"),
		      EveCanvas.IMG_OK, EveCanvas.IMG_NOT_OK, null);
	}

	public boolean getBoolean() {
		return SkillPlanner.isFixCal();
	}

	public void setBoolean(boolean select) {
		SkillPlanner.setFixCal(select);
	}
}
