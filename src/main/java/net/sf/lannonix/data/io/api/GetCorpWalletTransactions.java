/*
 * Requests corporate wallet transactions for the chosen account key and beforeRefID.
 */
package net.sf.lannonix.data.io.api;

public class GetCorpWalletTransactions extends CorporateWallet {

	protected String getUrl() {
		return API_URL_ROOT + "/corp/WalletTransactions.xml.aspx";
	}
	
}
