package com.meltevel.parkingmanagement.utils;

import java.util.UUID;

public class UUIDUtil19 {

    /**
     * A random id of 19 hex characters, used as a unique file name.
     */
    public static String uuid() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 19);
    }
}
