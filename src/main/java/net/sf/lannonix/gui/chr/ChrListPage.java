/*
 * Holds the single menu page that lists characters by name, each item opening a ChrPage for its
 * record. The constructor loads every stored character. addUpdateCharacter refreshes a record from
 * the server when its cache has lapsed, then either updates its existing page or stores it and
 * inserts a new item. The delete methods remove items and stored records, and the synchronized
 * methods share this page's lock while they change m_items.
 */
package net.sf.lannonix.gui.chr;

import java.util.Date;
import java.util.Enumeration;

import net.sf.lannonix.SkillPlanner;
import net.sf.lannonix.data.AccRecord;
import net.sf.lannonix.data.ChrRecord;
import net.sf.lannonix.data.EveRecordManager;
import net.sf.lannonix.data.io.ChrSupport;
import net.sf.lannonix.gui.Resources;
import net.sf.lannonix.gui.menu.MenuPage;
import net.sf.lannonix.gui.menu.PageItem;

public class ChrListPage extends MenuPage {

  private static ChrListPage instance;

  /**
   * Created on first use, so stored characters are read from EveRecordManager only then.
   */
  public static ChrListPage getInstance() {
    if(instance == null) {
      instance = new ChrListPage();
    }
    return instance;
  }

  private ChrListPage() {
    super(Resources.get("chrs"), null);
    ChrRecord[] chrs = EveRecordManager.getInstance().getCharacters();
    for(int i = 0; i < chrs.length; i++) {
      addChrRecord(chrs[i]);
    }
  }
  
  /**
   * Finds the existing page by equals on the record, refreshes the record if needed, then updates
   * that page or adds a new item.
   */
  public synchronized void addUpdateCharacter(ChrRecord record) {
    ChrPage chrPage = null;
    Enumeration e = m_items.elements();
    while(chrPage == null && e.hasMoreElements()) {
      PageItem elem = (PageItem)e.nextElement();
      ChrPage test = (ChrPage)elem.getSubPage();
      if(test.getRecord().equals(record))
        chrPage = test;
    }
    Date now = new Date();
    
    try {
      // Refreshes when the record has no cache time or the current time is past it; otherwise the
      // record is used as it stands.
      if(record.getCachedUntil() == null || now.getTime() > record.getCachedUntil().getTime()) {
        ChrSupport chrSupport = new ChrSupport();
        AccRecord []accs = EveRecordManager.getInstance().getAccounts();
        for(int i=0;i<accs.length;i++) {
          // The record is updated through every stored account whose id matches the record's
          // account id.
          if(accs[i].getId() == record.getAccId())
            chrSupport.updateCharacter(record, accs[i]);
        }
      }
    } catch(Exception x) {
      // A failed refresh is only printed, and the method goes on with the record as it was.
      x.printStackTrace();
    }
    if(chrPage != null) {
      chrPage.updateRecord(record);
    } else {
      EveRecordManager.getInstance().store(record);
      addChrRecord(record);
    }
  }
  
  /**
   * Removes the matching item and its stored record. The first goBack leaves the character's page,
   * and the second, taken only when no characters remain, also leaves this empty list.
   */
  synchronized void delete(ChrRecord record) {
    PageItem chrItem = null;
    Enumeration e = m_items.elements();
    while(chrItem == null && e.hasMoreElements()) {
      PageItem elem = (PageItem)e.nextElement();
      ChrPage test = (ChrPage)elem.getSubPage();
      if(test.getRecord().equals(record))
        chrItem = elem;
    }
    if(chrItem != null) {
      removeItem(chrItem);
      SkillPlanner.getCanvas().getMenu().goBack();
      EveRecordManager.getInstance().delete(record);
      System.gc();
      if(m_items.size() == 0) {
        SkillPlanner.getCanvas().getMenu().goBack();
      }
    }
  }
  
  public synchronized void delete(AccRecord record) {
    // Walked from the end, so removing an item skips none of the others.
    for(int i = m_items.size(); --i >= 0;) {
      PageItem chrItem = getItem(i);
      ChrPage test = (ChrPage)chrItem.getSubPage();
      ChrRecord chrRecord = test.getRecord();
      if(chrRecord.getAccId() == record.getId()) {
        removeItem(chrItem);
        EveRecordManager.getInstance().delete(chrRecord);
        System.gc();
      }
    }
  }
  
  /**
   * Inserts before the first item whose name compares greater, so the list stays sorted and a
   * duplicate name goes after existing ones. For example, adding "Charlie" to "Alpha" and "Delta"
   * puts it at index 1.
   */
  private void addChrRecord(ChrRecord record) {
    ChrPage chrPage = new ChrPage(record);
    PageItem chrItem = new PageItem(record.getName().toCharArray(), null, null, chrPage);
    boolean added = false;
    for(int i=0;i<m_items.size();i++) {
      PageItem testItem = getItem(i);
      ChrPage testPage = (ChrPage)testItem.getSubPage();
      if(testPage.getRecord().getName().compareTo(record.getName()) > 0) {
        insertItemAt(chrItem, i);
        added = true;
        break;
      }
    }
    if(!added)
      addItem(chrItem);
  }
  
  public void removeCharacter(ChrRecord record) {
    
  }
  
  
  /**
   * Linear search by character id; returns null when no item matches.
   */
  public ChrRecord getChrRecord(int chrId) {
    ChrRecord chrRecord = null;
    Enumeration e = m_items.elements();
    while(chrRecord == null && e.hasMoreElements()) {
      PageItem elem = (PageItem)e.nextElement();
      ChrPage test = (ChrPage)elem.getSubPage();
      if(test.getRecord().getId() == chrId)
        chrRecord = test.getRecord();
    }
    return chrRecord;
  }

}
