/*
 * A row on an account's page that starts an account update through AccSupport and receives the
 * outcome as its SupportListener. isEnabled and getImage rework the state on every call from the
 * record's id, keys and cache expiry against the current time. Both also update the superclass
 * enabled flag. setResult reports an error or an unexpected value with an alert that stays until
 * dismissed. An array result is passed character by character to the shared ChrListPage.
 */
package net.sf.lannonix.gui.acc;

import java.util.Date;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import net.sf.lannonix.data.AccRecord;
import net.sf.lannonix.data.ChrRecord;
import net.sf.lannonix.data.io.AccSupport;
import net.sf.lannonix.data.io.EveApiSupportException;
import net.sf.lannonix.data.io.SupportListener;
import net.sf.lannonix.gui.EveCanvas;
import net.sf.lannonix.gui.Resources;
import net.sf.lannonix.gui.chr.ChrListPage;
import net.sf.lannonix.gui.menu.BinaryPageItem;
import net.sf.lannonix.gui.menu.ItemAction;
import net.sf.lannonix.gui.menu.MenuPage;
import net.sf.lannonix.gui.menu.PageItem;
import net.sf.lannonix.util.Device;

public class AccLoadItem extends BinaryPageItem implements ItemAction, SupportListener {

		private final AccItem accItem;
		private final AccRecord record;
		
		public AccLoadItem(AccItem item) {
			super(Resources.get("acc.load"), EveCanvas.IMG_DOWNLOAD, EveCanvas.IMG_NOT_OK, null);
			this.accItem = item;
			this.record = item.record;
			setAction(this);
		}

		public void itemAction(MenuPage page, PageItem item) {
			AccSupport as = new AccSupport();
			as.setSupportListener(this);
			as.updateAccount(accItem.record);
		}
		
		public boolean isEnabled() {
			Date now = new Date();
			// The record counts as cached while cachedUntil is still in the future. For example,
			// with an expiry one minute ahead the row is disabled and shows the wait image.
			boolean cached = (record.getCachedUntil()!=null) && (now.getTime() < record.getCachedUntil().getTime());
			boolean fieldsDefined = (record.getId()>0) && ((record.getKeyLtd().length() > 0 || record.getKeyAll().length() > 0));
			super.setEnabled(!cached && fieldsDefined);
			if (fieldsDefined) {
				if (cached)
					setImage(EveCanvas.IMG_WAIT);
				else 
					setImage(EveCanvas.IMG_DOWNLOAD);
			} else
				setImage(EveCanvas.IMG_NOT_OK);
			return !cached && fieldsDefined;
		}

		public Image getImage() {
			Date now = new Date();
			boolean cached = (record.getCachedUntil()!=null) && (now.getTime() < record.getCachedUntil().getTime());
			boolean fieldsDefined = (record.getId()>0) && ((record.getKeyLtd().length() > 0 || record.getKeyAll().length() > 0));
			// The enabled flag is also refreshed here, so drawing the row keeps it current even if
			// isEnabled is not called.
			super.setEnabled(!cached && fieldsDefined);
			if (fieldsDefined) {
				if (cached)
					return EveCanvas.IMG_WAIT;
				else 
					return EveCanvas.IMG_DOWNLOAD;
			} else
				return EveCanvas.IMG_NOT_OK;
		}
		
		public void setBoolean(boolean v) {
			//noop
		}

		/**
		 * The row is marked true exactly when a load can start.
		 */
		public boolean getBoolean() {
			return isEnabled();
		}
		

	/**
	 * The progress callbacks leave the display unchanged.
	 */
	public void setEveStatus(String status) {
		// TODO Survey Status	
	}
	
	public void setEveStatusProgress(String status, int read, int total) {
		// TODO Survey Status	
	}

	public void setEveStatusTransferComplete() {
		// TODO Survey Status	
	}

	public void setEveStatusTransferStarted(int total) {
		// TODO Survey Status	
	}

	public void setResult(Object result) {
		// see what we got back
		if (result instanceof EveApiSupportException) {
			EveApiSupportException x = (EveApiSupportException) result;
			Alert alert = new Alert("Error", x.getMessage(), null, AlertType.ERROR);
			alert.setTimeout(Alert.FOREVER);
			Display disp = Device.getDisplay();
			Displayable d = disp.getCurrent();
			// The two-argument setCurrent returns to the screen that was showing once the alert is
			// dismissed.
			disp.setCurrent(alert, d);
		} else if (result!=null && result.getClass().isArray()) {
			// Each record in the array is added to or updated in the character list.
			ChrRecord[] recs = (ChrRecord[]) result;
			for (int i = 0; i < recs.length; i++) {
				ChrListPage.getInstance().addUpdateCharacter(recs[i]);				
			}			
		} else {
			// A null result still gets an alert, with a fixed message in place of the value.
			Alert alert = new Alert("Unexpected result", result!=null?""+result:"null as result", null, AlertType.ERROR);
			alert.setTimeout(Alert.FOREVER);
			Display disp = Device.getDisplay();
			Displayable d = disp.getCurrent();
			disp.setCurrent(alert, d);
		}
	}
	
}
