package net.sf.lannonix.gui;

import javax.microedition.lcdui.Graphics;

/**
 * Used as main paint/interaction interface for every special page which 
 * is not the menu. 
 */
public interface EvePage {
	
	/**
	 * Painted above the background and below the ticker overlay.
	 */
	void paint(Graphics g);	
	void keyPressed(int keyCode);	
	void pointerPressed ( int x, int y );
	
}
