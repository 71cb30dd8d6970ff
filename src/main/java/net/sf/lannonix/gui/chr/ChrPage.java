/*
 * Builds the menu page for one character and acts on the items chosen from it. The constructor
 * adds menu items, each tagged with an id constant. itemAction switches on that id to do one of
 * several things: open a detail page through the canvas override, add a calendar event, print
 * skill lists to standard output, or show a delete confirmation. The confirmation alert's commands
 * come back through commandAction, which returns the display to the canvas and deletes the record
 * only on OK. The record is shared by every sub-page created here, and updateRecord refreshes the
 * update item and stores the held record.
 */
package net.sf.lannonix.gui.chr;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import net.sf.lannonix.SkillPlanner;
import net.sf.lannonix.data.ChrRecord;
import net.sf.lannonix.data.ChrSkill;
import net.sf.lannonix.data.EveRecordManager;
import net.sf.lannonix.data.Skill;
import net.sf.lannonix.gui.EveCanvas;
import net.sf.lannonix.gui.Resources;
import net.sf.lannonix.gui.menu.ItemAction;
import net.sf.lannonix.gui.menu.MenuPage;
import net.sf.lannonix.gui.menu.PageItem;
import net.sf.lannonix.util.ChrImageUtil;
import net.sf.lannonix.util.Comparator;
import net.sf.lannonix.util.Device;
import net.sf.lannonix.util.Formatter;
import net.sf.lannonix.util.PimSupport;
import net.sf.lannonix.util.SortedVector;

/**
 * Character page.
 */
public class ChrPage extends MenuPage implements ItemAction, CommandListener {
    /** Character record */
    private ChrRecord record;
    
    /** Update character item */
    private ChrUpdateItem chrUpdateItem;

    /** Skills item id. */
    private static final int SKILLS = 1;

    /** Add to calendar item id. */
    private static final int ADD_CAL = 2;

    /** Attributes item id. */
    private static final int ATTRIBS = 3;

    /** Info item id. */
    private static final int INFO = 4;

    /** Delete item id. */
    private static final int DELETE = 5;

    /** Stats item id. */
    private static final int STATS = 6;

    /** Times item id. */
    private static final int TIMES = 7;

    /** Skill availability item id. */
    private static final int UNTRAINED = 8;
    
    /** Ok delete command */
    private Command okDelCmd = new Command(new String(Resources
            .get("yes")), new String(Resources.get("delete")),
            Command.OK, 1);

    /** Cancel delete command */
    private Command cancelDelCmd = new Command(new String(Resources
            .get("no")), new String(Resources.get("keep")),
            Command.CANCEL, 1);
    
    /**
     * Create a new character page.
     * @param record the character record
     */
    public ChrPage(ChrRecord record) {
        // The character name, as a char array, becomes the page title.
        super(record.getName().toCharArray(), null);
        this.record = record;
        
        // The title image is the character image fetched at size 32.
        setTitleImage(ChrImageUtil.getImage(record, 32));
        
        PageItem skills = new PageItem(Resources.get("chrs.skills"),
                null, this, null, SKILLS);
        addItem(skills);
        
        // The calendar item is added only where the PIM API is available, so on other devices the
        // items below simply follow the skills item.
        if (Device.isPimApiSupported()) {
	        PageItem addToCal = new PageItem(Resources.get("chrs.addcal"),
	                null, this, null, ADD_CAL);
        	// A calendar event needs a skill in training, so the item is disabled when
        	// getTraining() is null.
        	addToCal.setEnabled(record.getTraining() != null);
	        addItem(addToCal);
        }
        
        PageItem implants = new PageItem(Resources.get("chrs.attr"),
                null, this, null, ATTRIBS);
        addItem(implants);

        PageItem details = new PageItem(Resources.get("chrs.info"),
                null, this, null, INFO);
        addItem(details);
        
        PageItem stats = new PageItem(Resources.get("chrs.stats"),
                null, this, null, STATS);
        addItem(stats);
        
        // The update item is kept in a field so updateRecord can pass later record updates to it.
        chrUpdateItem = new ChrUpdateItem(record);
        addItem(chrUpdateItem);

        PageItem delete = new PageItem(Resources.get("chrs.del"),
                EveCanvas.IMG_NOT_OK, this, null, DELETE);
        delete.setForceDoubleClick(true);
        addItem(delete);
    }

    /**
     * @return Returns the character record.
     */
    public ChrRecord getRecord() {
        return record;
    }
    
    /**
     * Record has been updated.
     */
    public void updateRecord(ChrRecord record) {
        // The new record goes to the update item, but the record stored afterwards is the one this
        // page was built with.
        chrUpdateItem.recordUpdated(record);
        EveRecordManager.getInstance().store(this.record);
    }

    /**
     * {@inheritDoc}
     */
    public void itemAction(MenuPage page, PageItem item) {
        int id = item.getId();
        // An id that matches no case falls through and nothing happens.
        switch (id) {
        case SKILLS:
            ChrSkillListPage skillsPage = new ChrSkillListPage(record);
            SkillPlanner.getCanvas().setOverride(skillsPage);
            break;
            
        case ADD_CAL:
            PimSupport.addTrainingEvent(record);
            break;
            
        case ATTRIBS:
            ChrAttrPage attrPage = new ChrAttrPage(record);
            SkillPlanner.getCanvas().setOverride(attrPage);
            break;
            
        case INFO:
            SkillPlanner.getCanvas().setOverride(new ChrInfoPage(record));
            // This is the only branch here that asks the canvas to repaint after setting the
            // override.
            SkillPlanner.getCanvas().repaint();
            break;

        case DELETE:
            // The message is built as prefix, space, the name in double quotes, space, suffix, so
            // a name Foo gives: pre "Foo" post.
            Alert confirm = new Alert(new String(Resources
                    .get("chrs.del.title")), new StringBuffer().append(
                    new String(Resources.get("chrs.del.msgPre"))).append(" \"")
                    .append(record.getName()).append("\" ").append(
                            new String(Resources.get("chrs.del.msgPost")))
                    .toString(), null, AlertType.CONFIRMATION);

            // With a FOREVER timeout the alert stays up until one of its two commands is chosen.
            confirm.setTimeout(Alert.FOREVER);

            confirm.addCommand(okDelCmd);
            confirm.addCommand(cancelDelCmd);
            // This page is the listener, so either choice arrives in commandAction below.
            confirm.setCommandListener(this);

            Device.getDisplay().setCurrent(confirm);
            break;

        case STATS:
            ChrStatsPage statsPage = new ChrStatsPage(record);
            SkillPlanner.getCanvas().setOverride(statsPage);
            break;

        case TIMES:
            Vector chrSkills = record.getSkills();
            // Orders skills by the time needed to reach the next level: the skill point figure for
            // level+1 is turned into a time using this character's record.
            Comparator comparator = new Comparator() {
                public int compare(Object obj1, Object obj2) {
                    ChrSkill chrSkill1 = ((ChrSkill) obj1);
                    ChrSkill chrSkill2 = ((ChrSkill) obj2);
                    Skill skill1 = chrSkill1.getSkill();
                    Skill skill2 = chrSkill2.getSkill();
                    int sp1 = skill1.getSkillPointsForLevel(1 + chrSkill1
                            .getLevel());
                    int sp2 = skill2.getSkillPointsForLevel(1 + chrSkill2
                            .getLevel());
                    long time1 = skill1.getTimeForSkillPoints(record, sp1);
                    long time2 = skill2.getTimeForSkillPoints(record, sp2);

                    // The two times are compared rather than subtracted, because a difference of
                    // two longs cast to int could overflow and flip the sign.
                    return time1 == time2 ? 0 : (time1 > time2 ? 1 : -1);
                }
            };
            SortedVector sortedSkills = new SortedVector(comparator);

            for (Enumeration e = chrSkills.elements(); e.hasMoreElements();) {
                ChrSkill chrSkill = ((ChrSkill) e.nextElement());
                // Skills already at level 5 are left out, since there is no level 6 to time.
                if (chrSkill.getLevel() != 5) {
                    sortedSkills.addElement(chrSkill);
                }
            }

            int i = 0;
            for (Enumeration e = sortedSkills.elements(); e.hasMoreElements();) {
                ChrSkill chrSkill = ((ChrSkill) e.nextElement());
                Skill skill1 = chrSkill.getSkill();
                int sp1 = skill1.getSkillPointsForLevel(1 + chrSkill.getLevel());
                long time1 = skill1.getTimeForSkillPoints(record, sp1);
                // Each line is numbered from 1 in sorted order, for example "1: <duration>: <skill
                // name> 3" for a skill now at level 2.
                System.out
                        .println(new StringBuffer().append(++i).append(": ")
                                .append(Formatter.formatDuration(time1))
                                .append(": ").append(chrSkill.getSkill().getName()).append(" ").append(
                                        1 + chrSkill.getLevel()).toString());
            }
            break;

        case UNTRAINED:
            chrSkills = record.getSkills();
            Hashtable skills = Skill.getSkills();
            // Starts from every known skill in the global skill table.
            SortedVector allSkills = new SortedVector();
            for (Enumeration e = skills.elements(); e.hasMoreElements();) {
                allSkills.addElement(e.nextElement());
            }
            for (Enumeration chrEnum = chrSkills.elements(); chrEnum
                    .hasMoreElements();) {
                Skill skill = ((ChrSkill) chrEnum.nextElement()).getSkill();
                // Each skill the character already has is removed, so only skills the character
                // lacks are left to print.
                if (allSkills.contains(skill)) {
                    allSkills.removeElement(skill);
                }
            }

            i = 0;
            for (Enumeration e = allSkills.elements(); e.hasMoreElements();) {
                Skill skill = ((Skill) e.nextElement());
                System.out
                        .println(new StringBuffer().append(++i).append(": ")
                                .append(skill.getName()).toString());
            }
            break;
        }
    }

    /**
     * {@inheritDoc}
     */
    public void commandAction(Command cmd, Displayable d) {
        // The display goes back to the canvas for both commands, before any deletion.
        Device.getDisplay().setCurrent(SkillPlanner.getCanvas());
        if (cmd == okDelCmd) {
            // Only the OK command deletes, and it does so through the shared character list.
            ChrListPage.getInstance().delete(record);
        }
    }
}
