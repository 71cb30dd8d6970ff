/*
 * Full-screen prompt that captures one key press: while it is the canvas override it paints a
 * centred instruction, keyPressed stores the canvas's name for whichever key arrives as the back
 * name, and dispose clears the override and repaints.
 */
package net.sf.lannonix.gui.opt;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import net.sf.lannonix.SkillPlanner;
import net.sf.lannonix.gui.EveCanvas;
import net.sf.lannonix.gui.EvePage;

public class BackNamePage implements EvePage {
	public void dispose() {
		EveCanvas canvas = SkillPlanner.getCanvas();
		canvas.setOverride(null);
		canvas.repaint();
	}

	public void keyPressed(int keyCode) {
		EveCanvas canvas = SkillPlanner.getCanvas();
		SkillPlanner.setBackName(canvas.getKeyName(keyCode));
		dispose();
	}

	public void paint(Graphics g) {
		Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
		g.setFont(font);

		EveCanvas canvas = SkillPlanner.getCanvas();

		int w = canvas.getWidth();
		String s;
		int sWidth;
		int x;
		int y;

		s = "Press BACK key";
		sWidth = font.stringWidth(s);
		x = (w - sWidth) / 2;
		// Text is anchored at its bottom, so one pixel plus the font height puts the line just
		// below the top edge.
		y = 1 + font.getHeight();
		g.setColor(0x000000);
		// The black copy, offset one pixel right and two down and drawn first, becomes a shadow
		// under the white text.
		g.drawString(s, x + 1, y + 2, Graphics.BOTTOM | Graphics.LEFT);
		g.setColor(0xffffff);
		g.drawString(s, x, y, Graphics.BOTTOM | Graphics.LEFT);
		y = y + 1 + font.getHeight();
	}

	public void pointerPressed(int _x, int _y) {
	}
}
