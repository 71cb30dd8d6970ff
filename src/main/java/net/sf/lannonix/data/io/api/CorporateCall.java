/*
 * Appends the corporation ID after the user ID and API key, so corporate calls send userID, apiKey
 * and corporationID in that order.
 */
package net.sf.lannonix.data.io.api;

abstract class CorporateCall extends AuthenticatedEveApiCall {
	
	private int corporationID;

	protected String getParameters() {
		return new StringBuffer().
			append(super.getParameters()).
			append("&corporationID=").append(getCorporationID()).
			toString();
	}
	
	public int getCorporationID() {
		return corporationID;
	}

	public void setCorporationID(int corporationID) {
		this.corporationID = corporationID;
	}

}
