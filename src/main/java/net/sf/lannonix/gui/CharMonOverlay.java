/*
 * Draws the one-line status ticker along the bottom of the canvas and, as a TimerTask scheduled
 * every 250 ms, drives its scrolling and the shared blink flags. Each tick increments counter,
 * cascades the blink flags and asks the canvas to repaint the strip that paint last recorded. Each
 * paint rebuilds the text from the character list and the stored accounts, or shows the status
 * string instead. While paused, both run and paint return at once; the timer itself keeps firing.
 */
package net.sf.lannonix.gui;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import net.sf.lannonix.SkillPlanner;
import net.sf.lannonix.data.AccRecord;
import net.sf.lannonix.data.ChrRecord;
import net.sf.lannonix.data.EveRecordManager;
import net.sf.lannonix.gui.chr.ChrListPage;
import net.sf.lannonix.gui.chr.ChrPage;
import net.sf.lannonix.util.Formatter;

/**
 * Short info about characters being trained and the accounts not training.
 * 
 */
public class CharMonOverlay extends TimerTask implements EvePage {	
	protected Font tickerFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
	/**
	 * Set from outside through setPaused; while true, no text is drawn and no repaint is
	 * requested.
	 */
	private boolean paused = false;

	/**
	 * blink toggles on every even counter value (every 500 ms); blinkHalf toggles each time blink
	 * turns true, and blinkQuarter each time blinkHalf turns true, so each flag has twice the
	 * period of the one before.
	 */
	private boolean blink = true;
	private boolean blinkHalf = true;
	private boolean blinkQuarter = true;
	private String status = null;
	private int counter = 0;
	private Timer timer;
	// ticker area, updated with every repaint
	private int refreshX = -1;
	/**
	 * Written by paint and read by run; refreshH stays -1 until the first paint, so run repaints
	 * the whole canvas before that.
	 */
	private int refreshY = -1;
	private int refreshW = -1;
	private int refreshH = -1;

	CharMonOverlay() {
		super();
		// start the blinking and ticker text		
		this.timer = new Timer();
		// tick every 250ms
		timer.scheduleAtFixedRate(this, 250, 250);
	}

	public void keyPressed(int keyCode) {
		// nothing - refresh goes from Canvas from outside
	}

	public void paint(Graphics g) {
		if (paused) return;
		EveCanvas canvas = SkillPlanner.getCanvas();
		if (canvas == null) return;
		
		StringBuffer sb = new StringBuffer();
		ChrListPage page = ChrListPage.getInstance();		
		long now = (new Date()).getTime();
		g.setColor(0x00FF00);
		// A non-null status replaces the whole character and account text.
		if (status != null) {
			g.setColor(0xAAAAFF);
			sb.append(status);
		}
		else {
			Vector accs = new Vector();
			for (int i=0; i<page.size(); i++) {				
				ChrRecord rec = ((ChrPage) page.getItem(i).getSubPage()).getRecord();				
				if (rec.getTraining() != null) {					
					// Only the accounts of training characters are collected.
					Integer iAccId = new Integer(rec.getAccId()); 
					if (!accs.contains(iAccId)) accs.addElement(iAccId); 
					sb.append(" +++ ");
					sb.append(rec.getName());
					sb.append(" - ");				
					sb.append(rec.getTraining().getName());
					sb.append(' ');
					sb.append(rec.getTrainingToLevel());			
					if (now > rec.getTrainingCompletes().getTime()) {
						sb.append(" COMPLETED ");
						sb.append(Formatter.formatDate(rec.getTrainingCompletes().getTime()));
						g.setColor(0xFF0000);
					}
					else {
						sb.append(" - ");
						sb.append(Formatter.formatDate(rec.getTrainingCompletes().getTime()));
					}
				} 				
			}						
			AccRecord[] accRecs = EveRecordManager.getInstance().getAccounts();
			// only if the # of accs don't match the # of acc of training chars
			if (accRecs.length != accs.size()) {
				for (int i=0; i<accRecs.length; i++) {
					AccRecord accRec = accRecs[i];
					Integer testId = new Integer(accRec.getId());
					if (!accs.contains(testId)) {						
						sb.append(" +++ ACCOUNT \"");
						sb.append(accRec.getName());
						sb.append("\" NOT TRAINING !");
						g.setColor(0xFF0000);						
					}
				}

			}
		}		

		char[] msg;
		g.setFont(tickerFont);
		
		int w = canvas.getWidth();
		int h = canvas.getHeight();
		// complete bottom will be redrawn
		refreshX = 0;
		// The strip is the font height plus 2 pixels at the bottom edge of the canvas.
		refreshY = h-2-tickerFont.getHeight();
		refreshW = w;
		refreshH = 2+tickerFont.getHeight();
			
		if (sb.length() == 0) {
			// MIDP ignores the high byte of the value passed to setColor, so the text is drawn in
			// red.
			g.setColor(0xBBFF0000);
			if (page.size() == 0) {
				sb.append("Create and load your EVE account details. +++ ");
			}
			else {
				sb.append("There is currently no character training !! +++ ");
			}
		}
				
		msg = sb.toString().toCharArray();
		int msgW = tickerFont.charsWidth(msg, 0, msg.length);
		if (msgW < w) {					
			g.drawChars(msg, 0, msg.length, (w>>1), h-2, Graphics.BOTTOM | Graphics.HCENTER);			
		}
		else {
			// ticker mode
			int x = (counter * tickerFont.charWidth('W')) % msgW; 
			g.drawChars(msg, 0, msg.length, -x, h, Graphics.BOTTOM | Graphics.LEFT);
			if  (msgW - x < w)
				g.drawChars(msg, 0, msg.length, msgW-x, h, Graphics.BOTTOM | Graphics.LEFT);
		}
	}

	public void pointerPressed(int x, int y) {
	}
	
	public void run() {
		if (paused) return;
		
		counter++;
		// Resetting before overflow keeps counter non-negative, so the modulo offset in paint
		// never turns negative.
		if (counter == Integer.MAX_VALUE) counter = 0;
		
		if (counter % 2 == 0) {
			blink = !blink;
			if (blink) {
				blinkHalf = !blinkHalf;
				if (blinkHalf) {
					blinkQuarter = !blinkQuarter; 
				}
			}	
		}
		if (SkillPlanner.getCanvas() != null) {
			if (refreshH > 0) {
				// repaint limited area
				SkillPlanner.getCanvas().repaint(refreshX, refreshY, refreshW, refreshH);
			}
			else {
				SkillPlanner.getCanvas().repaint();
			}
		}
		
	}
		
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	
	public boolean isBlink() {
		return blink;
	}
			
	public boolean isBlinkHalf() {
		return blinkHalf;
	}
	
	public boolean isBlinkQuarter() {
		return blinkQuarter;
	}
	
	public boolean isPaused() {
		return paused;
	}
	public void setPaused(boolean paused) {		
		this.paused = paused;
	}
	public int getCounter() {
		return counter;
	}
}
