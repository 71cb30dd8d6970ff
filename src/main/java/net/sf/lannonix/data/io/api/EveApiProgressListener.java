/*
 * Receives the bytes read so far and the total length while a response is read.
 */
package net.sf.lannonix.data.io.api;

public interface EveApiProgressListener {
	void setEveApiProgress(EveApiCall callInfo, int loaded, int length);
}
