/*
 * Natural ordering used by SortedVector when it has no Comparator.
 */
package net.sf.lannonix.util;

public interface Comparable {
	int compareTo(Object obj);
}
