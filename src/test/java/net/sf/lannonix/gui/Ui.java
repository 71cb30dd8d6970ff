package net.sf.lannonix.gui;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import net.sf.lannonix.SkillPlanner;
import net.sf.lannonix.gui.menu.Menu;
import net.sf.lannonix.gui.menu.MenuPage;
import net.sf.lannonix.gui.menu.PageItem;
import net.sf.lannonix.util.Device;

import org.microemu.app.Headless;

/**
 * Test helper: starts the MIDlet once in-process under MicroEmulator's headless host and drives
 * its canvas as a user would, through keys, taps and the commands of the screens it shows.
 */
public final class Ui {

	static EveCanvas canvas;

	private Ui() {
	}

	static synchronized EveCanvas start() throws Exception {
		if (canvas == null) {
			System.setProperty("java.awt.headless", "true");
			Headless.main(new String[] {"--appclassloader", "system", "--propertiesjad",
					"src/main/jad/SkillPlanner.jad", "--impl", "alarmstub.AlarmPushRegistry",
					"net.sf.lannonix.SkillPlannerMIDlet"});
			for (int i = 0; i < 200 && SkillPlanner.getCanvas() == null; i++) {
				Thread.sleep(50);
			}
			canvas = SkillPlanner.getCanvas();
		}
		return canvas;
	}

	static void key(int gameAction) {
		canvas.keyPressed(canvas.getKeyCode(gameAction));
	}

	static void tap(int x, int y) {
		canvas.pointerPressed(x, y);
	}

	static Object field(Object o, Class c, String name) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	static MenuPage page() throws Exception {
		return (MenuPage) field(canvas.getMenu(), Menu.class, "current");
	}

	static int selected() throws Exception {
		return ((Integer) field(page(), MenuPage.class, "selected")).intValue();
	}

	static PageItem item(String label) throws Exception {
		MenuPage page = page();
		for (int i = 0; i < page.size(); i++) {
			if (label.equals(new String(page.getItem(i).getLabel()))) {
				return page.getItem(i);
			}
		}
		throw new AssertionError("no row " + label + " on " + labels());
	}

	/**
	 * The middle of the row on screen, from the painter's own layout.
	 */
	static int rowY(String label) throws Exception {
		MenuPage page = page();
		Object painter = field(canvas.getMenu(), Menu.class, "painter");
		Method titleHeight = painter.getClass().getDeclaredMethod("getTitleHeight", new Class[] {MenuPage.class});
		Method itemHeight = painter.getClass().getDeclaredMethod("getItemHeight", new Class[0]);
		titleHeight.setAccessible(true);
		itemHeight.setAccessible(true);
		int itemH = ((Integer) itemHeight.invoke(painter, new Object[0])).intValue();
		int top = ((Integer) field(page, MenuPage.class, "top")).intValue();
		int index = ((java.util.Vector) field(page, MenuPage.class, "m_items")).indexOf(item(label));
		return 8 + ((Integer) titleHeight.invoke(painter, new Object[] {page})).intValue() + (index - top) * itemH + itemH / 2;
	}

	/**
	 * Paints the page into a graphics that keeps what is drawn: each text, and "ok" for the OK mark.
	 */
	static String drawn(EvePage page) {
		final StringBuffer sb = new StringBuffer();
		page.paint(new Graphics() {
			public void drawString(String s, int x, int y, int anchor) {
				sb.append(s).append('|');
			}

			public void drawChars(char[] c, int offset, int length, int x, int y, int anchor) {
				sb.append(c, offset, length).append('|');
			}

			public void drawImage(Image img, int x, int y, int anchor) {
				sb.append(img == EveCanvas.IMG_OK ? "ok|" : "img|");
			}
		});
		return sb.toString();
	}

	static String labels() throws Exception {
		MenuPage page = page();
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < page.size(); i++) {
			sb.append(new String(page.getItem(i).getLabel())).append('|');
		}
		return sb.toString();
	}

	/**
	 * Moves the selection to the row with keys.
	 */
	static void select(String label) throws Exception {
		PageItem item = item(label);
		for (int i = 0; i < 50 && page().getItem(selected()) != item; i++) {
			key(Canvas.DOWN);
		}
	}

	/**
	 * Selects the row and presses FIRE.
	 */
	static void choose(String label) throws Exception {
		select(label);
		key(Canvas.FIRE);
	}

	static Displayable current() {
		return Device.getDisplay().getCurrent();
	}

	/**
	 * Waits until a screen of this kind is shown, since the display changes screens on its own
	 * thread.
	 */
	static Displayable shown(final Class kind) throws Exception {
		waitFor(new Condition() {
			public boolean holds() {
				return kind.isInstance(current());
			}
		});
		return current();
	}

	/**
	 * Fires the command with this label on the screen shown, as its soft key would.
	 */
	static void command(Displayable d, String label) throws Exception {
		Method commands = Displayable.class.getDeclaredMethod("getCommands");
		commands.setAccessible(true);
		Vector v = (Vector) commands.invoke(d);
		for (int i = 0; i < v.size(); i++) {
			Command c = (Command) v.elementAt(i);
			if (label.equals(c.getLabel())) {
				listener(d).commandAction(c, d);
				return;
			}
		}
		throw new AssertionError("no command " + label);
	}

	static CommandListener listener(Displayable d) throws Exception {
		Method listener = Displayable.class.getDeclaredMethod("getCommandListener");
		listener.setAccessible(true);
		return (CommandListener) listener.invoke(d);
	}

	interface Condition {
		boolean holds() throws Exception;
	}

	static void waitFor(Condition c) throws Exception {
		for (int i = 0; i < 100; i++) {
			if (c.holds()) {
				return;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("condition not reached");
	}
}
