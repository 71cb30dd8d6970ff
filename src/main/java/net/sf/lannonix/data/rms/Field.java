package net.sf.lannonix.data.rms;

import java.util.Date;

/**
 * An abstract representation of data to be placed into an RMS.  Subclasses
 * support basic data types such as strings, numbers, etc. Use this when you
 * want to persist more than one attribute.
 *
 */
public abstract class Field implements Storable {
  /**
   * Use when you need to data field of type boolean.
   */
  public final static byte BOOLEAN_ID = 1;
  /**
   * Use when you need to data field of type String that is shorter than 256
   * characters.
   */
  public final static byte SSTRING_ID = 2;
  /**
   * Use when you need to data field of type String.
   */
  public static final byte LSTRING_ID = 3;
  /**
   * Use when you need to data field of type int with a possible range of
   * -128 to 127 in size.
   */
  public static final byte BYTE_ID = 4;
  /**
   * Use when you need to data field of type int with a possible range of
   * -32768 to 32767 in size.
   */
  public static final byte SHORT_ID = 5;
  /**
   * Use when you need to data field of type integer with a possible range of
   * -2,147,483,648 to 2,147,483,647 in size.
   */
  public static final byte INTEGER_ID = 6;
  /**
   * Use when you need to data field of type long.
   */
  public static final byte LONG_ID = 7;
  /**
   * Use when you need to data field of type float.
   */
  public static final byte FLOAT_ID = 8;
  /**
   * Use when you need to data field of type double.
   */
  public static final byte DOUBLE_ID = 9;
  /**
   * Use when you need to data field of type Date.
   */
  public static final byte DATE_ID = 10;
  /**
   * Use when you need to data field of type byte[].
   */
  public static final byte BYTEARRAY_ID = 11;
  /**
   * Whether this field needs to be persisted to the data store.
   */
  protected boolean storeRequired = true;
  /**
   * Used internally to encode field into a byte array.
   * @param data The byte array to store this field.
   * @param offset The offset into data[].
   * @return The number of bytes used by this field.
   */
  protected abstract int encode(byte[] data, int offset);
  /**
   * Returns the length of this field.
   * @return The number of bytes needed to store this field.
   */
  protected abstract int getLength();
  /**
   * @return This Field's value as a Object.
   */
  abstract public Object getValue();
  /**
   * Sets this Field's value.
   * @param value The value to set this Field to.  Must be convertible to the
   * native type.
   */
  abstract public void setValue(final Object value);
  /**
   * @return The version of this Field.
   */
  public byte getVersion() {
    return 1;
  }
  /**
   * Used internally to encode field into a byte array.
   * @return The field encoded into a byte array.
   */
  public final byte[] encode() {
    // The buffer is sized from getLength, so a subclass's getLength must equal the bytes its
    // encode writes.
    final byte[] data = new byte[getLength()];
    encode(data, 0);
    return data;
  }
  /**
   * Called to determine if this Field needs to be stored.
   * @return Whether this field needs to be stored.
   */
  public final boolean isStoreRequired() {
    return storeRequired;
  }
  /**
   * Called to reset this field indicating that it has been saved to a datastore.
   */
  protected void stored() {
    // Only the owning record clears the flag. Each typed setValue sets it again only when the
    // value actually changes.
    storeRequired = false;
  }
  /**
   * Used internally to decode a field from a byte array.  The byte at data[offset] should
   * be the begining of the field's data to decode.
   * @param data Byte array containing this fields data.
   * @param offset Start of the field data in the given array.
   * @return The number of bytes used from data.
   */
  public abstract int decode(byte[] data, int offset);
  /**
   * @return The data type of this Field.
   */
  public abstract byte getType();
  /**
   * Wrapper class around boolean values.
   */
  public static final class BOOLEAN extends Field {
    /**
     * The primitive value of this object.
     */
    private boolean value;
    /**
     * Constructor for use when persisting an instance from a data store.
     */
    public BOOLEAN() {}
    /**
     * Constructor for use when creating a new instance.
     * @param value The value for this field.
     */
    public BOOLEAN(final boolean value) {
      this.value = value;
    }
    /**
     * {@inheritDoc}
     */
    @Override
    protected int encode(final byte[] data, final int offset) {
      // Every encoding starts with the type byte, and the value follows at offset + 1.
      data[offset + 0] = getType();
      data[offset + 1] = value ? (byte)1 : (byte)0;
      return 2;
    }
    /**
     * {@inheritDoc}
     */
    @Override
    protected int getLength() {
      return 2;
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public int decode(final byte[] data, final int offset) {
      // The type byte at offset is not checked. Any nonzero value byte reads as true. Decoding
      // assigns the value directly, so storeRequired is left as it was.
      value = data[offset + 1] != 0;
      return 2;
    }
    /**
     * Returns the primitive value of this object.
     * @return A boolean representing this object.
     */
    public boolean booleanValue() {
      return value;
    }
    /**
     * Sets the value of this object.
     * @param value The new value of this object.
     */
    public void setValue(final boolean value) {
      // Setting an equal value leaves storeRequired alone, so unchanged data is not written again.
      if(this.value != value) {
        storeRequired = true;
        this.value = value;
      }
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public Object getValue() {
      return value ? Boolean.TRUE : Boolean.FALSE;
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public void setValue(final Object value) {
      // A non-Boolean argument throws ClassCastException and null throws NullPointerException.
      setValue(((Boolean)value).booleanValue());
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public byte getType() {
      return BOOLEAN_ID;
    }
  }
  /**
   * Wrapper class around the byte primitive.
   */
  public static final class BYTE extends Field {
    /**
     * The primitive value of this object.
     */
    private byte value;
    /**
     * Constructor to use when persisting an instance from a datastore.
     */
    public BYTE() {}
    /**
     * Constructor to use when creating an instance to persist.
     * @param value The value for this field.
     */
    public BYTE(final byte value) {
      this.value = value;
    }
    /**
     * {@inheritDoc}
     */
    @Override
    protected int encode(final byte[] data, final int offset) {
      data[offset + 0] = getType();
      data[offset + 1] = value;
      return 2;
    }
    /**
     * {@inheritDoc}
     */
    @Override
    protected int getLength() {
      return 2;
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public int decode(final byte[] data, final int offset) {
      value = data[offset + 1];
      return 2;
    }
    /**
     * Returns the primitive value of this object.
     * @return A byte representing this object.
     */
    public byte byteValue() {
      return value;
    }
    /**
     * Sets the value of this object.
     * @param value The new value of this object.
     */
    public void setValue(final byte value) {
      if(this.value != value) {
        storeRequired = true;
        this.value = value;
      }
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public Object getValue() {
      return new Byte(value);
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public void setValue(final Object value) {
      setValue(((Byte)value).byteValue());
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public byte getType() {
      return BYTE_ID;
    }
  }
  /**
   * Wrapper class around primitive short values.
   */
  public static final class SHORT extends Field {
    /**
     * The primitive value of this object.
     */
    private short value;
    /**
     * Constructor to use when persisting an instance from a datastore.
     */
    public SHORT() {}
    /**
     * Contructor to use when creating an instance to persist.
     * @param value The value for this field.
     */
    public SHORT(final short value) {
      this.value = value;
    }
    /**
     * {@inheritDoc}
     */
    @Override
    protected int encode(final byte[] data, final int offset) {
      data[offset + 0] = getType();
      // The value is big-endian, high byte first. For example, 300 is written as type, 0x01, 0x2C.
      data[offset + 1] = (byte) (0xff & (value >>> 8));
      data[offset + 2] = (byte) (0xff & value);
      return 3;
    }
    /**
     * {@inheritDoc}
     */
    @Override
    protected int getLength() {
      return 3;
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public int decode(final byte[] data, final int offset) {
      // The high byte stays signed so the shift carries the sign. The low byte is masked so its
      // sign bits do not overwrite the high byte. For example, bytes 0xFF, 0x80 give -128.
      value = (short)(data[offset + 1] << 8);
      value |= 0xff & data[offset + 2];
      return 3;
    }
    /**
     * Returns the primitive value of this object.
     * @return A short representing this object.
     */
    public short shortValue() {
      return value;
    }
    /**
     * Sets the value of this object.
     * @param value The new value of this object.
     */
    public void setValue(final short value) {
      if(this.value != value) {
        storeRequired = true;
        this.value = value;
      }
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public Object getValue() {
      return new Short(value);
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public void setValue(final Object value) {
      setValue(((Short)value).shortValue());
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public byte getType() {
      return SHORT_ID;
    }
  }
  /**
   * Wrapper class around the int primitive.
   */
  public static final class INTEGER extends Field {
    /**
     * The primitive value of this object.
     */
    private int value;
    /**
     * Constructor to use when persisting an instance from a datastore.
     */
    public INTEGER() {
    }
    /**
     * Contructor to use when creating an instance to persit.
     * @param value The new values for the field.
     */
    public INTEGER(final int value) {
      this.value = value;
    }
    /**
     * {@inheritDoc}
     */
    @Override
    protected int encode(final byte[] data, final int offset) {
      data[offset + 0] = getType();
      // The value is big-endian over four bytes. For example, -2 is written as 0xFF, 0xFF, 0xFF,
      // 0xFE.
      data[offset + 1] = (byte) (0xff & (value >>> 24));
      data[offset + 2] = (byte) (0xff & (value >>> 16));
      data[offset + 3] = (byte) (0xff & (value >>> 8));
      data[offset + 4] = (byte) (0xff & value);
      return 5;
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public int decode(final byte[] data, final int offset) {
      // The first byte needs no mask because shifting by 24 pushes its sign-extension bits out.
      value = data[offset + 1] << 24;
      value |= (0xff & data[offset + 2]) << 16;
      value |= (0xff & data[offset + 3]) << 8;
      value |= 0xff & data[offset + 4];
      return 5;
    }
    /**
     * {@inheritDoc}
     */
    @Override
    protected int getLength() {
      return 5;
    }
    /**
     * Returns the primitive value of this object.
     * @return An int representing this object.
     */
    public int intValue() {
      return value;
    }
    /**
     * Sets the value of this object.
     * @param value The new value of this object.
     */
    public void setValue(final int value) {
      if(this.value != value) {
        storeRequired = true;
        this.value = value;
      }
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public Object getValue() {
      return new Integer(value);
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public void setValue(final Object value) {
      setValue(((Integer)value).intValue());
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public byte getType() {
      return INTEGER_ID;
    }
  }
  /**
   * A long is stored as eight big-endian bytes, nine in all with the type byte.
   */
  public static final class LONG extends Field {
    private long value;
    public LONG() {
    }
    public LONG(final long value) {
      this.value = value;
    }
    protected int encode(final byte[] data, final int offset) {
      data[offset + 0] = getType();
      data[offset + 1] = (byte) (0xff & (value >>> 56));
      data[offset + 2] = (byte) (0xff & (value >>> 48));
      data[offset + 3] = (byte) (0xff & (value >>> 40));
      data[offset + 4] = (byte) (0xff & (value >>> 32));
      data[offset + 5] = (byte) (0xff & (value >>> 24));
      data[offset + 6] = (byte) (0xff & (value >>> 16));
      data[offset + 7] = (byte) (0xff & (value >>> 8));
      data[offset + 8] = (byte) (0xff & value);
      return 9;
    }
    public int decode(final byte[] data, final int offset) {
      // The first byte is widened to long before the shift so its sign fills bit 63. The remaining
      // bytes are masked so they stay positive.
      value = (long)data[offset + 1] << 56;
      value |= (long)(0xff & data[offset + 2]) << 48;
      value |= (long)(0xff & data[offset + 3]) << 40;
      value |= (long)(0xff & data[offset + 4]) << 32;
      value |= (long)(0xff & data[offset + 5]) << 24;
      // These shifts can be done in int because a masked byte shifted by 16 or less stays below
      // 2^31.
      value |= (long)((0xff & data[offset + 6]) << 16);
      value |= (long)((0xff & data[offset + 7]) << 8);
      value |= 0xff & data[offset + 8];
      return 9;
    }
    protected int getLength() {
      return 9;
    }
    public long longValue() {
      return value;
    }
    public void setValue(final long value) {
      if(this.value != value) {
        storeRequired = true;
        this.value = value;
      }
    }
    public Object getValue() {
      return new Long(value);
    }
    public void setValue(final Object value) {
      setValue(((Long)value).longValue());
    }
    public byte getType() {
      return LONG_ID;
    }
  }
  public static final class FLOAT extends Field {
    private float fvalue;
    public FLOAT() {
    }
    public FLOAT(final float value) {
      fvalue = value;
    }
    protected int encode(final byte[] data, final int offset) {
      data[offset + 0] = getType();
      // floatToIntBits stores the raw IEEE 754 bits, so values round-trip exactly. Every NaN is
      // stored as the one canonical NaN.
      int value = Float.floatToIntBits(fvalue);
      data[offset + 1] = (byte) (0xff & (value >>> 24));
      data[offset + 2] = (byte) (0xff & (value >>> 16));
      data[offset + 3] = (byte) (0xff & (value >>> 8));
      data[offset + 4] = (byte) (0xff & value);
      return 5;
    }
    public int decode(final byte[] data, final int offset) {
      int value = data[offset + 1] << 24;
      value |= (0xff & data[offset + 2]) << 16;
      value |= (0xff & data[offset + 3]) << 8;
      value |= 0xff & data[offset + 4];
      fvalue = Float.intBitsToFloat(value);
      return 5;
    }
    protected int getLength() {
      return 5;
    }
    public float floatValue() {
      return fvalue;
    }
    public void setValue(final float value) {
      // NaN never equals itself, so setting NaN always marks the field for storing.
      if(fvalue != value) {
        storeRequired = true;
        fvalue = value;
      }
    }
    public Object getValue() {
      return new Float(fvalue);
    }
    public void setValue(final Object value) {
      setValue(((Float)value).floatValue());
    }
    public byte getType() {
      return FLOAT_ID;
    }
  }
  public static final class DOUBLE extends Field {
    private double dvalue;
    public DOUBLE() {
    }
    public DOUBLE(final double value) {
      dvalue = value;
    }
    protected int encode(final byte[] data, final int offset) {
      data[offset + 0] = getType();
      // This uses the same layout as LONG, holding the IEEE 754 bits from doubleToLongBits.
      long value = Double.doubleToLongBits(dvalue);
      data[offset + 1] = (byte) (0xff & (value >>> 56));
      data[offset + 2] = (byte) (0xff & (value >>> 48));
      data[offset + 3] = (byte) (0xff & (value >>> 40));
      data[offset + 4] = (byte) (0xff & (value >>> 32));
      data[offset + 5] = (byte) (0xff & (value >>> 24));
      data[offset + 6] = (byte) (0xff & (value >>> 16));
      data[offset + 7] = (byte) (0xff & (value >>> 8));
      data[offset + 8] = (byte) (0xff & value);
      return 9;
    }
    public int decode(final byte[] data, final int offset) {
      long value = (long)data[offset + 1] << 56;
      value |= (long)(0xff & data[offset + 2]) << 48;
      value |= (long)(0xff & data[offset + 3]) << 40;
      value |= (long)(0xff & data[offset + 4]) << 32;
      value |= (long)(0xff & data[offset + 5]) << 24;
      value |= (long)((0xff & data[offset + 6]) << 16);
      value |= (long)((0xff & data[offset + 7]) << 8);
      value |= 0xff & data[offset + 8];
      dvalue = Double.longBitsToDouble(value);
      return 9;
    }
    protected int getLength() {
      return 9;
    }
    public double doubleValue() {
      return dvalue;
    }
    public void setValue(final double value) {
      // NaN never equals itself, so setting NaN always marks the field for storing.
      if(dvalue != value) {
        storeRequired = true;
        dvalue = value;
      }
    }
    public Object getValue() {
      return new Double(dvalue);
    }
    public void setValue(final Object value) {
      setValue(((Double)value).doubleValue());
    }
    public byte getType() {
      return DOUBLE_ID;
    }
  }
  public static final class DATE extends Field {
    private Date dvalue = null;
    public DATE() {
    }
    public DATE(final Date value) {
      dvalue = value;
    }
    protected int encode(final byte[] data, final int offset) {
      data[offset + 0] = getType();
      // A null date is written as 0.
      long value = dvalue == null ? 0l : dvalue.getTime();
      data[offset + 1] = (byte) (0xff & (value >>> 56));
      data[offset + 2] = (byte) (0xff & (value >>> 48));
      data[offset + 3] = (byte) (0xff & (value >>> 40));
      data[offset + 4] = (byte) (0xff & (value >>> 32));
      data[offset + 5] = (byte) (0xff & (value >>> 24));
      data[offset + 6] = (byte) (0xff & (value >>> 16));
      data[offset + 7] = (byte) (0xff & (value >>> 8));
      data[offset + 8] = (byte) (0xff & value);
      return 9;
    }
    public int decode(final byte[] data, final int offset) {
      long value = (long)(0xff & data[offset + 1]) << 56;
      value |= (long)data[offset + 2] << 48;
      value |= (long)(0xff & data[offset + 3]) << 40;
      value |= (long)(0xff & data[offset + 4]) << 32;
      value |= (long)(0xff & data[offset + 5]) << 24;
      value |= (long)((0xff & data[offset + 6]) << 16);
      value |= (long)((0xff & data[offset + 7]) << 8);
      value |= 0xff & data[offset + 8];
      
      // A stored 0 is read as no date and leaves dvalue as it was. A Date at exactly the epoch
      // therefore reads back as the prior value, which is null on a fresh instance.
      if(value != 0) {
        dvalue = new Date(value);
      }
      return 9;
    }
    protected int getLength() {
      return 9;
    }
    public Date dateValue() {
      return dvalue;
    }
    public Object getValue() {
      return dvalue;
    }
    public void setValue(final Object value) {
      setValue((Date)value);
    }
    public byte getType() {
      return DATE_ID;
    }
    public void setValue(final Date value) {
      // The comparison handles null: null to null is no change, while null to a date, or one date
      // to a different date, marks the field.
      if(dvalue == null ? value != null
          : !dvalue.equals(value)) {
        storeRequired = true;
        dvalue = value;
      }
    }
  }
  /**
   * The layout is the type byte, a four-byte big-endian length, then the bytes. For example, a
   * 3-byte array takes 8 bytes.
   */
  public static final class BYTEARRAY extends Field {
    private byte[] value = new byte[0];
    public BYTEARRAY() {
    }
    public BYTEARRAY(final byte[] value) {
      this.value = value;
    }
    protected int encode(final byte[] data, int offset) {
      int start = offset;
      data[offset++] = getType();

      int len = value.length;
      data[offset++] = (byte)(0xff & len >>> 24);
      data[offset++] = (byte)(0xff & len >>> 16);
      data[offset++] = (byte)(0xff & len >>> 8);
      data[offset++] = (byte)(0xff & len);
      
      // A zero-length array writes only the five header bytes.
      if(len > 0) {
        System.arraycopy(value, 0, data, offset, len);
        offset += len;
      }
      return offset - start;
    }
    protected int getLength() {
      return 5 + value.length;
    }
    public int decode(final byte[] data, final int offset) {
      int start = offset;
      int offsetIn = offset + 1;

      int len = data[offsetIn++] << 24;
      len |= (0xff & data[offsetIn++]) << 16;
      len |= (0xff & data[offsetIn++]) << 8;
      len |= (0xff & data[offsetIn++]);
      
      // When len is 0, nothing more is read and the current array is kept.
      if(len > 0) {
        value = new byte[len];
        System.arraycopy(data, offsetIn, value, 0, len);
        offsetIn += len;
      }
      return offsetIn - start;
    }
    public byte[] bytearrayValue() {
      return value;
    }
    public void setValue(final byte[] value) {
      // The same reference means no change. Null is replaced by an empty array, so this setter
      // never stores null.
      if(this.value != value) {
        if((value != null && this.value.length != value.length)) {
          storeRequired = true;
          this.value = value;
        } else if(value == null && this.value.length > 0) {
          storeRequired = true;
          this.value = new byte[0];
        } else {
          // This branch is reached when the lengths match, or when value is null and the current
          // array is already empty. It compares element by element and keeps the old array when
          // the contents are equal.
          boolean diff = false;
          for(int i = 0; !diff && value != null && i < value.length; i++) {
            diff = value[i] != this.value[i];
          }
          if(diff) {
            storeRequired = true;
            this.value = value;
          }
        }
      }
    }
    public Object getValue() {
      return value;
    }
    public void setValue(final Object value) {
      setValue((byte[])value);
    }
    public byte getType() {
      return BYTEARRAY_ID;
    }
  }
  /**
   * A STRING is encoded as SSTRING_ID with a one-byte length when its text has fewer than 256
   * bytes, and otherwise as LSTRING_ID with a four-byte length. The type is chosen from the
   * current value on every call.
   */
  public static final class STRING 
    extends Field
    implements net.sf.lannonix.util.Comparable {

    private String string;
    public STRING() {
      string = "";
    }
    public STRING(final String string) {
      this.string = string;
    }
    protected int encode(final byte[] data, final int offset) {
      int length = 0;

      byte type = getType();
      data[offset + length++] = type;

      if(type == SSTRING_ID) {
        // A null string is written as SSTRING_ID with length 0 and no text bytes.
        data[offset + length++] = string == null ? 0 : (byte) string.getBytes().length;
        if(string != null) {
          // The text bytes come from getBytes(), which uses the platform default charset. decode
          // reads them back with the same default.
          byte[] raw = string.getBytes();
          System.arraycopy(raw, 0, data, offset + length, raw.length);
          length += raw.length;
        }
      } else {
        int len = string.getBytes().length;
        data[offset + length++] = (byte)(0xff & (len >>> 24));
        data[offset + length++] = (byte)(0xff & (len >>> 16));
        data[offset + length++] = (byte)(0xff & (len >>> 8));
        data[offset + length++] = (byte)(0xff & len);

        byte[] raw = string.getBytes();
        System.arraycopy(raw, 0, data, offset + length, raw.length);
        length += raw.length;
      }
      return length;
    }
    protected int getLength() {
      // The length is the type byte, the length prefix, then the text bytes. For example, "abc"
      // takes 1 + 1 + 3 = 5 bytes.
      int length = 1;
      length += getType() == SSTRING_ID ? 1 : 4;
      length += string == null ? 0 : string.getBytes().length;
      return length;
    }
    public int decode(final byte[] data, final int offset) {
      int dataoffset = 0;
      byte type = data[offset + dataoffset++];
      if(type == SSTRING_ID) {
        // The mask makes lengths 128 to 255, which are stored as negative bytes, read back as
        // positive. A zero length leaves string unchanged.
        int len = 0xff & data[offset + dataoffset++];
        if(len > 0) {
          string = new String(data, offset + dataoffset, len);
          dataoffset += len;
        }
      } else if(type == LSTRING_ID) {
        int len = (0xff & data[offset + dataoffset++]) << 24;
        len |= (0xff & data[offset + dataoffset++]) << 16;
        len |= (0xff & data[offset + dataoffset++]) << 8;
        len |= (0xff & data[offset + dataoffset++]);
        string = new String(data, offset + dataoffset, len);
        dataoffset += len;
      } else {
        // Any other type byte means the data at offset does not hold a STRING.
        throw new IllegalArgumentException("Wrong type:" + type);
      }
      return dataoffset;
    }
    public byte getType() {
      // Null counts as short, so it takes the one-byte-length form.
      return string == null || string.getBytes().length < 256 
        ? SSTRING_ID : LSTRING_ID;
    }
    public Object getValue() {
      return string;
    }
    public void setValue(final Object value) {
      setValue((String)value);
    }
    public String getString() {
      return string;
    }
    public void setValue(final String value) {
      if(string == null ? value != null
          : !string.equals(value)) {
        storeRequired = true;
        string = value;
      }
        
    }
    public int compareTo(final Object obj) {
      // obj must be a STRING. A null string on either side throws NullPointerException.
      return string.compareTo(((STRING)obj).string);
    }
  }
}
