/*
 * Gets either the response text or the exception for a call, plus progress.
 */
package net.sf.lannonix.data.io.api;

public interface EveApiResultListener extends EveApiProgressListener {
	void setEveApiResult(EveApiCall callInfo, String information);
	void setEveApiError(EveApiCall callInfo, Exception ex);
}
