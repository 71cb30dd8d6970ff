package net.sf.lannonix.gui.menu;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Paints a menu page inside the menu's area: the title with its image, then the rows, each with
 * its label at the left and its image at the right. The selected row is framed, disabled rows are
 * dimmed, and the rows scroll so that the selected one is always on screen.
 */
public class DefaultMenuPainter {

	private static final int PADDING = 2;
	private static final int IMAGE_HEIGHT = 12;

	private Font titleFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
	private Font itemFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);

	public DefaultMenuPainter() {
	}

	public void setItemFont(Font itemFont) {
		this.itemFont = itemFont;
	}

	/**
	 * Height of the title row of the page.
	 */
	int getTitleHeight(MenuPage page) {
		int h = titleFont.getHeight();
		Image img = page.getTitleImage();
		if (img != null && img.getHeight() > h) {
			h = img.getHeight();
		}
		return h + 2 * PADDING;
	}

	/**
	 * Height of one row.
	 */
	int getItemHeight() {
		return Math.max(itemFont.getHeight(), IMAGE_HEIGHT) + 2 * PADDING;
	}

	/**
	 * Number of whole rows that fit below the title.
	 */
	int getVisibleRows(MenuPage page, int height) {
		int rows = (height - getTitleHeight(page)) / getItemHeight();
		return rows < 1 ? 1 : rows;
	}

	/**
	 * Moves the page's first row on screen so that its selected row is visible.
	 */
	void scrollToSelection(MenuPage page, int height) {
		int rows = getVisibleRows(page, height);
		if (page.selected < page.top) {
			page.top = page.selected;
		} else if (page.selected >= page.top + rows) {
			page.top = page.selected - rows + 1;
		}
		if (page.top > page.size() - rows) {
			page.top = page.size() - rows;
		}
		if (page.top < 0) {
			page.top = 0;
		}
	}

	/**
	 * Paints the page with its left edge moved by offset pixels.
	 */
	void paint(Graphics g, MenuPage page, int offset, int x, int y, int width, int height) {
		int cx = g.getClipX(), cy = g.getClipY(), cw = g.getClipWidth(), ch = g.getClipHeight();
		g.clipRect(x, y, width, height);
		x += offset;

		// title
		int titleH = getTitleHeight(page);
		int tx = x + PADDING;
		Image titleImg = page.getTitleImage();
		if (titleImg != null) {
			g.drawImage(titleImg, tx, y + (titleH >> 1), Graphics.LEFT | Graphics.VCENTER);
			tx += titleImg.getWidth() + PADDING;
		}
		char[] title = page.getTitle();
		g.setFont(titleFont);
		int titleX = Math.max(tx, x + ((width - titleFont.charsWidth(title, 0, title.length)) >> 1));
		g.setColor(0x000000);
		g.drawChars(title, 0, title.length, titleX + 1, y + PADDING + 1, Graphics.LEFT | Graphics.TOP);
		g.setColor(0xffffff);
		g.drawChars(title, 0, title.length, titleX, y + PADDING, Graphics.LEFT | Graphics.TOP);

		// rows
		scrollToSelection(page, height);
		int itemH = getItemHeight();
		int rows = getVisibleRows(page, height);
		int iy = y + titleH;
		g.setFont(itemFont);
		synchronized (page.m_items) {
			for (int i = page.top; i < page.top + rows && i < page.m_items.size(); i++) {
				PageItem item = (PageItem) page.m_items.elementAt(i);
				if (i == page.selected) {
					g.setColor(0x9999bb);
					g.drawRect(x + 1, iy, width - 3, itemH - 1);
				}
				Image img = item.getImage();
				if (img != null) {
					g.drawImage(img, x + width - 2 * PADDING, iy + (itemH >> 1), Graphics.RIGHT | Graphics.VCENTER);
				}
				char[] label = item.getLabel();
				if (label != null) {
					g.setColor(item.isEnabled() ? 0xffffff : 0x808080);
					g.drawChars(label, 0, label.length, x + 2 * PADDING, iy + (itemH >> 1) - (itemFont.getHeight() >> 1), Graphics.LEFT | Graphics.TOP);
				}
				iy += itemH;
			}
		}
		g.setClip(cx, cy, cw, ch);
	}
}
