/*
 * Runs an API call on its own thread and turns the reply into a parsed XML tree for a subclass to
 * interpret. processRequest starts the thread, and the three EveApiResultListener methods here
 * receive its progress, result or error; errors and parsed results both end in processResult,
 * serialized on this object. Progress and status go to an optional SupportListener, while results
 * reach it through subclasses. parseDate reads the API's fixed-width timestamps as GMT.
 */
package net.sf.lannonix.data.io;

import com.alsutton.xmlparser.objectmodel.Node;
import com.alsutton.xmlparser.objectmodel.TreeBuilder;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.TimeZone;

import net.sf.lannonix.data.io.api.EveApiCall;
import net.sf.lannonix.data.io.api.EveApiResultListener;

abstract class EveApiSupport implements EveApiResultListener {

	public static final String API_VERSION = "2";
	
	private SupportListener supportListener = null;

	protected EveApiSupport() {
	}
	
	/**
	 * Receives either a Node tree or an exception; subclasses report to the listener without a
	 * null check, so one must be set before a request finishes.
	 */
	protected abstract void processResult(EveApiCall eveApiCall, Object object);

	private class EveApiRequester implements Runnable {

		private final EveApiCall eveApiCall;
		
		public EveApiRequester(EveApiCall eveApiCall) {
			this.eveApiCall = eveApiCall;
		}

		public void run() {
			eveApiCall.getInformation(EveApiSupport.this);
		}
		
	}
	
	/**
	 * Returns as soon as the thread starts; the synchronized lock does not cover the request
	 * itself.
	 */
	protected synchronized void processRequest(EveApiCall eveApiCall) {
		new Thread(new EveApiRequester(eveApiCall)).start();
	}

	public synchronized void setEveApiError(EveApiCall eveApiCall, Exception error) {
		processResult(eveApiCall, error);
	}

	public final synchronized void setEveApiResult(EveApiCall eveApiCall, String result) {
		TreeBuilder builder = new TreeBuilder();
		try {
			if (supportListener != null) {
				supportListener.setEveStatusTransferComplete();
				supportListener.setEveStatus("Parsing results ...");
			}
			processResult(eveApiCall,
					builder.createTree(new InputStreamReader(new ByteArrayInputStream(result.getBytes()))));
		} catch (IOException x) {
                    processResult(eveApiCall, new EveApiSupportException(x));
		}
	}

	public void setEveApiProgress(EveApiCall eveApiCall, int transferred, int size) {
		if (supportListener != null) {
			// A count of 0 marks the start of a transfer and carries the total size; later calls
			// report progress.
			if (transferred == 0) {
				supportListener.setEveStatusTransferStarted(size);
			} else {
				supportListener.setEveStatusProgress("Transferring data", transferred, size);
			}
		}
	}

	/**
	 * @return the supportListener
	 */
	public SupportListener getSupportListener() {
		return this.supportListener;
	}

	/**
	 * @param supportListener the supportListener to set
	 */
	public void setSupportListener(SupportListener supportListener) {
		this.supportListener = supportListener;
	}

	/**
	 * Prints the tree to standard output, indenting two spaces per level; nodes with children get
	 * their text on its own line, leaves print inline or self-closing.
	 */
	protected void dumpNode(String prefix, Node node) {
		// Dump XML
		System.out.print(prefix + "<");
		System.out.print(node.getName());
		if (node.attributes != null && node.attributes.size() > 0) {
			Enumeration e = node.attributes.keys();
			while (e.hasMoreElements()) {
				String key = (String)e.nextElement();
				System.out.print(" " + key + "=\"" + node.attributes.get(key) + "\"");
			}
		}
		if (node.children != null && node.children.size() > 0) {
			System.out.println(">");
			if (node.getText().length() > 0) {
				System.out.println(prefix + "  " + node.getText());
			}
			Enumeration e = node.children.elements();
			while (e.hasMoreElements()) {
				dumpNode(prefix + "  ", (Node)e.nextElement());
			}
			System.out.println(prefix + "</" + node.getName() + ">");
		} else if (node.getText().length() > 0) {
			System.out.println(">" + node.getText() + "</" + node.getName() + ">");
		} else {
			System.out.println("/>");
		}
	}
	
	public static Date parseDate(String date) {
		Date result = null;
		// Format: yyyy-MM-dd HH:mm:ss (GMT)
		if (date != null && date.length() == 19) {
			int d = 0, m = 0, y = 0, hh = 0, mm = 0, ss = 0;
			y = Integer.parseInt(date.substring(0, 4));
			m = Integer.parseInt(date.substring(5, 7));
			d = Integer.parseInt(date.substring(8, 10));
			hh = Integer.parseInt(date.substring(11, 13));
			mm = Integer.parseInt(date.substring(14, 16));
			ss = Integer.parseInt(date.substring(17, 19));
			Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
			c.set(Calendar.YEAR, y);
			// Calendar months start at 0, so text month 07 becomes 6.
			c.set(Calendar.MONTH, m - 1);
			c.set(Calendar.DATE, d);
			c.set(Calendar.HOUR_OF_DAY, hh);
			c.set(Calendar.MINUTE, mm);
			c.set(Calendar.SECOND, ss);
			c.set(Calendar.MILLISECOND, 0);
			result = c.getTime();
		}
		return result;
	}

}
