package net.sf.lannonix.util;

import java.util.TimeZone;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.pim.Event;
import javax.microedition.pim.EventList;
import javax.microedition.pim.PIM;
import javax.microedition.pim.PIMItem;

import net.sf.lannonix.SkillPlanner;
import net.sf.lannonix.data.ChrRecord;

/**
 * Calendar entries through the PIM API. Callers check Device.isPimApiSupported first.
 */
public final class PimSupport {

	private PimSupport() {
	}

	/**
	 * Adds one event at the time the skill in training completes, then shows an alert with the
	 * outcome. The record must have a skill in training.
	 */
	public static void addTrainingEvent(ChrRecord record) {
		Alert alert;
		try {
			EventList list = (EventList) PIM.getInstance().openPIMList(PIM.EVENT_LIST,
					PIM.WRITE_ONLY);
			try {
				long time = record.getTrainingCompletes().getTime();
				// Some calendars show the stored value as local wall-clock time. Adding the
				// offset makes them show the local time of the completion.
				if (SkillPlanner.isFixCal()) {
					time += TimeZone.getDefault().getRawOffset();
				}
				Event event = list.createEvent();
				event.addString(Event.SUMMARY, PIMItem.ATTR_NONE, new StringBuffer()
						.append(record.getName()).append(": ")
						.append(record.getTraining().getName()).append(' ')
						.append(record.getTrainingToLevel()).toString());
				event.addDate(Event.START, PIMItem.ATTR_NONE, time);
				event.addDate(Event.END, PIMItem.ATTR_NONE, time);
				event.commit();
			} finally {
				list.close();
			}
			alert = new Alert("Calendar", "Added to calendar", null, AlertType.INFO);
		} catch (Exception x) {
			alert = new Alert("Error", x.toString(), null, AlertType.ERROR);
			// Stays until the user dismisses it.
			alert.setTimeout(Alert.FOREVER);
		}
		Display disp = Device.getDisplay();
		disp.setCurrent(alert, disp.getCurrent());
	}
}
