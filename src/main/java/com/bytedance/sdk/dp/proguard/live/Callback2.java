/*
 * Generic callback type with no methods; the live service types use it as a typed handle.
 */
package com.bytedance.sdk.dp.proguard.live;

public interface Callback2<T> {
}
