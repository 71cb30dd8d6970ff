/*
 * Requests the corporate wallet journal for the chosen account key and beforeRefID.
 */
package net.sf.lannonix.data.io.api;

public class GetCorpWalletJournal extends CorporateWallet {

	protected String getUrl() {
		return API_URL_ROOT + "/corp/WalletJournal.xml.aspx";
	}
	
}
