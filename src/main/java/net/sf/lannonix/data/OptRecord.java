/*
 * Holds user preferences as a versioned record. Each version's field list is the previous one with
 * one field appended, and getFields chooses the list that matches the version a record was stored
 * with, so older records read only the fields they contain while new records are tagged V3.
 */
package net.sf.lannonix.data;

import net.sf.lannonix.data.rms.Field;
import net.sf.lannonix.data.rms.Record;

public final class OptRecord extends Record {

	private final Field.BOOLEAN oneClick = new Field.BOOLEAN();

	private final Field.BOOLEAN wakeUp = new Field.BOOLEAN();

	private final Field.STRING backName = new Field.STRING();
	
	private final Field.BOOLEAN fixCal = new Field.BOOLEAN();

	private static final byte V1 = 1;
	private final Field[] fields_V1 = new Field[] {
			oneClick,
			wakeUp
	};

	private static final byte V2 = 2;
	private final Field[] fields_V2 = new Field[] {
			oneClick,
			wakeUp,
			backName
	};

	private static final byte V3 = 3;
	private final Field[] fields_V3 = new Field[] {
			oneClick,
			wakeUp,
			backName,
			fixCal
	};


	public OptRecord() {
		// Tags new records V3, the layout holding all four fields.
		super(EveRecordManager.OPT_ID, V3);
	}

	/* (non-Javadoc)
	 * @see net.sf.lannonix.data.rms.Record#getFields(byte)
	 */
	protected Field[] getFields(byte version) {
		// Versions are matched exactly; any value outside 1 to 3 throws rather than falling back
		// to a known layout.
		if (version == V1) {
			return fields_V1;
		} else if (version == V2) {
			return fields_V2;
		} else if (version == V3) {
			return fields_V3;
		} else {
			throw new IllegalArgumentException("Unknown version:" + version);
		}
	}

	/**
	 * @return Wake-up preference.
	 */
	public boolean isWakeUp() {
		return wakeUp.booleanValue();
	}

	/**
	 * @param wakeUp New wake-up preference.
	 */
	public void setWakeUp(boolean wakeUp) {
		this.wakeUp.setValue(wakeUp);
	}

	/**
	 * @return One-click action.
	 */
	public boolean isOneClick() {
		return oneClick.booleanValue();
	}

	/**
	 * @param oneClick New one-click action.
	 */
	public void setOneClick(boolean oneClick) {
		this.oneClick.setValue(oneClick);
	}

	/**
	 * Not part of the V1 layout, so it is not among the fields read for a V1 record.
	 */
	public String getBackName() {
		return backName.getString();
	}

	public void setBackName(String backName) {
		this.backName.setValue(backName);
	}
	
	/**
	 * @return Fix calendar value.
	 */
	public boolean isFixCal() {
		return fixCal.booleanValue();
	}

	/**
	 * @param fixCal New fix calendar value.
	 */
	public void setFixCal(boolean fixCal) {
		this.fixCal.setValue(fixCal);
	}

}
