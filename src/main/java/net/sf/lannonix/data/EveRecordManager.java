/*
 * Maps the application's record types onto four record stores and offers typed load, save and
 * delete operations over the generic RecordManager. Reads go through getRecords, and createRecord
 * turns each stored type byte back into the matching record subclass. IdFilter narrows a store by
 * the first integer field of each raw record, which links characters to accounts and images to
 * characters. Every RecordStoreException is printed and swallowed, so callers see null or nothing
 * rather than an error.
 */
package net.sf.lannonix.data;

import javax.microedition.rms.RecordFilter;
import javax.microedition.rms.RecordStoreException;

import net.sf.lannonix.data.rms.Record;
import net.sf.lannonix.data.rms.RecordManager;

public class EveRecordManager extends RecordManager {
	
	/**
	 * Single shared instance, created eagerly; the constructor is private, so getInstance is the
	 * only way in.
	 */
	static final EveRecordManager instance = new EveRecordManager();

	/**
	 * Type tags dispatched by createRecord; each matches the tag a record class passes to its
	 * Record constructor, as ImgRecord and OptRecord do, so stored records can be rebuilt.
	 */
	static final byte ACC_ID = 1;
	
	static final byte CHR_ID = 2;
	
	static final byte OPT_ID = 3;
	
	static final byte IMG_ID = 4;
	
	private static final String ACC_STORE = "EMSPACC";
	
	private static final String CHR_STORE = "EMSPCHR";
	
	private static final String IMG_STORE = "EMSPIMG";
	
	private static final String OPT_STORE = "EMSPOPT";
	
	private class IdFilter implements RecordFilter {
		
		private int id;
		
		IdFilter(int id) {
			this.id = id;
		}

		/* (non-Javadoc)
		 * @see javax.microedition.rms.RecordFilter#matches(byte[])
		 */
		public boolean matches(byte[] data) {
			// Skip the record header, then read the first integer field
			int offset = 6;
			// Assembles a big-endian int from bytes 7 to 10; the top byte needs no mask because
			// shifting by 24 discards its sign extension. Bytes 0, 0, 1, 2 give 258.
			int value = data[offset+ 1] << 24;
			value = value | (0xFF & data[offset+ 2]) << 16;
			value = value | (0xFF & data[offset+ 3]) << 8;
			value = value | (0xFF & data[offset+ 4]);
			return value == id;
		}
		
	}

	private EveRecordManager() {
	}
	
	public static EveRecordManager getInstance() {
		return instance;
	}

	/* (non-Javadoc)
	 * @see net.sf.lannonix.data.rms.RecordManager#createRecord(byte, byte)
	 */
	protected Record createRecord(byte type, byte version) {
		switch (type) {
		case ACC_ID:
			return new AccRecord();
		case CHR_ID:
			return new ChrRecord();
		case OPT_ID:
			return new OptRecord();
		case IMG_ID:
			return new ImgRecord();
		default:
			throw new IllegalArgumentException("Unknown record type:" + type);
		}
	}

	/**
	 * Returns null, not an empty array, when the store cannot be read.
	 */
	public AccRecord[] getAccounts() {
		AccRecord[] accounts = null;
		try {
			Record[] accs = getRecords(ACC_STORE, null, null);
			accounts = new AccRecord[accs.length];
			System.arraycopy(accs, 0, accounts, 0, accs.length);
		} catch(RecordStoreException x) {
			x.printStackTrace();
		}
		return accounts;
	}
	
	public ChrRecord[] getCharacters() {
		return getCharacters((RecordFilter)null);
	}
	
	public ChrRecord[] getCharacters(AccRecord account) {
		// Matches character records whose first integer field equals the account id.
		return getCharacters(new IdFilter(account.getId()));
	}

	public ChrRecord[] getCharacters(RecordFilter filter) {
		ChrRecord[] characters = null;
		try {
			Record[] chars = getRecords(CHR_STORE, filter, null);
			characters = new ChrRecord[chars.length];
			System.arraycopy(chars, 0, characters, 0, chars.length);
		} catch(RecordStoreException x) {
			x.printStackTrace();
		}
		return characters;
	}

	public void store(AccRecord account) {
		try {
			store(ACC_STORE, account);
		} catch(RecordStoreException x) {
			x.printStackTrace();
		}
	}
	
	public void delete(AccRecord account) {
		try {
			delete(ACC_STORE, account);
		} catch(RecordStoreException x) {
			x.printStackTrace();
		}
	}

	public void delete(ChrRecord record) {
		try {
			// The character's image is deleted first; if that throws, the character record stays.
			ImgRecord imgRec = getImgRecord(record);
			if (imgRec != null) {
				delete(IMG_STORE, imgRec);
			}
			delete(CHR_STORE, record);
		} catch (RecordStoreException x) {
			x.printStackTrace();
		}
	}
	
	public void store(ChrRecord record) {
		try {
			store(CHR_STORE, record);
		} catch(RecordStoreException x) {
			x.printStackTrace();
		}
	}
	
	public OptRecord getOptions() {
		OptRecord options = null;
		try {
			Record[] opts = getRecords(OPT_STORE, null, null);
			// With no stored options, a fresh OptRecord is saved so later calls find it.
			if (opts.length > 0) {
				options = (OptRecord)opts[0];
			} else {
				options = new OptRecord();
				store(options);
			}
		} catch(RecordStoreException x) {
			x.printStackTrace();
		}
		return options;
	}
	
	public void store(OptRecord record) {
		try {
			store(OPT_STORE, record);
		} catch(RecordStoreException x) {
			x.printStackTrace();
		}
	}

	public ImgRecord getImgRecord(ChrRecord record) {
		ImgRecord imgRec = null;
		try {
			IdFilter filter = new IdFilter(record.getId()); 
			Record[] imgs = getRecords(IMG_STORE, filter, null);
			if (imgs.length > 0) {
				imgRec = (ImgRecord)imgs[0];
			}
		} catch(RecordStoreException x) {
			x.printStackTrace();
		}
		return imgRec;
	}
	
	public void store(ImgRecord record) {
		try {
			store(IMG_STORE, record);
		} catch(RecordStoreException x) {
			x.printStackTrace();
		}
	}

}
