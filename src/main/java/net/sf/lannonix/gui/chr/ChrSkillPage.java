/*
 * Shows one skill of one character: the character name as an outlined title, the skill name, its
 * rank, its attributes and SP per hour, then a row for each level 1 to 5. A row shows a check
 * image when trained, a blinking COMPLETED mark when finished training is waiting, or otherwise
 * the time left and the finish date shown in turn. For the skill in training, current SP is
 * estimated from the time elapsed since training started. dispose hands the override back to the
 * skill list this page came from. The back key, the LEFT game action, or a tap above the info area
 * all call it.
 */
package net.sf.lannonix.gui.chr;

import java.util.Date;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import net.sf.lannonix.SkillPlanner;
import net.sf.lannonix.data.ChrRecord;
import net.sf.lannonix.data.ChrSkill;
import net.sf.lannonix.data.Skill;
import net.sf.lannonix.gui.EveCanvas;
import net.sf.lannonix.gui.EvePage;
import net.sf.lannonix.util.Formatter;

public class ChrSkillPage implements EvePage {
    private EveCanvas canvas = SkillPlanner.getCanvas();
    /**
     * The list page restored by dispose.
     */
    private final ChrSkillListPage prev;
    private final ChrRecord record;
    private final ChrSkill chrSkill;
    /**
     * The top of the small-font info area, set during paint; until the first paint it is 0, so no
     * tap can count as "above" it.
     */
    private int startY = 0;
    
    public ChrSkillPage(ChrSkillListPage prev, ChrRecord record, ChrSkill chrSkill) {
        this.prev = prev;
        this.record = record;
        this.chrSkill = chrSkill;
    }
    
    public void dispose() {
        canvas.setOverride(prev);
    }
    
    
    public void keyPressed(int keyCode) {
        String keyName = canvas.getKeyName(keyCode);
        // The back key is matched by key name before game actions are checked.
        if (SkillPlanner.getBackName().equals(keyName)) {
            dispose();
        } else {
            int gameCode = canvas.getGameAction(keyCode);
            switch (gameCode) {
                case Canvas.LEFT:
                    dispose();
                    break;
            }
        }
    }

    public void paint(Graphics g) {
        Font f = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        g.setFont(f);
        
        // draw outlined title
        int w = canvas.getWidth();
        String title = record.getName();
        int x = w >> 1;
        // The title is anchored at its bottom, so y = 1 + font height puts its top about one pixel
        // below the screen top.
        int y = 1 + f.getHeight();
        g.setColor(0x000000);
        // The black copy is drawn one pixel down and right, then the white copy over it, giving
        // the outlined look.
        g.drawString(title, x + 1, y + 1, Graphics.HCENTER | Graphics.BOTTOM);
        g.setColor(0xffffff);
        g.drawString(title, x, y, Graphics.HCENTER | Graphics.BOTTOM);
        y += 1 + f.getHeight();

        // get skill info
        f = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
        g.setFont(f);
        Skill skill = chrSkill.getSkill();
        // Training is detected by identity of the Skill object, not by name.
        boolean training = record.getTraining() == skill;
        long now = new Date().getTime();
        long sp = chrSkill.getSp();
        boolean completed = false;
        if(training) {
            long completes = record.getTrainingCompletes().getTime();
            // Once the completion time is reached, the end SP is shown and the level trained to
            // blinks as completed.
            if(now >= completes) {
                // Red stays the drawing colour for everything below; when not completed, the white
                // set for the title carries on.
                g.setColor(0xff0000);
                sp = record.getTrainingEndSP();
                completed = true;
            } else {
                // Elapsed time in seconds since training started; for example 90,000 ms gives
                // 90.0, and the SP gained in that time is added to the stored SP.
                double duration = (now - record.getTrainingStarted().getTime()) / 1000.0;
                sp += skill.getSkillPointsForTime(record, duration);
            }
        }
        g.drawString(skill.getName(), w >> 1, y, Graphics.HCENTER | Graphics.BOTTOM);
        
        f = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        g.setFont(f);
        int eH = f.getHeight();
        int eW = canvas.getWidth();
        int eX = 0;
        startY = y;
        int eY = y;
        
        // draw skill info
        double spPerHour = skill.getSpPerMinute(record) * 60.0d;
        String info = new StringBuffer()
            .append("Rnk:")
            .append(skill.getRank())
            .append(", ")
            .append(skill.getPrimaryAttributeString())
            .append("/")
            .append(skill.getSecondaryAttributeString())
            .append(", ")
            .append(Formatter.format((long)spPerHour))
            .append(" SP/hr")
            .toString();
        // x is still the screen centre from the title.
        g.drawString(info, x, eY, Graphics.HCENTER | Graphics.TOP);
        eY += eH;
        
        // draw level info
        for (int i = 1; i < 6; i++) {
            g.drawString("Level " + i, eX, eY, Graphics.LEFT | Graphics.TOP);
            if(chrSkill.getLevel() >= i) {
                g.drawImage(EveCanvas.IMG_OK, eX + eW, eY, Graphics.RIGHT | Graphics.TOP);
            } else {
                // Levels up to the one trained to are marked complete once the completion time has
                // passed, even before the stored level changes.
                if(completed && i <= record.getTrainingToLevel()) {
                    if(canvas.getOverlay().isBlinkHalf()) {
                        g.drawImage(EveCanvas.IMG_OK, eX + eW, eY, Graphics.RIGHT | Graphics.TOP);
                    } else {
                        g.drawString("COMPLETED", eX + eW, eY, Graphics.RIGHT | Graphics.TOP);
                    }
                } else {
                    int lvlSp = skill.getSkillPointsForLevel(i);
                    // Remaining SP for this level; for example level SP 8000 with 5000 held leaves
                    // 3000.
                    lvlSp -= sp;
                    long duration = skill.getTimeForSkillPoints(record, lvlSp);
                    
                    if (canvas.getOverlay().isBlinkQuarter()) {
                        g.drawString(Formatter.formatDuration(duration), eX + eW, eY, Graphics.RIGHT | Graphics.TOP);
                    } else {
                        // The duration is treated as seconds here: times 1000 turns it into
                        // milliseconds added to now, giving the finish date.
                        g.drawString(Formatter.formatDate(now+(duration)*1000), eX + eW, eY, Graphics.RIGHT
                                | Graphics.TOP);
                    }
                }
            }
            eY += eH;
        }
    }

    public void pointerPressed(int x, int y) {
        // Only taps above the info area go back; taps lower down are ignored.
        if(y < startY) {
            dispose();
            return;
        }
    }
}
