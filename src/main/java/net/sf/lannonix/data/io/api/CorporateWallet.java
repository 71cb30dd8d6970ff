/*
 * Adds a selectable account key and a beforeRefID to the corporate parameters, both sent as
 * strings after corporationID.
 */
package net.sf.lannonix.data.io.api;

abstract class CorporateWallet extends CorporateCall {
	
	/**
	 * The seven account keys run from 1000 to 1006; setAccountKey does not check its argument
	 * against them.
	 */
	public static final String ACCOUNT1 = "1000";
	public static final String ACCOUNT2 = "1001";
	public static final String ACCOUNT3 = "1002";
	public static final String ACCOUNT4 = "1003";
	public static final String ACCOUNT5 = "1004";
	public static final String ACCOUNT6 = "1005";
	public static final String ACCOUNT7 = "1006";
	
	/**
	 * Defaults to ACCOUNT1, the same 1000 that character wallets always send.
	 */
	private String accountKey = ACCOUNT1;
	private String beforeRefID = "0";
	
	protected String getParameters() {
		return new StringBuffer().
			append(super.getParameters()).
			append("&accountKey=").append(getAccountKey()).
			append("&beforeRefID=").append(getBeforeRefID()).
			toString();
	}

	public String getAccountKey() {
		return accountKey;
	}
	public void setAccountKey(String accountKey) {
		this.accountKey = accountKey;
	}
	public String getBeforeRefID() {
		return beforeRefID;
	}
	public void setBeforeRefID(String beforeRefID) {
		this.beforeRefID = beforeRefID;
	}
	
}
