// Stand-in for the Umeng push SDK (com.umeng.umsdk:push 6.0.1), a cloud push service: the served
// classes do not load on the JVM (their bytecode lacks the stack map frames its verifier needs), so
// the members the app calls stand here, plain, with no push server behind them.
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String code, String message);
}
