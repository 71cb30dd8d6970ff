/*
 * Checks the pages of a loaded character: the skills list and skill detail, the portrait download,
 * and adding training to the calendar. Before each test a new Api server is started, an account is
 * created and its two characters are loaded, and the Characters page is opened. The portrait test
 * uses the server's request counts to tell a download apart from a read from the store. The
 * calendar test captures standard output and changes the default time zone, and restores both in
 * finally.
 */
package net.sf.lannonix.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Date;
import java.util.TimeZone;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import net.sf.lannonix.SkillPlanner;
import net.sf.lannonix.data.AccRecord;
import net.sf.lannonix.data.ChrRecord;
import net.sf.lannonix.data.ChrSkill;
import net.sf.lannonix.data.EveRecordManager;
import net.sf.lannonix.data.ImgRecord;
import net.sf.lannonix.gui.chr.ChrListPage;
import net.sf.lannonix.gui.chr.ChrPage;
import net.sf.lannonix.gui.chr.ChrSkillListPage;
import net.sf.lannonix.gui.chr.ChrSkillPage;
import net.sf.lannonix.util.ChrImageUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The skills list, portraits and the calendar row of a loaded character.
 */
public class ChrPagesTest {

	private Api api;

	@Before
	public void setUp() throws Exception {
		api = Api.startClean();
		// A time-based name keeps this account's name apart from any other.
		Api.createAndLoad("Acc" + new Date().getTime(), "21", Api.KEY, 2);
		for (int i = 0; i < 6; i++) {
			Ui.key(Canvas.LEFT);
		}
		// Each test starts on the character list with Amy and Zed.
		Ui.choose("Characters");
	}

	@After
	public void tearDown() {
		api.stop();
	}

	/**
	 * Takes the skill shown by a ChrSkillPage from its chrSkill field and returns the skill's
	 * name.
	 */
	private static Object skillOf(Object page) throws Exception {
		return ((ChrSkill) Ui.field(page, ChrSkillPage.class, "chrSkill")).getSkill().getName();
	}

	private static void paint() {
		Ui.canvas.paint(Image.createImage(Ui.canvas.getWidth(), Ui.canvas.getHeight()).getGraphics());
	}

	@Test
	public void skillsAreListedByGroupAndOpenTheirDetail() throws Exception {
		Ui.choose("Amy");
		Ui.choose("Skills");
		ChrSkillListPage list = (ChrSkillListPage) Ui.canvas.getOverride();
		paint();
		// UP on the first skill stays there, DOWN moves to the next one of the group
		Ui.key(Canvas.UP);
		// FIRE opens the detail of the selected skill, which is still the first one.
		Ui.key(Canvas.FIRE);
		assertEquals("Analytical Mind", skillOf(Ui.canvas.getOverride()));
		paint();
		Ui.key(Canvas.LEFT);
		// LEFT from the detail returns to the same list object, not a new one.
		assertSame(list, Ui.canvas.getOverride());
		Ui.key(Canvas.DOWN);
		Ui.key(Canvas.DOWN);
		// RIGHT opens the detail as FIRE does; two rows down from the first skill is Learning.
		Ui.key(Canvas.RIGHT);
		assertEquals("Learning", skillOf(Ui.canvas.getOverride()));
		Ui.key(Canvas.LEFT);
		// back at the same skill
		Ui.key(Canvas.FIRE);
		assertEquals("Learning", skillOf(Ui.canvas.getOverride()));
		Ui.key(Canvas.LEFT);
		// The second LEFT closes the list itself.
		Ui.key(Canvas.LEFT);
		assertNull(Ui.canvas.getOverride());

		// a tap on a skill opens it, a tap on the title closes the list
		Ui.choose("Skills");
		list = (ChrSkillListPage) Ui.canvas.getOverride();
		paint();
		// The list's first row starts at startY, and rows are one small proportional font high. A
		// tap at startY + 1.5 rows lands in the middle of the second row, which the test expects
		// to open Analytical Mind.
		int startY = ((Integer) Ui.field(list, ChrSkillListPage.class, "startY")).intValue();
		int rowH = javax.microedition.lcdui.Font.getFont(javax.microedition.lcdui.Font.FACE_PROPORTIONAL,
				javax.microedition.lcdui.Font.STYLE_PLAIN, javax.microedition.lcdui.Font.SIZE_SMALL).getHeight();
		Ui.tap(10, startY + rowH + rowH / 2);
		assertEquals("Analytical Mind", skillOf(Ui.canvas.getOverride()));
		Ui.key(Canvas.LEFT);
		// y = 2 lies in the title area above the rows.
		Ui.tap(10, 2);
		assertNull(Ui.canvas.getOverride());
	}

	@Test
	public void finishedTrainingMarksOnlyTheLevelTrainedTo() throws Exception {
		Ui.choose("Amy");
		((ChrPage) Ui.page()).getRecord().setTrainingCompletes(new Date(new Date().getTime() - 1000));
		// The completion time has been moved into the past before the skills list is opened.
		Ui.choose("Skills");
		Ui.key(Canvas.FIRE);
		assertEquals("Analytical Mind", skillOf(Ui.canvas.getOverride()));
		// The drawn text of the detail page comes back as pieces joined with '|'.
		String drawn = Ui.drawn((EvePage) Ui.canvas.getOverride());
		// level 2 is held and 3 is trained to; level 4 still shows the time it takes
		assertTrue(drawn, drawn.matches(".*Level 2\\|ok\\|Level 3\\|(ok|COMPLETED)\\|Level 4\\|[^|]*\\d[^|]*\\|Level 5.*"));
	}

	@Test
	public void portraitIsDownloadedOnceAndStored() throws Exception {
		// One portrait request per character was made while the two characters loaded.
		assertEquals(2, api.calls("/serv.asp"));
		Ui.choose("Amy");
		ChrRecord amy = ((ChrPage) Ui.page()).getRecord();
		// The menu title carries the 32-pixel portrait.
		Image title = (Image) Ui.field(Ui.page(), net.sf.lannonix.gui.menu.MenuPage.class, "titleImage");
		assertEquals(32, title.getWidth());
		// The same portrait is asked for at 64 pixels, and its height follows the requested size.
		Image big = ChrImageUtil.getImage(amy, 64);
		assertEquals(64, big.getHeight());
		int[] rgb = new int[1];
		big.getRGB(rgb, 0, 1, 0, 0, 1, 1);
		// The alpha byte is masked off, so only the red colour of the top-left pixel is compared.
		assertEquals(0xff0000, rgb[0] & 0xffffff);
		Ui.choose("Info");
		paint();
		Ui.key(Canvas.FIRE);
		Ui.choose("Stats");
		paint();
		Ui.key(Canvas.FIRE);
		// Opening the Info and Stats pages asks the server for nothing more, so the portrait comes
		// from the store.
		assertEquals(2, api.calls("/serv.asp"));
		assertEquals(ImgRecord.PNG, EveRecordManager.getInstance().getImgRecord(amy).getImgType());
	}

	@Test
	public void pagesOpenWithBlankPortraitWhenImageServiceIsDown() throws Exception {
		// With the server stopped, portrait requests cannot succeed.
		api.stop();
		ChrRecord other = new ChrRecord();
		other.setId(77);
		other.setName("Nobody");
		// A character without a stored portrait still gets an image of the requested width.
		Image img = ChrImageUtil.getImage(other, 64);
		assertEquals(64, img.getWidth());
		// Nothing is stored for a portrait that failed to download.
		assertNull(EveRecordManager.getInstance().getImgRecord(other));
		// The stats page of such a character must still paint without an exception.
		Ui.canvas.setOverride(new net.sf.lannonix.gui.chr.ChrStatsPage(other));
		paint();
	}

	@Test
	public void trainingIsAddedToCalendarAtCompletion() throws Exception {
		// Output and zone are saved here and restored in finally, so later tests see neither
		// change.
		PrintStream out = System.out;
		TimeZone zone = TimeZone.getDefault();
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Added calendar events are read back from the text printed to standard output.
		System.setOut(new PrintStream(printed, true));
		try {
			// GMT+05:30 is 330 minutes ahead, which is 330 × 60000 = 19,800,000 ms.
			TimeZone.setDefault(TimeZone.getTimeZone("GMT+05:30"));
			Ui.choose("Zed");
			// Zed trains nothing, so he has no time to add.
			assertFalse(Ui.item("Add to calendar").isEnabled());
			Ui.key(Canvas.LEFT);
			Ui.choose("Amy");
			ChrRecord amy = ((ChrPage) Ui.page()).getRecord();
			long completes = amy.getTrainingCompletes().getTime();
			Ui.choose("Add to calendar");
			Alert alert = (Alert) Ui.shown(Alert.class);
			assertTrue(alert.getString().indexOf("Added") >= 0);
			// Without Fix calendar, the event time equals the completion time.
			assertTrue(printed.toString().indexOf("PIM event: Amy: Analytical Mind 3 at " + new Date(completes)) >= 0);

			// with Fix calendar on, the time moves by the zone's offset
			SkillPlanner.setFixCal(true);
			Ui.choose("Add to calendar");
			// The same completion time comes out 19,800,000 ms later.
			assertTrue(printed.toString().indexOf(" at " + new Date(completes + 330 * 60000L)) >= 0);
		} finally {
			// Fix calendar is reset here, since the setting would otherwise carry over into later
			// tests.
			SkillPlanner.setFixCal(false);
			TimeZone.setDefault(zone);
			System.setOut(out);
		}
	}
}
