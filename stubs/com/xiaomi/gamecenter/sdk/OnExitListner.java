package com.xiaomi.gamecenter.sdk;

/** Stand-in for the Xiaomi game SDK's exit dialog listener. */
public interface OnExitListner {
    void onExit(int code);
}
