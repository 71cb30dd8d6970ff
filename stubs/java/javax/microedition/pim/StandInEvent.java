// Plain stand-in for a calendar event: commit prints it to standard output as one line,
// "PIM event: <summary> at <start as java.util.Date>".
package javax.microedition.pim;

import java.util.Date;

class StandInEvent implements Event {

    private String summary;

    private long start;

    @Override
    public void addString(int field, int attributes, String value) {
        if (field == SUMMARY) {
            summary = value;
        }
    }

    @Override
    public void addDate(int field, int attributes, long value) {
        if (field == START) {
            start = value;
        }
    }

    @Override
    public void commit() {
        System.out.println("PIM event: " + summary + " at " + new Date(start));
    }
}
