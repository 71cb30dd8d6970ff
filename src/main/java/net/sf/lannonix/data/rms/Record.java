package net.sf.lannonix.data.rms;

/**
 * A stored record is a six-byte header (type, version, and a four-byte big-endian total length)
 * followed by the fields from getFields, in order.
 */
public abstract class Record implements Storable {
  /**
   * Mapping to a value that indentifes a record as new as it
   * would not have a valid id.
   */
  final static int RECORD_NEW = -1;
  /**
   * Mapping to a value that indentifes a record as deleted.
   */
  final static int RECORD_DELETED = -2;
  /**
   * Stores the data id of this record. This should link back
   * to the data off the stored id object.
   */
  private int storeId = RECORD_NEW;
  /**
   * The name of the record store that this record is associated with.
   */
  private String rsName;
  
  private final byte type;
  private final byte version;
  
  /**
   * Constructor for record.
   * @param type The type of this record.
   * @see Storable#getType()
   * @param version The version of this record.
   * @see Storable#getVersion()
   */
  protected Record(byte type, byte version) {
    this.type = type;
    this.version = version;
  }
  /**
   * @return The type of record.
   */
  public final byte getType() {
    return type;
  }
  /**
   * @return The version of record.
   */
  public final byte getVersion() {
    return version;
  }
  /**
   * Used internally to get the fields to handle this record.  When persisting
   * the fields should be in the same order as they were stored and there 
   * should be at least all of them.  When adding fields, add them to the end.
   * @param version The version of this record that it was stored with.
   * @return An array of Fields used to access the data of this record.
   */
  protected abstract Field[] getFields(byte version);
  /**
   * Returns the length needed to store this record.
   * @param version The version of this record that it was stored with.
   * @return The length in bytes needed to store this record.
   */
  private int getLength(byte version) {
    // For example, a record with one INTEGER field and one BOOLEAN field takes 6 + 5 + 2 = 13
    // bytes.
    int length = 6;//type,version,and size
    Field[] fields = getFields(version);
    for(int i = 0; i < fields.length; i++) {
      length += fields[i].getLength();
    }
    return length;
  }
  /**
   * Called before this records data is encoded into byte form.  Useful when
   * you need to peform an action before your data is stored.
   */
  protected void preEncode() {
  }
  /**
   * Called after your elements are decoded from storage.  Useful when you
   * need to perform an action on data that was just read out.
   */
  protected void postDecode() {
  }
  /** {@inheritDoc} */
  public int decode(byte[] data, int offsetIn) {
    int offset = offsetIn + 2;//skip type,version
    int length = (0xff & data[offset++]) << 24;
    length |= (0xff & data[offset++]) << 16;
    length |= (0xff & data[offset++]) << 8;
    length |= 0xff & data[offset++];
    if( (length + offsetIn) > data.length) {
      throw new ArrayIndexOutOfBoundsException("Record data not long enough.");
    }
    
    int read = offset;
    // Fields are chosen by the version byte in the data, not the current version, so records
    // written under an older version decode with that layout.
    Field[] fields = getFields(data[offsetIn + 1]);
    for(int i = 0; i < fields.length; i++) {
      read += fields[i].decode(data, read);
    }
    postDecode();
    return read - offsetIn;
  }
  /** {@inheritDoc} */
  public byte[] encode() {
    // preEncode runs before sizing, so any field changes it makes are counted in len.
    preEncode();
    int len = getLength(getVersion());
    byte[] data = new byte[len];
    int offset = 0;
    data[offset++] = getType();
    data[offset++] = getVersion();
    // The stored length includes the six header bytes.
    data[offset++] = (byte) ((len >>> 24) & 0xff);
    data[offset++] = (byte) ((len >>> 16) & 0xff);
    data[offset++] = (byte) ((len >>> 8) & 0xff);
    data[offset++] = (byte) (len & 0xff);
    
    Field[] fields = getFields(getVersion());
    for(int i = 0; i < fields.length; i++) {
      int fLen = fields[i].getLength();
      // Guards against a field whose getLength grew after the record was sized.
      if( (fLen + offset) > data.length) {
        throw new ArrayIndexOutOfBoundsException("Field " + i
          + " is too long to store.");
      }
      offset += fields[i].encode(data, offset);
    }
    return data;
  }
  /**
   * @return The id that this record is stored as in it's RecordStore.
   */
  int getStoreId() {
    return storeId;
  }
  /**
   * Stores the id that this record is stored as.
   * @param storeId The stored id of this record.
   */
  void setStoreId(int storeId) {
    this.storeId = storeId;
    // Once the record has an id, its decoded or just-written fields are marked unchanged.
    stored();
  }
  /**
   * Called to inform this object that it is stored and thus should reset
   * all values to being unchanged.
   */
  void stored() {
    Field[] fields = getFields(getVersion());
    for(int i = 0; i < fields.length; i++) {
      fields[i].stored();
    }
  }
  /**
   * @return Whether this record needs to be saved to it's record store.
   */
  boolean isStoreRequired() {
    // A new record always needs storing and a deleted one never does, whatever its fields report.
    if(storeId == RECORD_NEW) {
      return true;
    }
    if(storeId == RECORD_DELETED) {
      return false;
    }

    boolean storeRequired = false;
    Field[] fields = getFields(getVersion());
    for(int i = 0; !storeRequired && i < fields.length; i++) {
      storeRequired |= fields[i].isStoreRequired();
    }
    return storeRequired;
  }
  /**
   * @return The name of the record store this record is stored in.
   */
  String getRsName() {
    return rsName;
  }
  /**
   * Sets the name of the RecordStore that this Record is in.
   * @param rsName Name of the record store
   */
  void setRsName(String rsName) {
    this.rsName = rsName;
  }
}
