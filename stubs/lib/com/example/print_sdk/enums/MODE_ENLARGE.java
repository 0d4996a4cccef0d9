/*
 * Stand-in for com.example.print_sdk.enums.MODE_ENLARGE (see print_sdk.PrintUtil): font
 * enlargement.
 */
package com.example.print_sdk.enums;

public enum MODE_ENLARGE {
    NORMAL
}
