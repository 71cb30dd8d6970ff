/*
 * Receives transfer status updates and, through setResult, either the final data or an exception.
 */
package net.sf.lannonix.data.io;

public interface SupportListener {

	public void setEveStatus(String statusMsg);

	public void setEveStatusTransferStarted(int size);

	public void setEveStatusProgress(String statusMsg, int progress,
			int size);

	public void setEveStatusTransferComplete();

	public void setResult(Object obj);

}
