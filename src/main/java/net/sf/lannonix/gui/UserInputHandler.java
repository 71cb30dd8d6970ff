package net.sf.lannonix.gui;

/**
 * Small interface to enable user input and propagate it to users 
 * 
 */
public interface UserInputHandler {
	/**
	 * Receives the text the user entered.
	 */
	void handleUserInput(String input);
}
