package net.sf.lannonix.gui.menu;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import net.sf.lannonix.SkillPlanner;

/**
 * A menu of pages drawn on the canvas. Keys and taps move the selection, activate rows and open
 * or leave pages. A change of page slides in over a number of frames, driven by the menu's own
 * thread.
 */
public class Menu implements Runnable {

	private final ItemAction action;
	private final DefaultMenuPainter painter;

	private MenuPage current;
	/** Pages left to open the current one, the last one on top. */
	private final Vector history = new Vector();

	/** Row activated once, waiting for its second activation. */
	private PageItem armed = null;

	private int x, y, width, height;

	private int frames = 1;
	private int delay = 0;
	/** Frames of the page change still to show; the sign gives the direction. */
	private int frame = 0;

	public Menu(MenuPage root, ItemAction action, DefaultMenuPainter painter) {
		this.current = root;
		this.action = action;
		this.painter = painter;
	}

	public void setLocation(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public void setDimensions(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/**
	 * A change of page is shown in the given number of frames, delay milliseconds apart.
	 */
	public void setFrameData(int frames, int delay) {
		this.frames = frames;
		this.delay = delay;
	}

	/**
	 * Starts the thread that animates the changes of page.
	 */
	public void start() {
		new Thread(this, "Menu").start();
	}

	public void run() {
		while (true) {
			try {
				synchronized (this) {
					while (frame == 0) {
						wait();
					}
				}
				Thread.sleep(delay);
			} catch (InterruptedException x) {
				return;
			}
			synchronized (this) {
				frame -= frame > 0 ? 1 : -1;
			}
			repaint();
		}
	}

	private synchronized void showPage(MenuPage page, int direction) {
		current = page;
		armed = null;
		frame = frames * direction;
		notify();
	}

	public void paint(Graphics g) {
		MenuPage page;
		int offset;
		synchronized (this) {
			page = current;
			offset = width * frame / frames;
		}
		painter.paint(g, page, offset, x, y, width, height);
	}

	public void keyPressed(int keyCode) {
		Canvas canvas = SkillPlanner.getCanvas();
		if (SkillPlanner.getBackName().equals(canvas.getKeyName(keyCode))) {
			goBack();
		} else {
			switch (canvas.getGameAction(keyCode)) {
			case Canvas.UP:
				select(current.selected - 1);
				break;
			case Canvas.DOWN:
				select(current.selected + 1);
				break;
			case Canvas.FIRE:
			case Canvas.RIGHT:
				activateSelected();
				break;
			case Canvas.LEFT:
				goBack();
				break;
			}
		}
		repaint();
	}

	public void pointerPressed(int px, int py) {
		MenuPage page = current;
		int titleH = painter.getTitleHeight(page);
		if (py < y + titleH) {
			goBack();
		} else {
			int row = (py - y - titleH) / painter.getItemHeight();
			int index = page.top + row;
			if (row < painter.getVisibleRows(page, height) && index < page.size()) {
				if (index == page.selected || SkillPlanner.isOneClick()) {
					page.selected = index;
					activateSelected();
				} else {
					select(index);
				}
			}
		}
		repaint();
	}

	/**
	 * Shows the page the current one was opened from. On the root page it does nothing.
	 */
	public void goBack() {
		MenuPage prev = null;
		synchronized (this) {
			if (history.size() > 0) {
				prev = (MenuPage) history.lastElement();
				history.removeElementAt(history.size() - 1);
			}
		}
		if (prev != null) {
			showPage(prev, -1);
		}
	}

	/**
	 * Selects the row at index, wrapping at both ends.
	 */
	private void select(int index) {
		int size = current.size();
		if (size > 0) {
			current.selected = (index + size) % size;
		}
		armed = null;
	}

	/**
	 * A disabled row does nothing, and a double-click row waits for its second activation.
	 * Otherwise the row's action, or the menu's own where the row has none, gets the row, and
	 * then its sub-page opens.
	 */
	private void activateSelected() {
		MenuPage page = current;
		if (page.selected >= page.size()) {
			return;
		}
		PageItem item = page.getItem(page.selected);
		if (!item.isEnabled()) {
			return;
		}
		if (item.isForceDoubleClick() && armed != item) {
			armed = item;
			return;
		}
		armed = null;
		ItemAction itemAction = item.getAction() != null ? item.getAction() : action;
		if (itemAction != null) {
			itemAction.itemAction(page, item);
		}
		MenuPage subPage = item.getSubPage();
		if (subPage != null) {
			synchronized (this) {
				history.addElement(page);
			}
			showPage(subPage, 1);
		}
	}

	private void repaint() {
		Canvas canvas = SkillPlanner.getCanvas();
		if (canvas != null) {
			canvas.repaint();
		}
	}
}
