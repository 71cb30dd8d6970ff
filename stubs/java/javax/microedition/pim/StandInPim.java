// Plain stand-in for the phone's PIM implementation: every list opened is the calendar below.
package javax.microedition.pim;

class StandInPim extends PIM {

    @Override
    public PIMList openPIMList(int pimListType, int mode) {
        return new StandInEventList();
    }
}
