/*
 * Posts the character parameters to the skill-in-training endpoint and returns its raw text.
 */
package net.sf.lannonix.data.io.api;

public class GetCharTraining extends CharacterCall {

	protected String getUrl() {
		return API_URL_ROOT + "/char/SkillInTraining.xml.aspx";
	}
	
}
