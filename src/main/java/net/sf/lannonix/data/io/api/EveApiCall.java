/*
 * Runs one request against the EVE API and reports the outcome through a listener. getInformation
 * asks the subclass for a URL and form parameters, then posts the percent-encoded parameters, or
 * issues a GET when there are none. It reads the response through the overridable loadStream and
 * hands the text to setEveApiResult; exceptions go to setEveApiError instead.
 */
package net.sf.lannonix.data.io.api;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public abstract class EveApiCall {
	
	/**
	 * The system property eve.api.url replaces the root when it is set.
	 */
	protected final String API_URL_ROOT = System.getProperty("eve.api.url") != null ? System
			.getProperty("eve.api.url") : "https://api.eve-online.com";
	
	protected abstract String getUrl();
	
	protected abstract String getParameters();
	
	/**
	 * Blocks until the response is read. The nested finally blocks close the stream and then the
	 * connection even when reading fails, before the outer catch reports the error.
	 */
	public final void getInformation(EveApiResultListener listener) {
		try {
			String url = getUrl();
			String params = getParameters();
			
			HttpConnection conn = (HttpConnection) Connector.open(url, Connector.READ_WRITE);
			try {
				// Null or blank parameters, as the public eve calls return, switch the request to
				// GET; otherwise the trimmed string becomes a form-encoded POST body.
				if (params != null && params.trim().length() > 0) {
					conn.setRequestMethod(HttpConnection.POST);
					conn.setRequestProperty("Content-Type","application/x-www-form-urlencoded");

					OutputStream os = conn.openOutputStream();
					String encoded = URLEncode(params.trim());
					os.write(encoded.getBytes());
					os.close();
				}
				else {
					conn.setRequestMethod(HttpConnection.GET);
				}
				
				InputStream is = conn.openInputStream();
				try {
					// getLength gives -1 when the server sends no length, and loadStream then
					// reads without progress reports.
					int length = (int) conn.getLength();
					StringBuffer sb = new StringBuffer();
					loadStream(listener, is, sb, length);
					listener.setEveApiResult(this, sb.toString());
				}
				finally {
					is.close();
				}
			}
			finally {
				conn.close();
			}
		}
		catch (Exception ex) {
			// Failures while opening, writing or reading end here instead of in a result; an
			// exception thrown by setEveApiResult also lands here.
			listener.setEveApiError(this, ex);
		}
	}
	
	/**
	 * Each byte read becomes one char in sb. With a known length, progress is reported about every
	 * tenth of it.
	 */
	protected void loadStream(EveApiResultListener listener, InputStream is, StringBuffer sb, int length) throws IOException {
		int chr;
		if (length > 0) {
			// For example, length 1000 gives tenth 100, so progress fires at 0, 100, … 900 bytes;
			// below 10 bytes, tenth is 0 and no progress is reported.
			int tenth = length / 10;
			int transferred = 0;
			while ((chr = is.read()) != -1) {
				if (tenth > 0 && transferred % tenth == 0) {
					listener.setEveApiProgress(this, transferred, length);
				}
				transferred++;
				sb.append((char) chr);
			}
		}
		else {
			while ((chr = is.read()) != -1) {
				sb.append((char) chr);
			}
		}
	}
	
    /**
     * Percent-encodes the string through the bytes from writeUTF. Letters, digits, . - * _ and
     * also = & / stay as they are, so the name=value pairs keep their separators, and spaces
     * become +.
     */
    private static String URLEncode(String input) throws IOException {
	    StringBuffer out = new StringBuffer();
	    
	    ByteArrayOutputStream bOut = new ByteArrayOutputStream();
	    DataOutputStream dOut = new DataOutputStream(bOut);
	    dOut.writeUTF(input);
	    ByteArrayInputStream bIn = new ByteArrayInputStream(bOut.toByteArray());
	    
	    // removes any extra info prepended by writeUTF()
	    bIn.read();
	    bIn.read();
	    
	    // A lead byte below 224 is taken as a two-byte sequence and one below 240 as three, with
	    // the following bytes read here. writeUTF emits no longer sequences, so these branches
	    // cover all its output.
	    for(int c = bIn.read(); c >= 0; c = bIn.read()) {
	        if ( (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == '.' || c == '-' || c == '*' || c == '_' || c == '=' || c == '&' || c == '/' ) {
	            out.append((char)c);
	        }
	        else if(c == ' ') {
	            out.append('+');
	        }
	        else if(c < 128) {
	            appendHex(c, out);
	        }
	        else if(c < 224) {
	            appendHex(c, out);
	            appendHex(bIn.read(), out);
	        }
	        else if(c < 240) {
	            appendHex(c, out);
	            appendHex(bIn.read(), out);
	            appendHex(bIn.read(), out);
	        }
	    }
	    return out.toString();
	}
    
    /**
     * For example, 10 gives %0a and 200 gives %c8, in lowercase as Integer.toHexString produces.
     */
    private static void appendHex(int value, StringBuffer sb) {
    	sb.append('%');
    	if (value < 16) sb.append('0');
    	sb.append(Integer.toHexString(value));
    }
	
}
