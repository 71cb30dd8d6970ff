/*
 * Character record stored through the Record base class, holding profile data, base and implant
 * attributes, the current training and the list of trained skills. Scalar values live in typed
 * Field objects. The skills are kept in a SortedVector; preEncode packs them into one byte-array
 * field before storing, and postDecode unpacks them and re-adds each one through addSkill.
 * addSkill also files skills into per-character groups, keeps a running total of skill points and
 * caches references to the skills whose IDs match the constants below. The attribute getters
 * combine base, implant and those cached skill levels into a final value.
 */
package net.sf.lannonix.data;

import java.util.Date;
import java.util.Vector;

import net.sf.lannonix.data.rms.Field;
import net.sf.lannonix.data.rms.Record;
import net.sf.lannonix.util.SortedVector;

/**
 * Class representing the character information to be stored in RMS. The data
 * stored in this record is as follows:
 * <p>
 * <code>
 * Bytes  Description
 * 4      Account ID
 * 4      Character ID
 * ?      Character Name
 * 4      Corp ID
 * ?      Corp Name
 * ?      Race
 * ?      Bloodline
 * ?      Gender
 * 8      Account Balance
 * 1      Memory
 * 1      Intelligence
 * 1      Perception
 * 1      Willpower
 * 1      Charisma
 * 1      Memory Implant
 * 1      Intelligence Implant
 * 1      Perception Implant
 * 1      Willpower Implant
 * 1      Charisma Implant
 * 4      Training ID
 * 1      Training level
 * 8      Training started
 * 8      Training ends
 * 4      SP at start of training
 * 4      SP at end of training
 * ?      Skills ... see below
 * 8      Cached Until
 * </code>
 * 
 * Skills:
 * <p>
 * Each skill record is a TypeID (Int) followed by number of skill points (Int)
 */
public class ChrRecord extends Record {

    /**
     * These are compared in addSkill: a skill in group GRP_LRN whose ID matches one of the
     * constants below is remembered in the matching field.
     */
    private final static int GRP_LRN = 267;
    
    private final static int SKL_LRN     = 3374;
    private final static int SKL_INT     = 3377;
    private final static int ADV_INT     = 12376;
    private final static int SKL_CHA     = 3376;
    private final static int ADV_CHA     = 12383;
    private final static int SKL_MEM     = 3378;
    private final static int ADV_MEM     = 12385;
    private final static int SKL_WIL     = 3375;
    private final static int ADV_WIL     = 12386;
    private final static int SKL_PER     = 3379;
    private final static int ADV_PER     = 12387;
    
    /**
     * Set only by addSkill and null until a matching skill has been added; a null here means that
     * skill adds nothing to the attribute getters.
     */
    private ChrSkill skillLearn = null;
    private ChrSkill skillLrnInt = null;
    private ChrSkill skillLrnAdvInt = null;
    private ChrSkill skillLrnCha = null;
    private ChrSkill skillLrnAdvCha = null;
    private ChrSkill skillLrnMem = null;
    private ChrSkill skillLrnAdvMem = null;
    private ChrSkill skillLrnWil = null;
    private ChrSkill skillLrnAdvWil = null;
    private ChrSkill skillLrnPer = null;
    private ChrSkill skillLrnAdvPer = null;
    

    private final Field.INTEGER accId = new Field.INTEGER();
    private final Field.STRING name = new Field.STRING();
    private final Field.INTEGER id = new Field.INTEGER();
    private final Field.STRING corpName = new Field.STRING();
    private final Field.INTEGER corpId = new Field.INTEGER();
    private final Field.STRING race = new Field.STRING();
    private final Field.STRING bloodLine = new Field.STRING();
    private final Field.STRING gender = new Field.STRING();
    private final Field.DOUBLE balance = new Field.DOUBLE();
    private final Field.BYTE baseMem = new Field.BYTE();
    private final Field.BYTE baseInt = new Field.BYTE();
    private final Field.BYTE basePer = new Field.BYTE();
    private final Field.BYTE baseWil = new Field.BYTE();
    private final Field.BYTE baseCha = new Field.BYTE();
    private final Field.BYTE implMem = new Field.BYTE();
    private final Field.BYTE implInt = new Field.BYTE();
    private final Field.BYTE implPer = new Field.BYTE();
    private final Field.BYTE implWil = new Field.BYTE();
    private final Field.BYTE implCha = new Field.BYTE();
    private final Field.STRING cloneType = new Field.STRING();
    private final Field.INTEGER cloneSP = new Field.INTEGER();
    private final Field.BYTEARRAY skillsData = new Field.BYTEARRAY();
    private final Field.INTEGER trainingSkillId = new Field.INTEGER();
    private final Field.BYTE trainingToLevel = new Field.BYTE();
    private final Field.DATE trainingStarted = new Field.DATE();
    private final Field.DATE trainingCompletes = new Field.DATE();
    private final Field.INTEGER trainingStartSP = new Field.INTEGER();
    private final Field.INTEGER trainingEndSP = new Field.INTEGER();
    private final Field.DATE cachedUntil = new Field.DATE();
    /**
     * skills and groups are not in the stored field list; they exist only in memory and are
     * rebuilt from skillsData when a record is decoded.
     */
    private final SortedVector skills = new SortedVector();
    private final SortedVector groups = new SortedVector();
    /**
     * The order here is the stored order, and changing it breaks existing records. Skills travel
     * in skillsData, which preEncode fills and postDecode unpacks. The clone fields came with
     * version 2, so records of version 1 end before them.
     */
    private final Field[] fields = {
            accId, id, name,
            corpId, corpName,
            race, bloodLine, gender,
            balance,
            baseMem, baseInt, basePer, baseWil, baseCha,
            implMem, implInt, implPer, implWil, implCha,
            
            trainingSkillId, trainingToLevel,
            trainingStarted, trainingCompletes,
            trainingStartSP, trainingEndSP,
            skillsData,
            cachedUntil,
            cloneType, cloneSP
    };
    /**
     * Resolved from trainingSkillId in postDecode and setTrainingSkillId, and null when that ID is
     * 0.
     */
    private Skill training;
    /**
     * Sum of SP over all skills. Only addSkill keeps it, and it is not stored; it starts at 0 and
     * builds up again as postDecode re-adds the skills.
     */
    private long totalSP = 0;

    public ChrRecord() {
        // Record type CHR_ID at record version 2.
        super(EveRecordManager.CHR_ID, (byte)2);
    }

    @Override
	protected Field[] getFields(final byte version) {
        // Version 1 records lack the last two entries, cloneType and cloneSP, so only the first
        // fields.length - 2 entries (27 of 29) are returned for them.
        if (version < 2) {
            final Field[] stored = new Field[fields.length - 2];
            System.arraycopy(fields, 0, stored, 0, stored.length);
            return stored;
        }
        return fields;
    }

    public int getAccId() {
        return accId.intValue();
    }

    public void setAccId(final int id) {
        this.accId.setValue(id);
    }

    public int getId() {
        return id.intValue();
    }

    public void setId(final int id) {
        this.id.setValue(id);
    }

    public String getName() {
        return name.getString();
    }

    public void setName(final String name) {
        this.name.setValue(name);
    }

    public int getCorpId() {
        return corpId.intValue();
    }

    public void setCorpId(final int id) {
        this.corpId.setValue(id);
    }

    public String getCorpName() {
        return corpName.getString();
    }

    public void setCorpName(final String name) {
        this.corpName.setValue(name);
    }

    public String getRace() {
        return race.getString();
    }

    public void setRace(final String race) {
        this.race.setValue(race);
    }

    public String getBloodLine() {
        return bloodLine.getString();
    }

    public void setBloodLine(final String bloodLine) {
        this.bloodLine.setValue(bloodLine);
    }

    public String getGender() {
        return gender.getString();
    }

    public void setGender(final String gender) {
        this.gender.setValue(gender);
    }

    public double getBalance() {
        return balance.doubleValue();
    }

    public void setBalance(final double balance) {
        this.balance.setValue(balance);
    }

    /**
     * The stored byte is returned signed, so its range is -128 to 127; the other base and implant
     * getters behave the same way.
     */
    public int getBaseMem() {
        return baseMem.byteValue();
    }

    /**
     * The int is cast to byte, so only its low eight bits are kept.
     */
    public void setBaseMem(final int value) {
        baseMem.setValue((byte)value);
    }

    public int getBaseInt() {
        return baseInt.byteValue();
    }

    public void setBaseInt(final int value) {
        baseInt.setValue((byte)value);
    }

    public int getBasePer() {
        return basePer.byteValue();
    }

    public void setBasePer(final int value) {
        basePer.setValue((byte)value);
    }

    public int getBaseWil() {
        return baseWil.byteValue();
    }

    public void setBaseWil(final int value) {
        baseWil.setValue((byte)value);
    }

    public int getBaseCha() {
        return baseCha.byteValue();
    }

    public void setBaseCha(final int value) {
        baseCha.setValue((byte)value);
    }

    public int getImplMem() {
        return implMem.byteValue();
    }

    public void setImplMem(final int value) {
        implMem.setValue((byte)value);
    }

    public int getImplInt() {
        return implInt.byteValue();
    }

    public void setImplInt(final int value) {
        implInt.setValue((byte)value);
    }

    public int getImplPer() {
        return implPer.byteValue();
    }

    public void setImplPer(final int value) {
        implPer.setValue((byte)value);
    }

    public int getImplWil() {
        return implWil.byteValue();
    }

    public void setImplWil(final int value) {
        implWil.setValue((byte)value);
    }

    public int getImplCha() {
        return implCha.byteValue();
    }

    public void setImplCha(final int value) {
        implCha.setValue((byte)value);
    }

    /**
     * Memory is base plus implant plus the learning bonus, then raised by 2% per level of
     * skillLearn. Example: base 10, implant 3 and bonus 5 give 18; with skillLearn at level 4 the
     * result is 18 + 18 * 0.08 = 19.44.
     */
    public double getMem() {
        double v = baseMem.byteValue() +
                implMem.byteValue() +
                getLearnBonus(skillLrnMem, skillLrnAdvMem);
        if (skillLearn != null) {
            v += v * (0.02 * skillLearn.getLevel());
        }
        return v;
    }

    /**
     * Same formula as getMem, using the intelligence fields with skillLrnInt and skillLrnAdvInt.
     */
    public double getInt() {
        double v = baseInt.byteValue() +
                implInt.byteValue() +
                getLearnBonus(skillLrnInt, skillLrnAdvInt);
        if (skillLearn != null) {
            v += v * (0.02 * skillLearn.getLevel());
        }
        return v;
    }

    /**
     * Same formula as getMem, using the perception fields with skillLrnPer and skillLrnAdvPer.
     */
    public double getPer() {
        double v = basePer.byteValue() +
                implPer.byteValue() +
                getLearnBonus(skillLrnPer, skillLrnAdvPer);
        if (skillLearn != null) {
            v += v * (0.02 * skillLearn.getLevel());
        }
        return v;
    }

    /**
     * Same formula as getMem, using the willpower fields with skillLrnWil and skillLrnAdvWil.
     */
    public double getWil() {
        double v = baseWil.byteValue() +
                implWil.byteValue() +
                getLearnBonus(skillLrnWil, skillLrnAdvWil);
        if (skillLearn != null) {
            v += v * (0.02 * skillLearn.getLevel());
        }
        return v;
    }

    /**
     * Same formula as getMem, using the charisma fields with skillLrnCha and skillLrnAdvCha.
     */
    public double getCha() {
        double v = baseCha.byteValue() +
                implCha.byteValue() +
                getLearnBonus(skillLrnCha, skillLrnAdvCha);
        if (skillLearn != null) {
            v += v * (0.02 * skillLearn.getLevel());
        }
        return v;
    }

    @Override
	protected void preEncode() {
        // Each skill takes 8 bytes, so n skills give an array of 8 * n bytes, and an empty skill
        // list stores an empty array.
        final int size = skills.size();
        final byte[] data =
            new byte[8 * skills.size()];
        int offset = 0;
        for (int i = 0; i < size; i++) {
            final ChrSkill skl = (ChrSkill)skills.elementAt(i);

            // For each skill store the type ID and then the number of
            // skill points
            final int typeId = skl.getId();
            final int sp = skl.getSp();
            // Big-endian: the highest byte goes first, so a type ID of 0x01020304 is written as 01
            // 02 03 04, and the SP follows in the same way.
            data[offset++] = (byte) ((0xFF) & (typeId >>> 24));
            data[offset++] = (byte) ((0xFF) & (typeId >>> 16));
            data[offset++] = (byte) ((0xFF) & (typeId >>> 8));
            data[offset++] = (byte) ((0xFF) & (typeId));
            data[offset++] = (byte) ((0xFF) & (sp >>> 24));
            data[offset++] = (byte) ((0xFF) & (sp >>> 16));
            data[offset++] = (byte) ((0xFF) & (sp >>> 8));
            data[offset++] = (byte) ((0xFF) & (sp));
        }
        // After this, skillsData holds the skills vector as it is at store time.
        skillsData.setValue(data);
    }

    @Override
	protected void postDecode() {
        // Reads the array in 8-byte steps, rebuilding the type ID and SP in the big-endian order
        // that preEncode wrote.
        final byte[] data = skillsData.bytearrayValue();
        int offset = 0;
        while (offset < data.length) {
            // The top byte needs no 0xFF mask, because shifting left by 24 pushes the
            // sign-extended bits out of the int.
            int typeId = data[offset++] << 24;
            typeId |= (0xFF & data[offset++]) << 16;
            typeId |= (0xFF & data[offset++]) << 8;
            typeId |= 0xFF & data[offset++];

            int sp = data[offset++] << 24;
            sp |= (0xFF & data[offset++]) << 16;
            sp |= (0xFF & data[offset++]) << 8;
            sp |= 0xFF & data[offset++];

            // Lookup the resolved Skill instance
            final ChrSkill skl = new ChrSkill(Skill.getSkill(typeId));
            skl.setId(typeId);
            skl.setSp(sp);
            // Going through addSkill also rebuilds groups, totalSP and the cached learning skill
            // references.
            addSkill(skl);
        }

        // A training ID of 0 means no skill is in training.
        if (trainingSkillId.intValue() == 0) {
            training = null;
        } else {
            training = Skill.getSkill(trainingSkillId.intValue());
        }
    }

    /**
     * A skill that skills.contains already reports is not added again: its SP is updated in place,
     * and the existing object is used for the lookups below. Otherwise the skill is appended, its
     * group is found or created, and the skill is added to that group.
     */
    public void addSkill(ChrSkill skill) {
        if (skills.contains(skill)) {
            final ChrSkill orig = (ChrSkill)skills.elementAt(skills.indexOf(skill));
            // Only the difference is added, so replacing 1000 SP with 1500 raises totalSP by 500.
            totalSP += skill.getSp() - orig.getSp();
            orig.setSp(skill.getSp());
            skill = orig;
        } else {
            totalSP += skill.getSp();
            skills.addElement(skill);

            // Add the group...
            ChrSkillGroup grp = null;
            // First looks among this character's groups for a matching group ID; the loop stops at
            // the first match.
            for (int i = 0; grp == null && i < groups.size(); i++) {
                final ChrSkillGroup test = (ChrSkillGroup)groups.elementAt(i);
                if (test.getId() == skill.getSkill().getGroupId()) {
                    grp = test;
                }
            }

            if (grp == null) {
                // If the character has no such group yet, the global SkillGroup from
                // Skill.getGroups with that ID is wrapped in a new ChrSkillGroup and added.
                final Vector sklGroups = Skill.getGroups();
                SkillGroup group = null;
                for (int i = 0; group == null && i < sklGroups.size(); i++) {
                    final SkillGroup test = (SkillGroup)sklGroups.elementAt(i);
                    if (test.getId() == skill.getSkill().getGroupId()) {
                        group = test;
                    }
                }

                grp = new ChrSkillGroup(group);
                groups.addElement(grp);
            }

            grp.addSkill(skill);
        }
        // Runs for both new and updated skills, so the cached reference always points to the
        // object held in skills.
        if (skill.getSkill().getGroupId() == GRP_LRN) {
            switch (skill.getSkill().getId()) {
            case SKL_LRN:
                skillLearn = skill;
                break;
            case SKL_WIL:
                skillLrnWil = skill;
                break;
            case SKL_CHA:
                skillLrnCha = skill;
                break;
            case SKL_INT:
                skillLrnInt = skill;
                break;
            case SKL_MEM:
                skillLrnMem = skill;
                break;
            case SKL_PER:
                skillLrnPer = skill;
                break;
            case ADV_INT:
                skillLrnAdvInt = skill;
                break;
            case ADV_CHA:
                skillLrnAdvCha = skill;
                break;
            case ADV_MEM:
                skillLrnAdvMem = skill;
                break;
            case ADV_WIL:
                skillLrnAdvWil = skill;
                break;
            case ADV_PER:
                skillLrnAdvPer = skill;
                break;
            }
        }
    }

    /**
     * Returns the live vector, so changes made through it bypass addSkill and update neither
     * totalSP nor groups.
     */
    public Vector getSkills() {
        return skills;
    }

    public int getTrainingSkillId() {
        return trainingSkillId.intValue();
    }

    public void setTrainingSkillId(final int trainingSkillId) {
        this.trainingSkillId.setValue(trainingSkillId);
        // The cached training Skill is refreshed only when the field reports isStoreRequired after
        // the set; an ID of 0 clears it.
        if (this.trainingSkillId.isStoreRequired()) {
            if (trainingSkillId == 0) {
                training = null;
            } else {
                training = Skill.getSkill(trainingSkillId);
            }
        }
    }

    public Date getTrainingStarted() {
        return trainingStarted.dateValue();
    }

    public void setTrainingStarted(final Date trainingStarted) {
        this.trainingStarted.setValue(trainingStarted);
    }

    public Date getTrainingCompletes() {
        return trainingCompletes.dateValue();
    }

    public void setTrainingCompletes(final Date trainingCompletes) {
        this.trainingCompletes.setValue(trainingCompletes);
    }

    public int getTrainingStartSP() {
        return trainingStartSP.intValue();
    }

    public void setTrainingStartSP(final int trainingStartSP) {
        this.trainingStartSP.setValue(trainingStartSP);
    }

    public int getTrainingEndSP() {
        return trainingEndSP.intValue();
    }

    public void setTrainingEndSP(final int trainingEndSP) {
        this.trainingEndSP.setValue(trainingEndSP);
    }

    public int getTrainingToLevel() {
        // Masking makes the level unsigned, 0 to 255, so a stored byte of -1 reads as 255.
        return 0xFF & trainingToLevel.byteValue();
    }

    public void setTrainingToLevel(final int trainingToLevel) {
        this.trainingToLevel.setValue((byte)trainingToLevel);
    }

    public Skill getTraining() {
        return training;
    }

    public long getTotalSP() {
        return totalSP;
    }

    public Vector getGroups() {
        return groups;
    }

    /**
     * The primary skill's level is the bonus, and the secondary level is added only when the
     * primary is at level 4 or more. Example: primary 5 with secondary 2 gives 7, and primary 3
     * with secondary 2 gives 3. A null primary gives 0.
     */
    private int getLearnBonus(ChrSkill pri, ChrSkill sec) {
        int bonus = 0;
        if (pri != null) {
            bonus = pri.getLevel();
            if (sec != null && bonus >= 4) {
                // We've got advanced learning
                bonus += sec.getLevel();
            }
        }
        return bonus;
    }

    public Date getCachedUntil() {
        return cachedUntil.dateValue();
    }

    public void setCachedUntil(final Date cachedUntil) {
        this.cachedUntil.setValue(cachedUntil);
    }

    /**
     * Two records are equal when their character IDs match, whatever the other fields hold.
     */
    @Override
	public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChrRecord)) {
            return false;
        }
        final ChrRecord rec = (ChrRecord)obj;
        return rec.id.intValue() == id.intValue();
    }

    /**
     * Get the skill groups for this character
     *
     * @return the groups as a <code>Vector</code> containing
     * <code>ChrSkillGroup</code> instances
     */
    public Vector getSkillGroups() {
        // Returns the same vector object as getGroups.
        return groups;
    }

    public String getCloneType() {
        return cloneType.getString();
    }

    public void setCloneType(final String cloneType) {
        this.cloneType.setValue(cloneType);
    }

    public int getCloneSP() {
        return cloneSP.intValue();
    }

    public void setCloneSP(final int cloneSP) {
        this.cloneSP.setValue(cloneSP);
    }
}
