package net.sf.lannonix.data;

import net.sf.lannonix.data.rms.Field;
import net.sf.lannonix.data.rms.Record;

/**
 * Image bytes for one character. chrId must stay the first field so the id filter in
 * EveRecordManager can find the record.
 */
public final class ImgRecord extends Record {

	/**
	 * Image type
	 * 
	 */
	public static final byte JPG = 1;
	/**
	 * These are the values kept in imgType.
	 */
	public static final byte PNG = 2;
	
	private final Field.INTEGER chrId = new Field.INTEGER();
	
	private final Field.BYTE imgType = new Field.BYTE();
	
	private final Field.BYTEARRAY imgData = new Field.BYTEARRAY();
	
	/**
	 * List of fields.
	 */
	private final Field[] fields = new Field[] {
			chrId,
			imgType,
			imgData
	};


	/**
	 * Only version 1 exists for this record.
	 */
	public ImgRecord() {
		super(EveRecordManager.IMG_ID, (byte)1);
	}

	/* (non-Javadoc)
	 * @see net.sf.lannonix.data.rms.Record#getFields(byte)
	 */
	protected Field[] getFields(byte version) {
		// Every version uses this one list, so the order chrId, imgType, imgData is the stored
		// layout.
		return fields;
	}

	/**
	 * @return Character id.
	 */
	public int getChrId() {
		return chrId.intValue();
	}

	/**
	 * @param chrId New character id.
	 */
	public void setChrId(int chrId) {
		this.chrId.setValue(chrId);
	}

	/**
	 * @return Image type.
	 */
	public byte getImgType() {
		return imgType.byteValue();
	}

	/**
	 * @param imgType New image type.
	 */
	public void setImgType(byte imgType) {
		this.imgType.setValue(imgType);
	}

	/**
	 * @return Image data.
	 */
	public byte[] getImgData() {
		return imgData.bytearrayValue();
	}

	/**
	 * @param imgData New image data.
	 */
	public void setImgData(byte[] imgData) {
		this.imgData.setValue(imgData);
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		return "ImgRecord[" + chrId.intValue() + "]";
	}

}
