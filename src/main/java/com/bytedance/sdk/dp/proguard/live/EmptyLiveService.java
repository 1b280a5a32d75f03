/*
 * Implements LiveService without any behaviour. Each void method returns at once, each View or
 * LiveView factory returns null, and each boolean query returns false. A caller holding this
 * implementation gets no views and sees live as never initialised, ready or playing, so code that
 * uses these results must handle null and false.
 */
package com.bytedance.sdk.dp.proguard.live;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.dp.DPSdkConfig;
import com.bytedance.sdk.dp.ILiveListener;

public class EmptyLiveService implements LiveService {

    @Override
    public void setPersonalRec(boolean personalRec) {

    }

    @Override
    public View createView(Context context, int width, int height) {
        // Callers must null-check the result before adding it to a layout.
        return null;
    }

    @Override
    public View findView(String userId) {
        return null;
    }

    @Override
    public LiveView createLiveRoom(Context context, String style, String userId) {
        return null;
    }

    @Override
    public void attachView(View view) {

    }

    @Override
    public void startLive(View view, String scene, String style, String exit, String userId,
                          boolean useHorizontal, boolean initSdk, boolean hideImmersive) {

    }

    @Override
    public void setViewVisible(View view, boolean visible) {

    }

    @Override
    public void initLive(DPSdkConfig.LiveConfig liveConfig, Context context) {

    }

    @Override
    public void addLiveListener(ILiveListener listener) {
    }

    @Override
    public void addCallback(Callback2<Boolean> callback) {

    }

    @Override
    public boolean isLiveReady() {
        // Always false, and addCallback keeps nothing, so code that waits for readiness through a
        // callback never hears from this class.
        return false;
    }

    @Override
    public void removeCallback(Callback2<Boolean> callback) {

    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public boolean isLiveInited() {
        return false;
    }

    /**
     * Implements a method from IDPLiveService, since LiveService does not declare it; like
     * addLiveListener, it keeps no reference to the listener.
     */
    @Override
    public void registerLiveListener(ILiveListener listener) {

    }
}
