/*
 * Checks that Formatter.format puts dots between thousands and a comma before exactly two
 * decimals, padding 1234.5 to 1234,50 and keeping a leading minus.
 */
package net.sf.lannonix.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FormatterTest {

	@Test
	public void decimalsShowAsTheyAreAndTruncate() {
		assertEquals("1.234.567,89", Formatter.format(1234567.89));
		// an effective attribute: base 13 with Learning 4
		assertEquals("14,04", Formatter.format(13 + 13 * (0.02 * 4)));
		assertEquals("1.234,50", Formatter.format(1234.5));
		assertEquals("-1.234,50", Formatter.format(-1234.5));
	}
}
