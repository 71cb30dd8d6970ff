/*
 * Drives the main menu, the account pages and the options through the canvas, without a server.
 * setUp starts the MIDlet, goes back to the root page and sets a property that makes the Import
 * and Export rows appear. The helpers create an account through its form, type into text prompts
 * and read stored records back. Tests check both what the page shows and what EveRecordManager has
 * stored. Some checks wait or sleep, because the expected change shows up after the command that
 * causes it returns.
 */
package net.sf.lannonix.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

import net.sf.lannonix.SkillPlanner;
import net.sf.lannonix.data.AccRecord;
import net.sf.lannonix.data.EveRecordManager;
import net.sf.lannonix.gui.acc.AccsPage;
import net.sf.lannonix.gui.chr.ChrTrainingPage;
import net.sf.lannonix.gui.menu.MenuPage;
import net.sf.lannonix.gui.opt.BackNamePage;

import org.junit.Before;
import org.junit.Test;

/**
 * The main menu, the account pages and the options, driven through the canvas.
 */
public class MenuTest {

	/**
	 * 64 characters; a limited key is marked as OK only at that length.
	 */
	static final String KEY = "0123456789012345678901234567890123456789012345678901234567890123";

	@Before
	public void setUp() throws Exception {
		// a phone with the file API: Import and Export follow the create row
		System.setProperty("microedition.io.file.FileConnection.version", "1.0");
		Ui.start();
		SkillPlanner.setCanvas(Ui.canvas);
		Ui.canvas.setOverride(null);
		// Five LEFT presses are enough to get back to the root page from any page these tests
		// open.
		for (int i = 0; i < 5; i++) {
			Ui.key(Canvas.LEFT);
		}
	}

	/**
	 * Returns the first stored account with that exact name, or null.
	 */
	static AccRecord stored(String name) {
		AccRecord[] accs = EveRecordManager.getInstance().getAccounts();
		for (int i = 0; i < accs.length; i++) {
			if (accs[i].getName().equals(name)) {
				return accs[i];
			}
		}
		return null;
	}

	/**
	 * Accounts, Create, fill the form, OK.
	 */
	static Form create(String name, String id, String ltd, String full) throws Exception {
		// The form fields are, in order, name, user id, limited key and full key.
		Ui.choose("Accounts");
		Ui.choose("Create account");
		Form form = (Form) Ui.shown(Form.class);
		((TextField) form.get(0)).setString(name);
		((TextField) form.get(1)).setString(id);
		((TextField) form.get(2)).setString(ltd);
		((TextField) form.get(3)).setString(full);
		Ui.command(form, "OK");
		return form;
	}

	/**
	 * Types into the text prompt and presses OK.
	 */
	private void input(String text) throws Exception {
		// Fails unless a text prompt is the current display.
		TextBox box = (TextBox) Ui.shown(TextBox.class);
		box.setString(text);
		Ui.command(box, "OK");
	}

	@Test
	public void mainMenuListsJobsAndNavigatesWithKeysAndTaps() throws Exception {
		MenuPage main = Ui.page();
		// The labels are joined with '|', and each one ends with a '|'.
		assertEquals("Accounts|Training|Characters|Options|About|Quit|", Ui.labels());
		// no character yet
		assertFalse(Ui.item("Characters").isEnabled());
		// Choosing a disabled row leaves the same page open.
		Ui.choose("Characters");
		assertSame(main, Ui.page());

		// UP on the first row wraps to the last
		Ui.select("Accounts");
		Ui.key(Canvas.UP);
		// From the first row, UP selects Quit.
		assertSame(Ui.item("Quit"), main.getItem(Ui.selected()));

		Ui.choose("Options");
		assertTrue(Ui.labels().indexOf("Wake-up") >= 0);
		Ui.key(Canvas.LEFT);
		assertSame(main, Ui.page());

		// a tap selects, a tap on the selected row opens it, a tap on the title goes back
		Ui.select("Quit");
		// The first tap only selects the Options row and leaves the page unchanged.
		Ui.tap(20, Ui.rowY("Options"));
		assertSame(main, Ui.page());
		assertSame(Ui.item("Options"), main.getItem(Ui.selected()));
		// A tap on the row that is already selected opens it.
		Ui.tap(20, Ui.rowY("Options"));
		assertTrue(Ui.labels().indexOf("Wake-up") >= 0);
		// y = 10 falls in the title area, which goes back a page.
		Ui.tap(20, 10);
		assertSame(main, Ui.page());
		// LEFT on the root page stays there
		Ui.key(Canvas.LEFT);
		assertSame(main, Ui.page());
	}

	@Test
	public void createdAccountIsListedBeforeCreateRowAndStored() throws Exception {
		// a name whose text takes more bytes than characters
		create("M\u00e4in", "1234", KEY, "");
		// Waits for the canvas, so the form has closed.
		Ui.shown(EveCanvas.class);
		AccsPage accs = (AccsPage) Ui.page();
		// New accounts go just before the Create row, which is followed by Import and Export.
		assertTrue(labels(accs).endsWith("M\u00e4in|Create account|Import|Export|"));
		assertSame(EveCanvas.IMG_OK, Ui.item("M\u00e4in").getImage());
		AccRecord rec = stored("M\u00e4in");
		assertEquals(1234, rec.getId());
		// The limited key is stored as typed.
		assertEquals(KEY, rec.getKeyLtd());
		// a restart builds the accounts page from the store
		assertTrue(labels(new AccsPage()).indexOf("M\u00e4in|") >= 0);
	}

	/**
	 * Labels are char arrays and become Strings for joining.
	 */
	static String labels(MenuPage page) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < page.size(); i++) {
			sb.append(new String(page.getItem(i).getLabel())).append('|');
		}
		return sb.toString();
	}

	@Test
	public void incompleteAccountFormStaysUpAndStoresNothing() throws Exception {
		// Taken before the invalid tries, so the test can show that none of them stored an
		// account.
		int before = EveRecordManager.getInstance().getAccounts().length;
		// Each of three tries is refused: an empty name, then an empty id, then an empty limited
		// key together with a full key of blanks.
		Form form = create("", "1", KEY, KEY);
		// Sleeps so that a form that was going to close would have closed.
		Thread.sleep(200);
		assertSame(form, Ui.current());
		((TextField) form.get(0)).setString("NoId");
		((TextField) form.get(1)).setString("");
		Ui.command(form, "OK");
		Thread.sleep(200);
		assertSame(form, Ui.current());
		((TextField) form.get(1)).setString("5");
		((TextField) form.get(2)).setString("");
		((TextField) form.get(3)).setString("  ");
		Ui.command(form, "OK");
		Thread.sleep(200);
		assertSame(form, Ui.current());
		assertEquals(before, EveRecordManager.getInstance().getAccounts().length);
		// Cancel closes the form without storing anything.
		Ui.command(form, "Cancel");
	}

	@Test
	public void accountFieldsAreEditedThroughPrompt() throws Exception {
		// "short" is not 64 characters, so its key row is marked as not OK.
		create("Edit", "42", "short", "");
		assertSame(EveCanvas.IMG_OK, Ui.item("Edit").getImage());
		Ui.choose("Edit");
		assertEquals("Account: Edit", new String(labelOfTitle()));

		Ui.choose("User ID");
		assertEquals("42", ((TextBox) Ui.shown(TextBox.class)).getString());
		input("77");
		// The condition holds once the store has the new id.
		Ui.waitFor(new Ui.Condition() {
			public boolean holds() {
				return stored("Edit").getId() == 77;
			}
		});
		// blank input keeps the old id
		Ui.choose("User ID");
		// A blank input keeps the old value; the sleep lets any change reach the store before the
		// check.
		input("");
		Thread.sleep(300);
		assertEquals(77, stored("Edit").getId());

		// the key mark is on only at 64 characters
		assertSame(EveCanvas.IMG_VALUE_NOT_OK, Ui.item("Limited key").getImage());
		Ui.choose("Limited key");
		// The prompt starts with the current key.
		assertEquals("short", ((TextBox) Ui.shown(TextBox.class)).getString());
		input(KEY);
		// The condition holds once the key row shows the OK mark for the 64-character key.
		Ui.waitFor(new Ui.Condition() {
			public boolean holds() throws Exception {
				return Ui.item("Limited key").getImage() == EveCanvas.IMG_VALUE_OK;
			}
		});
		assertEquals(KEY, stored("Edit").getKeyLtd());

		// clearing the only key turns the account's mark off
		Ui.choose("Limited key");
		input("");
		// LEFT goes back to the accounts list, whose row for the account should show the not-OK
		// mark.
		Ui.key(Canvas.LEFT);
		Ui.waitFor(new Ui.Condition() {
			public boolean holds() throws Exception {
				return Ui.item("Edit").getImage() == EveCanvas.IMG_NOT_OK;
			}
		});
	}

	/**
	 * Reads the title characters from MenuPage's title field.
	 */
	private char[] labelOfTitle() throws Exception {
		return (char[]) Ui.field(Ui.page(), MenuPage.class, "title");
	}

	@Test
	public void accountIsDeletedOnDoubleClickAndConfirmation() throws Exception {
		create("Gone", "99", KEY, "");
		Ui.choose("Gone");
		MenuPage accPage = Ui.page();

		// one click is not enough
		Ui.choose("Delete account");
		// Sleeps so that an alert would have appeared, then checks that the canvas is still
		// current.
		Thread.sleep(200);
		assertSame(Ui.canvas, Ui.current());
		// The FIRE after choosing the row brings up the confirmation.
		Ui.key(Canvas.FIRE);
		Alert confirm = (Alert) Ui.shown(Alert.class);
		assertEquals("Delete the account \"Gone\" and its characters?", confirm.getString());
		// No keeps the account and returns to its page.
		Ui.command(confirm, "No");
		assertSame(accPage, Ui.page());
		assertNotNull(stored("Gone"));

		Ui.choose("Delete account");
		Ui.key(Canvas.FIRE);
		// Yes removes the account and opens the accounts list.
		Ui.command(Ui.shown(Alert.class), "Yes");
		assertTrue(Ui.page() instanceof AccsPage);
		assertTrue(Ui.labels().indexOf("Gone") < 0);
		assertNull(stored("Gone"));
	}

	@Test
	public void optionsFlipAndAreStored() throws Exception {
		Ui.choose("Options");
		// Reads the setting before the first flip, so that the test does not depend on the stored
		// options.
		boolean wakeUp = SkillPlanner.isWakeUp();
		Ui.choose("Wake-up");
		assertEquals(!wakeUp, EveRecordManager.getInstance().getOptions().isWakeUp());
		// IMG_NO_WAIT appears when wake-up has just been turned off.
		assertSame(wakeUp ? EveCanvas.IMG_NO_WAIT : EveCanvas.IMG_WAIT, Ui.item("Wake-up").getImage());
		Ui.choose("Wake-up");
		assertEquals(wakeUp, EveRecordManager.getInstance().getOptions().isWakeUp());

		// Fix calendar is expected to be off at the start, and the test turns it off again.
		Ui.choose("Fix calendar");
		assertTrue(EveRecordManager.getInstance().getOptions().isFixCal());
		assertSame(EveCanvas.IMG_OK, Ui.item("Fix calendar").getImage());
		Ui.choose("Fix calendar");
		assertFalse(EveRecordManager.getInstance().getOptions().isFixCal());

		// the default device has a touch screen
		Ui.choose("1-click");
		// Choosing the 1-click row turns the setting on.
		assertTrue(EveRecordManager.getInstance().getOptions().isOneClick());
		// with 1-click a single tap opens a row
		Ui.key(Canvas.LEFT);
		Ui.select("Quit");
		// With 1-click on, a single tap on a row that is not selected opens it, where a second tap
		// was needed before.
		Ui.tap(20, Ui.rowY("Options"));
		assertTrue(Ui.labels().indexOf("1-click") >= 0);
		Ui.tap(20, Ui.rowY("1-click"));
		// One tap on the 1-click row turns the setting off again.
		assertFalse(SkillPlanner.isOneClick());
	}

	@Test
	public void backKeyIsCapturedAndGoesBack() throws Exception {
		Ui.choose("Options");
		// The page that opens takes the next key that is pressed as the back key.
		Ui.choose("Set back key");
		assertTrue(Ui.canvas.getOverride() instanceof BackNamePage);
		Ui.canvas.keyPressed(Canvas.KEY_STAR);
		assertNull(Ui.canvas.getOverride());
		// The stored back name is the canvas's name for the captured key.
		assertEquals(Ui.canvas.getKeyName(Canvas.KEY_STAR), EveRecordManager.getInstance().getOptions().getBackName());
		// The row is renamed "Change back key" and remains selected.
		assertSame(Ui.item("Change back key"), Ui.page().getItem(Ui.selected()));
		assertSame(EveCanvas.IMG_OK, Ui.item("Change back key").getImage());

		MenuPage opts = Ui.page();
		// From then on, the same key goes back a page, here from the options to the main menu.
		Ui.canvas.keyPressed(Canvas.KEY_STAR);
		assertTrue(Ui.page() != opts);
		assertTrue(Ui.labels().startsWith("Accounts|"));
	}

	@Test
	public void aboutAndTrainingPagesCloseOnAnyKey() throws Exception {
		Ui.choose("About");
		assertTrue(Ui.canvas.getOverride() instanceof AboutPage);
		// painting draws the version from the descriptor
		Ui.canvas.paint(Image.createImage(Ui.canvas.getWidth(), Ui.canvas.getHeight()).getGraphics());
		// Any key closes the About page, even one with no other use.
		Ui.canvas.keyPressed(Canvas.KEY_NUM5);
		assertNull(Ui.canvas.getOverride());

		Ui.choose("Training");
		assertTrue(Ui.canvas.getOverride() instanceof ChrTrainingPage);
		Ui.canvas.paint(Image.createImage(Ui.canvas.getWidth(), Ui.canvas.getHeight()).getGraphics());
		// A tap anywhere closes the training page as well.
		Ui.tap(5, 5);
		assertNull(Ui.canvas.getOverride());
	}
}
