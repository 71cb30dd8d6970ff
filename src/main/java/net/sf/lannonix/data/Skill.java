/*
 * Builds a fixed catalogue of trainable skills, grouped, when the class is initialized, and gives
 * each skill its training arithmetic. The static block creates each SkillGroup, gives it an array
 * of Skill instances and passes it to addSkillGroup. That call appends the group to the shared
 * groups list and indexes every member by id in the shared skills table, which getGroups, getSkill
 * and getSkills then expose. Each Skill holds a rank, a primary and a secondary attribute id,
 * prerequisite rows and a market flag. Point thresholds per level are derived from rank and cached
 * per instance, and the training rate counts the primary attribute in full and the secondary at
 * half. The time and point conversions build on that rate, and the ChrRecord overloads forward a
 * record's five attribute values to the primitive forms.
 */
package net.sf.lannonix.data;

import java.util.Hashtable;
import java.util.Vector;

import net.sf.lannonix.util.Comparable;
import net.sf.lannonix.util.SortedVector;

import ral.Real;

/**
 * Both constructors are protected, so outside this class only subclasses and classes in
 * net.sf.lannonix.data can create a Skill. Natural ordering through compareTo follows the name,
 * while equals and hashCode follow the id. Two distinct Skills with the same name therefore
 * compare as 0 but are not equal, and two with the same id are equal whatever their names.
 */
public class Skill implements Comparable {

  /**
   * Attribute ids run from 1 to 5 and are stored in primaryAttributeId and secondaryAttributeId.
   * getSpPerMinute and attrIdToString switch on exactly these five values, so any other id adds
   * nothing to the training rate and prints as "???".
   */
  public static final int ATTR_INT = 1;

  public static final int ATTR_MEM = 2;

  public static final int ATTR_PER = 3;

  public static final int ATTR_WIL = 4;

  public static final int ATTR_CHA = 5;

  /**
   * These two initializers come before the static block in the text, and Java runs static
   * initializers in text order. Both are therefore non-null when addSkillGroup is called from the
   * block. If the block were moved above them, the first addSkillGroup call would throw a
   * NullPointerException.
   */
  private static SortedVector groups = new SortedVector();

  /**
   * Maps an Integer skill id to its Skill and is filled only by addSkillGroup. A later put for an
   * id already present replaces the earlier Skill.
   */
  private static Hashtable skills = new Hashtable();

  /**
   * Members are read at the moment of this call, so setMembers must come first; skills given to
   * the group afterwards never reach the id table. Because the loop runs from the last element
   * down, an id duplicated inside one group keeps the earlier array entry, since that one is put
   * last.
   */
  private static void addSkillGroup(SkillGroup skillGroup) {
    groups.addElement(skillGroup);
    Skill[] grpSkills = skillGroup.getMembers();
    int i = grpSkills.length;
    // The pre-decrement makes the first index used length - 1. An empty member array gives -1 at
    // once and adds nothing to skills, though the group is still appended to groups.
    while (--i >= 0) {
      // Each key is a fresh Integer, and Hashtable matches keys by equals and hashCode, which
      // Integer bases on the int value, so getSkill finds the entry with its own new Integer. Id
      // 13279 is registered by Planet Management and again by Science. The later Science put
      // therefore replaces the earlier instance in the table, although both remain members of
      // their groups.
      skills.put(new Integer(grpSkills[i].getId()), grpSkills[i]);
    }
  }

  /**
   * Returns the registry list itself, so anything a caller adds, removes or reorders through it is
   * seen by every later caller. The declared return type is Vector, which SortedVector must extend
   * for this assignment to compile.
   */
  public static Vector getGroups() {
    return groups;
  }

  /**
   * Hashtable.get returns null for a missing key, and casting null to Skill succeeds, so an id
   * that was never registered comes back as null rather than throwing. Callers resolving
   * prerequisite rows through this method should check for that.
   */
  public static Skill getSkill(int id) {
    return (Skill) skills.get(new Integer(id));
  }

  /**
   * Returns the shared id table itself, with Integer keys and Skill values; changes made through
   * it are visible to getSkill.
   */
  public static Hashtable getSkills() {
    return skills;
  }

  static {
    // Every block below follows the same order: create the group with its id and name, set its
    // members, then register it with addSkillGroup. Each member is given as (id, name, rank,
    // primary attribute, secondary attribute, prerequisites[, availableOnMarket]). Prerequisites
    // refer to skills by id only, so they may point at skills of groups registered later, such as
    // 3427 in Drones before Electronics is added.
    SkillGroup grp;

    // Prerequisites here reach into groups registered further down, such as 3355 from Social for
    // Ethnic Relations and 3444 from Trade for CFO Training. CFO Training is the only member of
    // this group built with the seven-argument constructor, which gives it availableOnMarket
    // false, while the others default to true.
    grp = new SkillGroup(266, "Corporation Management");
    grp
        .setMembers(new Skill[] {
            new Skill(11584, "Anchoring", 3, ATTR_MEM, ATTR_CHA,
                new int[][] {}),
            new Skill(3363, "Corporation Management", 1, ATTR_MEM, ATTR_CHA,
                new int[][] {}),
            new Skill(3732, "Empire Control", 5, ATTR_MEM, ATTR_CHA,
                new int[][] {{3731, 5}}),
            new Skill(3368, "Ethnic Relations", 2, ATTR_MEM, ATTR_CHA,
                new int[][] {{3363, 2}, {3355, 3}}),
            new Skill(3731, "Megacorp Management", 3, ATTR_MEM, ATTR_CHA,
                new int[][] {{3363, 5}}),
            new Skill(12241, "Sovereignty", 8, ATTR_MEM, ATTR_CHA,
                new int[][] {{3732, 5}}),
            new Skill(3373, "Starbase Defense Management", 7, ATTR_MEM, ATTR_CHA,
                new int[][] {{11584, 5}}),
            new Skill(3369, "CFO Training", 3, ATTR_MEM, ATTR_CHA,
                new int[][] {{3363, 2}, {3444, 3}}, false), });
    addSkillGroup(grp);

    // Rows also point into Leadership (3348, needed by Fighters) and Industry (3386, needed by
    // Mining Drone Operation). Chains are stored only as direct rows. Fighter Bombers needs 23069
    // at 5, which needs 3442 at 5, which needs 3436 at 5, so a full chain has to be followed row
    // by row through getSkill.
    grp = new SkillGroup(273, "Drones");
    grp
        .setMembers(new Skill[] {
            new Skill(24613, "Advanced Drone Interfacing", 8, ATTR_MEM, ATTR_PER,
                new int[][] { {3442, 5} }),
            new Skill(12484, "Amarr Drone Specialization", 5, ATTR_MEM, ATTR_PER,
                new int[][] { {3436, 5} }),
            new Skill(12487, "Caldari Drone Specialization", 5, ATTR_MEM, ATTR_PER,
                new int[][] { {3436, 5} }),
            new Skill(24241, "Combat Drone Operation", 2, ATTR_MEM, ATTR_PER,
                new int[][] { {3436, 3} }),
            new Skill(23618, "Drone Durability", 5, ATTR_MEM, ATTR_PER,
                new int[][] { {3436, 4} }),
            new Skill(3442, "Drone Interfacing", 5, ATTR_MEM, ATTR_PER,
                new int[][] { {3436, 5} }),
            new Skill(12305, "Drone Navigation", 1, ATTR_MEM, ATTR_PER,
                new int[][] { {3436, 4} }),
            new Skill(23606, "Drone Sharpshooting", 1, ATTR_MEM, ATTR_PER,
                new int[][] { {3436, 5} }),
            new Skill(3436, "Drones", 1, ATTR_MEM, ATTR_PER,
                new int[][] {}),
            new Skill(23566, "Electronic Warfare Drone Interfacing", 5, ATTR_MEM, ATTR_PER,
                new int[][] { {3436, 5}, {3427, 4} }),
            new Skill(32339, "Fighter Bombers", 12, ATTR_MEM, ATTR_PER,
                new int[][] { {23069, 5} }),
            new Skill(23069, "Fighters", 12, ATTR_MEM, ATTR_PER,
                new int[][] { {3442, 5}, {3348, 5} }),
            new Skill(12486, "Gallente Drone Specialization", 5, ATTR_MEM, ATTR_PER,
                new int[][] { {3436, 5} }),
            new Skill(3441, "Heavy Drone Operation", 5, ATTR_MEM, ATTR_PER,
                new int[][] { {3436, 5} }),
            new Skill(3438, "Mining Drone Operation", 2, ATTR_MEM, ATTR_PER,
                new int[][] { {3436, 1}, {3386, 2} }),
            new Skill(12485, "Minmatar Drone Specialization", 5, ATTR_MEM, ATTR_PER,
                new int[][] { {3436, 5} }),
            new Skill(3439, "Repair Drone Operation", 3, ATTR_MEM, ATTR_PER,
                new int[][] { {3436, 5}, {23618, 1} }),
            new Skill(3437, "Scout Drone Operation", 1, ATTR_MEM, ATTR_PER,
                new int[][] { {3436, 1} }),
            new Skill(23594, "Sentry Drone Interfacing", 5, ATTR_MEM, ATTR_PER,
                new int[][] { {3442, 4}, {23606, 4} }),
            new Skill(3440, "Salvage Drone Operation", 4, ATTR_MEM, ATTR_PER,
                new int[][] { {3436, 4} }, false),
           });
    addSkillGroup(grp);

    // Every Electronics member trains on intelligence then memory. 3426 has no prerequisites and
    // roots most of the group, but Multitasking depends on 3429 at level 5 instead. Rows such as
    // {3413, 2} and {3449, 2} point at Engineering and Navigation.
    grp = new SkillGroup(272, "Electronics");
    grp
        .setMembers(new Skill[] {
            new Skill(11579, "Cloaking", 6, ATTR_INT, ATTR_MEM,
                new int[][] {{3426, 4}}),
            new Skill(21603, "Cynosural Field Theory", 5, ATTR_INT, ATTR_MEM,
                new int[][] {{3426, 5}}),
            new Skill(3427, "Electronic Warfare", 2, ATTR_INT, ATTR_MEM,
                new int[][] {{3426, 1}}),
            new Skill(3426, "Electronics", 1, ATTR_INT, ATTR_MEM,
                new int[][] {}),
            new Skill(3432, "Electronics Upgrades", 2, ATTR_INT, ATTR_MEM,
                new int[][] {{3426, 2}, {3413, 2}}),
            new Skill(19760, "Frequency Modulation", 3, ATTR_INT, ATTR_MEM,
                new int[][] {{3426, 3}, {3427, 2}}),
            new Skill(19759, "Long Distance Jamming", 4, ATTR_INT, ATTR_MEM,
                new int[][] {{3426, 4}, {3427, 3}}),
            new Skill(3428, "Long Range Targeting", 2, ATTR_INT, ATTR_MEM,
                new int[][] {{3426, 2}}),
            new Skill(3430, "Multitasking", 3, ATTR_INT, ATTR_MEM,
                new int[][] {{3429, 5}}),
            new Skill(27911, "Projected Electronic Counter Measures", 8, ATTR_INT,
                ATTR_MEM, new int[][] {{3427, 5}}),
            new Skill(3435, "Propulsion Jamming", 3, ATTR_INT, ATTR_MEM,
                new int[][] {{3426, 3}, {3449, 2}}),
            new Skill(3433, "Sensor Linking", 3, ATTR_INT, ATTR_MEM,
                new int[][] {{3426, 3}}),
            new Skill(19761, "Signal Dispersion", 5, ATTR_INT, ATTR_MEM,
                new int[][] {{3426, 5}, {3427, 4}}),
            new Skill(19766, "Signal Suppression", 5, ATTR_INT, ATTR_MEM,
                new int[][] {{3426, 5}, {3433, 4}}),
            new Skill(3431, "Signature Analysis", 1, ATTR_INT, ATTR_MEM,
                new int[][] {{3426, 1}}),
            new Skill(19922, "Signature Focusing", 5, ATTR_INT, ATTR_MEM,
                new int[][] {{3426, 5}, {19921, 4}}),
            new Skill(3551, "Survey", 1, ATTR_INT, ATTR_MEM,
                new int[][] {{3426, 1}}),
            new Skill(19921, "Target Painting", 3, ATTR_INT, ATTR_MEM,
                new int[][] {{3426, 3}}),
            new Skill(3429, "Targeting", 1, ATTR_INT, ATTR_MEM,
                new int[][] {{3426, 1}}),
            new Skill(19767, "Turret Destabilization", 5, ATTR_INT, ATTR_MEM,
                new int[][] {{3426, 5}, {3434, 4}}),
            new Skill(3434, "Weapon Disruption", 3, ATTR_INT, ATTR_MEM,
                new int[][] {{3426, 3}}), });
    addSkillGroup(grp);

    // All entries use intelligence then memory. The resistance-type shield compensation skills
    // depend on 3416 at level 4 rather than on 3413 directly. The capital entries carry ranks 8
    // and 10, so every threshold of theirs is 8 or 10 times that of a rank-1 skill before rounding
    // up.
    grp = new SkillGroup(271, "Engineering");
    grp
        .setMembers(new Skill[] {
            new Skill(24572, "Capital Energy Emission Systems", 10, ATTR_INT,
                ATTR_MEM, new int[][] {{3413, 5}, {3423, 5}}),
            new Skill(24571, "Capital Shield Emission Systems", 10, ATTR_INT,
                ATTR_MEM, new int[][] {{3413, 5}, {3422, 5}}),
            new Skill(21802, "Capital Shield Operation", 8, ATTR_INT, ATTR_MEM,
                new int[][] {{3419, 5}, {3416, 5}, {3413, 5}}),
            new Skill(12365, "EM Shield Compensation", 2, ATTR_INT, ATTR_MEM,
                new int[][] {{3416, 4}}),
            new Skill(3423, "Energy Emission Systems", 2, ATTR_INT, ATTR_MEM,
                new int[][] {{3413, 3}, {3402, 2}}),
            new Skill(3424, "Energy Grid Upgrades", 2, ATTR_INT, ATTR_MEM,
                new int[][] {{3413, 2}, {3402, 1}}),
            new Skill(3418, "Energy Management", 3, ATTR_INT, ATTR_MEM,
                new int[][] {{3413, 3}}),
            new Skill(3421, "Energy Pulse Weapons", 2, ATTR_INT, ATTR_MEM,
                new int[][] {{3413, 2}, {3402, 2}}),
            new Skill(3417, "Energy Systems Operation", 1, ATTR_INT, ATTR_MEM,
                new int[][] {{3413, 1}}),
            new Skill(3413, "Engineering", 1, ATTR_INT, ATTR_MEM,
                new int[][] {}),
            new Skill(12367, "Explosive Shield Compensation", 2, ATTR_INT, ATTR_MEM,
                new int[][] {{3416, 4}}),
            new Skill(12366, "Kinetic Shield Compensation", 2, ATTR_INT, ATTR_MEM,
                new int[][] {{3416, 4}}),
            new Skill(21059, "Shield Compensation", 2, ATTR_INT, ATTR_MEM,
                new int[][] {{3416, 3}}),
            new Skill(3422, "Shield Emission Systems", 2, ATTR_INT, ATTR_MEM,
                new int[][] {{3413, 3}, {3402, 2}}),
            new Skill(3419, "Shield Management", 3, ATTR_INT, ATTR_MEM,
                new int[][] {{3413, 3}}),
            new Skill(3416, "Shield Operation", 1, ATTR_INT, ATTR_MEM,
                new int[][] {{3413, 1}}),
            new Skill(3425, "Shield Upgrades", 2, ATTR_INT, ATTR_MEM,
                new int[][] {{3413, 2}, {3402, 1}}),
            new Skill(3420, "Tactical Shield Manipulation", 4, ATTR_INT, ATTR_MEM,
                new int[][] {{3413, 3}}),
            new Skill(11566, "Thermic Shield Compensation", 2, ATTR_INT, ATTR_MEM,
                new int[][] {{3416, 4}}), });
    addSkillGroup(grp);

    // Gunnery members pair perception with willpower, except Weapon Upgrades (3318), whose
    // secondary attribute is memory, so the same character trains it at a different rate from its
    // neighbours. Specialization entries list three rows each; for example, 12203 needs 3311 at 5,
    // 12202 at 4 and 3308 at 5.
    grp = new SkillGroup(255, "Gunnery");
    grp
        .setMembers(new Skill[] {
            new Skill(11207, "Advanced Weapon Upgrades", 6, ATTR_PER, ATTR_WIL,
                new int[][] {{3318, 5}}),
            new Skill(20327, "Capital Energy Turret", 7, ATTR_PER, ATTR_WIL,
                new int[][] {{3300, 5}, {3309, 5}}),
            new Skill(21666, "Capital Hybrid Turret", 7, ATTR_PER, ATTR_WIL,
                new int[][] {{3300, 5}, {3307, 5}}),
            new Skill(21667, "Capital Projectile Turret", 7, ATTR_PER, ATTR_WIL,
                new int[][] {{3300, 5}, {3308, 5}}),
            new Skill(3316, "Controlled Bursts", 2, ATTR_PER, ATTR_WIL,
                new int[][] {{3300, 2}}),
            new Skill(3300, "Gunnery", 1, ATTR_PER, ATTR_WIL,
                new int[][] {}),
            new Skill(12203, "Large Artillery Specialization", 8, ATTR_PER, ATTR_WIL,
                new int[][] {{3311, 5}, {12202, 4}, {3308, 5}}),
            new Skill(12209, "Large Autocannon Specialization", 8, ATTR_PER, ATTR_WIL,
                new int[][] {{3312, 5}, {12208, 4}, {3308, 5}}),
            new Skill(12205, "Large Beam Laser Specialization", 8, ATTR_PER, ATTR_WIL,
                new int[][] {{3311, 5}, {12204, 4}, {3309, 5}}),
            new Skill(12212, "Large Blaster Specialization", 8, ATTR_PER, ATTR_WIL,
                new int[][] {{3312, 5}, {12211, 4}, {3307, 5}}),
            new Skill(3309, "Large Energy Turret", 5, ATTR_PER, ATTR_WIL,
                new int[][] {{3300, 5}, {3306, 3}}),
            new Skill(3307, "Large Hybrid Turret", 5, ATTR_PER, ATTR_WIL,
                new int[][] {{3300, 5}, {3304, 3}}),
            new Skill(3308, "Large Projectile Turret", 5, ATTR_PER, ATTR_WIL,
                new int[][] {{3300, 5}, {3305, 3}}),
            new Skill(12215, "Large Pulse Laser Specialization", 8, ATTR_PER, ATTR_WIL,
                new int[][] {{3312, 5}, {12214, 4}, {3309, 5}}),
            new Skill(12207, "Large Railgun Specialization", 8, ATTR_PER, ATTR_WIL,
                new int[][] {{3311, 5}, {12206, 4}, {3307, 5}}),
            new Skill(12202, "Medium Artillery Specialization", 5, ATTR_PER, ATTR_WIL,
                new int[][] {{3311, 4}, {12201, 4}, {3305, 5}}),
            new Skill(12208, "Medium Autocannon Specialization", 5, ATTR_PER, ATTR_WIL,
                new int[][] {{3312, 4}, {11084, 4}, {3305, 5}}),
            new Skill(12204, "Medium Beam Laser Specialization", 5, ATTR_PER, ATTR_WIL,
                new int[][] {{3311, 4}, {11083, 4}, {3306, 5}}),
            new Skill(12211, "Medium Blaster Specialization", 5, ATTR_PER, ATTR_WIL,
                new int[][] {{3312, 4}, {12210, 4}, {3304, 5}}),
            new Skill(3306, "Medium Energy Turret", 3, ATTR_PER, ATTR_WIL,
                new int[][] {{3300, 3}, {3303, 3}}),
            new Skill(3304, "Medium Hybrid Turret", 3, ATTR_PER, ATTR_WIL,
                new int[][] {{3300, 3}, {3301, 3}}),
            new Skill(3305, "Medium Projectile Turret", 3, ATTR_PER, ATTR_WIL,
                new int[][] {{3300, 3}, {3302, 3}}),
            new Skill(12214, "Medium Pulse Laser Specialization", 5, ATTR_PER, ATTR_WIL,
                new int[][] {{3312, 4}, {12213, 4}, {3306, 5}}),
            new Skill(12206, "Medium Railgun Specialization", 5, ATTR_PER, ATTR_WIL,
                new int[][] {{3311, 4}, {11082, 4}, {3304, 5}}),
            new Skill(3312, "Motion Prediction", 2, ATTR_PER, ATTR_WIL,
                new int[][] {{3300, 2}}),
            new Skill(3310, "Rapid Firing", 2, ATTR_PER, ATTR_WIL,
                new int[][] {{3300, 2}}),
            new Skill(3311, "Sharpshooter", 2, ATTR_PER, ATTR_WIL,
                new int[][] {{3300, 2}}),
            new Skill(12201, "Small Artillery Specialization", 3, ATTR_PER, ATTR_WIL,
                new int[][] {{3311, 3}, {3302, 5}}),
            new Skill(11084, "Small Autocannon Specialization", 3, ATTR_PER, ATTR_WIL,
                new int[][] {{3312, 3}, {3302, 5}}),
            new Skill(11083, "Small Beam Laser Specialization", 3, ATTR_PER, ATTR_WIL,
                new int[][] {{3311, 3}, {3303, 5}}),
            new Skill(12210, "Small Blaster Specialization", 3, ATTR_PER, ATTR_WIL,
                new int[][] {{3312, 3}, {3301, 5}}),
            new Skill(3303, "Small Energy Turret", 1, ATTR_PER, ATTR_WIL,
                new int[][] {{3300, 1}}),
            new Skill(3301, "Small Hybrid Turret", 1, ATTR_PER, ATTR_WIL,
                new int[][] {{3300, 1}}),
            new Skill(3302, "Small Projectile Turret", 1, ATTR_PER, ATTR_WIL,
                new int[][] {{3300, 1}}),
            new Skill(12213, "Small Pulse Laser Specialization", 3, ATTR_PER, ATTR_WIL,
                new int[][] {{3312, 3}, {3303, 5}}),
            new Skill(11082, "Small Railgun Specialization", 3, ATTR_PER, ATTR_WIL,
                new int[][] {{3311, 3}, {3301, 5}}),
            new Skill(3315, "Surgical Strike", 4, ATTR_PER, ATTR_WIL,
                new int[][] {{3300, 4}}),
            new Skill(22043, "Tactical Weapon Reconfiguration", 8, ATTR_PER, ATTR_WIL,
                new int[][] {{11207, 5}}),
            new Skill(3317, "Trajectory Analysis", 5, ATTR_PER, ATTR_WIL,
                new int[][] {{3300, 4}}),
            new Skill(3318, "Weapon Upgrades", 2, ATTR_PER, ATTR_MEM,
                new int[][] {{3300, 2}}), });
    addSkillGroup(grp);

    // Industry members all train on memory then intelligence. Drug Manufacturing, 3380 and 3386
    // have empty prerequisite arrays. Mobile Refinery Operation is the entry built with
    // availableOnMarket false. Many processing rows require 3402 or 3409, which belong to Science.
    grp = new SkillGroup(268, "Industry");
    grp
        .setMembers(new Skill[] {
            new Skill(24625, "Advanced Mass Production", 8, ATTR_MEM, ATTR_INT,
                new int[][] {{3387, 5}}),
            new Skill(12180, "Arkonor Processing", 4, ATTR_MEM, ATTR_INT,
                new int[][] {{3389, 5}, {3409, 4}}),
            new Skill(12181, "Bistot Processing", 4, ATTR_MEM, ATTR_INT,
                new int[][] {{3389, 5}, {3409, 4}}),
            new Skill(12182, "Crokite Processing", 4, ATTR_MEM, ATTR_INT,
                new int[][] {{3389, 5}, {3409, 4}}),
            new Skill(12183, "Dark Ochre Processing", 3, ATTR_MEM, ATTR_INT,
                new int[][] {{3389, 4}, {3409, 3}}),
            new Skill(11395, "Deep Core Mining", 6, ATTR_MEM, ATTR_INT,
                new int[][] {{3386, 5}, {3410, 5}}),
            new Skill(26224, "Drug Manufacturing", 2, ATTR_MEM, ATTR_INT,
                new int[][] { }),
            new Skill(25544, "Gas Cloud Harvesting", 1, ATTR_MEM, ATTR_INT,
                new int[][] { {3386, 4} }),
            new Skill(12184, "Gneiss Processing", 3, ATTR_MEM, ATTR_INT,
                new int[][] {{3389, 4}, {3409, 3}}),
            new Skill(12185, "Hedbergite Processing", 3, ATTR_MEM, ATTR_INT,
                new int[][] {{3389, 4}, {3409, 3}}),
            new Skill(12186, "Hemorphite Processing", 2, ATTR_MEM, ATTR_INT,
                new int[][] {{3385, 5}, {3402, 3}}),
            new Skill(16281, "Ice Harvesting", 1, ATTR_MEM, ATTR_INT,
                new int[][] {{3386, 4}}),
            new Skill(18025, "Ice Processing", 5, ATTR_MEM, ATTR_INT,
                new int[][] {{3389, 5}, {11443, 4}}),
            new Skill(28585, "Industrial Reconfiguration", 8, ATTR_MEM, ATTR_INT,
                new int[][] {{24625, 4}}),
            new Skill(3380, "Industry", 1, ATTR_MEM, ATTR_INT,
                new int[][] {}),
            new Skill(12187, "Jaspet Processing", 2, ATTR_MEM, ATTR_INT,
                new int[][] {{3385, 5}, {3402, 3}}),
            new Skill(12188, "Kernite Processing", 2, ATTR_MEM, ATTR_INT,
                new int[][] {{3385, 5}, {3402, 3}}),
            new Skill(3387, "Mass Production", 2, ATTR_MEM, ATTR_INT,
                new int[][] {{3380, 3}}),
            new Skill(12189, "Mercoxit Processing", 5, ATTR_MEM, ATTR_INT,
                new int[][] {{3389, 5}, {3409, 4}}),
            new Skill(3386, "Mining", 1, ATTR_MEM, ATTR_INT,
                new int[][] {}),
            new Skill(22578, "Mining Upgrades", 4, ATTR_MEM, ATTR_INT,
                new int[][] {{3386, 3}}),
            new Skill(12190, "Omber Processing", 2, ATTR_MEM, ATTR_INT,
                new int[][] {{3385, 5}, {3402, 3}}),
            new Skill(12191, "Plagioclase Processing", 1, ATTR_MEM, ATTR_INT,
                new int[][] {{3385, 4}, {3402, 3}}),
            new Skill(3388, "Production Efficiency", 3, ATTR_MEM, ATTR_INT,
                new int[][] {{3380, 3}}),
            new Skill(12192, "Pyroxeres Processing", 1, ATTR_MEM, ATTR_INT,
                new int[][] {{3385, 4}, {3402, 3}}),
            new Skill(3389, "Refinery Efficiency", 3, ATTR_MEM, ATTR_INT,
                new int[][] {{3385, 5}}),
            new Skill(3385, "Refining", 1, ATTR_MEM, ATTR_INT,
                new int[][] {{3380, 1}}),
            new Skill(12193, "Scordite Processing", 1, ATTR_MEM, ATTR_INT,
                new int[][] {{3385, 4}, {3402, 3}}),
            new Skill(12196, "Scrapmetal Processing", 5, ATTR_MEM, ATTR_INT,
                new int[][] {{3389, 5}, {3409, 5}}),
            new Skill(12194, "Spodumain Processing", 3, ATTR_MEM, ATTR_INT,
                new int[][] {{3389, 4}, {3409, 3}}),
            new Skill(24268, "Supply Chain Management", 3, ATTR_MEM, ATTR_INT,
                new int[][] {{3387, 4}}),
            new Skill(12195, "Veldspar Processing", 1, ATTR_MEM, ATTR_INT,
                new int[][] {{3385, 4}, {3402, 3}}),
            new Skill(3390, "Mobile Refinery Operation", 4, ATTR_MEM, ATTR_INT,
                new int[][] {{3380, 4}, {3385, 4}}, false),
           });
    addSkillGroup(grp);

    // Every Leadership member uses charisma then willpower. Each specialist entry lists the base
    // skill 3348 at level 1 beside its parent skill at level 5. Fleet Command, at rank 12, depends
    // on Wing Command (11574) at level 5.
    grp = new SkillGroup(258, "Leadership");
    grp
        .setMembers(new Skill[] {
            new Skill(20494, "Armored Warfare", 2, ATTR_CHA, ATTR_WIL,
                new int[][] {{3348, 1}}),
            new Skill(11569, "Armored Warfare Specialist", 5, ATTR_CHA, ATTR_WIL,
                new int[][] {{3348, 1}, {20494, 5}}),
            new Skill(24764, "Fleet Command", 12, ATTR_CHA, ATTR_WIL,
                new int[][] {{11574, 5}}),
            new Skill(20495, "Information Warfare", 2, ATTR_CHA, ATTR_WIL,
                new int[][] {{3348, 1}}),
            new Skill(3352, "Information Warfare Specialist", 5, ATTR_CHA, ATTR_WIL,
                new int[][] {{3348, 1}, {20495, 5}}),
            new Skill(3348, "Leadership", 1, ATTR_CHA, ATTR_WIL,
                new int[][] {}),
            new Skill(22552, "Mining Director", 5, ATTR_CHA, ATTR_WIL,
                new int[][] {{3348, 1}, {22536, 5}}),
            new Skill(22536, "Mining Foreman", 2, ATTR_CHA, ATTR_WIL,
                new int[][] {{3348, 1}}),
            new Skill(3350, "Siege Warfare", 2, ATTR_CHA, ATTR_WIL,
                new int[][] {{3348, 1}}),
            new Skill(3351, "Siege Warfare Specialist", 5, ATTR_CHA, ATTR_WIL,
                new int[][] {{3348, 1}, {3350, 5}}),
            new Skill(3349, "Skirmish Warfare", 2, ATTR_CHA, ATTR_WIL,
                new int[][] {{3348, 1}}),
            new Skill(11572, "Skirmish Warfare Specialist", 5, ATTR_CHA, ATTR_WIL,
                new int[][] {{3348, 1}, {3349, 5}}),
            new Skill(3354, "Warfare Link Specialist", 6, ATTR_CHA, ATTR_WIL,
                new int[][] {{3348, 5}}),
            new Skill(11574, "Wing Command", 8, ATTR_CHA, ATTR_WIL,
                new int[][] {{3348, 5}}),
           });
    addSkillGroup(grp);

    // All rank-1 entries here use memory then intelligence, while the rank-3 entries vary. Clarity
    // uses perception and willpower, Focus willpower and charisma, Logic intelligence and memory,
    // and Presence charisma and perception. Each rank-3 entry needs exactly one rank-1 entry of
    // this group at level 4.
    grp = new SkillGroup(267, "Learning");
    grp
        .setMembers(new Skill[] {
            new Skill(3377, "Analytical Mind", 1, ATTR_MEM, ATTR_INT,
                new int[][] {}),
             new Skill(12387, "Clarity", 3, ATTR_PER, ATTR_WIL,
                new int[][] {{3379, 4}}),
            new Skill(12385, "Eidetic Memory", 3, ATTR_MEM, ATTR_INT,
                new int[][] {{3378, 4}}),
            new Skill(3376, "Empathy", 1, ATTR_MEM, ATTR_INT,
                new int[][] {}),
            new Skill(12386, "Focus", 3, ATTR_WIL, ATTR_CHA,
                new int[][] {{3375, 4}}),
            new Skill(3378, "Instant Recall", 1, ATTR_MEM, ATTR_INT,
                new int[][] {}),
            new Skill(3375, "Iron Will", 1, ATTR_MEM, ATTR_INT,
                new int[][] {}),
            new Skill(3374, "Learning", 1, ATTR_MEM, ATTR_INT,
                new int[][] {}),
            new Skill(12376, "Logic", 3, ATTR_INT, ATTR_MEM,
                new int[][] {{3377, 4}}),
            new Skill(12383, "Presence", 3, ATTR_CHA, ATTR_PER,
                new int[][] {{3376, 4}}),
            new Skill(3379, "Spatial Awareness", 1, ATTR_MEM, ATTR_INT,
                new int[][] {}), });
    addSkillGroup(grp);

    // Mechanic skills use intelligence then memory. Rows point outside the group to 3380 and 3388
    // (Industry), 11584 (Corporation Management), 3551 (Electronics) and 12096 (Spaceship
    // Command). Outpost Construction has rank 16, the highest in the table, which it shares with
    // the four Titan entries.
    grp = new SkillGroup(269, "Mechanic");
    grp
        .setMembers(new Skill[] {
            new Skill(26253, "Armor Rigging", 3, ATTR_INT, ATTR_MEM,
                new int[][] {{26252, 3}}),
            new Skill(26254, "Astronautics Rigging", 3, ATTR_INT, ATTR_MEM,
                new int[][] {{26252, 3}}),
            new Skill(3398, "Battleship Construction", 8, ATTR_INT, ATTR_MEM,
                new int[][] {{3397, 4}, {3395, 4}}),
            new Skill(24568, "Capital Remote Armor Repair Systems", 10, ATTR_INT, ATTR_MEM,
                new int[][] { {16069, 5} }),
            new Skill(27936, "Capital Remote Hull Repair Systems", 10, ATTR_INT, ATTR_MEM,
                new int[][] { {27902, 5} }),
            new Skill(21803, "Capital Repair Systems", 8, ATTR_INT, ATTR_MEM,
                new int[][] {{3392, 5}, {3394, 5}, {3393, 5}}),
            new Skill(22242, "Capital Ship Construction", 14, ATTR_INT, ATTR_MEM,
                new int[][] {{3392, 5}, {3380, 5}, {3388, 5}}),
            new Skill(3397, "Cruiser Construction", 5, ATTR_INT, ATTR_MEM,
                new int[][] {{3392, 3}, {3395, 4}}),
            new Skill(26255, "Drones Rigging", 3, ATTR_INT, ATTR_MEM,
                new int[][] {{26252, 3}}),
            new Skill(26256, "Electronic Superiority Rigging", 3, ATTR_INT, ATTR_MEM,
                new int[][] {{26252, 3}}),
            new Skill(22806, "EM Armor Compensation", 2, ATTR_INT, ATTR_MEM,
                new int[][] {{3394, 4}}),
            new Skill(26258, "Energy Weapon Rigging", 3, ATTR_INT, ATTR_MEM,
                new int[][] {{26252, 3}}),
            new Skill(22807, "Explosive Armor Compensation", 2, ATTR_INT, ATTR_MEM,
                new int[][] {{3394, 4}}),
            new Skill(3395, "Frigate Construction", 2, ATTR_INT, ATTR_MEM,
                new int[][] {{3392, 1}, {3380, 2}}),
            new Skill(3394, "Hull Upgrades", 2, ATTR_INT, ATTR_MEM,
                new int[][] {{3392, 1}}),
            new Skill(26259, "Hybrid Weapon Rigging", 3, ATTR_INT, ATTR_MEM,
                new int[][] {{26252, 3}}),
            new Skill(3396, "Industrial Construction", 3, ATTR_INT, ATTR_MEM,
                new int[][] {{3392, 2}, {3380, 3}}),
            new Skill(26252, "Jury Rigging", 2, ATTR_INT, ATTR_MEM,
                new int[][] {{3392, 3}}),
            new Skill(22808, "Kinetic Armor Compensation", 2, ATTR_INT, ATTR_MEM,
                new int[][] {{3394, 4}}),
            new Skill(26260, "Launcher Rigging", 3, ATTR_INT, ATTR_MEM,
                new int[][] {{26252, 3}}),
            new Skill(3392, "Mechanic", 1, ATTR_INT, ATTR_MEM,
                new int[][] {}),
            new Skill(28880, "Nanite Interfacing", 3, ATTR_INT, ATTR_MEM,
                new int[][] {{3392, 5}, {28879, 3}}),
            new Skill(28879, "Nanite Operation", 2, ATTR_INT, ATTR_MEM,
                new int[][] {{3392, 5}}),
            new Skill(3400, "Outpost Construction", 16, ATTR_INT, ATTR_MEM,
                new int[][] {{3392, 5}, {3380, 5}, {11584, 5}}),
            new Skill(26257, "Projectile Weapon Rigging", 3, ATTR_INT, ATTR_MEM,
                new int[][] {{26252, 3}}),
            new Skill(16069, "Remote Armor Repair Systems", 2, ATTR_INT, ATTR_MEM,
                new int[][] {{3392, 3}, {3393, 2}}),
            new Skill(27902, "Remote Hull Repair Systems", 2, ATTR_INT, ATTR_MEM,
                new int[][] {{3392, 3}}),
            new Skill(3393, "Repair Systems", 1, ATTR_INT, ATTR_MEM,
                new int[][] {{3392, 1}}),
            new Skill(25863, "Salvaging", 3, ATTR_INT, ATTR_MEM,
                new int[][] {{3392, 3}, {3551, 3}}),
            new Skill(26261, "Shield Rigging", 3, ATTR_INT, ATTR_MEM,
                new int[][] {{26252, 3}}),
            new Skill(27906, "Tactical Logistics Reconfiguration", 8, ATTR_INT, ATTR_MEM,
                new int[][] {{12096, 5}}),
            new Skill(22809, "Thermic Armor Compensation", 2, ATTR_INT, ATTR_MEM,
                new int[][] {{3394, 4}}), 
           });
    addSkillGroup(grp);

    // Missile skills all use perception then willpower. Most specialization entries require 3319
    // only at level 1, plus their launcher skill at level 5; for example, 20212 needs {3319, 1}
    // and {3326, 5}.
    grp = new SkillGroup(256, "Missile Launcher Operation");
    grp
        .setMembers(new Skill[] {
            new Skill(28073, "Bomb Deployment", 4, ATTR_PER, ATTR_WIL,
                new int[][] {{12441, 4}}),
            new Skill(32435, "Citadel Cruise Missiles", 7, ATTR_PER, ATTR_WIL,
                new int[][] {{3319, 5}, {3326, 5}}),
            new Skill(21668, "Citadel Torpedoes", 7, ATTR_PER, ATTR_WIL,
                new int[][] {{3319, 5}, {3325, 5}}),
            new Skill(20212, "Cruise Missile Specialization", 8, ATTR_PER, ATTR_WIL,
                new int[][] {{3319, 1}, {3326, 5}}),
            new Skill(3326, "Cruise Missiles", 5, ATTR_PER, ATTR_WIL,
                new int[][] {{3319, 5}, {3324, 3}}),
            new Skill(3323, "Defender Missiles", 2, ATTR_PER, ATTR_WIL,
                new int[][] {{3319, 2}}),
            new Skill(3322, "FoF Missiles", 3, ATTR_PER, ATTR_WIL,
                new int[][] {{3319, 2}}),
            new Skill(20312, "Guided Missile Precision", 5, ATTR_PER, ATTR_WIL,
                new int[][] {{3319, 5}}),
            new Skill(25718, "Heavy Assault Missile Specialization", 5,
                ATTR_PER, ATTR_WIL, new int[][] {{3319, 1}, {25719, 5}}),
            new Skill(25719, "Heavy Assault Missiles", 3, ATTR_PER, ATTR_WIL,
                new int[][] {{3319, 3}, {3321, 3}}),
            new Skill(20211, "Heavy Missile Specialization", 5, ATTR_PER, ATTR_WIL,
                new int[][] {{3319, 1}, {3324, 5}}),
            new Skill(3324, "Heavy Missiles", 3, ATTR_PER, ATTR_WIL,
                new int[][] {{3319, 3}, {3321, 3}}),
            new Skill(12441, "Missile Bombardment", 2, ATTR_PER, ATTR_WIL,
                new int[][] {{3319, 1}}),
            new Skill(3319, "Missile Launcher Operation", 1, ATTR_PER, ATTR_WIL,
                new int[][] {}),
            new Skill(12442, "Missile Projection", 4, ATTR_PER, ATTR_WIL,
                new int[][] {{3319, 3}}),
            new Skill(21071, "Rapid Launch", 2, ATTR_PER, ATTR_WIL,
                new int[][] {{3319, 2}}),
            new Skill(20209, "Rocket Specialization", 3, ATTR_PER, ATTR_WIL,
                new int[][] {{3319, 1}, {3320, 5}}),
            new Skill(3320, "Rockets", 1, ATTR_PER, ATTR_WIL,
                new int[][] {{3319, 1}}),
            new Skill(20210, "Standard Missile Specialization", 3, ATTR_PER,
                ATTR_WIL, new int[][] {{3319, 1}, {3321, 5}}),
            new Skill(3321, "Standard Missiles", 2, ATTR_PER, ATTR_WIL,
                new int[][] {{3319, 2}}),
            new Skill(20314, "Target Navigation Prediction", 2, ATTR_PER, ATTR_WIL,
                new int[][] {{3319, 2}}),
            new Skill(20213, "Torpedo Specialization", 8, ATTR_PER, ATTR_WIL,
                new int[][] {{3319, 1}, {3325, 5}}),
            new Skill(3325, "Torpedoes", 4, ATTR_PER, ATTR_WIL,
                new int[][] {{3319, 4}, {3324, 3}}),
            new Skill(20315, "Warhead Upgrades", 5, ATTR_PER, ATTR_WIL,
                new int[][] {{3319, 4}}), });
    addSkillGroup(grp);

    // Two members, 2505 and 2495, train on charisma then intelligence and have empty prerequisite
    // arrays. Remote Sensing (13279) is listed here and again in Science. Because Science is
    // registered later, getSkill(13279) returns the Science instance, not this one.
    grp = new SkillGroup(1044, "Planet Management");
    grp
        .setMembers(new Skill[] {
            new Skill(2403, "Advanced Planetology", 5, ATTR_INT, ATTR_MEM,
                new int[][] {{2406, 4}}),
            new Skill(2505, "Command Center Upgrades", 4, ATTR_CHA, ATTR_INT,
                new int[][] {}),
            new Skill(2495, "Interplanetary Consolidation", 4, ATTR_CHA, ATTR_INT,
                new int[][] {}),
            new Skill(2406, "Planetology", 3, ATTR_INT, ATTR_MEM,
                new int[][] {{13279, 3}, {3402, 4}}),
            new Skill(13279, "Remote Sensing", 1, ATTR_INT, ATTR_MEM,
                new int[][] {{3402, 3}}), });
    addSkillGroup(grp);

    // Navigation skills use intelligence then perception. Jump Drive Operation needs 3402 from
    // Science at level 5, and the two jump skills of rank 8 and 9 depend on 3456 rather than on
    // 3449 directly.
    grp = new SkillGroup(275, "Navigation");
    grp
        .setMembers(new Skill[] {
            new Skill(3452, "Acceleration Control", 4, ATTR_INT, ATTR_PER,
                new int[][] {{3449, 3}}),
            new Skill(3450, "Afterburner", 1, ATTR_INT, ATTR_PER,
                new int[][] {{3449, 1}}),
            new Skill(3453, "Evasive Maneuvering", 2, ATTR_INT, ATTR_PER,
                new int[][] {{3449, 2}}),
            new Skill(3451, "Fuel Conservation", 2, ATTR_INT, ATTR_PER,
                new int[][] {{3449, 2}, {3450, 2}}),
            new Skill(3454, "High Speed Maneuvering", 5, ATTR_INT, ATTR_PER,
                new int[][] {{3449, 3}, {3450, 3}}),
            new Skill(21611, "Jump Drive Calibration", 9, ATTR_INT, ATTR_PER,
                new int[][] {{3456, 5}}),
            new Skill(3456, "Jump Drive Operation", 5, ATTR_INT, ATTR_PER,
                new int[][] {{3449, 5}, {3455, 5}, {3402, 5}}),
            new Skill(21610, "Jump Fuel Conservation", 8, ATTR_INT, ATTR_PER,
                new int[][] {{3456, 3}}),
            new Skill(3449, "Navigation", 1, ATTR_INT, ATTR_PER,
                new int[][] {}),
            new Skill(3455, "Warp Drive Operation", 1, ATTR_INT, ATTR_PER,
                new int[][] {{3449, 1}}), });
    addSkillGroup(grp);

    // Most entries use intelligence then memory, but Doomsday Operation uses willpower and
    // intelligence, Infomorph Psychology charisma and willpower, and Research Project Management
    // memory and charisma. Registering this group replaces the Planet Management instance of 13279
    // in skills. Genetic Engineering and Gunnery Interfaces are built with availableOnMarket
    // false.
    grp = new SkillGroup(270, "Science");
    grp
        .setMembers(new Skill[] {
            new Skill(24624, "Advanced Laboratory Operation", 8, ATTR_INT, ATTR_MEM,
                new int[][] {{3406, 5}}),
            new Skill(23087, "Amarr Encryption Methods", 5, ATTR_INT, ATTR_MEM,
                new int[][] {{21718, 2}}),
            new Skill(11444, "Amarrian Starship Engineering", 5, ATTR_INT, ATTR_MEM,
                new int[][] {{3402, 5}, {3392, 5}}),
            new Skill(13278, "Archaeology", 3, ATTR_INT, ATTR_MEM,
                new int[][] {{3402, 3}, {3551, 3}}),
            new Skill(3410, "Astrogeology", 3, ATTR_INT, ATTR_MEM,
                new int[][] {{3402, 4}, {3386, 4}}),
            new Skill(25811, "Astrometric Acquisition", 5, ATTR_INT, ATTR_MEM,
                new int[][] {{3412, 3}}),
            new Skill(25810, "Astrometric Pinpointing", 5, ATTR_INT, ATTR_MEM,
                new int[][] {{3412, 4}}),
            new Skill(25739, "Astrometric Rangefinding", 8, ATTR_INT, ATTR_MEM,
                new int[][] {{3402, 3}}),
            new Skill(3412, "Astrometrics", 3, ATTR_INT, ATTR_MEM,
                new int[][] {{3402, 3}}),
            new Skill(11487, "Astronautic Engineering", 5, ATTR_INT, ATTR_MEM,
                new int[][] {{3402, 5}, {3392, 5}}),
            new Skill(3405, "Biology", 1, ATTR_INT, ATTR_MEM,
                new int[][] {{3402, 1}}),
            new Skill(21790, "Caldari Encryption Methods", 5, ATTR_INT, ATTR_MEM,
                new int[][] {{21718, 2}}),
            new Skill(11454, "Caldari Starship Engineering", 5, ATTR_INT, ATTR_MEM,
                new int[][] {{3402, 5}, {3392, 5}}),
            new Skill(24606, "Cloning Facility Operation", 10, ATTR_INT, ATTR_MEM,
                new int[][] {{3402, 5}, {20533, 3}}),
            new Skill(3411, "Cybernetics", 3, ATTR_INT, ATTR_MEM,
                new int[][] {{3402, 3}}),
            new Skill(30324, "Defensive Subsystem Technology", 5, ATTR_INT, ATTR_MEM,
                new int[][] {{3403, 5}, {11442, 4}}),
            new Skill(24563, "Doomsday Operation", 14, ATTR_WIL, ATTR_INT,
                new int[][] {{3402, 5}, {3421, 5}, {11207, 5}}),
            new Skill(11448, "Electromagnetic Physics", 5, ATTR_INT, ATTR_MEM,
                new int[][] {{3402, 5}, {3426, 5}}),
            new Skill(11453, "Electronic Engineering", 5, ATTR_INT, ATTR_MEM,
                new int[][] {{3402, 5}, {3426, 5}}),
            new Skill(30326, "Electronic Subsystem Technology", 5, ATTR_INT, ATTR_MEM,
                new int[][] {{3403, 5}, {11453, 4}}),
            new Skill(30325, "Engineering Subsystem Technology", 5, ATTR_INT, ATTR_MEM,
                new int[][] {{3403, 5}, {11433, 4}}),
            new Skill(23121, "Gallente Encryption Methods", 5, ATTR_INT, ATTR_MEM,
                new int[][] {{21718, 2}}),
            new Skill(11450, "Gallentean Starship Engineering", 5, ATTR_INT, ATTR_MEM,
                new int[][] {{3402, 5}, {3392, 5}}),
            new Skill(11446, "Graviton Physics", 5, ATTR_INT, ATTR_MEM,
                new int[][] {{3402, 5}, {3413, 5}}),
            new Skill(21718, "Hacking", 3, ATTR_INT, ATTR_MEM,
                new int[][] {{3402, 3}, {3432, 3}}),
            new Skill(11433, "High Energy Physics", 5, ATTR_INT, ATTR_MEM,
                new int[][] {{3402, 5}, {3413, 5}}),
            new Skill(11443, "Hydromagnetic Physics", 5, ATTR_INT, ATTR_MEM,
                new int[][] {{3402, 5}, {3413, 5}}),
            new Skill(24242, "Infomorph Psychology", 1, ATTR_CHA, ATTR_WIL,
                new int[][] {}),
            new Skill(24562, "Jump Portal Generation", 14, ATTR_INT, ATTR_MEM,
                new int[][] {{3402, 5}, {3412, 5}, {3456, 5}}),
            new Skill(3406, "Laboratory Operation", 1, ATTR_INT, ATTR_MEM,
                new int[][] {{3402, 3}}),
            new Skill(11447, "Laser Physics", 5, ATTR_INT, ATTR_MEM,
                new int[][] {{3402, 5}, {3413, 5}}),
            new Skill(11452, "Mechanical Engineering", 5, ATTR_INT, ATTR_MEM,
                new int[][] {{3402, 5}, {3392, 5}}),
            new Skill(3409, "Metallurgy", 3, ATTR_INT, ATTR_MEM,
                new int[][] {{3402, 4}}),
            new Skill(21791, "Minmatar Encryption Methods", 5, ATTR_INT, ATTR_MEM,
                new int[][] {{21718, 2}}),
            new Skill(11445, "Minmatar Starship Engineering", 5, ATTR_INT, ATTR_MEM,
                new int[][] {{3402, 5}, {3392, 5}}),
            new Skill(11529, "Molecular Engineering", 5, ATTR_INT, ATTR_MEM,
                new int[][] {{3402, 5}, {3392, 5}}),
            new Skill(25538, "Nanite Control", 2, ATTR_INT, ATTR_MEM,
                new int[][] {{3402, 4}}),
            new Skill(11442, "Nanite Engineering", 5, ATTR_INT, ATTR_MEM,
                new int[][] {{3402, 5}, {3426, 5}}),
            new Skill(25530, "Neurotoxin Recovery", 5, ATTR_INT, ATTR_MEM,
                new int[][] {{25538, 1}}),
            new Skill(11451, "Nuclear Physics", 5, ATTR_INT, ATTR_MEM,
                new int[][] {{3402, 5}, {3413, 5}}),
            new Skill(30327, "Offensive Subsystem Technology", 5, ATTR_INT, ATTR_MEM,
                new int[][] {{3403, 5}, {11433, 4}}),
            new Skill(11441, "Plasma Physics", 5, ATTR_INT, ATTR_MEM,
                new int[][] {{3402, 5}, {3413, 5}}),
            new Skill(30788, "Propulsion Subsystem Technology", 5, ATTR_INT, ATTR_MEM,
                new int[][] {{3403, 5}, {11446, 4}}),
            new Skill(13279, "Remote Sensing", 1, ATTR_INT, ATTR_MEM,
                new int[][] {{3402, 3}}),
            new Skill(11455, "Quantum Physics", 5, ATTR_INT, ATTR_MEM,
                new int[][] {{3402, 5}, {3413, 5}}),
            new Skill(3403, "Research", 1, ATTR_INT, ATTR_MEM,
                new int[][] {{3402, 3}}),
            new Skill(12179, "Research Project Management", 8, ATTR_MEM, ATTR_CHA,
                new int[][] {{3406, 5}, {3403, 5}}),
            new Skill(3408, "Reverse Engineering", 4, ATTR_INT, ATTR_MEM,
                new int[][] {{3402, 5}, {3409, 4}, {3403, 4}}),
            new Skill(11449, "Rocket Science", 5, ATTR_INT, ATTR_MEM,
                new int[][] {{3402, 5}, {3392, 5}}),
            new Skill(3402, "Science", 1, ATTR_INT, ATTR_MEM,
                new int[][] {}),
            new Skill(24270, "Scientific Networking", 3, ATTR_INT, ATTR_MEM,
                new int[][] {{3406, 4}}),
            new Skill(21789, "Sleeper Technology", 5, ATTR_INT, ATTR_MEM,
                new int[][] {{13278, 2}}),
            new Skill(23123, "Takmahl Technology", 5, ATTR_INT, ATTR_MEM,
                new int[][] {{13278, 2}}),
            new Skill(20433, "Talocan Technology", 5, ATTR_INT, ATTR_MEM,
                new int[][] {{13278, 2}}),
            new Skill(28164, "Thermodynamics", 3, ATTR_INT, ATTR_MEM,
                new int[][] {{3413, 5}, {3418, 3}, {3402, 4}}),
            new Skill(23124, "Yan Jung Technology", 5, ATTR_INT, ATTR_MEM,
                new int[][] {{13278, 2}}),
            new Skill(3404, "Genetic Engineering", 4, ATTR_INT, ATTR_MEM,
                new int[][] {{3402, 2}}, false),
            new Skill(13280, "Gunnery Interfaces", 4, ATTR_INT, ATTR_MEM,
                new int[][] {{3411, 5}}, false),
          });

    addSkillGroup(grp);

    // Social skills use charisma then intelligence. Every member except the base skill 3355
    // requires 3355 at some level from 1 to 5. Several Connections entries add a second row into
    // another group, such as 3402, 3380, 3348 or 3443.
    grp = new SkillGroup(278, "Social");
    grp
        .setMembers(new Skill[] {
            new Skill(16546, "Bureaucratic Connections", 1, ATTR_CHA, ATTR_INT,
                new int[][] {{3363, 3}, {3355, 3}}),
            new Skill(3359, "Connections", 3, ATTR_CHA, ATTR_INT,
                new int[][] {{3355, 3}}),
            new Skill(3361, "Criminal Connections", 3, ATTR_CHA, ATTR_INT,
                new int[][] {{3355, 3}}),
            new Skill(3362, "DED Connections", 1, ATTR_CHA, ATTR_INT,
                new int[][] {{3355, 5}}),
            new Skill(3357, "Diplomacy", 1, ATTR_CHA, ATTR_INT,
                new int[][] {{3355, 2}}),
            new Skill(3358, "Fast Talk", 4, ATTR_CHA, ATTR_INT,
                new int[][] {{3355, 4}}),
            new Skill(16547, "Financial Connections", 1, ATTR_CHA, ATTR_INT,
                new int[][] {{3356, 3}, {3355, 3}}),
            new Skill(16552, "High Tech Connections", 1, ATTR_CHA, ATTR_INT,
                new int[][] {{3402, 3}, {3355, 3}}),
            new Skill(16550, "Labor Connections", 1, ATTR_CHA, ATTR_INT,
                new int[][] {{3380, 3}, {3355, 3}}),
            new Skill(16549, "Military Connections", 1, ATTR_CHA, ATTR_INT,
                new int[][] {{3355, 3}, {3348, 3}}),
            new Skill(3356, "Negotiation", 2, ATTR_CHA, ATTR_INT,
                new int[][] {{3355, 1}}),
            new Skill(16548, "Political Connections", 1, ATTR_CHA, ATTR_INT,
                new int[][] {{3355, 3}, {3357, 3}}),
            new Skill(3355, "Social", 1, ATTR_CHA, ATTR_INT,
                new int[][] {}),
            new Skill(16551, "Trade Connections", 1, ATTR_CHA, ATTR_INT,
                new int[][] {{3443, 3}, {3355, 3}}), });

    addSkillGroup(grp);

    // Entries here use either perception then willpower or willpower then perception, which
    // changes which attribute counts in full. The strategic cruiser rows name subsystem ids such
    // as 30532 and 30536, which the next block registers. 3354 links to Leadership, and 17940 is
    // this group's own Mining Barge.
    grp = new SkillGroup(257, "Spaceship Command");
    grp
        .setMembers(new Skill[] {
            new Skill(20342, "Advanced Spaceship Command", 5, ATTR_PER, ATTR_WIL,
                new int[][] { {3327, 5} }),
            new Skill(3339, "Amarr Battleship", 8, ATTR_PER, ATTR_WIL,
                new int[][] { {3327, 4}, {3335, 4} }),
            new Skill(24311, "Amarr Carrier", 14, ATTR_PER, ATTR_WIL,
                new int[][] { {20533, 3}, {3339, 5}, {3442, 5} }),
            new Skill(3335, "Amarr Cruiser", 5, ATTR_PER, ATTR_WIL,
                new int[][] { {3327, 3}, {3331, 4} }),
            new Skill(20525, "Amarr Dreadnought", 12, ATTR_PER, ATTR_WIL,
                new int[][] { {20533, 1}, {3339, 5} }),
            new Skill(20524, "Amarr Freighter", 10, ATTR_PER, ATTR_WIL,
                new int[][] { {20342, 1}, {3343, 5} }),
            new Skill(3331, "Amarr Frigate", 2, ATTR_PER, ATTR_WIL,
                new int[][] { {3327, 1} }),
            new Skill(3343, "Amarr Industrial", 4, ATTR_PER, ATTR_WIL,
                new int[][] { {3327, 3}, {3331, 3} }),
            new Skill(30650, "Amarr Strategic Cruiser", 5, ATTR_PER, ATTR_WIL,
                new int[][] { {3335, 5}, { 30532, 1 }, { 30536, 1 } }),
            new Skill(3347, "Amarr Titan", 16, ATTR_PER, ATTR_WIL,
                new int[][] { {20533, 5}, {3339, 5}, {3348, 5} }),
            new Skill(12095, "Assault Ships", 4, ATTR_WIL, ATTR_PER,
                new int[][] { {3327, 3}, {3413, 5}, {3392, 5} }),
            new Skill(12099, "Battlecruisers", 6, ATTR_PER, ATTR_WIL,
                new int[][] { {3327, 4} }),
            new Skill(28656, "Black Ops", 10, ATTR_WIL, ATTR_PER,
                new int[][] { {11579, 4}, {21611, 4}, {3327, 5} }),
            new Skill(3338, "Caldari Battleship", 8, ATTR_PER, ATTR_WIL,
                new int[][] { {3327, 4}, {3334, 4} }),
            new Skill(24312, "Caldari Carrier", 14, ATTR_PER, ATTR_WIL,
                new int[][] { {20533, 3}, {3338, 5}, {3442, 5} }),
            new Skill(3334, "Caldari Cruiser", 5, ATTR_PER, ATTR_WIL,
                new int[][] { {3327, 3}, {3330, 4} }),
            new Skill(20530, "Caldari Dreadnought", 12, ATTR_PER, ATTR_WIL,
                new int[][] { {20533, 1}, {3338, 5} }),
            new Skill(20526, "Caldari Freighter", 10, ATTR_PER, ATTR_WIL,
                new int[][] { {20342, 1}, {3342, 5} }),
            new Skill(3330, "Caldari Frigate", 2, ATTR_PER, ATTR_WIL,
                new int[][] { {3327, 1} }),
            new Skill(3342, "Caldari Industrial", 4, ATTR_PER, ATTR_WIL,
                new int[][] { {3327, 3}, {3330, 3} }),
            new Skill(30651, "Caldari Strategic Cruiser", 5, ATTR_PER, ATTR_WIL,
                new int[][] { {3334, 5}, { 30544, 1 }, { 30542, 1 } }),
            new Skill(3346, "Caldari Titan", 16, ATTR_PER, ATTR_WIL,
                new int[][] { {20533, 5}, {3338, 5}, {3348, 5} }),
            new Skill(28374, "Capital Industrial Ships", 12, ATTR_PER, ATTR_WIL,
                new int[][] { {20342, 5}, {17940, 5}, {20533, 2} }),
            new Skill(20533, "Capital Ships", 14, ATTR_PER, ATTR_WIL,
                new int[][] { {20342, 5} }),
            new Skill(23950, "Command Ships", 8, ATTR_WIL, ATTR_PER,
                new int[][] { {12099, 5}, {3354, 4}, {3327, 5} }),
            new Skill(12093, "Covert Ops", 4, ATTR_WIL, ATTR_PER,
                new int[][] { {3327, 3}, {3432, 5} }),
            new Skill(12097, "Destroyers", 2, ATTR_PER, ATTR_WIL,
                new int[][] { {3327, 3} }),
            new Skill(28615, "Electronic Attack Ships", 4, ATTR_WIL, ATTR_PER,
                new int[][] { {3327, 3}, {3432, 5} }),
            new Skill(22551, "Exhumers", 5, ATTR_WIL, ATTR_PER,
                new int[][] { {3327, 4}, {3380, 5}, {3410, 5} }),
            new Skill(3336, "Gallente Battleship", 8, ATTR_PER, ATTR_WIL,
                new int[][] { {3327, 4}, {3332, 4} }),
            new Skill(24313, "Gallente Carrier", 14, ATTR_PER, ATTR_WIL,
                new int[][] { {20533, 3}, {3336, 5}, {3442, 5} }),
            new Skill(3332, "Gallente Cruiser", 5, ATTR_PER, ATTR_WIL,
                new int[][] { {3327, 3}, {3328, 4} }),
            new Skill(20531, "Gallente Dreadnought", 12, ATTR_PER, ATTR_WIL,
                new int[][] { {20533, 1}, {3336, 5} }),
            new Skill(20527, "Gallente Freighter", 10, ATTR_PER, ATTR_WIL,
                new int[][] { {20342, 1}, {3340, 5} }),
            new Skill(3328, "Gallente Frigate", 2, ATTR_PER, ATTR_WIL,
                new int[][] { {3327, 1} }),
            new Skill(3340, "Gallente Industrial", 4, ATTR_PER, ATTR_WIL,
                new int[][] { {3327, 3}, {3328, 3} }),
            new Skill(30652, "Gallente Strategic Cruiser", 5, ATTR_PER, ATTR_WIL,
                new int[][] { {3332, 5}, { 30540, 1 }, { 30541, 1 } }),
            new Skill(3344, "Gallente Titan", 16, ATTR_PER, ATTR_WIL,
                new int[][] { {20533, 5}, {3336, 5}, {3348, 5} }),
            new Skill(16591, "Heavy Assault Ships", 6, ATTR_WIL, ATTR_PER,
                new int[][] { {12095, 4}, {3318, 5}, {3327, 5} }),
            new Skill(28609, "Heavy Interdictors", 6, ATTR_WIL, ATTR_PER,
                new int[][] { {3435, 5}, {3318, 5}, {3327, 5} }),
            new Skill(29637, "Industrial Command Ships", 8, ATTR_PER, ATTR_WIL,
                new int[][] { {3327, 5}, {17940, 5}, {22552, 1} }),
            new Skill(12092, "Interceptors", 4, ATTR_WIL, ATTR_PER,
                new int[][] { {3327, 3}, {3453, 5} }),
            new Skill(12098, "Interdictors", 5, ATTR_WIL, ATTR_PER,
                new int[][] { {3327, 4}, {12092, 4} }),
            new Skill(29029, "Jump Freighters", 14, ATTR_WIL, ATTR_PER,
                new int[][] { {3380, 5}, {20342, 4} }),
            new Skill(12096, "Logistics", 6, ATTR_WIL, ATTR_PER,
                new int[][] { {3327, 3}, {3431, 5}, {3428, 5} }),
            new Skill(28667, "Marauders", 10, ATTR_WIL, ATTR_PER,
                new int[][] { {3424, 5}, {11207, 5}, {3327, 5} }),
            new Skill(17940, "Mining Barge", 4, ATTR_PER, ATTR_WIL,
                new int[][] { {3410, 3}, {3380, 5} }),
            new Skill(3337, "Minmatar Battleship", 8, ATTR_PER, ATTR_WIL,
                new int[][] { {3327, 4}, {3333, 4} }),
            new Skill(24314, "Minmatar Carrier", 14, ATTR_PER, ATTR_WIL,
                new int[][] { {20533, 3}, {3337, 5}, {3442, 5} }),
            new Skill(3333, "Minmatar Cruiser", 5, ATTR_PER, ATTR_WIL,
                new int[][] { {3327, 3}, {3329, 4} }),
            new Skill(20532, "Minmatar Dreadnought", 12, ATTR_PER, ATTR_WIL,
                new int[][] { {20533, 1}, {3337, 5} }),
            new Skill(20528, "Minmatar Freighter", 10, ATTR_PER, ATTR_WIL,
                new int[][] { {20342, 1}, {3341, 5} }),
            new Skill(3329, "Minmatar Frigate", 2, ATTR_PER, ATTR_WIL,
                new int[][] { {3327, 1} }),
            new Skill(3341, "Minmatar Industrial", 4, ATTR_PER, ATTR_WIL,
                new int[][] { {3327, 3}, {3329, 3} }),
            new Skill(30653, "Minmatar Strategic Cruiser", 5, ATTR_PER, ATTR_WIL,
                new int[][] { {3333, 5}, { 30545, 1 }, { 30543, 1 } }),
            new Skill(3345, "Minmatar Titan", 16, ATTR_PER, ATTR_WIL,
                new int[][] { {20533, 5}, {3337, 5}, {3348, 5} }),
            new Skill(22761, "Recon Ships", 6, ATTR_WIL, ATTR_PER,
                new int[][] { {12093, 4}, {3431, 5}, {3327, 5} }),
            new Skill(3327, "Spaceship Command", 1, ATTR_PER, ATTR_WIL,
                new int[][] { }),
            new Skill(19719, "Transport Ships", 6, ATTR_WIL, ATTR_PER,
                new int[][] { {3327, 3}, {3380, 5} }),
          });
    addSkillGroup(grp);

    // Every Subsystems entry has rank 1. Defensive, electronic and engineering entries use
    // intelligence then memory, while offensive and propulsion entries use perception then
    // willpower. The inline comments split the twenty entries into four sets of five.
    grp = new SkillGroup(989, "Subsystems");
    grp.setMembers(new Skill[] {
    		  // Amarr
        new Skill(30532, "Amarr Defensive Systems", 1, ATTR_INT, ATTR_MEM,
                new int[][] { {3392, 5}, { 3416, 3 } }),
        new Skill(30536, "Amarr Electronic Systems", 1, ATTR_INT, ATTR_MEM,
                new int[][] { {3426, 5} }),
        new Skill(30539, "Amarr Engineering Systems", 1, ATTR_INT, ATTR_MEM,
                new int[][] { {3413, 5} }),
        new Skill(30537, "Amarr Offensive Systems", 1, ATTR_PER, ATTR_WIL,
                new int[][] { {3300, 5}, { 3436, 3 } }),
        new Skill(30538, "Amarr Propulsion Systems", 1, ATTR_PER, ATTR_WIL,
                new int[][] { {3449, 5} }),
    		  // Caldari
        new Skill(30544, "Caldari Defensive Systems", 1, ATTR_INT, ATTR_MEM,
                new int[][] { { 3416, 5}, {3392, 3 } }),
        new Skill(30542, "Caldari Electronic Systems", 1, ATTR_INT, ATTR_MEM,
                new int[][] { {3426, 5} }),
        new Skill(30548, "Caldari Engineering Systems", 1, ATTR_INT, ATTR_MEM,
                new int[][] { {3413, 5} }),
        new Skill(30549, "Caldari Offensive Systems", 1, ATTR_PER, ATTR_WIL,
                new int[][] { {3319, 5}, { 3300, 3 } }),
        new Skill(30552, "Caldari Propulsion Systems", 1, ATTR_PER, ATTR_WIL,
                new int[][] { {3449, 5} }),
              // Gallente
        new Skill(30540, "Gallente Defensive Systems", 1, ATTR_INT, ATTR_MEM,
                new int[][] { {3392, 5}, { 3416, 3 } }),
        new Skill(30541, "Gallente Electronic Systems", 1, ATTR_INT, ATTR_MEM,
                new int[][] { {3426, 5} }),
        new Skill(30546, "Gallente Engineering Systems", 1, ATTR_INT, ATTR_MEM,
                new int[][] { {3413, 5} }),
        new Skill(30550, "Gallente Offensive Systems", 1, ATTR_PER, ATTR_WIL,
                new int[][] { {3300, 5}, { 3436, 3 } }),
        new Skill(30553, "Gallente Propulsion Systems", 1, ATTR_PER, ATTR_WIL,
                new int[][] { {3449, 5} }),
            	 // Minmatar
      new Skill(30545, "Minmatar Defensive Systems", 1, ATTR_INT, ATTR_MEM,
              new int[][] { {3392, 5}, { 3416, 3 } }),
      new Skill(30543, "Minmatar Electronic Systems", 1, ATTR_INT, ATTR_MEM,
              new int[][] { {3426, 5} }),
      new Skill(30547, "Minmatar Engineering Systems", 1, ATTR_INT, ATTR_MEM,
              new int[][] { {3413, 5} }),
      new Skill(30551, "Minmatar Offensive Systems", 1, ATTR_PER, ATTR_WIL,
              new int[][] { {3300, 5}, { 3319, 3 } }),
      new Skill(30554, "Minmatar Propulsion Systems", 1, ATTR_PER, ATTR_WIL,
              new int[][] { {3449, 5} }),
          });    


    addSkillGroup(grp);

    // Attribute pairs here vary between willpower/charisma, charisma/memory and
    // charisma/willpower. Black Market Trading is built with availableOnMarket false. Ids such as
    // 3443 and 3444, referenced from earlier groups, enter skills only with this final
    // registration.
    grp = new SkillGroup(274, "Trade");
    grp
        .setMembers(new Skill[] {
            new Skill(16622, "Accounting", 3, ATTR_CHA, ATTR_MEM,
                new int[][] {{3443, 4}}),
            new Skill(3446, "Broker Relations", 2, ATTR_WIL, ATTR_CHA,
                new int[][] {{3443, 2}}),
            new Skill(25235, "Contracting", 1, ATTR_CHA, ATTR_WIL,
                new int[][] {{3355, 1}}),
            new Skill(25233, "Corporation Contracting", 3, ATTR_CHA, ATTR_WIL,
                new int[][] {{25235, 4}}),
            new Skill(16595, "Daytrading", 1, ATTR_CHA, ATTR_MEM,
                new int[][] {{3443, 4}}),
            new Skill(16597, "Margin Trading", 3, ATTR_CHA, ATTR_MEM,
                new int[][] {{16622, 4}}),
            new Skill(16598, "Marketing", 3, ATTR_CHA, ATTR_MEM,
                new int[][] {{3443, 2}}),
            new Skill(16594, "Procurement", 3, ATTR_CHA, ATTR_MEM,
                new int[][] {{16598, 2}}),
            new Skill(3444, "Retail", 2, ATTR_WIL, ATTR_CHA,
                new int[][] {{3443, 2}}),
            new Skill(3443, "Trade", 1, ATTR_WIL, ATTR_CHA,
                new int[][] {}),
            new Skill(18580, "Tycoon", 6, ATTR_CHA, ATTR_MEM,
                new int[][] {{16596, 5}, {16598, 4}}),
            new Skill(3447, "Visibility", 3, ATTR_CHA, ATTR_MEM,
                new int[][] {{16594, 4}}),
            new Skill(16596, "Wholesale", 4, ATTR_CHA, ATTR_MEM,
                new int[][] {{3444, 5}, {16598, 2}}),

            
            // not available on market
            new Skill(3445, "Black Market Trading", 2, ATTR_WIL, ATTR_CHA,
                new int[][] {{3443, 2}, {3444, 2}}, false),
           });
    // When this last call returns, class initialization completes, so code outside the class that
    // reads getGroups or getSkills sees every group registered by this block.
    addSkillGroup(grp);
  }

  /**
   * Holds the thresholds for levels 1 to 5 at indexes 0 to 4 and is filled lazily on demand, with
   * 0 marking a slot not yet computed. Each Skill owns its own array because the values depend on
   * rank.
   */
  private int[] skillPointsCache = new int[5];

  /**
   * Returns the total skill points at which the given level is reached, or 0 for any level outside
   * 1 to 5. For rank 1 the five thresholds are 250, 1415, 8000, 45255 and 256000. For rank 5,
   * level 2 is ceil(5 * 1414.21) = ceil(7071.07) = 7072.
   */
  public int getSkillPointsForLevel(int level) {
    if (level < 1 || level > 5) {
      return 0;
    }
    // Zero works as the not-yet-computed marker because every table entry has a positive rank,
    // which makes each threshold at least 250. A rank of 0 would produce 0 and be recomputed on
    // every call.
    if (0 == skillPointsCache[level - 1]) {
      skillPointsCache[level - 1] = getSPforLevel(level);
    }
    return skillPointsCache[level - 1];
  }

  // 250 * rank * 2^(2.5 * (level - 1)), rounded up
  private int getSPforLevel(int level) {
    Real twoPointFive = new Real("2.5");
    // pwr is built as its own Real from 2.5, so multiplying it by level and then subtracting
    // twoPointFive yields 2.5 * (level - 1). For level 3 the steps are 2.5, then 7.5, then 7.5 -
    // 2.5 = 5.
    Real pwr = new Real(twoPointFive);
    pwr.mul(level);
    pwr.sub(twoPointFive);
    // Raises 2 to that exponent, then scales by 250 and rank. For level 3 at rank 1: 2^5 = 32, and
    // 32 * 250 = 8000.
    Real value = new Real(2);
    value.pow(pwr);
    value.mul(250);
    value.mul(rank);
    // Rounding up changes the result only for levels 2 and 4, whose exponents 2.5 and 7.5 are not
    // whole numbers. 250 * 2^2.5 = 1414.21 becomes 1415, and 250 * 2^7.5 = 45254.83 becomes 45255.
    value.ceil();
    // The largest value in the table, level 5 at rank 16, is 250 * 1024 * 16 = 4096000, well
    // within int range.
    return value.toInteger();
  }

  /**
   * Serves as the key in the skills table and as the basis of equals and hashCode; prerequisite
   * rows refer to skills by this value.
   */
  private final int id;

  private final String name;

  // the multiplier for the calculation of skill points needed for each level
  private final int rank;

  /**
   * One of ATTR_INT to ATTR_CHA in every table entry; getSpPerMinute counts the matching attribute
   * in full.
   */
  private final int primaryAttributeId;

  /**
   * getSpPerMinute adds the matching attribute at half weight.
   */
  private final int secondaryAttributeId;

  /**
   * Is true for every entry built with the six-argument constructor; the table passes false
   * explicitly for the skills marked as not available on the market.
   */
  private final boolean availableOnMarket;

  // prereq skill id, level
  private int[][] reqSkills;

  /**
   * Neither constructor sets this field, so it stays 0 until setGroupId is called.
   */
  private int groupId;

  /**
   * Keeps the given prerequisite array as is, so the inline int[][] literal from the table becomes
   * this Skill's data. Rows are {skill id, level} pairs, and an empty array means no
   * prerequisites.
   */
  protected Skill(int id, String name, int rank, int primaryAttributeId,
      int secondaryAttributeId, int[][] reqSkills, boolean availableOnMarket) {
    this.id = id;
    this.name = name;
    this.rank = rank;
    this.primaryAttributeId = primaryAttributeId;
    this.secondaryAttributeId = secondaryAttributeId;
    this.reqSkills = reqSkills;
    this.availableOnMarket = availableOnMarket;
  }

  /**
   * Most table entries use this form, which forwards to the full constructor with
   * availableOnMarket true.
   */
  protected Skill(int id, String name, int rank, int primaryAttributeId,
      int secondaryAttributeId, int[][] reqSkills) {
    this(id, name, rank, primaryAttributeId, secondaryAttributeId, reqSkills,
        true);
  }

  /**
   * @return Returns the id.
   */
  public int getId() {
    return id;
  }

  /**
   * @return Returns the name.
   */
  public String getName() {
    return name;
  }

  /**
   * @return Returns the primaryAttribute.
   */
  public int getPrimaryAttributeId() {
    return primaryAttributeId;
  }

  /**
   * Returns the three-letter code of the primary attribute, or "???" for an id outside 1 to 5.
   */
  public String getPrimaryAttributeString() {
    return attrIdToString(primaryAttributeId);
  }

  /**
   * @return Returns the rank.
   */
  public int getRank() {
    return rank;
  }

  /**
   * @return Returns the reqSkills.
   */
  public int[][] getReqSkills() {
    // Returns the stored array itself; Empire Control, for example, yields {{3731, 5}}. Writing
    // into the result changes this Skill's prerequisites for every caller.
    return reqSkills;
  }

  /**
   * @return Returns the secondary attribute.
   */
  public int getSecondaryAttributeId() {
    return secondaryAttributeId;
  }

  public String getSecondaryAttributeString() {
    return attrIdToString(secondaryAttributeId);
  }

  /**
   * Returns the value last passed to setGroupId, or 0 if it was never called.
   */
  public int getGroupId() {
    return groupId;
  }

  /**
   * Package-private, so only classes in net.sf.lannonix.data can assign the group.
   */
  void setGroupId(int groupId) {
    this.groupId = groupId;
  }

  /**
   *  @return The skill level of a specified amount of points. 
   */
  public int getSkillLevelForPoints(int points) {
    // Starting at 0 means that points below the level-1 threshold, including negative values,
    // report level 0.
    int level = 0;
    // Checks from the highest level down, so the first threshold met wins. For a rank-1 skill,
    // 9000 points pass 8000 but not 45255 and give level 3, and exactly 1415 gives level 2. Each
    // comparison goes through the cached getSkillPointsForLevel, so the Real arithmetic runs only
    // once per level.
    if (points >= getSkillPointsForLevel(5)) {
      level = 5;
    } else if (points >= getSkillPointsForLevel(4)) {
      level = 4;
    } else if (points >= getSkillPointsForLevel(3)) {
      level = 3;
    } else if (points >= getSkillPointsForLevel(2)) {
      level = 2;
    } else if (points >= getSkillPointsForLevel(1)) {
      level = 1;
    }
    return level;
  }

  /**
   * @return Skill points per minute of training this skill using attributes provided
   */
  public double getSpPerMinute(double intelligence, double memory,
      double perception, double willpower, double charisma) {

    // Sums in a float: each compound += narrows the sum to float, and the result is widened back
    // to double on return, so inputs lose precision beyond float. A primary value of 10 and a
    // secondary value of 8 give 10 + 4 = 14 points per minute.
    float spPerMinute = 0;

    // The primary attribute counts in full; an id outside 1 to 5 leaves the sum at 0 here.
    switch (getPrimaryAttributeId()) {
    case ATTR_CHA:
      spPerMinute += charisma;
      break;
    case ATTR_INT:
      spPerMinute += intelligence;
      break;
    case ATTR_MEM:
      spPerMinute += memory;
      break;
    case ATTR_PER:
      spPerMinute += perception;
      break;
    case ATTR_WIL:
      spPerMinute += willpower;
      break;
    default:
      // if a skill has no primary attribute - big problem
      break;
    }

    // The secondary attribute counts at half. If this id is unknown, only the primary contributes,
    // so the example above gives 10 instead of 14.
    switch (getSecondaryAttributeId()) {
    case ATTR_CHA:
      spPerMinute += (charisma / 2.0);
      break;
    case ATTR_INT:
      spPerMinute += (intelligence / 2.0);
      break;
    case ATTR_MEM:
      spPerMinute += (memory / 2.0);
      break;
    case ATTR_PER:
      spPerMinute += (perception / 2.0);
      break;
    case ATTR_WIL:
      spPerMinute += (willpower / 2.0);
      break;
    default:
      // if a skill has no secondary attribute - no big deal
      break;
    }

    // If neither id matched, this returns 0, and the time conversions then divide by zero.
    return spPerMinute;
  }

  /**
   * Converts points into seconds: points divided by the rate gives minutes, times 60 gives
   * seconds, and the long cast truncates toward zero. At a rate of 14, 8000 points take 571.43
   * minutes, which is 34285 seconds.
   */
  public long getTimeForSkillPoints(double intelligence, double memory,
                                    double perception, double willpower,
                                    double charisma,
                                    int points) {
    // The division runs in float, so large point counts carry float rounding. A rate of 0 makes
    // the quotient infinite, or NaN when points is also 0, and the long cast turns these into
    // Long.MAX_VALUE and 0.
    float tmp = points;
    tmp /= getSpPerMinute(intelligence, memory, perception, willpower,
            charisma);
    // seconds per minute
    tmp *= 60.0F;
    return (long) tmp;
  }

  /**
   * @param record ChrRecord containing attributes for determining training time
   * @return the time in seconds required to obtain nSkillPoints
   */
  public long getTimeForSkillPoints(ChrRecord record, int nSkillPoints) {
    // Passes the record's values in the order intelligence, memory, perception, willpower,
    // charisma, which matches the primitive overload's parameters. Swapping any two would change
    // the result without any error.
    return getTimeForSkillPoints(record.getInt(), record.getMem(),
            record.getPer(), record.getWil(), record.getCha(),
            nSkillPoints);
  }

  /**
   * Uses the same forwarding order as the time conversion, for the reverse direction from seconds
   * to points.
   */
  public int getSkillPointsForTime(ChrRecord record, double trainingSeconds) {
    return getSkillPointsForTime(record.getInt(),
            record.getMem(),
            record.getPer(),
            record.getWil(),
            record.getCha(),
            trainingSeconds);
  }

  /**
   * Returns the per-minute rate for the record's five attributes, forwarded in the same order as
   * the other ChrRecord overloads.
   */
  public double getSpPerMinute(ChrRecord record) {
    return  getSpPerMinute(record.getInt(),
            record.getMem(), record.getPer(),
            record.getWil(), record.getCha());
  }

  /**
   * Using the attributes provided,  return the expected skill points
   * gained during the training time provided.
   */
  public int getSkillPointsForTime(double intelligence,
                                   double memory,
                                   double perception,
                                   double willpower,
                                   double charisma,
                                   double trainingSeconds) {
    // Seconds divided by 60 give minutes, and multiplying by the per-minute rate gives points. At
    // a rate of 14, 3600 seconds give 60 * 14 = 840 points, and 90 seconds give 1.5 * 14 = 21.
    double tmp = trainingSeconds;
    tmp /= 60.0;
    double spPerMinute = getSpPerMinute(intelligence, memory,
            perception, willpower, charisma);
    tmp *= spPerMinute;
    // The int cast drops partial points, so passing this result back to getTimeForSkillPoints can
    // give slightly fewer seconds than were put in.
    return (int) tmp;
  }

  /**
   * Maps the five attribute ids to the three-letter codes returned by getPrimaryAttributeString
   * and getSecondaryAttributeString.
   */
  private String attrIdToString(int attrId) {
    switch (attrId) {
    case ATTR_CHA:
      return "CHA";
    case ATTR_INT:
      return "INT";
    case ATTR_MEM:
      return "MEM";
    case ATTR_PER:
      return "PER";
    case ATTR_WIL:
      return "WIL";
    default:
      break;
    }
    // Any id outside 1 to 5 leaves the switch through its default case and ends here.
    return "???";
  }

  /**
   * Orders by name with String.compareTo, which compares character values and so is
   * case-sensitive. A non-Skill argument throws ClassCastException, and null throws
   * NullPointerException.
   */
  public int compareTo(Object obj) {
    return name.compareTo(((Skill) obj).name);
  }
  
  /**
   * Equality rests on the id alone, so the two Remote Sensing instances with id 13279 are equal
   * even though they are separate objects; null and non-Skill arguments give false.
   */
  public boolean equals(Object obj) {
    return (obj instanceof Skill) && 
           id == ((Skill)obj).id; 
  }
  
  /**
   * Returns the id itself, matching equals, so equal Skills always share a hash code when used as
   * keys in hash-based collections.
   */
  public int hashCode() {
    return id;
  }

  /**
   * Is false only for the entries created with the seven-argument constructor and an explicit
   * false.
   */
  public boolean isAvailableOnMarket() {
    return availableOnMarket;
  }
}
