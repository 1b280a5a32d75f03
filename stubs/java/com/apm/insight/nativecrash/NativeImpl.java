/*
 * Stand-in for APMInsight's crash SDK (com.apm.insight), which no registry serves: the class whose presence tells
 * that the crash SDK is in the app.
 */
package com.apm.insight.nativecrash;

public final class NativeImpl {
    private NativeImpl() {
    }
}
