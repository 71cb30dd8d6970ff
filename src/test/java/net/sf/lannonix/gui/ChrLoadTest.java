/*
 * Drives the MIDlet against the local Api server to load characters, then checks the character
 * records, the list order, the store and the character pages. Each test starts with a new server
 * and no stored characters. It then creates an account with its own user id and loads that
 * account's characters from the account page. Some tests change the canned results or cachedUntil
 * between loads to make an update or reload happen, and stored(id) reads records back from the
 * store to check that they survive a restart.
 */
package net.sf.lannonix.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Date;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import net.sf.lannonix.SkillPlanner;
import net.sf.lannonix.data.AccRecord;
import net.sf.lannonix.data.ChrRecord;
import net.sf.lannonix.data.EveRecordManager;
import net.sf.lannonix.gui.chr.ChrAttrPage;
import net.sf.lannonix.gui.chr.ChrInfoPage;
import net.sf.lannonix.gui.chr.ChrListPage;
import net.sf.lannonix.gui.chr.ChrPage;
import net.sf.lannonix.gui.chr.ChrStatsPage;
import net.sf.lannonix.gui.chr.ChrTrainingPage;
import net.sf.lannonix.gui.menu.MenuPage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Loading characters from the API, the character pages that show them, and deleting them.
 */
public class ChrLoadTest {

	/**
	 * A new server per test; it is stopped in tearDown so that the next test can bind its own.
	 */
	private Api api;

	@Before
	public void setUp() throws Exception {
		api = Api.startClean();
	}

	@After
	public void tearDown() {
		api.stop();
	}

	/**
	 * Searches the record store, not the list page, so it shows what a restart would read; returns
	 * null when no character has the id.
	 */
	static ChrRecord stored(int id) {
		ChrRecord[] chrs = EveRecordManager.getInstance().getCharacters();
		for (int i = 0; i < chrs.length; i++) {
			if (chrs[i].getId() == id) {
				return chrs[i];
			}
		}
		return null;
	}

	private static void paint() {
		// Paints onto an off-screen image the size of the canvas, so the page drawing code runs
		// without a display.
		Ui.canvas.paint(Image.createImage(Ui.canvas.getWidth(), Ui.canvas.getHeight()).getGraphics());
	}

	/**
	 * Goes back to the root page first, so the Characters row is present whatever page was open.
	 */
	private static void openCharacter(String name) throws Exception {
		for (int i = 0; i < 6; i++) {
			Ui.key(Canvas.LEFT);
		}
		Ui.choose("Characters");
		Ui.choose(name);
	}

	@Test
	public void loadFillsSortsAndStoresCharacters() throws Exception {
		// The user id 11 becomes the account id of both loaded characters.
		Api.createAndLoad("Load", "11", Api.KEY, 2);
		// no alert follows a load of fewer than three characters
		Thread.sleep(300);
		// The canvas is still current, so no alert appeared.
		assertSame(Ui.canvas, Ui.current());
		ChrListPage list = ChrListPage.getInstance();
		// Amy comes first although the API lists Zed first.
		assertEquals("Amy|Zed|", MenuTest.labels(list));
		// the account waits for its cache time
		assertSame(EveCanvas.IMG_WAIT, Ui.item("Load characters").getImage());

		// Each list item's sub page holds the character's record.
		ChrRecord amy = ((ChrPage) list.getItem(0).getSubPage()).getRecord();
		assertEquals(11, amy.getAccId());
		assertEquals("Caldari", amy.getRace());
		assertEquals("Deteis", amy.getBloodLine());
		assertEquals("Female", amy.getGender());
		assertEquals(1000.5, amy.getBalance(), 0.001);
		assertEquals("Clone Grade Alpha", amy.getCloneType());
		assertEquals(900000, amy.getCloneSP());
		assertEquals(7, amy.getBaseInt());
		assertEquals(10, amy.getBaseWil());
		// the unknown skill is left out
		assertEquals(2, amy.getSkills().size());
		// 8000 + 1415 from the two known skills; the 5 points of the unknown one are not counted.
		assertEquals(9415, amy.getTotalSP());
		assertEquals("Analytical Mind", amy.getTraining().getName());
		assertEquals(3, amy.getTrainingToLevel());
		// Taken from trainingDestinationSP.
		assertEquals(8000, amy.getTrainingEndSP());
		// The canned end time lies far in the future, so the completion time is still ahead.
		assertTrue(amy.getTrainingCompletes().getTime() > new Date().getTime());
		assertTrue(amy.getCachedUntil() != null);
		ChrRecord zed = ((ChrPage) list.getItem(1).getSubPage()).getRecord();
		assertNull(zed.getTraining());

		// a restart reads skills and training back from the store
		ChrRecord read = stored(1);
		// The stored copy keeps the totals and training that were computed during the load.
		assertEquals(9415, read.getTotalSP());
		assertEquals("Clone Grade Alpha", read.getCloneType());
		assertEquals(900000, read.getCloneSP());
		assertEquals("Analytical Mind", read.getTraining().getName());
		// The completion time survives the store with no loss of precision.
		assertEquals(amy.getTrainingCompletes(), read.getTrainingCompletes());
		assertEquals("Zed", stored(2).getName());
	}

	@Test
	public void wrongKeyShowsApiErrorAndAddsNothing() throws Exception {
		int before = ChrListPage.getInstance().size();
		// Replacing every '0' gives a 64-character key that differs from KEY, so the server
		// answers with error 203; added 0 waits for the alert instead of new characters.
		Api.createAndLoad("Wrong", "12", MenuTest.KEY.replace('0', 'x'), 0);
		Alert alert = (Alert) Ui.shown(Alert.class);
		assertEquals("203: Authentication failure.", alert.getString());
		// A failed load leaves the list as it was.
		assertEquals(before, ChrListPage.getInstance().size());
	}

	@Test
	public void loadingAgainUpdatesTheSameCharacters() throws Exception {
		// A cache time in the past lets the account load again right away.
		api.cachedUntil = "2001-01-01 00:00:00";
		Api.createAndLoad("Again", "13", Api.KEY, 2);
		int size = ChrListPage.getInstance().size();
		// Only the balance changes, so the wait below can tell the second load apart.
		api.results.put("/char/CharacterSheet.xml.aspx#1", Api.sheet("Amy", "Female", "77"));
		Ui.choose("Load characters");
		Ui.waitFor(new Ui.Condition() {
			public boolean holds() {
				return ChrListPage.getInstance().getChrRecord(1).getBalance() == 77;
			}
		});
		// The list size does not change and the skill count stays 2 rather than doubling, so the
		// existing records are updated in place.
		assertEquals(size, ChrListPage.getInstance().size());
		assertEquals(2, ChrListPage.getInstance().getChrRecord(1).getSkills().size());
	}

	@Test
	public void characterIsUpdatedFromItsPageOnceCacheHasPassed() throws Exception {
		Api.createAndLoad("Update", "14", Api.KEY, 2);
		openCharacter("Zed");
		ChrRecord zed = ((ChrPage) Ui.page()).getRecord();
		// Right after a load the far-future cache time keeps the update row disabled and marked as
		// waiting.
		assertFalse(Ui.item("Update character").isEnabled());
		assertSame(EveCanvas.IMG_WAIT, Ui.item("Update character").getImage());

		// Moving the cache time one second into the past is enough for the row to switch to the
		// download mark.
		zed.setCachedUntil(new Date(new Date().getTime() - 1000));
		api.results.put("/char/CharacterSheet.xml.aspx#2", Api.sheet("Zed", "Male", "55"));
		assertSame(EveCanvas.IMG_DOWNLOAD, Ui.item("Update character").getImage());
		Ui.choose("Update character");
		Ui.waitFor(new Ui.Condition() {
			public boolean holds() {
				return stored(2).getBalance() == 55;
			}
		});
		// The update brings a new far-future cache time, so the row is disabled again.
		assertFalse(Ui.item("Update character").isEnabled());
	}

	@Test
	public void infoStatsTrainingAndAttributePagesShowLoadedCharacter() throws Exception {
		Api.createAndLoad("Pages", "15", Api.KEY, 2);
		openCharacter("Amy");
		ChrRecord amy = ((ChrPage) Ui.page()).getRecord();
		Ui.choose("Info");
		// Info replaces the menu with a full-screen page; FIRE closes it again, as the null check
		// after Stats shows.
		assertTrue(Ui.canvas.getOverride() instanceof ChrInfoPage);
		paint();
		Ui.key(Canvas.FIRE);
		Ui.choose("Stats");
		assertTrue(Ui.canvas.getOverride() instanceof ChrStatsPage);
		paint();
		Ui.key(Canvas.FIRE);
		assertNull(Ui.canvas.getOverride());

		// implants change with keys and are stored when the page closes
		Ui.choose("Attributes");
		assertTrue(Ui.canvas.getOverride() instanceof ChrAttrPage);
		paint();
		// Two RIGHT and one LEFT leave a net of one implant point. The test sums all five
		// attributes because it does not fix which one is changed.
		Ui.key(Canvas.RIGHT);
		Ui.key(Canvas.RIGHT);
		Ui.key(Canvas.LEFT);
		int implants = amy.getImplInt() + amy.getImplMem() + amy.getImplPer() + amy.getImplWil() + amy.getImplCha();
		assertEquals(1, implants);
		// Closing the page stores the implants, so the copy read from the store has the same sum.
		Ui.key(Canvas.FIRE);
		assertNull(Ui.canvas.getOverride());
		ChrRecord read = stored(1);
		assertEquals(implants, read.getImplInt() + read.getImplMem() + read.getImplPer() + read.getImplWil() + read.getImplCha());

		// Goes back to the root page, where the Training row is.
		for (int i = 0; i < 6; i++) {
			Ui.key(Canvas.LEFT);
		}
		Ui.choose("Training");
		assertTrue(Ui.canvas.getOverride() instanceof ChrTrainingPage);
		paint();
		Ui.key(Canvas.FIRE);
	}

	@Test
	public void characterIsDeletedOnDoubleClickAndConfirmation() throws Exception {
		Api.createAndLoad("Del", "16", Api.KEY, 2);
		openCharacter("Zed");
		Ui.choose("Delete character");
		// Choosing the row alone does not delete; the FIRE that follows brings up the
		// confirmation.
		Ui.key(Canvas.FIRE);
		Alert confirm = (Alert) Ui.shown(Alert.class);
		assertEquals("Delete the character \"Zed\" ?", confirm.getString());
		Ui.command(confirm, "Yes");
		Ui.shown(EveCanvas.class);
		assertEquals("Amy|", MenuTest.labels(ChrListPage.getInstance()));
		// The store loses the record as well as the list.
		assertNull(stored(2));

		// with the last one gone the menu is back on the main page
		Ui.choose("Amy");
		// Amy's page is open after choosing her, so its delete row is listed.
		Ui.choose("Delete character");
		Ui.key(Canvas.FIRE);
		Ui.command(Ui.shown(Alert.class), "Yes");
		assertEquals(0, ChrListPage.getInstance().size());
		// With no character left, the menu returns to the main page.
		assertTrue(Ui.labels().startsWith("Accounts|Training|Characters"));
	}

	@Test
	public void deletingAccountDeletesAllItsCharacters() throws Exception {
		Api.createAndLoad("Both", "17", Api.KEY, 2);
		// createAndLoad leaves the account's own page open, so its delete row can be chosen at
		// once.
		Ui.choose("Delete account");
		Ui.key(Canvas.FIRE);
		Ui.command(Ui.shown(Alert.class), "Yes");
		assertEquals(0, ChrListPage.getInstance().size());
		// Deleting an account removes its characters from both the list and the store.
		assertEquals(0, EveRecordManager.getInstance().getCharacters().length);
	}

	@Test
	public void tickerWarnsOfAccountWhoseCharactersDoNotTrain() throws Exception {
		// only this test's two accounts are stored, and both characters of the busy one train
		AccRecord[] accs = EveRecordManager.getInstance().getAccounts();
		// Removes accounts left in the store directly, so the ticker can only mention this test's
		// two accounts.
		for (int i = 0; i < accs.length; i++) {
			EveRecordManager.getInstance().delete(accs[i]);
		}
		// Zed gets Amy's training as well, so both characters of "Busy" are training.
		api.results.put("/char/SkillInTraining.xml.aspx#2", api.results.get("/char/SkillInTraining.xml.aspx#1"));
		Api.createAndLoad("Busy", "18", Api.KEY, 2);
		for (int i = 0; i < 6; i++) {
			Ui.key(Canvas.LEFT);
		}
		// The second account lists a single new character, who trains nothing.
		api.results.put("/account/Characters.xml.aspx", "<rowset name=\"characters\" key=\"characterID\">"
				+ "<row name=\"Kai\" characterID=\"3\" corporationName=\"Kai Corp\" corporationID=\"7\"/></rowset>");
		api.results.put("/char/CharacterSheet.xml.aspx#3", Api.sheet("Kai", "Male", "30"));
		api.results.put("/char/SkillInTraining.xml.aspx#3", "<skillInTraining>0</skillInTraining>");
		// Expects one added character, since the list now has only Kai.
		Api.createAndLoad("Idle", "19", Api.KEY, 1);
		// The ticker is the canvas overlay; its drawn text is checked.
		String ticker = Ui.drawn(Ui.canvas.getOverlay());
		assertTrue(ticker, ticker.indexOf("ACCOUNT \"Idle\" NOT TRAINING") >= 0);
		// "Busy" is left out of the ticker because its characters train.
		assertTrue(ticker, ticker.indexOf("\"Busy\"") < 0);
	}
}
