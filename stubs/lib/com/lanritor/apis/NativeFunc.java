/*
 * Stand-in for com.lanritor.apis.NativeFunc, the JNI serial port of the A380LTE's printer
 * (served by no registry). It acts as a ready printer on the port: every write is kept in
 * written, where a run reads the receipt back (text as GB2312 after its 1B 4C prefix, images as
 * 1C 39 frames), and each image frame is acknowledged with 'm' on the next read.
 */
package com.lanritor.apis;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativeFunc {
    public static final List<byte[]> written = new ArrayList<>();
    private static final Map<Integer, Integer> pendingAcks = new HashMap<>();
    private static int nextFd = 100;

    public static synchronized int open(int baudrate, int dataBits, char parity, int stopBits, int showLog) {
        return nextFd++;
    }

    public static int openWithPath(String path, int baudrate, int dataBits, char parity, int stopBits, int showLog) {
        return open(baudrate, dataBits, parity, stopBits, showLog);
    }

    public static synchronized void close(int fd) {
        pendingAcks.remove(fd);
    }

    public static synchronized int write(int fd, byte[] buffer, int length) {
        written.add(Arrays.copyOf(buffer, length));
        if (length >= 2 && buffer[0] == 0x1c && buffer[1] == 0x39) {
            Integer acks = pendingAcks.get(fd);
            pendingAcks.put(fd, acks == null ? 1 : acks + 1);
        }
        return length;
    }

    /**
     * Bytes read, 0 when nothing has arrived.
     */
    public static synchronized int read(int fd, byte[] buffer, int length, int baudrate) {
        Integer acks = pendingAcks.get(fd);
        if (acks == null || acks == 0 || length < 1) {
            return 0;
        }
        pendingAcks.put(fd, acks - 1);
        buffer[0] = 'm';
        return 1;
    }
}
