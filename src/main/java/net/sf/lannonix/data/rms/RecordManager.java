/*
 * Subclasses supply createRecord, which maps a type and version byte pair to an empty Record.
 * Reading goes through getRecords, which enumerates a store, decodes each record with buildRecord
 * and tags it with the store's name. Writing goes through store, which encodes a record only when
 * it reports changes, and delete, which marks the record as deleted. The variants taking a store
 * name open the store, call the RecordStore variant and close the store in a finally block, all
 * while holding the manager's lock.
 */
package net.sf.lannonix.data.rms;

import java.util.Vector;

import javax.microedition.rms.RecordComparator;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordFilter;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Class that manages a collection of RecordStores and Records
 */
public abstract class RecordManager {
  protected abstract Record createRecord(byte type, byte version);
  protected Record buildRecord(int rsId, byte[] data) {
    // data[0] and data[1] are the type and version bytes that Record.encode writes first, so the
    // right subclass exists before decode reads its fields.
    Record record = createRecord(data[0], data[1]);
    record.decode(data, 0);
    // setStoreId also clears every field's change flag, so a freshly read record needs no store.
    record.setStoreId(rsId);
    return record;
  }
  protected RecordStore open(String rsName) throws RecordStoreException {
    return RecordStore.openRecordStore(rsName, true);
  }
  protected void close(RecordStore rs) throws RecordStoreException {
    rs.closeRecordStore();
  }
  // Opening, using and closing a store are synchronized, as the emulator's record store is
  // closed by the first close of any thread.
  protected synchronized Record[] getRecords
    (final String rsName, final RecordFilter filter,
     final RecordComparator comparator)
    throws RecordStoreException {

    Record[] result = null;
    RecordStore rs = open(rsName);
    try {
      result = getRecords(rs, filter, comparator);
    } finally {
      close(rs);
    }
    return result;
  }
  protected Record[] getRecords
    (final RecordStore rs, final RecordFilter filter,
     final RecordComparator comparator)
    throws RecordStoreException {

    Vector records = new Vector();
    // Passing false means the enumeration does not track later changes to the store.
    RecordEnumeration re = rs.enumerateRecords(filter, comparator, false);
    try {
      while(re.hasNextElement()) {
        int rsId = re.nextRecordId();
        byte[] data = rs.getRecord(rsId);
        Record rec = buildRecord(rsId, data);
        rec.setRsName(rs.getName());
        records.addElement(rec);
      }
    } finally {
      re.destroy();
    }
    Record[] result = new Record[records.size()];
    records.copyInto(result);
    return result;
  }
  protected synchronized void store(String rsName, Record rec) throws RecordStoreException {
    RecordStore rs = open(rsName);
    try {
      store(rs, rec);
    } finally {
      close(rs);
    }
  }
  protected void store(RecordStore rs, Record rec) 
    throws RecordStoreException {

    if(rec.isStoreRequired()) {
      byte[] data = rec.encode();
      // RECORD_NEW (-1) means the store has not yet given the record an id, so addRecord assigns
      // one.
      if(rec.getStoreId() == Record.RECORD_NEW) {
        int rsId = rs.addRecord(data, 0, data.length);
        rec.setStoreId(rsId);
        rec.setRsName(rs.getName());
      } else {
        // An id only has meaning within its own store, so an id from another store is refused
        // before it can overwrite an unrelated record.
        if(!rs.getName().equals(rec.getRsName())) {
          throw new IllegalArgumentException
            ("Record stored in \"" + rec.getRsName() 
            + "\" not \"" + rs.getName() + "\"");
        }
        rs.setRecord(rec.getStoreId(), data, 0, data.length);
        rec.stored();
      }
    }
  }
  protected synchronized void delete(String rsName, Record rec) 
    throws RecordStoreException {

    RecordStore rs = open(rsName);
    try {
      delete(rs, rec);
    } finally {
      close(rs);
    }
  }
  protected void delete(RecordStore rs, Record rec) 
    throws RecordStoreException {

    // Only ids above -1 are real store ids, so new (-1) and deleted (-2) records are skipped. The
    // finally block marks the record deleted even if deleteRecord throws, so a second delete does
    // nothing.
    if(rec.getStoreId() > Record.RECORD_NEW) {
      try {
        rs.deleteRecord(rec.getStoreId());
      } finally {
        rec.setStoreId(Record.RECORD_DELETED);
      }
    }
  }
}
