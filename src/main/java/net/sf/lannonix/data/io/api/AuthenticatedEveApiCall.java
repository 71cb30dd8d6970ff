/*
 * Holds a user ID and API key and turns them into a form body of the shape userID=…&apiKey=…,
 * which subclasses extend. getUrl stays abstract, so each concrete call names its own endpoint.
 */
package net.sf.lannonix.data.io.api;

abstract class AuthenticatedEveApiCall extends EveApiCall {
	
	private int userID;
	private String apiKey;
	
	protected String getParameters() {
		return new StringBuffer().
			append("userID=").append(getUserID()).
			append("&apiKey=").append(getApiKey()).
			toString();
	}
	
	protected abstract String getUrl();
	
	public String getApiKey() {
		return apiKey;
	}
	public void setApiKey(String apiKey) {
		this.apiKey = apiKey;
	}
	public int getUserID() {
		return userID;
	}
	public void setUserID(int userID) {
		this.userID = userID;
	}
	
}
