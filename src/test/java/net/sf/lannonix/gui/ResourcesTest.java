/*
 * Checks that Resources.get finds plain and dotted keys, and that a key it lacks comes back
 * wrapped in question marks.
 */
package net.sf.lannonix.gui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ResourcesTest {

	@Test
	public void keysAndNestedKeysAreReadFromEnXml() {
		assertEquals("About", new String(Resources.get("about")));
		assertEquals("Delete the account", new String(Resources.get("acc.del.msgPre")));
		assertEquals("?none.such?", new String(Resources.get("none.such")));
	}
}
