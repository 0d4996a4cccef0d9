/*
 * Marker interface for views; it declares no methods and never uses T.
 */
package com.meltevel.parkingmanagement.base;

public interface BaseView<T> {
}
