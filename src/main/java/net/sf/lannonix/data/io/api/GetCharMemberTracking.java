/*
 * Posts userID, apiKey and characterID to the corp MemberTracking endpoint.
 */
package net.sf.lannonix.data.io.api;

public class GetCharMemberTracking extends CharacterCall {

	protected String getUrl() {
		return API_URL_ROOT + "/corp/MemberTracking.xml.aspx";
	}
	
}
