/*
 * Needs no user ID or key; the empty parameters make the skill tree request a GET.
 */
package net.sf.lannonix.data.io.api;

public class GetEveSkillTree extends EveApiCall {

	protected String getParameters() {
		return "";
	}
	
	protected String getUrl() {
		return API_URL_ROOT + "/eve/SkillTree.xml.aspx";
	}
	
}
