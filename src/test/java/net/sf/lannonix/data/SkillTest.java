/*
 * Checks that the skill points needed for each level grow with a skill's rank, using two skills
 * looked up by type id.
 */
package net.sf.lannonix.data;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SkillTest {

	@Test
	public void skillPointsPerLevelFollowRank() {
		// Learning has rank 1, Energy Management rank 3
		Skill rank1 = Skill.getSkill(3374);
		// Levels 0 to 5 follow the rank-1 table, and level 6 is expected to give 0 rather than a
		// larger value.
		int[] expected = {0, 250, 1415, 8000, 45255, 256000, 0};
		for (int level = 0; level <= 6; level++) {
			assertEquals(expected[level], rank1.getSkillPointsForLevel(level));
		}
		assertEquals(3, Skill.getSkill(3418).getRank());
		// A rank-3 skill at level 2 needs 4243 points.
		assertEquals(4243, Skill.getSkill(3418).getSkillPointsForLevel(2));
	}
}
