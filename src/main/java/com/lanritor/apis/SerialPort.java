/*
 * Wraps one native serial descriptor from NativeFunc, and the bOpenPort flag makes every write and
 * read method fail at once (-1 or an empty string) while closed. A caller opens with OpenPort or
 * OpenPortWithPath first. It can then send raw bytes with writeData, hex text with the String
 * overload, or image data with writeImgData, which also waits for an 'm' reply. tryToReadBarcode
 * polls for one chunk of text. ClosePort clears the descriptor and flag so the same instance can
 * be opened again.
 */
package com.lanritor.apis;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.Calendar;

public class SerialPort {
	private static final String TAG = SerialPort.class.getSimpleName();
	/**
	 * Descriptor from the native open; 0 means no port, and only values above 0 count as a
	 * successful open.
	 */
	private int mFd = 0;
	private int nReadBufferSize = 0;
	private boolean bOpenPort = false;
	private int mBaudrate = 0;

	public interface SerialPortCallBack {
		void onDataReceived(final byte[] buffer, final int size);
	}
	
	public boolean isOpen() {
		return bOpenPort;
	}

	/**
	 * Returns 0 without reopening if already open, -1 when the native open gives a descriptor of 0
	 * or less, and 1 on success; only success stores the baud rate and buffer size and sets the
	 * open flag.
	 */
	public int OpenPort(int baudrate, int dataBits, char parity, int stopBits, int showLog, int ReadBufferSize) {
		if (isOpen()) {
			return 0;
		}

		mFd = NativeFunc.open(baudrate, dataBits, parity, stopBits, showLog);
		log("mFd=" + mFd);
		if (mFd <= 0) {
			logE("open serial port throw IOException");
			return -1;
		}
		mBaudrate = baudrate;
		nReadBufferSize = ReadBufferSize;

		bOpenPort = true;
		return 1;
	}

	/**
	 * Same return codes and state changes as OpenPort, but the device path is handed to the native
	 * layer.
	 */
	public int OpenPortWithPath(String path, int baudrate, int dataBits, char parity, int stopBits, int showLog, int ReadBufferSize) {
		if (isOpen()) {
			return 0;
		}

		mFd = NativeFunc.openWithPath(path, baudrate, dataBits, parity, stopBits, showLog);
		log("mFd=" + mFd);
		if (mFd <= 0) {
			logE("open serial port throw IOException");
			return -1;
		}
		mBaudrate = baudrate;
		nReadBufferSize = ReadBufferSize;

		bOpenPort = true;
		return 1;
	}

	public void ClosePort() {
		// The native close runs only when open, but the flag and descriptor are reset either way,
		// so a repeated call just leaves them cleared.
		if (bOpenPort) {
			NativeFunc.close(mFd);
			mFd = 0;
			log("close serial port");
		}
		bOpenPort = false;
		mFd = 0;
	}

	public int writeImgData(byte[] buffer) {
		if (!isOpen()) {
			logE("Serial port is not open");
			return -1;
		}

		if (buffer == null || buffer.length == 0) {
			logE("writeData buffer== null");
			return -1;
		}

		int iRet = NativeFunc.write(mFd, buffer, buffer.length);
		// A failed write returns at once without waiting; any other result is returned after the
		// acknowledgement wait, whether or not an 'm' arrived.
		if (iRet == -1)
			return -1;
		byte[] value = { 0x00 };
		long t1 = Calendar.getInstance().getTimeInMillis();
		// wait for the 'm' acknowledgement, at most 4 seconds
		do {
			// Reads one byte per pass with a fixed 115200 argument rather than mBaudrate; the loop
			// ends on an 'm' byte or once more than 4000 ms have passed since the write.
			NativeFunc.read(mFd, value, 1,115200);
			if (value[0] == 'm') {
                break;
            }
			long t2 = Calendar.getInstance().getTimeInMillis();
			if (t2 - t1 > 4000) {
				break;
			}

		} while (true);
		return iRet;
	}

	public String tryToReadBarcode(int try_second) {
		if (!isOpen()) {
			logE("Serial port is not open");
			return "";
		}

		byte[] readbuf = null;
		String readStr;
		readStr = "";
		int iRet = 0;

		long startTime = System.currentTimeMillis();
		// try_second is compared with elapsed milliseconds, so 2000 gives about two seconds; the
		// loop stops at the first read that returns more than 0 bytes.
		while (iRet <= 0 && (System.currentTimeMillis() - startTime) <= try_second) {
			readbuf = new byte[512];
			Arrays.fill(readbuf, (byte) 0);//fill the buffer first
            if (!isOpen())
                return "";
            if (mFd == 0)
                return "";
			// Asks for at most 510 bytes into a 512-byte buffer, so the terminator written at
			// readbuf[iRet] stays in range even when iRet is 510.
			iRet = NativeFunc.read(mFd, readbuf, 510,115200);
			if (iRet > 0) {

				readbuf[iRet] = 0x00;
				byte tmpbuf[] = new byte[iRet];
				System.arraycopy(readbuf, 0, tmpbuf, 0, iRet);
				try {
					// The bytes are decoded as Big5; if that charset is unsupported the method
					// returns an empty string instead.
					readStr = new String(tmpbuf, "big5");
                    break;
				} catch (UnsupportedEncodingException ex) {
					readStr = "";
                    break;
				}

			}
		}
		return readStr;
	}

	public int writeData(byte[] buffer) {
		if (!isOpen()) {
			logE("Serial port is not open");
			return -1;
		}

		if (buffer == null || buffer.length == 0) {
			logE("writeData buffer== null");
			return -1;
		}
		log("writeData buffer[]=" + buffer);
		return NativeFunc.write(mFd, buffer, buffer.length);
	}

	public int writeData(String strCmd) {
		if (!isOpen()) {
			logE("Serial port is not open");
			return -1;
		}

		if (strCmd == null) {
			logE("writeData buffer== null");
			return -1;
		}
		// An empty string is not rejected here and leads to a zero-length write.
		byte[] writeBuffer = HexString2Bytes(strCmd);
		int res = NativeFunc.write(mFd, writeBuffer, writeBuffer.length);

		log("writeData buffer=" + strCmd + ",res=" + res);
		return res;
	}

	/**
	 * Turns each pair of characters into one byte, so "1B40" becomes {0x1B, 0x40}; a trailing odd
	 * character is dropped, and a non-hex character makes Byte.decode throw NumberFormatException.
	 */
	private byte[] HexString2Bytes(String src) {
		byte[] ret = src.getBytes();
		int len = ret.length / 2;
		byte[] ret2 = new byte[len];
		log("leng=" + len);
		for (int i = 0; i < len; i++) {
			ret2[i] = uniteBytes(ret[i * 2], ret[i * 2 + 1]);
		}
		return ret2;
	}

	/**
	 * Decodes each character as one hex digit, shifts the first into the high nibble and XORs in
	 * the second: '1','B' gives 0x10 ^ 0x0B = 0x1B, and 'F' shifts to 0xF0, whose bits survive the
	 * byte cast.
	 */
	private byte uniteBytes(byte bySrc0, byte bySrc1) {
		String strTemp = new String(new byte[] { bySrc0 });
		byte byte0 = Byte.decode("0x" + strTemp).byteValue();
		byte0 = (byte) (byte0 << 4);
		strTemp = new String(new byte[] { bySrc1 });
		byte byte1 = Byte.decode("0x" + strTemp).byteValue();
		byte ret = (byte) (byte0 ^ byte1);
		return ret;
	}

	private void log(String strMsg) {
		// Prefixes the instance's toString so log lines from different SerialPort objects can be
		// told apart.
		Log.d(TAG, this.toString() + "=>" + strMsg);
	}

	private void logE(String strMsg) {
		Log.e(TAG, this.toString() + "=>" + strMsg);
	}

}
