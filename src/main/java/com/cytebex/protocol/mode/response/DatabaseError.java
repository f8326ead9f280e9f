/*
 * Holds an error code and message as strings; both fields are package-private, so same-package
 * code can bypass the setters.
 */
package com.cytebex.protocol.mode.response;

public class DatabaseError {
    String errorCode;
    String errorMeesage;


	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorMeesage(String errorMeesage) {
		this.errorMeesage = errorMeesage;
	}

	public String getErrorMeesage() {
		return errorMeesage;
	}


}
