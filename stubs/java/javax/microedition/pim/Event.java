// Stand-in for the JSR-75 Event interface; a plain stand-in with only the members this project
// calls.
package javax.microedition.pim;

public interface Event extends PIMItem {

    int END = 102;

    int START = 106;

    int SUMMARY = 107;
}
