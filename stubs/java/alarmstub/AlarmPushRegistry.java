// Plain stand-in for the phone's alarm: the emulator's own push registry refuses alarms, so this
// one, passed with "--impl alarmstub.AlarmPushRegistry", takes its place and prints each alarm as
// one line, "Alarm registered: <MIDlet class> at <time as java.util.Date>".
package alarmstub;

import java.util.Date;
import java.util.Map;

import org.microemu.microedition.ImplFactory;
import org.microemu.microedition.Implementation;
import org.microemu.microedition.ImplementationInitialization;
import org.microemu.microedition.io.PushRegistryDelegate;

public class AlarmPushRegistry implements ImplementationInitialization, PushRegistryDelegate,
        Implementation {

    @Override
    public void registerImplementation(@SuppressWarnings("rawtypes") Map parameters) {
        ImplFactory.register(PushRegistryDelegate.class, this);
    }

    @Override
    public void notifyMIDletStart() {
    }

    @Override
    public void notifyMIDletDestroyed() {
    }

    @Override
    public long registerAlarm(String midlet, long time) {
        System.out.println("Alarm registered: " + midlet + " at " + new Date(time));
        return 0;
    }

    @Override
    public void registerConnection(String connection, String midlet, String filter) {
    }

    @Override
    public boolean unregisterConnection(String connection) {
        return false;
    }

    @Override
    public String[] listConnections(boolean available) {
        return new String[0];
    }

    @Override
    public String getMIDlet(String connection) {
        return null;
    }

    @Override
    public String getFilter(String connection) {
        return null;
    }
}
