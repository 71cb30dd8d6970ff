package net.sf.lannonix.gui;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Canvas;

import net.sf.lannonix.util.Device;

import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * Quit ends the MIDlet on a double click; it runs in a JVM of its own.
 */
public class QuitTest {

	@Test
	public void quitExitsOnDoubleClickOnly() throws Exception {
		Ui.start();
		Ui.choose("Quit");
		Thread.sleep(200);
		assertSame(Device.getMidlet(), MIDletBridge.getCurrentMIDlet());
		Ui.key(Canvas.FIRE);
		Ui.waitFor(new Ui.Condition() {
			public boolean holds() {
				return MIDletBridge.getCurrentMIDlet() != Device.getMidlet();
			}
		});
		assertNotSame(Device.getMidlet(), MIDletBridge.getCurrentMIDlet());
	}
}
