/*
 * Requests the character wallet journal with account key 1000 and the set beforeRefID.
 */
package net.sf.lannonix.data.io.api;

public class GetCharWalletJournal extends CharacterWallet {

	protected String getUrl() {
		return API_URL_ROOT + "/char/WalletJournal.xml.aspx";
	}
	
}
