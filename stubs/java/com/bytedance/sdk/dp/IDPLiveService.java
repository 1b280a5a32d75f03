/*
 * Stand-in for the Pangle DP content SDK (com.bytedance.sdk.dp), which no registry serves: the live service the
 * SDK's own live-room code implements.
 */
package com.bytedance.sdk.dp;

public interface IDPLiveService {
    void setPersonalRec(boolean personalRec);

    boolean isLiveInited();

    void registerLiveListener(ILiveListener listener);
}
