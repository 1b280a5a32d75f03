/*
 * Handle to a live room: exposes its View, takes a url and Void callbacks, and can be shown or
 * dismissed.
 */
package com.bytedance.sdk.dp.proguard.live;

import android.view.View;

public interface LiveView {

    View getView();

    void addCallback(Callback2<Void> callback);

    void setUrl(String url);

    void show();

    void dismiss();
}
