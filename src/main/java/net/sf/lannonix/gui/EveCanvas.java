package net.sf.lannonix.gui;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import net.sf.lannonix.SkillPlanner;
import net.sf.lannonix.gui.acc.AccsPage;
import net.sf.lannonix.gui.chr.ChrTrainingPage;
import net.sf.lannonix.gui.chr.MainChrItem;
import net.sf.lannonix.gui.menu.DefaultMenuPainter;
import net.sf.lannonix.gui.menu.ItemAction;
import net.sf.lannonix.gui.menu.Menu;
import net.sf.lannonix.gui.menu.MenuPage;
import net.sf.lannonix.gui.menu.PageItem;
import net.sf.lannonix.gui.opt.BackNameItem;
import net.sf.lannonix.gui.opt.FixCalendarItem;
import net.sf.lannonix.gui.opt.OneClickItem;
import net.sf.lannonix.gui.opt.WakeUpItem;

/**
 * The <code>Canvas</code> which is used as a
 * container for other GUI elements.
 *
 */
public class EveCanvas extends Canvas implements ItemAction {		
	
	/**
	 * Fill colour behind the background image.
	 */
	public static final int EVE_GRAY = 0x4D4D57;
		
	/**
	 * Background image
	 */
	private static final Image bg;
	static {
		// bg stays null if loading fails; paint skips drawing it then.
		Image tmpImg = null;
		try {
			tmpImg = Image.createImage("/bg.png");
		} catch (IOException e) {
			e.printStackTrace();
		}		
		bg = tmpImg;
	}
			
	/** Prefetched items */
	public static final Image IMG_NOT_OK;
	public static final Image IMG_OK;
	public static final Image IMG_NO_WAIT;
	public static final Image IMG_WAIT;
	public static final Image IMG_DOWNLOAD;
	public static final Image IMG_VALUE_OK;
	public static final Image IMG_VALUE_NOT_OK;
	public static final Image IMG_UPLOAD;
	static {
		Image tmpImg = null;
		try { tmpImg = Image.createImage("/not-ok.png");
		} catch (IOException e) { e.printStackTrace(); }
		// tmpImg is reset after each image, so a failed load leaves that image null instead of
		// repeating the previous one.
		IMG_NOT_OK = tmpImg; tmpImg = null;
		try { tmpImg = Image.createImage("/ok.png");
		} catch (IOException e) { e.printStackTrace(); }
		IMG_OK = tmpImg; tmpImg = null;
		try { tmpImg = Image.createImage("/no-wait.png");
		} catch (IOException e) { e.printStackTrace(); }
		IMG_NO_WAIT = tmpImg; tmpImg = null;
		try { tmpImg = Image.createImage("/wait.png");
		} catch (IOException e) { e.printStackTrace(); }
		IMG_WAIT = tmpImg; tmpImg = null;
		try { tmpImg = Image.createImage("/download.png");
		} catch (IOException e) { e.printStackTrace(); }
		IMG_DOWNLOAD = tmpImg; tmpImg = null;
		try { tmpImg = Image.createImage("/upload.png");
		} catch (IOException e) { e.printStackTrace(); }
		IMG_UPLOAD = tmpImg; tmpImg = null;
		try { tmpImg = Image.createImage("/value-not-set.png");
		} catch (IOException e) { e.printStackTrace(); }
		IMG_VALUE_NOT_OK = tmpImg; tmpImg = null;
		try { tmpImg = Image.createImage("/value-set.png");
		} catch (IOException e) { e.printStackTrace(); }
		IMG_VALUE_OK = tmpImg;
	}	

	/** The main menu. */
	private Menu menu;
	
	/**
	 * This is an off-menu item which will override the whole screen.
	 */
	private EvePage evePage;
	
	private CharMonOverlay overlay;
			
	/** Menu item ids */	
	static final int QUIT = -1, ABOUT = -2, TRAINING = -3;
	
	/**
	 * Construct and initialize the menu.
	 */
	public EveCanvas() {
		// Full screen mode must be set before the sizes below are read, because it changes the
		// available width and height.
		super();
	
		// hide the menu
		this.setFullScreenMode(true);
		
		/* Build the menu */
		MenuPage mainPage = new MenuPage("Skill Planner".toCharArray(), null);
		MenuPage accsPage = new AccsPage(); 		
		MenuPage optsPage = new MenuPage(Resources.get("opts"), null);
		
		PageItem accsItem = new PageItem(Resources.get("accs"), null, null, accsPage);
		PageItem chrsItem = new MainChrItem();		
		PageItem optsItem = new PageItem(Resources.get("opts"), null, this, optsPage);
		PageItem aboutItem = new PageItem(Resources.get("about"), null, this /*itemAction*/, null/*pageItem child*/, ABOUT /* id = static final */);
		PageItem quitItem = new PageItem(Resources.get("quit"), null, this /*itemAction*/, null/*pageItem child*/, QUIT /* id = static final */);
		// A single click on Quit does not shut down.
		quitItem.setForceDoubleClick(true);
		
		// the menu painter
		DefaultMenuPainter painter = new DefaultMenuPainter();
		
		// other font if touch-screen
		if (hasPointerEvents())
			painter.setItemFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));										    
	
		menu = new Menu(mainPage, this /* itemaction */, painter);
		int menuPadding = 8;
		menu.setLocation(0, menuPadding);
		// The menu starts 8 pixels from the top and leaves 8 pixels free at the bottom; a 320
		// pixel screen gives 304.
		menu.setDimensions(this.getWidth(), this.getHeight() - menuPadding * 2);
		menu.setFrameData(10, 20);
		
		mainPage.addItem(accsItem);		
        mainPage.addItem(new PageItem(Resources.get("chrs.training"), null, this /* item action */, null /* no page */, TRAINING));
		mainPage.addItem(chrsItem);		
		mainPage.addItem(optsItem);
		mainPage.addItem(aboutItem);
		mainPage.addItem(quitItem);
		
		// optional 1-click functionality for touch screens
		if (hasPointerEvents()) {
			optsPage.addItem(new OneClickItem());
		}

		optsPage.addItem(new WakeUpItem());
		optsPage.addItem(new BackNameItem());
		optsPage.addItem(new FixCalendarItem());
		
		// start menu and refresh calculation
		menu.start();
		
		// Created after the menu; AboutPage pauses it through getOverlay, so it must exist before
		// About is chosen.
		overlay = new CharMonOverlay();
	}

	/**
	 * Paint the <code>Canvas</code>'s content
	 * @param g
	 */
	protected void paint(Graphics g) {
		
		g.setColor(EVE_GRAY);
		
		// custom background
		int w = this.getWidth();
		int h = this.getHeight();
		
		g.fillRect(0, 0, w, h);
		
		if (bg != null) g.drawImage(bg, w >> 1, h >> 1, Graphics.HCENTER | Graphics.VCENTER);

		// An override page replaces the menu completely.
		if (evePage != null)
			this.evePage.paint(g);
		else
			this.menu.paint(g);
		
		// draw ticker string as the last
		if (overlay != null) overlay.paint(g);		
	}
	
	/**
	 * Forward all user events to off-menu component or to menu.
	 * @param keyCode keyCode
	 */
	protected void keyPressed(int keyCode) {        
		if (evePage != null) {
			evePage.keyPressed(keyCode);
			SkillPlanner.getCanvas().repaint();
		}
		else
			this.menu.keyPressed(keyCode);
	}
	
	/**
	 * Forward a "repeat" action to {@link #keyPressed(int)} method.
	 * 
	 * @param keyCode the key code
	 */
	protected void keyRepeated(int keyCode) {
		// Holding a key behaves like repeated presses.
		this.keyPressed(keyCode);
	}
	
	/**
	 * Forward all user events to off-menu component or to menu.
	 * @param x
	 * @param y
	 */
	protected void pointerPressed(int x, int y) {
		if (evePage != null) {			
			evePage.pointerPressed(x, y);
			SkillPlanner.getCanvas().repaint();
		}
		else {					
			this.menu.pointerPressed(x, y);
		}
	}			
	
	/**
	 * React on menu item events
	 */
	public void itemAction(MenuPage page, PageItem item) {
		// Only QUIT, ABOUT and TRAINING are handled here; any other id does nothing.
		int id = item.getId();
		switch (id) {
		case EveCanvas.QUIT : 
			SkillPlanner.shutdown(); break;
		case EveCanvas.ABOUT : 
			AboutPage about = new AboutPage(); 
			// No repaint here; the About animation thread repaints the canvas itself.
			this.setOverride(about);
			break;
		case EveCanvas.TRAINING :
			this.setOverride(new ChrTrainingPage());			
			// repaint to show the page
			this.repaint();
			break;
		default: 
			break;
		}
	}
		
	/**
	 * @return Returns the override.
	 */
	public EvePage getOverride() {
		return this.evePage;
	}
	/**
	 * @param evePage The override to set.
	 */
	public void setOverride(EvePage evePage) {
		this.evePage = evePage;
	}

	/**
	 * @return Returns the overlay.
	 */
	public CharMonOverlay getOverlay() {
		return overlay;
	}
	/**
	 * @param overlay The overlay to set.
	 */
	public void setOverlay(CharMonOverlay overlay) {
		this.overlay = overlay;
	}
	
	/**
	 * @return Returns the menu.
	 */
	public Menu getMenu() {		
		return menu;
	}
}
