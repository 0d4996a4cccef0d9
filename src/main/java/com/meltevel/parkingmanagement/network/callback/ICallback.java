/*
 * A two-outcome result callback; HttpManager posts both methods to the main thread.
 */
package com.meltevel.parkingmanagement.network.callback;

public interface ICallback {
    void onSuccess(Object data);

    void onFailure(Object data);
}
