/*
 * Fetches the character sheet, with userID, apiKey and characterID as the body.
 */
package net.sf.lannonix.data.io.api;

public class GetCharSkills extends CharacterCall {

	protected String getUrl() {
		return API_URL_ROOT + "/char/CharacterSheet.xml.aspx";
	}
	
}
