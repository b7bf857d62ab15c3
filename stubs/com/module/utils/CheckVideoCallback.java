package com.module.utils;

/** Stand-in for the ad module's video-check callback; a type only. */
public interface CheckVideoCallback {
}
