/*
 * Shows statistics for one character: its image, its name, its total SP, and then for each level
 * from 5 down to 0 how many skills sit at that level and their combined SP. The per-level tallies
 * are computed once in the constructor from the record's skill list. Because of that, they do not
 * change if the record changes while the page is shown. Any key press or tap clears the canvas
 * override and repaints.
 */
package net.sf.lannonix.gui.chr;

import java.util.Enumeration;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import net.sf.lannonix.SkillPlanner;
import net.sf.lannonix.data.ChrRecord;
import net.sf.lannonix.data.ChrSkill;
import net.sf.lannonix.gui.EveCanvas;
import net.sf.lannonix.gui.EvePage;
import net.sf.lannonix.util.ChrImageUtil;
import net.sf.lannonix.util.Formatter;

/**
 * Character stats page.
 *
 */
public class ChrStatsPage implements EvePage {
    /** Title font. */
    protected Font titleFont = Font.getFont(Font.FACE_PROPORTIONAL,
            Font.STYLE_BOLD, Font.SIZE_MEDIUM);

    /** Information font. */
    protected Font itemFont = Font.getFont(Font.FACE_PROPORTIONAL,
            Font.STYLE_PLAIN, Font.SIZE_SMALL);

    /** Italics font. */
    protected Font italicsFont = Font.getFont(Font.FACE_PROPORTIONAL,
            Font.STYLE_ITALIC, Font.SIZE_SMALL);

    /** Canvas. */
    EveCanvas canvas = SkillPlanner.getCanvas();

    /** Character record. */
    ChrRecord record;

    /** Character image. */
    Image chrImage;

    /**
     * Both arrays are indexed by skill level 0 to 5; a level outside that range would throw
     * ArrayIndexOutOfBoundsException in the constructor.
     */
    int points[];
    int amount[];
    
    public ChrStatsPage(ChrRecord record) {
        points = new int[6];
        amount = new int[6];
        
        this.record = record;
        chrImage = ChrImageUtil.getImage(record, 64);
        
        Enumeration e = record.getSkills().elements();
        while(e.hasMoreElements()) {
            ChrSkill skl = (ChrSkill)e.nextElement();
            // For example, two level-3 skills with 1000 and 2000 SP leave amount[3] = 2 and
            // points[3] = 3000.
            points[skl.getLevel()]+=skl.getSp();
            amount[skl.getLevel()]++;
        }
    }

    public void keyPressed(int keyCode) {
        canvas.setOverride(null);
        canvas.repaint();
    }

    public void paint(Graphics g) {
        int w = canvas.getWidth();
        int wc = w >> 1;
        // Centred at 2 plus half its height, so the image's top sits 2 pixels from the top.
        g.drawImage(chrImage, wc, 2 + (chrImage.getHeight() >> 1), Graphics.HCENTER | Graphics.VCENTER);
        g.setColor(0xffffff);
        
        
        
        
        // Starts text 2 pixels below the image's bottom edge.
        int y = 4 + chrImage.getHeight();
        g.setFont(titleFont);
        g.drawString(record.getName(),  wc, y, 
                Graphics.HCENTER | Graphics.TOP); 
        y += g.getFont().getHeight();
        g.setFont(itemFont);
        
        StringBuffer sb = new StringBuffer();
        sb.append("Total:");
        sb.append(' ');
        sb.append(Formatter.format(record.getTotalSP()));
        sb.append(" SP");

        g.drawString(sb.toString(),  wc, y, Graphics.HCENTER | Graphics.TOP);
        
        y += g.getFont().getHeight();
        
        // Runs i from 5 down to 0, so the highest level is listed first.
        for(int i=amount.length;--i>=0;) {
            sb.setLength(0);
            sb.append("L" + i + ": ");
            // A level with no skills shows "None" instead of a count and total.
            if(amount[i] == 0) {
                sb.append("None");
            } else {
                sb.append(amount[i]);
                sb.append(' ');
                sb.append(Formatter.format(points[i]) + " SP");
            }
             g.drawString(sb.toString(),  wc, y, Graphics.HCENTER | Graphics.TOP);
            y += g.getFont().getHeight();
        }

    }

    public void pointerPressed(int x, int y) {
        canvas.setOverride(null);
        canvas.repaint();        
    }
}
