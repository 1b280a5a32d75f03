/*
 * Stand-in for the Pangle ad SDK, OPPO flavour (com.bykv.vk.openvk), which no registry serves: loads ads.
 */
package com.bykv.vk.openvk;

public interface TTVfNative {
    void loadRdVideoVr(VfSlot slot, RdVideoVfListener listener);

    interface RdVideoVfListener {
        void onError(int code, String message);

        void onRdVideoVrLoad(TTRdVideoObject ad);

        void onRdVideoCached();

        void onRdVideoCached(TTRdVideoObject ad);
    }
}
