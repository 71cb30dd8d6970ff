/*
 * Needs no user ID or key; the empty parameter string makes the alliance list request a GET.
 */
package net.sf.lannonix.data.io.api;

public class GetEveAllianceList extends EveApiCall {

	protected String getParameters() {
		return "";
	}
	
	protected String getUrl() {
		return API_URL_ROOT + "/eve/AllianceList.xml.aspx";
	}
	
}
