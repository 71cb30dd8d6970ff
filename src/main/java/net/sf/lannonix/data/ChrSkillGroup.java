/*
 * Collects the character skills that belong to one skill group, kept in a SortedVector, and
 * reports their combined skill points. Name, id and ordering all come from the wrapped group.
 */
package net.sf.lannonix.data;

import java.util.Enumeration;

import net.sf.lannonix.util.Comparable;
import net.sf.lannonix.util.SortedVector;

public class ChrSkillGroup implements Comparable {

    SortedVector skills = new SortedVector();

    private final SkillGroup group;

    ChrSkillGroup(final SkillGroup group) {
        this.group = group;
    }

    /**
     * Package-private, so only this package fills a group.
     */
    void addSkill(final ChrSkill skill) {
        skills.addElement(skill);
    }

    public int getId() {
        return group.getId();
    }

    public String getName() {
        return this.group.getName();
    }

    public SortedVector getSkills() {
        return this.skills;
    }

    public int compareTo(final Object obj) {
        return group.compareTo(((ChrSkillGroup) obj).group);
    }

    /**
     * Recomputed on each call by summing every member's points; an empty group yields 0.
     */
    public int getSp() {
        int sp = 0;
        for (final Enumeration e = this.skills.elements(); e.hasMoreElements();) {
            sp += ((ChrSkill) e.nextElement()).getSp();
        }
        return sp;
    }

    public String toString() {
        return this.group.getName() + ", " + this.skills.size() + " skills for " + getSp() + " SP.";
    }
}
