// Stand-in for the Cyan comment SDK (com.sohu.cyan.android.sdk), which no registry serves: the
// failure handed to CyanRequestListener.onRequestFailed.
package com.sohu.cyan.android.sdk.exception;

public class CyanException extends Exception {
	private static final long serialVersionUID = 1L;

	public int error_code;
	public String error_msg;

	public CyanException(int errorCode, String errorMessage) {
		super(errorMessage);
		this.error_code = errorCode;
		this.error_msg = errorMessage;
	}
}
