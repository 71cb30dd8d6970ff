/*
 * Posts only the user ID and API key to the account characters endpoint.
 */
package net.sf.lannonix.data.io.api;

public class GetAccountCharacters extends AuthenticatedEveApiCall {

	protected String getUrl() {
		return API_URL_ROOT + "/account/Characters.xml.aspx";
	}
	
}
