/*
 * Shows an editor for one character's five attributes as a table of Base, Impl and Eff columns.
 * Only the Impl values can be changed, within the range 0 to 5. Keys move the highlighted row and
 * adjust its value. On touch devices, paint records minus and plus button rectangles in
 * pointerArray, and pointerPressed tests taps against them. Closing the page by Back, Fire or a
 * tap above the table always goes through dispose, which stores the record and clears the canvas
 * override.
 */
package net.sf.lannonix.gui.chr;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import net.sf.lannonix.SkillPlanner;
import net.sf.lannonix.data.ChrRecord;
import net.sf.lannonix.data.EveRecordManager;
import net.sf.lannonix.gui.EveCanvas;
import net.sf.lannonix.gui.EvePage;
import net.sf.lannonix.util.Formatter;

public class ChrAttrPage implements EvePage {
  /**
   * Edited in place by decImp and incImp and written to storage only when dispose runs.
   */
  private ChrRecord record;
  
  /**
   * Row ids used by selected, as the first index of pointerArray and in the decImp and incImp
   * switches; selNext and selPrev wrap between FIRST and LAST, so they must stay contiguous from 0
   * to 4.
   */
  private final static int INT = 0;
  private final static int MEM = 1;
  private final static int PER = 2;
  private final static int WIL = 3;
  private final static int CHA = 4;
  
  private final static int FIRST = INT;
  private final static int LAST = CHA;
  
  /**
   * The highlighted row, kept within FIRST..LAST by selNext, selPrev and pointerPressed.
   */
  private int selected = INT;
  /**
   * Set by paint to the bottom of the "Attributes" heading; pointerPressed closes the page on taps
   * above it, so until the first paint every tap counts as inside.
   */
  private int startY = 0;
  
  /**
   * Indexed [row][POINTER_DEC or POINTER_INC][LEFT, RIGHT, BOTTOM, TOP] in screen pixels; a zero
   * LEFT marks a row whose buttons are not yet laid out.
   */
  int[][][] pointerArray = new int[5][2][4];
  
  private final static int POINTER_DEC = 0;
  private final static int POINTER_INC = 1;
  
  private final static int POINTER_LEFT = 0;
  private final static int POINTER_RIGHT = 1;
  private final static int POINTER_BOTTOM = 2;
  private final static int POINTER_TOP = 3;

  /**
   * Highlight pixel buffer kept between paints and rebuilt only when the cell size changes.
   */
  private int[] transRGB;

  public ChrAttrPage(ChrRecord record) {
    this.record = record;
  }

  /**
   * Persists edits first, then clears the override and repaints, returning the canvas to the page
   * it shows when no override is set.
   */
  public void dispose() {
    EveRecordManager.getInstance().store(record);
    EveCanvas canvas = SkillPlanner.getCanvas();
    canvas.setOverride(null);
    canvas.repaint();
  }
  
  public void keyPressed(int keyCode) {
    EveCanvas canvas = SkillPlanner.getCanvas();
    String keyName = canvas.getKeyName(keyCode);
    // Back is matched by key name before the game action is read, so that key always closes the
    // page.
    if(SkillPlanner.getBackName().equals(keyName)) {
      dispose();
      return;
    }
    
    int gameCode = canvas.getGameAction(keyCode);
    switch(gameCode) {
      case Canvas.UP:
        selPrev();
        break;
      case Canvas.LEFT:
        decImp();
        break;
      case Canvas.DOWN:
        selNext();
        break;
      case Canvas.RIGHT:
        incImp();
        break;
      // Returns rather than breaking because dispose has already repainted.
      case Canvas.FIRE:
        dispose();
        return;
    }
    canvas.repaint();
  }

  public void paint(Graphics g) {
    Font f = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
    g.setFont(f);
    EveCanvas canvas = SkillPlanner.getCanvas();
    int w = canvas.getWidth();
    String title = record.getName();
    int sWidth = f.stringWidth(title);
    int x = (w - sWidth) / 2;
    int y = 1 + f.getHeight();
    // The title is drawn first in black, offset one pixel right and two down, then in white on top
    // as a drop shadow.
    g.setColor(0x00000000);
    g.drawString(title, x + 1, y + 2, Graphics.LEFT | Graphics.BOTTOM);
    g.setColor(0x00FFFFFF);
    g.drawString(title, x, y, Graphics.LEFT | Graphics.BOTTOM);
    y += 1 + f.getHeight();
    f = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
    g.setFont(f);
    
    g.drawString("Attributes", w >> 1, y, Graphics.HCENTER | Graphics.BOTTOM);
    startY = y;
    

    y += 1 + f.getHeight();
    // With pointer events the medium font stays, and its height also sets the button size in
    // paintAttrWidget.
    if(!canvas.hasPointerEvents()) {
      f = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
      g.setFont(f);
    }
    // Splits the width into four columns: the label plus three values. For example, w = 240 gives
    // widgetWidth 58 and column centres x1 = 87, x2 = 145, x3 = 203.
    int widgetWidth = (w - 8) / 4;
    int x1 = widgetWidth + (widgetWidth >> 1);
    int x2 = x1 + widgetWidth;
    int x3 = x2 + widgetWidth;
    g.drawString("Base", x1, y, Graphics.HCENTER|Graphics.BOTTOM);
    g.drawString("Impl", x2, y, Graphics.HCENTER|Graphics.BOTTOM);
    g.drawString("Eff", x3, y, Graphics.HCENTER|Graphics.BOTTOM);
    y += 1 + f.getHeight();
    g.drawString("Int", 1, y, Graphics.LEFT | Graphics.BOTTOM);
    // Only the Impl column passes a row id; -1 never equals selected, so the Base and Eff cells
    // get no highlight or buttons.
    paintAttrWidget(-1, x1, y, widgetWidth, g, record.getBaseInt());
    paintAttrWidget(INT, x2, y, widgetWidth, g, record.getImplInt());
    paintAttrWidget(-1, x3, y, widgetWidth, g, record.getInt());
    y += 2 + f.getHeight();
    g.drawString("Mem", 1, y, Graphics.LEFT | Graphics.BOTTOM);
    paintAttrWidget(-1, x1, y, widgetWidth, g, record.getBaseMem());
    paintAttrWidget(MEM, x2, y, widgetWidth, g, record.getImplMem());
    paintAttrWidget(-1, x3, y, widgetWidth, g, record.getMem());
    y += 2 + f.getHeight();
    g.drawString("Per", 1, y, Graphics.LEFT | Graphics.BOTTOM);
    paintAttrWidget(-1, x1, y, widgetWidth, g, record.getBasePer());
    paintAttrWidget(PER, x2, y, widgetWidth, g, record.getImplPer());
    paintAttrWidget(-1, x3, y, widgetWidth, g, record.getPer());
    y += 2 + f.getHeight();
    g.drawString("Wil", 1, y, Graphics.LEFT | Graphics.BOTTOM);
    paintAttrWidget(-1, x1, y, widgetWidth, g, record.getBaseWil());
    paintAttrWidget(WIL, x2, y, widgetWidth, g, record.getImplWil());
    paintAttrWidget(-1, x3, y, widgetWidth, g, record.getWil());
    y += 2 + f.getHeight();
    g.drawString("Cha", 1, y, Graphics.LEFT | Graphics.BOTTOM);
    paintAttrWidget(-1, x1, y, widgetWidth, g, record.getBaseCha());
    paintAttrWidget(CHA, x2, y, widgetWidth, g, record.getImplCha());
    paintAttrWidget(-1, x3, y, widgetWidth, g, record.getCha());

  }
  
  public void pointerPressed(int x, int y) {
    if(y >= startY) {
        for(int r=0;r<pointerArray.length;r++) {
          // Only the INC rectangle's vertical bounds are checked, because the DEC rectangle is
          // given the same top and bottom.
          if(y >= pointerArray[r][POINTER_INC][POINTER_TOP] && y <= pointerArray[r][POINTER_INC][POINTER_BOTTOM]) {
            // A tap on an unselected row only selects it; a second tap on the same row is needed
            // to press a button.
            if(selected != r) {
              selected = r;
              break;
            }
            if(x >= pointerArray[r][POINTER_INC][POINTER_LEFT] && x <= pointerArray[r][POINTER_INC][POINTER_RIGHT]) {
              incImp();
              break;
            }
            if(x >= pointerArray[r][POINTER_DEC][POINTER_LEFT] && x <= pointerArray[r][POINTER_DEC][POINTER_RIGHT]) {
              decImp();
              break;
            }
            // A tap in the selected row that misses both buttons does nothing.
            break;
          }
        }
      return;
    }
    dispose();
    
  }
  
  /**
   * Draws one integer cell centred on x with its bottom edge at y. For the selected row it also
   * shades the cell, and on touch devices it draws the minus and plus buttons at the cell edges.
   */
  private void paintAttrWidget(int id, int x, int y, int width, Graphics g, int value) {
    if(selected == id) {
      int fHeight = g.getFont().getHeight();
      int transLen = (fHeight) * width;
      if(transRGB == null || transRGB.length != transLen) {
        transRGB = new int[transLen];
        for(int i = transLen;--i >= 0;) {
          transRGB[i] = 0x5500ffff;
        }
      }
      // processAlpha is true, so the 0x55 alpha of each pixel blends the cyan tint over what is
      // already drawn instead of covering it.
      g.drawRGB(transRGB, 0, width, x - (width >> 1), y - fHeight, width, fHeight, true);
    }
    if(SkillPlanner.getCanvas().hasPointerEvents() && id >= 0) {
      int[][] rects = pointerArray[id];
      // Laid out on the first paint only. For example, font height 17, x = 145, width 58, y = 100
      // gives side 12, a minus button spanning 116..128 by 85..97, and a plus button spanning
      // 161..173 on the same rows.
      if(rects[POINTER_DEC][POINTER_LEFT] == 0) {
        int side = g.getFont().getHeight() - 5;
        int left = x - (width >> 1);
        rects[POINTER_DEC][POINTER_LEFT] = left;
        rects[POINTER_DEC][POINTER_RIGHT] = rects[POINTER_DEC][POINTER_LEFT] + side;
        rects[POINTER_DEC][POINTER_BOTTOM] = y - 3;
        rects[POINTER_DEC][POINTER_TOP] = rects[POINTER_DEC][POINTER_BOTTOM] - side;

        rects[POINTER_INC][POINTER_LEFT] = left + width - 1 - side;
        rects[POINTER_INC][POINTER_RIGHT] = rects[POINTER_INC][POINTER_LEFT] + side;
        rects[POINTER_INC][POINTER_BOTTOM] = rects[POINTER_DEC][POINTER_BOTTOM];
        rects[POINTER_INC][POINTER_TOP] = rects[POINTER_DEC][POINTER_TOP];
        
      }
      // Vertical midpoint of the buttons, where the minus stroke and the plus bar are drawn; in
      // the example above it is 91.
      int vcent = rects[POINTER_DEC][POINTER_BOTTOM] - ((rects[POINTER_DEC][POINTER_BOTTOM] - rects[POINTER_DEC][POINTER_TOP]) >> 1);
      // Decrement button
      g.drawRect(rects[POINTER_DEC][POINTER_LEFT],rects[POINTER_DEC][POINTER_TOP],rects[POINTER_DEC][POINTER_RIGHT]-rects[POINTER_DEC][POINTER_LEFT],rects[POINTER_DEC][POINTER_BOTTOM]-rects[POINTER_DEC][POINTER_TOP]);
      g.drawLine(rects[POINTER_DEC][POINTER_LEFT] + 2, vcent, rects[POINTER_DEC][POINTER_RIGHT] - 2, vcent);
      
      //Inc button
      g.drawRect(rects[POINTER_INC][POINTER_LEFT],rects[POINTER_INC][POINTER_TOP],rects[POINTER_INC][POINTER_RIGHT]-rects[POINTER_INC][POINTER_LEFT],rects[POINTER_INC][POINTER_BOTTOM]-rects[POINTER_INC][POINTER_TOP]);
      g.drawLine(rects[POINTER_INC][POINTER_LEFT] + 2, vcent, rects[POINTER_INC][POINTER_RIGHT] - 2, vcent);
      
      // The horizontal centre of the plus button, where the vertical stroke is added to make the
      // plus sign.
      int hcent = rects[POINTER_INC][POINTER_LEFT] + ((rects[POINTER_INC][POINTER_RIGHT]-rects[POINTER_INC][POINTER_LEFT])>>1);
      g.drawLine(hcent, rects[POINTER_INC][POINTER_TOP] + 2, hcent, rects[POINTER_INC][POINTER_BOTTOM] - 2);

    }
    
    // The value is drawn last, centred between the two buttons, so it stays on top of the
    // highlight.
    g.drawString("" + value, x, y, Graphics.HCENTER | Graphics.BOTTOM);
  }
  /**
   * Draws text only, formatted by Formatter, with no highlight or buttons.
   */
  private void paintAttrWidget(int id, int x, int y, int width, Graphics g, double value) {
    g.drawString(Formatter.format(value), x, y, Graphics.HCENTER | Graphics.BOTTOM);
  }
  
  private void selNext() {
    selected++;
    if(selected > LAST)
      selected = FIRST;
  }
  
  private void selPrev() {
    selected--;
    if(selected < FIRST)
      selected = LAST;
  }
  
  /**
   * Reads the selected row's Impl value, then returns without writing when the result would drop
   * below 0.
   */
  private void decImp() {
    int value = 0;
    switch(selected) {
      case INT:
        value = record.getImplInt();
        break;
      case MEM:
        value = record.getImplMem();
        break;
      case PER:
        value = record.getImplPer();
        break;
      case WIL:
        value = record.getImplWil();
        break;
      case CHA:
        value = record.getImplCha();
        break;
    }
    value--;
    if(value < 0)
      return;
    switch(selected) {
      case INT:
        record.setImplInt(value);
        break;
      case MEM:
        record.setImplMem(value);
        break;
      case PER:
        record.setImplPer(value);
        break;
      case WIL:
        record.setImplWil(value);
        break;
      case CHA:
        record.setImplCha(value);
        break;
    }
    
  }
  
  /**
   * Same as decImp but upward; a value already at 5 is left unchanged.
   */
  private void incImp() {
    int value = 0;
    switch(selected) {
      case INT:
        value = record.getImplInt();
        break;
      case MEM:
        value = record.getImplMem();
        break;
      case PER:
        value = record.getImplPer();
        break;
      case WIL:
        value = record.getImplWil();
        break;
      case CHA:
        value = record.getImplCha();
        break;
    }
    value++;
    if(value > 5)
      return;
    switch(selected) {
    case INT:
      record.setImplInt(value);
      break;
    case MEM:
      record.setImplMem(value);
      break;
    case PER:
      record.setImplPer(value);
      break;
    case WIL:
      record.setImplWil(value);
      break;
    case CHA:
      record.setImplCha(value);
      break;
  }
  }
}
