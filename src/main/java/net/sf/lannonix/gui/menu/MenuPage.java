package net.sf.lannonix.gui.menu;

import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * A page of the menu: a title, an optional title image and its rows. The page remembers its
 * selected row and the first row on screen.
 */
public class MenuPage {

	protected Vector m_items = new Vector();

	private final char[] title;
	private Image titleImage;

	/** Selected row. */
	int selected = 0;

	/** First row on screen. */
	int top = 0;

	public MenuPage(char[] title, Image titleImage) {
		this.title = title;
		this.titleImage = titleImage;
	}

	public void addItem(PageItem item) {
		m_items.addElement(item);
		item.addedToPage();
	}

	public void insertItemAt(PageItem item, int index) {
		m_items.insertElementAt(item, index);
		item.addedToPage();
	}

	/**
	 * Removes the row; the selection stays on an existing row.
	 */
	public synchronized void removeItem(PageItem item) {
		m_items.removeElement(item);
		if (selected >= m_items.size()) {
			selected = m_items.size() - 1;
		}
		if (selected < 0) {
			selected = 0;
		}
	}

	public int size() {
		return m_items.size();
	}

	public PageItem getItem(int index) {
		return (PageItem) m_items.elementAt(index);
	}

	char[] getTitle() {
		return title;
	}

	Image getTitleImage() {
		return titleImage;
	}

	public void setTitleImage(Image titleImage) {
		this.titleImage = titleImage;
	}
}
