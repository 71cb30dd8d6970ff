/*
 * External ordering for SortedVector; only the sign of compare matters.
 */
package net.sf.lannonix.util;

public interface Comparator {
	int compare(Object comparable1, Object comparable2);
}
