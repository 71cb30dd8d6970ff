// Stand-in for the JSR-75 PIMList interface; a plain stand-in with only the members this project
// calls.
package javax.microedition.pim;

public interface PIMList {

    void close() throws PIMException;
}
