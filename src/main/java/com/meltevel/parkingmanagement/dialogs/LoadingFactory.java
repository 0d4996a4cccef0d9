/*
 * Declares an empty class with no fields or methods.
 */
package com.meltevel.parkingmanagement.dialogs;

public class LoadingFactory {
}
