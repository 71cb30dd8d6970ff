/*
 * Requests the corporate balance for the chosen account key, 1000 by default.
 */
package net.sf.lannonix.data.io.api;

public class GetCorpWalletBalance extends CorporateWallet {

	protected String getUrl() {
		return API_URL_ROOT + "/corp/AccountBalance.xml.aspx";
	}
	
}
