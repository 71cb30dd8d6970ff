/*
 * Downloads sovereignty data with a GET and, rather than copying raw bytes, parses the stream and
 * rebuilds it as compact XML. Rows whose allianceID is "0" are dropped, text is trimmed and blank
 * text is skipped, so the listener receives shorter text than the server sent.
 */
package net.sf.lannonix.data.io.api;

import com.alsutton.xmlparser.XMLEventListener;
import com.alsutton.xmlparser.XMLParser;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;

public class GetEveMapSov extends EveApiCall {
	
	/**
	 * Writes parser events back into the shared buffer as tags and text; attribute order follows
	 * the Hashtable enumeration, not the source.
	 */
	private class SovBuilder implements XMLEventListener {
		
		private StringBuffer sb;
		private boolean ignore;
		
		SovBuilder(StringBuffer sb) {
			this.sb = sb;
		}

		public void plaintextEncountered(String text) {
			if (text == null || text.trim().length() == 0) return;
			sb.append(text.trim());
		}

		public void tagStarted(String name, Hashtable attributes) {
			// This flag also governs the next tagEnded, so the closing tag of a skipped row is
			// skipped too; that tagEnded clears it again.
			ignore = "row".equals(name) && attributes != null && attributes.get("allianceID").equals("0");
			// A row without an allianceID attribute makes get return null and the equals call
			// throw, which getInformation reports as an error.
			if (!ignore) {
				sb.append('<');
				sb.append(name);
				if (attributes != null) {
					Enumeration e = attributes.keys();
					while (e.hasMoreElements()) {
						String key = (String) e.nextElement();
						sb.append(' ');
						sb.append(key);
						sb.append("=\"");
						sb.append(attributes.get(key));
						sb.append('"');
					}
				}
				sb.append('>');
			}
		}

		public void tagEnded(String name) {
			if (!ignore) {
				sb.append("</");
				sb.append(name);
				sb.append('>');
			}
			ignore = false;
		}
		
	}

	protected String getParameters() {
		return "";
	}
	
	protected String getUrl() {
		return API_URL_ROOT + "/map/Sovereignty.xml.aspx";
	}
	
	/**
	 * Ignores length, so sovereignty calls report no progress.
	 */
	protected void loadStream(EveApiResultListener listener, InputStream is, StringBuffer sb, int length) throws IOException {
		XMLParser parser = new XMLParser(new SovBuilder(sb));
		parser.convertAllTagNamesToLowerCase(false);
		parser.parse(is);
	}
	
}
