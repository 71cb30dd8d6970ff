/*
 * Requests the character account balance with account key 1000 and the current beforeRefID.
 */
package net.sf.lannonix.data.io.api;

public class GetCharWalletBalance extends CharacterWallet {

	protected String getUrl() {
		return API_URL_ROOT + "/char/AccountBalance.xml.aspx";
	}
	
}
