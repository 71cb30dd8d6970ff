/*
 * Static service point: init stores the MIDlet and Display that the getters return, so it must run
 * before they are used. Each capability probe runs once and caches its answer in a byte: 0 not yet
 * checked, 1 supported, -1 unsupported.
 */
package net.sf.lannonix.util;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public final class Device {
	private static byte pimSupported = 0;
	private static byte fileSupported = 0;
	private static byte bluetoothSupported = 0;

	private static MIDlet midlet;
	private static Display display;

	private Device() {
	}

	public static void init(MIDlet _midlet, Display _display) {
		midlet = _midlet;
		display = _display;
	}

	public static MIDlet getMidlet() {
		return midlet;
	}

	public static Display getDisplay() {
		return display;
	}

	public static boolean isPimApiSupported() {
		if (pimSupported == 0) {
			String apiVersion = System.getProperty("microedition.pim.version");
			// A missing or blank version property counts as unsupported.
			if (apiVersion != null && apiVersion.trim().length() > 0) {
				pimSupported = 1;
			} else {
				pimSupported = -1;
			}
		}
		return pimSupported == 1;
	}

	public static boolean isFileApiSupported() {
		if (fileSupported == 0) {
			String apiVersion = System.getProperty("microedition.io.file.FileConnection.version");
			if (apiVersion != null && apiVersion.trim().length() > 0) {
				fileSupported = 1;
			} else {
				fileSupported = -1;
			}
		}
		return fileSupported == 1;
	}

	public static boolean isBluetoothSupported() {
		if (bluetoothSupported == 0) {
			try {
				Class.forName("javax.bluetooth.LocalDevice");
				bluetoothSupported = 1;
			} catch (Throwable _t) {
				bluetoothSupported = -1;
			}
		}
		return bluetoothSupported == 1;
	}
}
