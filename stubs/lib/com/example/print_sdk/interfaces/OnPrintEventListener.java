/*
 * Stand-in for com.example.print_sdk.interfaces.OnPrintEventListener (see print_sdk.PrintUtil):
 * status 0 printed, 1 no paper, 2 print error, 3 data error.
 */
package com.example.print_sdk.interfaces;

public interface OnPrintEventListener {
    void onPrintStatus(int status);

    void onVersion(String version);

    void onTemperature(String temperature);
}
