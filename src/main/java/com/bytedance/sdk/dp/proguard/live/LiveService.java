/*
 * Extends IDPLiveService with the live-streaming operations: creating and finding views, opening a
 * live room, starting playback and toggling visibility, initialising with a LiveConfig, listeners
 * and readiness callbacks, and host lifecycle hooks (onResume, onPause, destroy). EmptyLiveService
 * is an implementation that does nothing.
 */
package com.bytedance.sdk.dp.proguard.live;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.dp.DPSdkConfig;
import com.bytedance.sdk.dp.IDPLiveService;
import com.bytedance.sdk.dp.ILiveListener;

public interface LiveService extends IDPLiveService {

    View createView(Context context, int width, int height);

    View findView(String userId);

    LiveView createLiveRoom(Context context, String style, String userId);

    void attachView(View view);

    void startLive(View view, String scene, String style, String exit, String userId,
                   boolean useHorizontal, boolean initSdk, boolean hideImmersive);

    void setViewVisible(View view, boolean visible);

    void initLive(DPSdkConfig.LiveConfig liveConfig, Context context);

    void addLiveListener(ILiveListener listener);

    /**
     * Readiness callbacks take a Boolean, and removeCallback takes the same type so a registered
     * callback can be dropped.
     */
    void addCallback(Callback2<Boolean> callback);

    boolean isLiveReady();

    void removeCallback(Callback2<Boolean> callback);

    boolean isPlaying();

    void onResume();

    void onPause();

    void destroy();
}
