// Stand-in for the JSR-75 PIMItem interface; a plain stand-in with only the members this project
// calls.
package javax.microedition.pim;

public interface PIMItem {

    int ATTR_NONE = 0;

    void addString(int field, int attributes, String value);

    void addDate(int field, int attributes, long value);

    void commit() throws PIMException;
}
