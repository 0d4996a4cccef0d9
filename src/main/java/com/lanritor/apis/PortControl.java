/*
 * Owns one SerialPort created in the constructor; getSPort hands back that same instance, and
 * freePortControl closes it without discarding it, so it can be opened again.
 */
package com.lanritor.apis;

public class PortControl {
	private SerialPort mSerialPort;

	public PortControl() {
		super();
		mSerialPort = new SerialPort();
	}
	
	public void freePortControl() {
		if (mSerialPort != null) {
			mSerialPort.ClosePort();
		}
	}
	
	public SerialPort getSPort() {
		if (mSerialPort == null) {
			mSerialPort = new SerialPort();
		}
		return mSerialPort;
	}
}
