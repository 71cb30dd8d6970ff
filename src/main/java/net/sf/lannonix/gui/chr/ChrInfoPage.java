/*
 * Shows a read-only summary card for one character: portrait, name, skill points, gender, race and
 * bloodline, corporation, wallet balance and, if set, the cache expiry time. Fonts and the
 * portrait are fetched once in the constructor, so paint does no loading. Any key press or tap
 * clears the canvas override and repaints, which leaves the page.
 */
package net.sf.lannonix.gui.chr;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import net.sf.lannonix.SkillPlanner;
import net.sf.lannonix.data.ChrRecord;
import net.sf.lannonix.gui.EveCanvas;
import net.sf.lannonix.gui.EvePage;
import net.sf.lannonix.util.ChrImageUtil;
import net.sf.lannonix.util.Formatter;

public class ChrInfoPage implements EvePage {
  protected Font titleFont;
  protected Font itemFont;
  protected Font italicsFont;
  EveCanvas canvas;
  ChrRecord record;
  Image chrImage;
  
  public ChrInfoPage(ChrRecord record) {
    titleFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font
        .SIZE_MEDIUM);
    itemFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font
        .SIZE_SMALL);
    italicsFont = Font
        .getFont(Font.FACE_PROPORTIONAL, Font.STYLE_ITALIC, Font.SIZE_SMALL);
    canvas = SkillPlanner.getCanvas();
    this.record = record;
    // The portrait is requested at size 64 and then positioned by its actual height in paint.
    chrImage = ChrImageUtil.getImage(record, 64);
  }

  public void keyPressed(int keyCode) {
    canvas.setOverride(null);
    canvas.repaint();
  }
  
  public void paint(Graphics g) {
    int w = canvas.getWidth();
    int wc = w >> 1;
    // Centring at 2 + h/2 leaves a 2 px top margin.
    g.drawImage(chrImage, wc, 2 + (chrImage.getHeight() >> 1), Graphics.HCENTER | Graphics.VCENTER);
    g.setColor(0x00ffffff);
    // Text starts 2 px below the image, which itself has a 2 px top margin.
    int y = 4 + chrImage.getHeight();
    g.setFont(titleFont);
    g.drawString(record.getName(), wc, y, Graphics.HCENTER|Graphics.TOP);
    // Every line is anchored at its top and then y advances by the current font's height, so
    // changing fonts between lines keeps the spacing right.
    y += g.getFont().getHeight();
    g.setFont(itemFont);
    StringBuffer sb = new StringBuffer();
    sb.append(Formatter.format(record.getTotalSP()));
    sb.append(" SP");
    g.drawString(sb.toString(), wc, y, Graphics.HCENTER|Graphics.TOP);
    y += g.getFont().getHeight();
    sb.setLength(0);
    sb.append(record.getGender());
    sb.append(' ');
    sb.append(record.getRace());
    sb.append(" (");
    sb.append(record.getBloodLine());
    sb.append(')');
    g.drawString(sb.toString(), wc, y, Graphics.HCENTER|Graphics.TOP);
    y += g.getFont().getHeight();
    g.drawString(record.getCorpName(), wc, y, Graphics.HCENTER|Graphics.TOP);
    y += g.getFont().getHeight();
    g.drawString(Formatter.format(record.getBalance()) + " ISK", wc, y, Graphics.HCENTER|Graphics.TOP);
    y += g.getFont().getHeight();
    // The expiry line is drawn in italics only when the record has a cache time.
    if(record.getCachedUntil() != null) {
      g.setFont(italicsFont);
      sb.setLength(0);
      sb.append('(');
      sb.append(Formatter.formatDate(record.getCachedUntil().getTime()));
      sb.append(')');
      g.drawString(sb.toString(), wc, y, Graphics.HCENTER | Graphics.TOP);
      y += g.getFont().getHeight();
    }
  }
  
  public void pointerPressed(int x, int y) {
    canvas.setOverride(null);
    canvas.repaint();
  }
}
