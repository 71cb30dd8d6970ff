package net.sf.lannonix.gui.menu;

import javax.microedition.lcdui.Image;

/**
 * One row of a menu page: a label, an optional image at the right, an optional action and an
 * optional sub-page that opens when the row is activated.
 */
public class PageItem {

	private char[] label;
	private Image image;
	private ItemAction action;
	private MenuPage subPage;
	private final int id;
	private boolean enabled = true;
	private boolean forceDoubleClick = false;

	public PageItem(char[] label, Image image, ItemAction action, MenuPage subPage) {
		this(label, image, action, subPage, 0);
	}

	public PageItem(char[] label, Image image, ItemAction action, MenuPage subPage, int id) {
		this.label = label;
		this.image = image;
		this.action = action;
		this.subPage = subPage;
		this.id = id;
	}

	/**
	 * Hook called when the row is added to a page. Nothing to do here.
	 */
	public void addedToPage() {
	}

	public int getId() {
		return id;
	}

	public MenuPage getSubPage() {
		return subPage;
	}

	public void setSubPage(MenuPage subPage) {
		this.subPage = subPage;
	}

	ItemAction getAction() {
		return action;
	}

	public void setAction(ItemAction action) {
		this.action = action;
	}

	boolean isForceDoubleClick() {
		return forceDoubleClick;
	}

	/**
	 * With true the row acts only on the second activation in a row.
	 */
	public void setForceDoubleClick(boolean forceDoubleClick) {
		this.forceDoubleClick = forceDoubleClick;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public Image getImage() {
		return image;
	}

	public void setImage(Image image) {
		this.image = image;
	}

	public char[] getLabel() {
		return label;
	}

	public void setLabel(char[] label) {
		this.label = label;
	}
}
