package net.sf.lannonix.data.io;

/**
 * Error of an API helper: an error answer of the API, an answer of the wrong kind, or a failed
 * parse.
 */
public class EveApiSupportException extends Exception {

	public EveApiSupportException(String message) {
		super(message);
	}

	/**
	 * Keeps the message of the parse failure.
	 */
	public EveApiSupportException(Exception cause) {
		super(cause.getMessage());
	}
}
