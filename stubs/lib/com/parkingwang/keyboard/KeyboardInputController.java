// Stand-in for the parkingwang plate keyboard (com.parkingwang.keyboard), which no registry serves:
// the controller that tells the app's listeners and lock-type proxy about the typed plate.
package com.parkingwang.keyboard;

import android.util.Log;

import com.parkingwang.keyboard.view.InputView;

import java.util.ArrayList;
import java.util.List;

/**
 * Follows the InputView: tells the input listeners of each typed change and of a whole plate, and
 * the lock-type proxy of the number type (new-energy or not).
 */
public class KeyboardInputController {

    private static final String TAG = "KeyboardInputController";

    private InputView inputView;
    private boolean debugEnabled;
    private boolean switchVerify = true;
    private LockNewEnergyProxy lockTypeProxy;
    private boolean toldNewEnergy;
    private final List<OnInputChangedListener> listeners = new ArrayList<>();

    public KeyboardInputController setDebugEnabled(boolean debugEnabled) {
        this.debugEnabled = debugEnabled;
        return this;
    }

    /**
     * With verification on, the proxy hears of a number type only once the plate is whole and so
     * confirms it; with it off, the type follows each character.
     */
    public KeyboardInputController setSwitchVerify(boolean switchVerify) {
        this.switchVerify = switchVerify;
        return this;
    }

    public KeyboardInputController bindLockTypeProxy(LockNewEnergyProxy proxy) {
        lockTypeProxy = proxy;
        toldNewEnergy = inputView != null && inputView.isNewEnergy();
        proxy.onNumberTypeChanged(toldNewEnergy);
        return this;
    }

    public KeyboardInputController addOnInputChangedListener(OnInputChangedListener listener) {
        listeners.add(listener);
        return this;
    }

    void attach(final InputView view) {
        inputView = view;
        view.addOnNumberChangedListener(new InputView.OnNumberChangedListener() {
            @Override
            public void onNumberChanged(String number, boolean typed) {
                boolean completed = view.isCompleted();
                if (debugEnabled) {
                    Log.d(TAG, "number " + number + ", completed " + completed + ", typed " + typed);
                }
                boolean newEnergy = view.isNewEnergy();
                if (lockTypeProxy != null && newEnergy != toldNewEnergy && (!switchVerify || completed)) {
                    toldNewEnergy = newEnergy;
                    lockTypeProxy.onNumberTypeChanged(newEnergy);
                }
                if (!typed) {
                    return;
                }
                for (OnInputChangedListener listener : new ArrayList<>(listeners)) {
                    listener.onChanged(number, completed);
                }
                if (completed) {
                    for (OnInputChangedListener listener : new ArrayList<>(listeners)) {
                        listener.onCompleted(number, true);
                    }
                }
            }
        });
    }

    /** The OK key ends the input as it stands. */
    void onOkKey() {
        for (OnInputChangedListener listener : new ArrayList<>(listeners)) {
            listener.onCompleted(inputView.getNumber(), false);
        }
    }

    /** A view that shows the plate's number type. */
    public interface LockNewEnergyProxy {
        void onNumberTypeChanged(boolean isNewEnergyType);
    }
}
