package com.module.utils;

/** Stand-in for the ad module's rewarded-video callback; a type only. */
public interface ShowVideoCallback {
}
