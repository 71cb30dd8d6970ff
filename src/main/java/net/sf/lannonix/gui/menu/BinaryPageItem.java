package net.sf.lannonix.gui.menu;

import javax.microedition.lcdui.Image;

/**
 * Row with an on/off mark that follows the current value. Without an action of its own the row is
 * its own action, and activating it flips the value.
 */
public abstract class BinaryPageItem extends PageItem implements ItemAction {

	private final Image imageTrue;
	private final Image imageFalse;

	public BinaryPageItem(char[] label, Image imageTrue, Image imageFalse, ItemAction action) {
		super(label, imageFalse, action, null);
		this.imageTrue = imageTrue;
		this.imageFalse = imageFalse;
		if (action == null) {
			setAction(this);
		}
	}

	public abstract boolean getBoolean();

	public abstract void setBoolean(boolean value);

	/**
	 * The mark is read from the value on each paint, so it also follows values set elsewhere.
	 */
	public Image getImage() {
		return getBoolean() ? imageTrue : imageFalse;
	}

	public void itemAction(MenuPage page, PageItem item) {
		setBoolean(!getBoolean());
	}
}
