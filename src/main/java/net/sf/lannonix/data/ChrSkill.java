/*
 * Pairs a skill with a character's id and skill points, and derives the trained level from the
 * skill's point table. Equality uses only the id, while ordering defers to the wrapped skill, so
 * two entries can be equal in sort order yet differ under equals.
 */
package net.sf.lannonix.data;

import net.sf.lannonix.util.Comparable;

public final class ChrSkill implements Comparable {

    private int id;

    private int sp;

    private final Skill skill;

    public ChrSkill(final Skill skill) {
        this.skill = skill;
    }

    public int getId() {
        return this.id;
    }

    public void setId(final int id) {
        this.id = id;
    }
    
    public int getSp() {
        return this.sp;
    }
    
    public void setSp(final int sp) {
        if (this.sp != sp) {
            this.sp = sp;
        }
    }
    
    public int getLevel() {
        return this.skill.getSkillLevelForPoints(this.sp);
    }

    public Skill getSkill() {
        return skill;
    }

    public boolean equals(final Object obj) {
        if (!(obj instanceof ChrSkill)) {
            return false;
        } else {
            return this.id == ((ChrSkill) obj).id;
        }
    }

    /**
     * Casts without checking, so comparing with anything other than a ChrSkill throws
     * ClassCastException.
     */
    public int compareTo(final Object obj) {
        return this.skill.compareTo(((ChrSkill) obj).skill);
    }

    public String toString() {
        return getSkill().getName() + " " + getLevel() + ": " + getSp();
    }
}
