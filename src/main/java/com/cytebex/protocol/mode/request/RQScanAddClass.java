/*
 * Holds the user name and the scanned qr string sent when joining a class by scan.
 */
package com.cytebex.protocol.mode.request;

public class RQScanAddClass {

	/**
	 * Argument order is userName then qr; two strings swapped would still compile.
	 */
	public static RQScanAddClass build(String userName,String qr)
	{
		RQScanAddClass rr = new RQScanAddClass();
		rr.setUserName(userName);
	    rr.setQr(qr);
		return rr;
	}

	private String qr;
	private String userName;
	public String getQr() {
		return qr;
	}
	public void setQr(String qr) {
		this.qr = qr;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	
}
