/*
 * Presenter contract whose one method, destroy, every implementation must provide.
 */
package com.meltevel.parkingmanagement.base;

public interface BasePresenter {

    void destroy();
}
