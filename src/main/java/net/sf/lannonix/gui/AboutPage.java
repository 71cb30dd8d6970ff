package net.sf.lannonix.gui;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import net.sf.lannonix.SkillPlanner;
import net.sf.lannonix.util.Device;

/**
 * About screen with an animated EVE logo, the application version and the
 * Jaabaa picture.
 */
public final class AboutPage implements EvePage, Runnable {
		
	/**
	 * Number of animation frames; step counts down from here, and at step 0 the frame bars and
	 * logo halves reach their final places.
	 */
	private static final int NUM_STEPS = 21;
	/**
	 * One row per logo line: [0..1] is the span of the upper half, [2..3] the span of the lower
	 * half, as x offsets.
	 */
	private static int[][] eveV = new int[27][4];
	static {		
		// constructing the Eve logo
		int x1 = 44, x2 = 48, x3 = 67, x4 = 71;		
		// Only every second row narrows, so the sides slope one pixel per two rows: row 0 is
		// 44,48,67,71 and row 1 is 45,49,66,70.
		boolean odd = false;
		for (int i=0; i<eveV.length; i++) {
			// end of the pointy part
			if (odd) {
				x1++;
				x4--;
				// The inner edges stop at 57 and 58, so the inner spans never cross.
				if (x2 < 57) x2++;
				if (x3 > 58) x3--;
			}			
			// constructing of the logo with "V"				
			eveV[i][0] = x1;				
			eveV[i][1] = x2;			
			eveV[i][2] = x3;				
			eveV[i][3] = x4;	
			odd = !odd;
		}
	}

	/**
	 * Starts fully spread out, so a paint before the thread runs shows the parts apart, not
	 * assembled.
	 */
	private int step = NUM_STEPS;
	
	private Image jaabaa;	
	private Thread t = null;
	
	public AboutPage() {				
		try {			
			this.jaabaa = Image.createImage("/jaabaa.png");			
		} catch (IOException e) {
			e.printStackTrace();
		}		
		startAnimation();
	}

	public void keyPressed(int keyCode) {
		// user pressed any key, return back		
		dispose();		
	}
	
	public void pointerPressed(int x, int y) {
		dispose();
	}
	
	public void paint(Graphics g) {		
		int xOffset = 0;
		int yOffset = 0;
		EveCanvas canvas = SkillPlanner.getCanvas();
		int width  = canvas.getWidth();
		// Centres the 116 pixel wide drawing; a 176 pixel screen gives an offset of 30.
		xOffset = (width - 116) >> 1;
		
		g.setColor(0xFFFFFF);

		// frames
		int x;
		int y;
		
		// The left bars come in from the left by step pixels and the right bars from the right,
		// ending at 20 and 77.
		x = xOffset + (20 - step);
		y = yOffset + (20 - step);
		g.fillRect(x, y, 20, 4);
		g.fillRect(x, y + 4, 4, 2);
		
		x = xOffset + (77 + step);
		g.fillRect(x, y, 20, 4);
		g.fillRect(x, y + 4, 4, 2);
		
		x = xOffset + (20 - step);
		// The top bars move down and the bottom bars move up until they sit at 20 and 40.
		y = 40 + step;
		g.fillRect(x, y, 20, 4);
		g.fillRect(x, y - 2, 4, 2);
				
		x = xOffset + (77 + step);
		g.fillRect(x, y, 20, 4);
		g.fillRect(x, y - 2, 4, 2);
		
		x = xOffset + (20 - step);
		y = 30;
		g.fillRect(x, y, 20, 4);
		
		x = xOffset + (77 + step);
		g.fillRect(x, y, 20, 4);
		
		// the logo
		x = xOffset;
		for (int i=0; i<eveV.length; i++) {
			int x1 = x + eveV[i][0];
			int x2 = x + eveV[i][1];
			// The upper half slides down and the lower half slides up; at step 0 each row pair
			// ends up 2 pixels apart, at 20+i and 22+i.
			int y1 = 20 - step + i;
			g.drawLine(x1, y1, x2, y1);
			x1 = x + eveV[i][2];
			x2 = x + eveV[i][3];
			int y2 = 22 + step + i;
			g.drawLine(x1, y2, x2, y2);				
		}
			
		y = 67;
		
		// contents
		if (t == null) 			
			paintContents(canvas, g);										

	}

	/**
	 * Draws all small useful text
	 * @param canvas
	 * @param g
	 */
	private void paintContents(EveCanvas canvas, Graphics g) {

		Font f = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
		g.setFont(f);
		String title = "Skill Planner";		
		int sWidth = f.stringWidth(title);
		int x = (canvas.getWidth() - sWidth) / 2;
		int y = 53;		
		// Bottom-anchored at 53 plus the font height, so the top of the title is at 53.
		g.drawString(title, x, y + f.getHeight(), Graphics.BOTTOM | Graphics.LEFT);
		
		int offset = f.getHeight();
		
		f = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		g.setFont(f);
		
		f = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
		g.setFont(f);
		g.setColor(0x8000);
		// The version's right edge lines up with the title's right edge, and it sits above the
		// title because it is bottom-anchored at 53.
		x += sWidth;		
		g.drawString(Device.getMidlet().getAppProperty("MIDlet-Version"), x, y, Graphics.BOTTOM | Graphics.RIGHT);
		// y is now the bottom of the title, so the next line starts right below it.
		y += offset;
		g.setColor(0xFFFFFF);
		
		title = "Jaabaa Prime";
		sWidth = f.stringWidth(title);
		x = (canvas.getWidth() - sWidth) / 2;
		g.drawString(title, x, y, Graphics.TOP | Graphics.LEFT);

		y += f.getHeight();
		// draw jaba
		if (jaabaa != null) {
			x = (canvas.getWidth() - jaabaa.getWidth()) / 2;
			g.drawImage(jaabaa, x, y, Graphics.TOP | Graphics.LEFT);
		}
	}

	/**
	 * Start a background animation
	 */
	private synchronized void startAnimation() {
		// The t check stops a second thread from starting; run clears t and unpauses the ticker
		// when it ends.
		if (t == null) {
			// pause the ticker overlay during the animation
			SkillPlanner.getCanvas().getOverlay().setPaused(true);
			// start animation thread
			t = new Thread(this);
			t.setPriority(Thread.MIN_PRIORITY);
			t.start();
		}
	}
	
	public void dispose() {		
		// we want to speed up the garbage collecting, so release all memory from here
		jaabaa = null;
		EveCanvas canvas = SkillPlanner.getCanvas();
		// Without an override the canvas paints the menu again on the next repaint.
		canvas.setOverride(null);
		// enforce the garbage collector
		System.gc();
		canvas.repaint();		
	}

	public void run() {

		// reset the step
		step = NUM_STEPS;

		EveCanvas canvas = SkillPlanner.getCanvas();
		try {
			// Paints 21 frames, 30 ms apart; the loop stops early once t no longer points to this
			// thread.
			while (Thread.currentThread() == t && step > 0) {
				step--;
				Thread.sleep(30);				
				if (Thread.currentThread() == t) {
					canvas.repaint();
					// Forces each frame to be painted before the next sleep, so frames are not
					// merged.
					canvas.serviceRepaints();
				}
			}
			// last repaint after a few 10ms sleep time
			if (Thread.currentThread() == t) {
				Thread.sleep(20);
				if (Thread.currentThread() == t)
					canvas.repaint();
			}
		} catch (InterruptedException ie) {
			// simply finish after interruption means kill of thread
		} finally {
			// Runs on interruption too, so the ticker never stays paused and paint can show the
			// text.
			SkillPlanner.getCanvas().getOverlay().setPaused(false);
			t = null;
			// The contents are drawn only once t is null, so one more paint shows them.
			canvas.repaint();
		}
	}

}
