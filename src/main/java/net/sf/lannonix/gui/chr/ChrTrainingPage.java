/*
 * Lists every character in the shared character list that has a skill in training. Each one gets
 * its name, the skill with the level it trains to, and the completion date. A date in the past is
 * shown in red after "COMPLETED"; any other date is shown in green. The list is read again on
 * every paint, so it follows changes to the character list. Any key press or tap clears the canvas
 * override and repaints.
 */
package net.sf.lannonix.gui.chr;

import java.util.Date;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import net.sf.lannonix.SkillPlanner;
import net.sf.lannonix.data.ChrRecord;
import net.sf.lannonix.gui.EveCanvas;
import net.sf.lannonix.gui.EvePage;
import net.sf.lannonix.gui.Resources;
import net.sf.lannonix.util.Formatter;

/**
 * Page showing characters currently training.
 *
 */
public class ChrTrainingPage implements EvePage {
    /** Title font. */
    private Font titleFont = Font.getFont(Font.FACE_PROPORTIONAL,
            Font.STYLE_BOLD, Font.SIZE_MEDIUM);

    /** Information font. */
    private Font infoFont = Font.getFont(Font.FACE_PROPORTIONAL,
            Font.STYLE_BOLD, Font.SIZE_SMALL);
    
    /** Title string. */
    private final char[] titleString = Resources.get("chrs.training");

    /** Canvas. */
    private EveCanvas canvas = SkillPlanner.getCanvas();

    /**
     * {@inheritDoc}
     */
    public void keyPressed(int keyCode) {
        canvas.setOverride(null);
        canvas.repaint();
    }

    /**
     * {@inheritDoc}
     */
    public void pointerPressed(int x, int y) {
        canvas.setOverride(null);
        canvas.repaint();
    }

    /**
     * {@inheritDoc}
     */
    public void paint(Graphics g) {
        // title
        int w = canvas.getWidth();
        int wc = w >> 1;
        // White for the title line.
        g.setColor(0xffffff);
        int y = 2;
        g.setFont(titleFont);
        g.drawChars(titleString, 0, titleString.length, 
                wc, y, 
                Graphics.TOP | Graphics.HCENTER);
        y += g.getFont().getHeight();
        g.setFont(infoFont);

        // display training info
        ChrListPage page = ChrListPage.getInstance();
        long now = new Date().getTime();
        int chars = 0;
        StringBuffer sb = new StringBuffer();
        // Walks the character list by index and reads each item's page on every paint.
        for (int i = 0; i < page.size(); i++) {
            // get character and check if training
            ChrRecord rec = ((ChrPage) page.getItem(i).getSubPage()).getRecord();
            // Characters with no skill in training are skipped and take up no space.
            if(rec.getTraining() != null) {
                // print character name
                g.setColor(0xffffff);
                g.drawString(rec.getName(), 
                    wc, y, 
                    Graphics.TOP | Graphics.HCENTER);
                y += g.getFont().getHeight();

                // print characters current skill and level
                sb.setLength(0);
                sb.append(rec.getTraining().getName());
                sb.append(' ');
                sb.append(rec.getTrainingToLevel());
                g.drawString(sb.toString(), 
                        wc, y, 
                        Graphics.TOP | Graphics.HCENTER);
                    y += g.getFont().getHeight();
                    
                // print completion date
                sb.setLength(0);
                // Completion needs now to be strictly after the completion time, so at the exact
                // instant the date still shows green.
                if(now > rec.getTrainingCompletes().getTime()) {
                    g.setColor(0xff0000);
                    sb.append("COMPLETED ");
                    sb.append(Formatter
                        .formatDate(rec.getTrainingCompletes().getTime()));
                } else {                
                    g.setColor(0x00ff00);
                    sb.append(Formatter
                        .formatDate(rec.getTrainingCompletes().getTime()));
                }
                g.drawString(sb.toString(), 
                    wc, y, 
                    Graphics.TOP | Graphics.HCENTER);
                // Adds an extra 2 pixels to separate one character's block from the next.
                y += 2 + g.getFont().getHeight();
                
                // move along
                chars++;
            }
        }
    }
}
