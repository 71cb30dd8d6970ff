package net.sf.lannonix.gui.menu;

/**
 * Receives the activation of a menu row.
 */
public interface ItemAction {
	/**
	 * Called with the page on screen and the row that was activated.
	 */
	void itemAction(MenuPage page, PageItem item);
}
