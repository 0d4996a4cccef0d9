package com.meltevel.parkingmanagement.start;

import android.net.InetAddresses;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part: Robolectric's android.net.InetAddresses counts every name that resolves as a
 * numeric address, so the OSS client takes its IP path for a host name such as localhost and
 * sends no Host header. A device answers true only for an IPv4 or IPv6 literal.
 */
@Implements(InetAddresses.class)
public class ShadowInetAddresses {

    @Implementation
    protected static boolean isNumericAddress(String address) {
        return address.matches("\\d{1,3}(\\.\\d{1,3}){3}") || address.contains(":");
    }
}
