/*
 * Vector that places each added element in order, using its Comparator or, if none was given, the
 * elements' own compareTo. addElement scans from the front and inserts before the first element
 * that ranks after the new one (before it when reversed), otherwise it appends; insertElementAt
 * keeps the caller's index.
 */
package net.sf.lannonix.util;

import java.util.Vector;

public class SortedVector extends Vector {
	private boolean sortReversed;
	private final Comparator comparator;

	public SortedVector() {
		this(null);
	}

	public SortedVector(final Comparator comparator) {
		super();
		this.sortReversed = false;
		this.comparator = comparator;
	}

	/**
	 * Equal elements never trigger an insert, so duplicates land after existing equals: adding 3
	 * to [1, 3, 3] appends it, and adding 2 puts it at index 1.
	 */
	public synchronized void addElement(Object obj) {
		Comparable test;
		boolean added = false;

		if (comparator != null) {
			/* sorted by comparator.compare */
			for (int i = 0; i < elementCount; ++i) {
				Object element = elementData[i];
				if (sortReversed) {
					if (comparator.compare(element, obj) < 0) {
						super.insertElementAt(obj, i);
						added = true;
						break;
					}
				} else {
					if (comparator.compare(element, obj) > 0) {
						super.insertElementAt(obj, i);
						added = true;
						break;
					}
				}
			}
		} else {
			/* sorted by obj.compareTo */
			if (!(obj instanceof Comparable)) {
				throw new RuntimeException("Object must implement " + Comparable.class.getName());
			}

			for (int i = 0; i < elementCount; ++i) {
				test = (Comparable) elementData[i];
				if (sortReversed) {
					if (test.compareTo(obj) < 0) {
						super.insertElementAt(obj, i);
						added = true;
						break;
					}
				} else {
					if (test.compareTo(obj) > 0) {
						super.insertElementAt(obj, i);
						added = true;
						break;
					}
				}
			}
		}

		if (!added) {
			super.addElement(obj);
		}
	}

	public synchronized void insertElementAt(Object obj, int index) {
		if (comparator != null) {
			super.insertElementAt(obj, index);
		} else {
			if (!(obj instanceof Comparable)) {
				throw new RuntimeException("Object must implement " + Comparable.class.getName());
			}

			super.insertElementAt(obj, index);
		}
	}

	public boolean isSortReversed() {
		return sortReversed;
	}

	/**
	 * Changing direction does not reorder elements already stored.
	 */
	public void setSortReversed(boolean sortReversed) {
		this.sortReversed = sortReversed;
	}
}
