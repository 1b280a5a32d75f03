/*
 * Stand-in for the GroMore mediation SDK (com.bytedance.msdk), which no registry serves: the error the stand-in ads
 * report when they cannot load or show.
 */
package com.bytedance.msdk.api;

public class AdError {
    public int code;
    public String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
