package net.sf.lannonix.gui.chr;

import java.util.Date;

import javax.microedition.lcdui.Image;

import net.sf.lannonix.SkillPlanner;
import net.sf.lannonix.data.ChrRecord;
import net.sf.lannonix.gui.EveCanvas;
import net.sf.lannonix.gui.Resources;
import net.sf.lannonix.gui.menu.ItemAction;
import net.sf.lannonix.gui.menu.MenuPage;
import net.sf.lannonix.gui.menu.PageItem;

/**
 * Row of the character page that loads the character anew. It waits while the record's cached
 * time has not passed.
 */
public class ChrUpdateItem extends PageItem implements ItemAction {
    /** Character record */
    private ChrRecord record;

    public ChrUpdateItem(ChrRecord record) {
        super(Resources.get("chrs.update"), EveCanvas.IMG_DOWNLOAD, null, null);
        this.record = record;
        setAction(this);
    }

    /**
     * Read anew on every call, so the row comes back once the cached time has passed.
     */
    private boolean isCached() {
        Date cachedUntil = record.getCachedUntil();
        return cachedUntil != null && new Date().getTime() < cachedUntil.getTime();
    }

    public boolean isEnabled() {
        return !isCached();
    }

    public Image getImage() {
        return isCached() ? EveCanvas.IMG_WAIT : EveCanvas.IMG_DOWNLOAD;
    }

    /**
     * The character is loaded on its own thread, so the menu does not wait for the API.
     */
    public void itemAction(MenuPage page, PageItem item) {
        new Thread(new Runnable() {
            public void run() {
                ChrListPage.getInstance().addUpdateCharacter(record);
            }
        }).start();
    }

    /**
     * Record has been updated.
     */
    public void recordUpdated(ChrRecord record) {
        this.record = record;
        SkillPlanner.getCanvas().repaint();
    }
}
