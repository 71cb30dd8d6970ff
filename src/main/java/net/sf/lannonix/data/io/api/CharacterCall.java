/*
 * Adds a character ID to the authenticated parameters, so the body reads userID, apiKey and then
 * characterID, because getParameters calls super first.
 */
package net.sf.lannonix.data.io.api;

abstract class CharacterCall extends AuthenticatedEveApiCall {
	
	private int characterID;

	protected String getParameters() {
		return new StringBuffer().
			append(super.getParameters()).
			append("&characterID=").append(getCharacterID()).
			toString();
	}
	
	public int getCharacterID() {
		return characterID;
	}

	public void setCharacterID(int characterID) {
		this.characterID = characterID;
	}
	
}
