/*
 * Names the three handset terminal models as enum constants.
 */
package com.lannovio.core;

/**
 * 终端类型
 */
public enum GvDevTypeEnum {
    M700,
    P700,
    M900,
}
