/*
 * Menu check item bound to SkillPlanner's wake-up flag, drawn with the wait and no-wait images.
 */
package net.sf.lannonix.gui.opt;

import net.sf.lannonix.SkillPlanner;
import net.sf.lannonix.gui.EveCanvas;
import net.sf.lannonix.gui.Resources;
import net.sf.lannonix.gui.menu.BinaryPageItem;

public class WakeUpItem extends BinaryPageItem {
	public WakeUpItem() {
		super(Resources.get("opts.wakeup"),
		      EveCanvas.IMG_WAIT, EveCanvas.IMG_NO_WAIT, null);
		// Replaces the null action passed to the super constructor with this item.
		setAction(this);
	}

	public boolean getBoolean() {
		return SkillPlanner.isWakeUp();
	}

	public void setBoolean(boolean select) {
		SkillPlanner.setWakeUp(select);
	}
}
