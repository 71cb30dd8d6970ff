package net.sf.lannonix.gui.chr;

import net.sf.lannonix.gui.Resources;
import net.sf.lannonix.gui.menu.PageItem;

/**
 * Menu item for link to characters page.
 */
public class MainChrItem extends PageItem {
    /** Character list page. */
    private static ChrListPage chrListPage = ChrListPage.getInstance();

    /**
     * Create a new main item.
     */
    public MainChrItem() {
        // Opens the shared character list page as its sub-page.
        super(Resources.get("chrs"), null, null, chrListPage);
    }
    
    /**
     * {@inheritDoc}
     */
    public boolean isEnabled() {
        // Checked on each call, so the item is enabled only while at least one character is
        // listed.
        return chrListPage.size() > 0;
    }
}
