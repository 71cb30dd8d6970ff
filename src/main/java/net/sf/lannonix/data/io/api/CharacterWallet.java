/*
 * Extends the character parameters with an account key fixed at 1000 and a beforeRefID that starts
 * at "0", giving the body for every character wallet call.
 */
package net.sf.lannonix.data.io.api;

abstract class CharacterWallet extends CharacterCall {
	
	private String beforeRefID = "0";
	
	protected String getParameters() {
		return new StringBuffer().
			append(super.getParameters()).
			append("&accountKey=1000").
			append("&beforeRefID=").append(getBeforeRefID()).
			toString();
	}

	public String getBeforeRefID() {
		return beforeRefID;
	}
	public void setBeforeRefID(String beforeRefID) {
		this.beforeRefID = beforeRefID;
	}
	
}
