/*
 * Drives the running MIDlet through Quit with Wake-up on, then checks the confirming Alert's text
 * and the alarm line printed to standard output. The expected alarm is character 1's training end
 * minus 600000 ms. Character 3, whose training ended 100 seconds ago, is added so that a past end
 * is seen to be passed over. Standard output is restored and the API server stopped in finally,
 * even when an assertion fails.
 */
package net.sf.lannonix.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Date;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;

import net.sf.lannonix.SkillPlanner;
import net.sf.lannonix.data.ChrRecord;
import net.sf.lannonix.gui.chr.ChrListPage;
import net.sf.lannonix.util.Device;

import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * Quit with Wake-up on sets an alarm for the soonest training end still to come; it runs in a JVM
 * of its own.
 */
public class WakeUpTest {

	@Test
	public void alarmIsSetTenMinutesBeforeSoonestFutureTrainingEnd() throws Exception {
		Api api = new Api();
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		try {
			Ui.start();
			Api.createAndLoad("Wake", "31", Api.KEY, 2);
			// a training that has already ended does not count
			ChrRecord ended = new ChrRecord();
			ended.setId(3);
			ended.setAccId(31);
			ended.setName("Old");
			ended.setCachedUntil(new Date(new Date().getTime() + 100000));
			ended.setTrainingSkillId(3374);
			ended.setTrainingCompletes(new Date(new Date().getTime() - 100000));
			ChrListPage.getInstance().addUpdateCharacter(ended);
			SkillPlanner.setWakeUp(true);

			// The alarm line is printed, so output is caught from here on; autoflush makes each
			// println reach the buffer at once.
			System.setOut(new PrintStream(printed, true));
			for (int i = 0; i < 6; i++) {
				Ui.key(Canvas.LEFT);
			}
			Ui.choose("Quit");
			// Choosing Quit only arms it, as QuitTest shows; this second FIRE is the one that
			// quits.
			Ui.key(Canvas.FIRE);
			Alert alert = (Alert) Ui.shown(Alert.class);
			// 600000 ms is ten minutes, so an end at 12:30:00 gives an alarm at 12:20:00.
			long alarm = ChrListPage.getInstance().getChrRecord(1).getTrainingCompletes().getTime() - 600000;
			assertEquals("EVE MSP will wake up at " + new Date(alarm), alert.getString());
			assertTrue(printed.toString().indexOf("Alarm registered: net.sf.lannonix.SkillPlannerMIDlet at " + new Date(alarm)) >= 0);
			// While the Alert is up the MIDlet is still the current one; it ends only after the
			// Alert is dismissed.
			assertSame(Device.getMidlet(), MIDletBridge.getCurrentMIDlet());

			// Calling the Alert's own listener with DISMISS_COMMAND does what the user's dismiss
			// key would.
			Ui.listener(alert).commandAction(Alert.DISMISS_COMMAND, alert);
			Ui.waitFor(new Ui.Condition() {
				public boolean holds() {
					return MIDletBridge.getCurrentMIDlet() != Device.getMidlet();
				}
			});
		} finally {
			System.setOut(out);
			api.stop();
		}
	}
}
