package net.sf.lannonix.data.rms;

/**
 * Interface to show that an object can be stored to an Record Store.  This
 * allows a base class to be used with several different record stores by changing
 * the access methods used.  This should be implemented by Record and Field.
 *
 */
public interface Storable {
  /**
   * @return The type of the stored object.
   */
  byte getType();

  /**
   * @return The version of the stored object.
   */
  byte getVersion();
  /**
   * Populate this object with the data.
   * @param data to use to populate this object.
   * @param offset into the data to start.
   * @return The number of bytes used to populate this object.
   */
  int decode(byte[] data, int offset);
  /**
   * @return Encode this object into a byte array.
   */
  byte[] encode();
}
