// Stand-in for the JSR-75 EventList interface; a plain stand-in with only the members this
// project calls.
package javax.microedition.pim;

public interface EventList extends PIMList {

    Event createEvent();
}
