// Plain stand-in for the phone's calendar: it keeps nothing and hands out printing events.
package javax.microedition.pim;

class StandInEventList implements EventList {

    @Override
    public Event createEvent() {
        return new StandInEvent();
    }

    @Override
    public void close() {
    }
}
