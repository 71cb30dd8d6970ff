package net.sf.lannonix.gui.menu;

import javax.microedition.lcdui.Image;

/**
 * Row with an on/off mark. Without an action of its own the row is its own action, and
 * activating it flips the value and refreshes the mark.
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
	 * Sets the mark from the current value.
	 */
	public void addedToPage() {
		setImage(getBoolean() ? imageTrue : imageFalse);
	}

	public void itemAction(MenuPage page, PageItem item) {
		setBoolean(!getBoolean());
		addedToPage();
	}
}
