/*
 * Names a group of skills and owns its member array, which setMembers stamps with the group id and
 * reorders. Groups sort by name.
 */
package net.sf.lannonix.data;

import net.sf.lannonix.util.Comparable;
import net.sf.lannonix.util.SortedVector;

/**
 * Skill group class.
 * 
 */
public final class SkillGroup implements Comparable {

    private int id;

    private String name;

    private Skill[] members;

    SkillGroup(final int id, final String name) {
        setId(id);
        setName(name);
    }

    public int getId() {
        return this.id;
    }

    public void setId(final int id) {
        this.id = id;
    }

    public Skill[] getMembers() {
        return this.members;
    }

    /**
     * Mutates each given skill by setting its group id, then stores a new array rather than the
     * argument; the order is whatever SortedVector yields with its comparison reversed.
     */
    public void setMembers(final Skill[] members) {
        SortedVector sort = new SortedVector();
        // Sort group skills backwards
        sort.setSortReversed(true);
        for (int i = members.length; --i >= 0;) {
            members[i].setGroupId(this.id);
            sort.addElement(members[i]);
        }
        this.members = new Skill[sort.size()];
        for (int i = members.length; --i >= 0;) {
            this.members[i] = (Skill) sort.elementAt(i);
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The name must be non-null on this group, or the call throws NullPointerException.
     */
    public int compareTo(Object obj) {
        return name.compareTo(((SkillGroup) obj).name);
    }
}
