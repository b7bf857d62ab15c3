/*
 * UnionChannelSDK.init calls initSuc from a message posted to the main thread.
 */
package com.dalrevex.platform.core.itf;

/** Told when the platform's own init has finished, so the channel SDK can start its init. */
public interface UnionSDKInitCallback {
    void initSuc();
}
