/*
 * Holds the application-wide state of the skill planner in static fields: the main EveCanvas, one
 * reusable TextBox for text entry, the pending input handler and a lazily loaded options record.
 * init must run first, because it creates the shared instance that acts as command listener and
 * builds the TextBox that every other input call uses. getUserInput puts the TextBox on the
 * display. commandAction later passes the typed text to the handler on its own thread and returns
 * to the canvas. shutdown either ends the MIDlet at once or, when wake-up is enabled, first
 * registers a push alarm ahead of the next training to complete. Each option setter writes the
 * whole options record back through EveRecordManager.
 */
package net.sf.lannonix;

import java.util.Date;

import javax.microedition.io.PushRegistry;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextBox;
import javax.microedition.midlet.MIDlet;

import net.sf.lannonix.data.ChrRecord;
import net.sf.lannonix.data.EveRecordManager;
import net.sf.lannonix.data.OptRecord;
import net.sf.lannonix.data.Skill;
import net.sf.lannonix.gui.EveCanvas;
import net.sf.lannonix.gui.UserInputHandler;
import net.sf.lannonix.gui.acc.AccCreateForm;
import net.sf.lannonix.gui.chr.ChrListPage;
import net.sf.lannonix.gui.chr.ChrPage;
import net.sf.lannonix.util.Device;

/**
 * Singleton class for the skill planner
 */
public class SkillPlanner implements CommandListener {

	/**
	 * The one instance is used only as the CommandListener for the TextBox and the account forms;
	 * shutdown sets it back to null before the MIDlet is destroyed.
	 */
	private static SkillPlanner instance = null;
	private static EveCanvas canvas;
	private static UserInputHandler inputHandler;
	private static TextBox textBox;

	public final static Command OK = new Command("OK", Command.OK, 1);
	public final static Command CANCEL = new Command("Cancel", Command.CANCEL,
			1);

	private static OptRecord optRec;

	/**
	 * Loads the options on first use and caches them; if loading throws, the trace is printed,
	 * null is returned and the next call tries the load again.
	 */
	private static synchronized OptRecord getOptRecord() {
		if (optRec == null) {
			try {
				optRec = EveRecordManager.getInstance().getOptions();
			} catch (Exception x) {
				x.printStackTrace();
			}
		}
		return optRec;
	}

	private SkillPlanner() {
		// Private constructor
	}

	/**
	 * A second call reuses the existing instance but still builds a fresh canvas and TextBox. The
	 * TextBox starts with a maximum size of 1 because getUserInput resizes it for each request.
	 */
	public static synchronized void init(final SkillPlannerMIDlet sp,
			final Display display) {
		if (instance == null) {
			instance = new SkillPlanner();
		}
		Device.init(sp, display);
		setCanvas(new EveCanvas());
		textBox = new TextBox(null, null, 1, 0);
		textBox.addCommand(OK);
		textBox.addCommand(CANCEL);
		// This must come after the instance is created above, otherwise getInputCommandListener
		// would hand the TextBox a null listener.
		textBox.setCommandListener(getInputCommandListener());
	}

	/**
	 * When wake-up is off, or no character has training that completes after now, the MIDlet is
	 * destroyed straight away.
	 */
	public static synchronized void shutdown() {
		final MIDlet midlet = Device.getMidlet();
		if (isWakeUp()) {
			ChrRecord earliest = null;
			final long now = new Date().getTime();
			final ChrListPage page = ChrListPage.getInstance();
			// Keeps the character whose training completes latest-but-soonest, that is, still
			// ahead of now and earlier than any other found; characters with no training skill, or
			// whose training has already ended, are passed over.
			for (int i = 0; i < page.size(); i++) {
				final ChrRecord r = ((ChrPage) page.getItem(i).getSubPage())
						.getRecord();
				final Skill training = r.getTraining();
				if (training != null) {
					if (earliest == null) {
						if (r.getTrainingCompletes().getTime() > now) {
							earliest = r;
						}
					} else if (r.getTrainingCompletes().getTime() > now
							&& r.getTrainingCompletes().getTime() < earliest
							.getTrainingCompletes().getTime()) {
						earliest = r;
					}
				}
			}
			if (earliest != null) {
				final Date sleepUntil = earliest.getTrainingCompletes();
				final String midletName = midlet.getClass().getName();
				// Registering the alarm and showing the alert run on a new thread, and the MIDlet
				// is destroyed only when the user dismisses the alert.
				final Thread t = new Thread(new Runnable() {
					@Override
					public void run() {
						final CommandListener listener = new CommandListener() {
							@Override
							public void commandAction(final Command cmd,
									final Displayable disp) {
								if (cmd == Alert.DISMISS_COMMAND) {
									instance = null;
									System.gc();
									midlet.notifyDestroyed();
								}
							}
						};
						try {
							// 1000 * 60 * 10 is 600000 ms, so a training that completes at time T
							// sets the alarm for T minus ten minutes.
							final long offset = 1000 * 60 * 10;
							final long alarmTime = sleepUntil.getTime()
									- offset;
							PushRegistry.registerAlarm(midletName, alarmTime);
							final Alert alert = new Alert(
									"Alarm set",
									"EVE MSP will wake up at "
											+ new Date(alarmTime), null,
									AlertType.INFO);
							alert.setTimeout(Alert.FOREVER);
							alert.setCommandListener(listener);
							final Displayable disp = Device.getDisplay()
									.getCurrent();
							// setCurrent(alert, disp) shows the alert and returns to the screen
							// that was current once it is dismissed.
							Device.getDisplay().setCurrent(alert, disp);
						} catch (final SecurityException e) {
							// If alarm registration is refused with a SecurityException, the
							// MIDlet is destroyed without showing any alert.
							midlet.notifyDestroyed();
						} catch (final Exception e) {
							// Any other failure is shown as an error alert, and dismissing it
							// destroys the MIDlet through the same listener.
							final Alert alert = new Alert("Error setting alarm",
									e.toString(), null, AlertType.ERROR);
							alert.setTimeout(Alert.FOREVER);
							alert.setCommandListener(listener);
							final Displayable disp = Device.getDisplay()
									.getCurrent();
							Device.getDisplay().setCurrent(alert, disp);
						}
					}
				});
				t.start();
			} else {
				instance = null;
				System.gc();
				midlet.notifyDestroyed();
			}
		} else {
			instance = null;
			System.gc();
			midlet.notifyDestroyed();
		}
	}

	/**
	 * commandAction passes getCanvas() back in here to return to the main screen after input or
	 * account creation.
	 */
	public static synchronized void setCanvas(final EveCanvas canvas) {
		SkillPlanner.canvas = canvas;
		Device.getDisplay().setCurrent(canvas);
		canvas.repaint();
	}

	public synchronized static EveCanvas getCanvas() {
		return canvas;
	}

	/**
	 * commandAction synchronizes on the TextBox through this lock while it handles a command from
	 * it.
	 */
	protected static Object getInputLock() {
		return textBox;
	}

	/**
	 * length becomes the TextBox maximum size and constraints its input constraints. ih is kept in
	 * a static field until a command arrives, so a later request replaces any handler still
	 * pending.
	 */
	public static void getUserInput(final String title,
			final char[] defaultText, final int length, final int constraints,
			final UserInputHandler ih) {
		// Clearing first means setMaxSize never has to cut down text left from the previous
		// request. The empty string clears it as null does, and the emulator rejects null.
		textBox.setString("");
		textBox.setMaxSize(length);
		textBox.setTitle(title);
		try {
			textBox.setConstraints(constraints);
		} catch (final Throwable t) {
		}
		// A null default text leaves the box empty.
		if (defaultText != null) {
			textBox.setChars(defaultText, 0, defaultText.length);
		} else {
			textBox.setChars("".toCharArray(), 0, 0);
		}
		try {
			textBox.setConstraints(constraints);
		} catch (final Throwable t) {
		}
		Device.getDisplay().setCurrent(textBox);
		inputHandler = ih;
	}

	/**
	 * Returns the shared instance, which is null before init and after shutdown has taken a
	 * destroy path.
	 */
	public synchronized static CommandListener getInputCommandListener() {
		return instance;
	}

	public static void displayForm(final Form form) {
		Device.getDisplay().setCurrent(form);
	}

	@Override
	public void commandAction(final Command c, final Displayable d) {
		if (d == textBox) {
			synchronized (getInputLock()) {
				// The text is read here, when the command arrives, and the handler then runs on a
				// separate thread rather than on the thread that delivered the command; CANCEL or
				// no handler skips it.
				if (c != CANCEL && inputHandler != null) {
					final String input = textBox.getString();
					new Thread(new Runnable() {
						@Override
						public void run() {
							inputHandler.handleUserInput(input);
						}
					}, "InputHandler").start();
				}
				// Any command on the TextBox, CANCEL included, returns to the canvas.
				setCanvas(getCanvas());
			}
		} else if (d instanceof AccCreateForm) {
			// On a command other than CANCEL the form stays shown when createAccount returns
			// false; only a success or CANCEL goes back to the canvas.
			if (c != CANCEL) {
				if (((AccCreateForm) d).createAccount()) {
					setCanvas(getCanvas());
				}
			} else {
				setCanvas(getCanvas());
			}
		}
	}

	// Configuration methods

	public synchronized static boolean isWakeUp() {
		// Depends on the options record having loaded; getOptRecord returns null when the load
		// failed.
		return getOptRecord().isWakeUp();
	}

	/**
	 * Each setter changes the cached record and stores it at once, so the option persists without
	 * a separate save step.
	 */
	public synchronized static void setWakeUp(final boolean wakeUp) {
		getOptRecord().setWakeUp(wakeUp);
		EveRecordManager.getInstance().store(getOptRecord());
	}

	public synchronized static boolean isOneClick() {
		return getOptRecord().isOneClick();
	}

	public synchronized static void setOneClick(final boolean oneClick) {
		getOptRecord().setOneClick(oneClick);
		EveRecordManager.getInstance().store(getOptRecord());
	}

	public synchronized static String getBackName() {
		return getOptRecord().getBackName();
	}

	public synchronized static void setBackName(final String backName) {
		getOptRecord().setBackName(backName);
		EveRecordManager.getInstance().store(getOptRecord());
	}

	public synchronized static boolean isFixCal() {
		return getOptRecord().isFixCal();
	}

	public synchronized static void setFixCal(final boolean fixCal) {
		getOptRecord().setFixCal(fixCal);
		EveRecordManager.getInstance().store(getOptRecord());
	}
}
