/*
 * Stand-in for com.example.print_sdk.enums.ALIGN_MODE (see print_sdk.PrintUtil): text and code
 * alignment.
 */
package com.example.print_sdk.enums;

public enum ALIGN_MODE {
    ALIGN_LEFT,
    ALIGN_CENTER
}
