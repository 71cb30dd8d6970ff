/*
 * Account record stored through the Record base class. Five typed Field objects hold the name, the
 * numeric ID, the two key strings and a cache-expiry date, and each getter and setter reads or
 * writes one of those fields.
 */
package net.sf.lannonix.data;

import java.util.Date;

import net.sf.lannonix.data.rms.Field;
import net.sf.lannonix.data.rms.Record;

/**
 * Class representing the account information to be stored in RMS. This class is
 * described as follows:
 * <p>
 * <code>
 * Bytes  Description
 * ?      Name
 * 4      ID
 * ?      Ltd Key
 * ?      Full Key
 * ?      Cached Until
 * </code>
 */
public final class AccRecord extends Record {

    private final Field.STRING name = new Field.STRING();
    private final Field.INTEGER id = new Field.INTEGER();
    private final Field.STRING keyLtd = new Field.STRING();
    private final Field.STRING keyAll = new Field.STRING();
    private final Field.DATE cachedUntil = new Field.DATE();
    /**
     * The array order is the stored order, so reordering it would break account records already
     * saved.
     */
    private final Field[] fields = {name, id, keyLtd, keyAll, cachedUntil};


    public AccRecord()
    {
        // Record type ACC_ID at record version 1.
        super(EveRecordManager.ACC_ID, (byte)1);
    }

    
    /**
     * Only one layout exists, so the version argument is ignored and the same array is returned
     * for any version.
     */
    protected Field[] getFields(final byte version) {
        return fields;
    }


    public String getName() {
        return name.getString();
    }

    public void setName(final String name) {
        this.name.setValue(name);
    }

    
    public int getId() {
        return id.intValue();
    }

    public void setId(final int id) {
        this.id.setValue(id);
    }

    
    public String getKeyLtd() {
        return keyLtd.getString();
    }

    public void setKeyLtd(final String keyLtd) {
        this.keyLtd.setValue(keyLtd);
    }

    
    public String getKeyAll() {
        return keyAll.getString();
    }

    public void setKeyAll(final String keyAll) {
        this.keyAll.setValue(keyAll);
    }


    public Date getCachedUntil() {
        return cachedUntil.dateValue();
    }

    public void setCachedUntil(final Date cachedUntil) {
        this.cachedUntil.setValue(cachedUntil);
    }
}
