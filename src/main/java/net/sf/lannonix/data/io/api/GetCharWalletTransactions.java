/*
 * Requests character wallet transactions with account key 1000 and the set beforeRefID.
 */
package net.sf.lannonix.data.io.api;

public class GetCharWalletTransactions extends CharacterWallet {

	protected String getUrl() {
		return API_URL_ROOT + "/char/WalletTransactions.xml.aspx";
	}
	
}
