/*
 * MIDlet entry point: the first startApp initialises SkillPlanner with this MIDlet and its
 * Display, and destroyApp hands the exit over to SkillPlanner.shutdown.
 */
package net.sf.lannonix;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class SkillPlannerMIDlet
   extends MIDlet {

    protected boolean initialised = false;


    public SkillPlannerMIDlet() {
        super();
    }


    // ------------------ MIDlet implementation ------------------

    @Override
	protected void startApp()
    throws MIDletStateChangeException {
        // startApp runs again after a pause, and this flag stops init from rebuilding the canvas
        // and TextBox then.
        if(!initialised) {
            SkillPlanner.init(this, Display.getDisplay(this));
            initialised = true;
        }
    }

    @Override
	protected void pauseApp() {
    }

    @Override
	protected void destroyApp(boolean force)
    throws MIDletStateChangeException {
        SkillPlanner.shutdown();
    }
}
