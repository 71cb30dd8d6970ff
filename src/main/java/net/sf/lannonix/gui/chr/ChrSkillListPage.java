package net.sf.lannonix.gui.chr;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import net.sf.lannonix.SkillPlanner;
import net.sf.lannonix.data.ChrRecord;
import net.sf.lannonix.data.ChrSkill;
import net.sf.lannonix.data.ChrSkillGroup;
import net.sf.lannonix.gui.EveCanvas;
import net.sf.lannonix.gui.EvePage;
import net.sf.lannonix.util.Formatter;

/**
 * List of a character's skills by group. The selection moves over the skills, and a chosen skill
 * opens its detail page.
 */
public class ChrSkillListPage implements EvePage {
    private EveCanvas canvas = SkillPlanner.getCanvas();
    private final ChrRecord record;

    /** Rows in order: each group followed by its skills. */
    private final Vector rows = new Vector();

    /** Selected row, always a skill; -1 without skills. */
    private int selected = -1;

    /** First row on screen. */
    private int top = 0;

    /** Top of the rows, below the title. */
    private int startY = 0;

    private Font titleFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
    private Font groupFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
    private Font itemFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);

    public ChrSkillListPage(ChrRecord record) {
        this.record = record;
        for (Enumeration g = record.getSkillGroups().elements(); g.hasMoreElements();) {
            ChrSkillGroup group = (ChrSkillGroup) g.nextElement();
            rows.addElement(group);
            for (Enumeration s = group.getSkills().elements(); s.hasMoreElements();) {
                if (selected < 0) {
                    selected = rows.size();
                }
                rows.addElement(s.nextElement());
            }
        }
    }

    /**
     * Closing clears the override and shows the character page again.
     */
    public void dispose() {
        canvas.setOverride(null);
        canvas.repaint();
    }

    /**
     * Opens the detail page of the selected skill.
     */
    private void open() {
        if (selected >= 0) {
            canvas.setOverride(new ChrSkillPage(this, record, (ChrSkill) rows.elementAt(selected)));
        }
    }

    /**
     * Moves the selection to the next skill in the given direction, if there is one.
     */
    private void move(int step) {
        for (int i = selected + step; selected >= 0 && i >= 0 && i < rows.size(); i += step) {
            if (rows.elementAt(i) instanceof ChrSkill) {
                selected = i;
                return;
            }
        }
    }

    public void keyPressed(int keyCode) {
        String keyName = canvas.getKeyName(keyCode);
        if (SkillPlanner.getBackName().equals(keyName)) {
            dispose();
            return;
        }
        switch (canvas.getGameAction(keyCode)) {
            case Canvas.UP:
                move(-1);
                break;
            case Canvas.DOWN:
                move(1);
                break;
            case Canvas.FIRE:
            case Canvas.RIGHT:
                open();
                break;
            case Canvas.LEFT:
                dispose();
                break;
        }
    }

    /**
     * Rows that fit between the title and the ticker.
     */
    private int getVisibleRows() {
        int rowsOnScreen = (canvas.getHeight() - startY - 2 * itemFont.getHeight()) / itemFont.getHeight();
        return rowsOnScreen < 1 ? 1 : rowsOnScreen;
    }

    public void paint(Graphics g) {
        // draw outlined title
        g.setFont(titleFont);
        int w = canvas.getWidth();
        int y = 1 + titleFont.getHeight();
        g.setColor(0x000000);
        g.drawString(record.getName(), (w >> 1) + 1, y + 1, Graphics.HCENTER | Graphics.BOTTOM);
        g.setColor(0xffffff);
        g.drawString(record.getName(), w >> 1, y, Graphics.HCENTER | Graphics.BOTTOM);
        startY = y + 2;

        // keep the selected skill on screen
        int visible = getVisibleRows();
        if (selected >= 0 && selected < top) {
            top = selected;
        } else if (selected >= top + visible) {
            top = selected - visible + 1;
        }
        // a group's first skill is shown with its group
        if (top == selected && top > 0 && visible > 1 && rows.elementAt(top - 1) instanceof ChrSkillGroup) {
            top--;
        }

        int h = itemFont.getHeight();
        y = startY;
        for (int i = top; i < rows.size() && i < top + visible; i++) {
            Object row = rows.elementAt(i);
            if (row instanceof ChrSkillGroup) {
                ChrSkillGroup group = (ChrSkillGroup) row;
                g.setFont(groupFont);
                g.setColor(0xaaaaff);
                g.drawString(group.getName(), 2, y, Graphics.LEFT | Graphics.TOP);
                g.drawString(Formatter.format(group.getSp()) + " SP", w - 2, y, Graphics.RIGHT | Graphics.TOP);
            } else {
                ChrSkill chrSkill = (ChrSkill) row;
                g.setFont(itemFont);
                if (i == selected) {
                    g.setColor(0x9999bb);
                    g.drawRect(0, y, w - 1, h - 1);
                }
                // the skill in training is green, with the level it trains to
                StringBuffer level = new StringBuffer("L").append(chrSkill.getLevel());
                if (record.getTraining() == chrSkill.getSkill()) {
                    g.setColor(0x00ff00);
                    level.append(" > ").append(record.getTrainingToLevel());
                } else {
                    g.setColor(0xffffff);
                }
                g.drawString(chrSkill.getSkill().getName(), 8, y, Graphics.LEFT | Graphics.TOP);
                g.drawString(level.toString(), w - 2, y, Graphics.RIGHT | Graphics.TOP);
            }
            y += h;
        }
    }

    public void pointerPressed(int x, int y) {
        // A tap on the title closes the page; a tap on a skill opens it.
        if (y < startY) {
            dispose();
            return;
        }
        int i = top + (y - startY) / itemFont.getHeight();
        if (i < rows.size() && i < top + getVisibleRows() && rows.elementAt(i) instanceof ChrSkill) {
            selected = i;
            open();
        }
    }
}
