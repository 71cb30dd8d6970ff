/*
 * Needs no user ID or key; the empty parameters make the reference-type list request a GET.
 */
package net.sf.lannonix.data.io.api;

public class GetEveRefTypes extends EveApiCall {

	protected String getParameters() {
		return "";
	}
	
	protected String getUrl() {
		return API_URL_ROOT + "/eve/RefTypes.xml.aspx";
	}
	
}
