// Stand-in for the JSR-75 PIM API entry point, which the emulator lacks. It is a plain stand-in
// with only the members this project calls; its one list is a calendar that prints each event.
package javax.microedition.pim;

public abstract class PIM {

    public static final int EVENT_LIST = 2;

    public static final int WRITE_ONLY = 2;

    protected PIM() {
    }

    public static PIM getInstance() {
        return new StandInPim();
    }

    public abstract PIMList openPIMList(int pimListType, int mode) throws PIMException;
}
