// Stand-in for the Umeng push SDK (com.umeng.umsdk:push 6.0.1), a cloud push service: the served
// classes do not load on the JVM (their bytecode lacks the stack map frames its verifier needs), so
// the members the app calls stand here, plain, with no push server behind them.
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The device's push agent, one per app process. Registration always succeeds, with a token made on
 * the device; aliases are kept by type, and the message handler is kept for whoever plays the push
 * server to hand messages to. The notification settings are not used. Callbacks come later on the
 * main thread, as the service's answers would.
 */
public class PushAgent {

    private static PushAgent instance;

    private final Context app;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> aliases = new HashMap<>();
    private String deviceToken;
    private UmengMessageHandler messageHandler;
    private boolean enabled;

    private PushAgent(Context app) {
        this.app = app;
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null || instance.app != context.getApplicationContext()) {
            instance = new PushAgent(context.getApplicationContext());
        }
        return instance;
    }

    public void register(final IUmengRegisterCallback callback) {
        if (deviceToken == null) {
            deviceToken = UUID.randomUUID().toString().replace("-", "");
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(deviceToken);
            }
        });
    }

    public void setMessageHandler(UmengMessageHandler messageHandler) {
        this.messageHandler = messageHandler;
    }

    public UmengMessageHandler getMessageHandler() {
        return messageHandler;
    }

    /** The alias held for the type, null when none is. */
    public String getAlias(String aliasType) {
        return aliases.get(aliasType);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void addAlias(final String alias, String aliasType, final UTrack.ICallBack callback) {
        aliases.put(aliasType, alias);
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onMessage(true, alias);
            }
        });
    }

    public void deleteAlias(final String alias, String aliasType, final UTrack.ICallBack callback) {
        final boolean removed = alias.equals(aliases.get(aliasType));
        if (removed) {
            aliases.remove(aliasType);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onMessage(removed, removed ? alias : "alias not set");
            }
        });
    }

    public void enable(IUmengCallback callback) {
        enabled = true;
        answer(callback);
    }

    public void disable(IUmengCallback callback) {
        enabled = false;
        answer(callback);
    }

    private void answer(final IUmengCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    public void setMuteDurationSeconds(int seconds) {
    }

    public void setDisplayNotificationNumber(int number) {
    }

    public void setNotificationPlaySound(int mode) {
    }

    public void setNotificationPlayLights(int mode) {
    }

    public void setNotificationPlayVibrate(int mode) {
    }
}
