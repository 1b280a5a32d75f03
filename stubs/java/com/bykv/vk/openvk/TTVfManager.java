/*
 * Stand-in for the Pangle ad SDK, OPPO flavour (com.bykv.vk.openvk), which no registry serves: makes the loader. A reward video loads at once (an empty code id fails); shown, it plays through at once: shown, completed, verified (the reward of one play), arrived, closed, each on the main thread. A video shows once; its media extra carries a reward_ext naming the code id and the user data it was loaded with.
 */
package com.bykv.vk.openvk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class TTVfManager {
    public static final int REWARD_AMOUNT = 1;
    public static final String REWARD_NAME = "金币";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public TTVfNative createVfNative(Context context) {
        return (slot, listener) -> MAIN.post(() -> {
            if (slot.codeId == null || slot.codeId.isEmpty()) {
                listener.onError(40004, "code id is empty");
                return;
            }
            RdVideo ad = new RdVideo(slot);
            listener.onRdVideoVrLoad(ad);
            listener.onRdVideoCached();
            listener.onRdVideoCached(ad);
        });
    }

    private static final class RdVideo implements TTRdVideoObject {
        private final Map<String, Object> extra = new HashMap<>();
        private RdVrInteractionListener listener;
        private boolean shown;

        RdVideo(VfSlot slot) {
            JSONObject ext = new JSONObject();
            try {
                ext.put("code_id", slot.codeId).put("trans_id", UUID.randomUUID().toString()).put("user_data", slot.userData);
            } catch (Exception ignored) {
                // keys are never null
            }
            extra.put("reward_ext", ext.toString());
        }

        @Override
        public Map<String, Object> getMediaExtraInfo() {
            return extra;
        }

        @Override
        public void setRdVrInteractionListener(RdVrInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void setRewardPlayAgainInteractionListener(RdVrInteractionListener listener) {
            // no "play again" offer in this stand-in
        }

        @Override
        public void showRdVideoVr(Activity activity) {
            MAIN.post(() -> {
                if (listener == null) {
                    return;
                }
                if (shown) {
                    listener.onVideoError();
                    return;
                }
                shown = true;
                listener.onShow();
                listener.onVideoComplete();
                listener.onRdVerify(true, 0, "", REWARD_AMOUNT, REWARD_NAME);
                listener.onRewardArrived(true, 0, new Bundle());
                listener.onClose();
            });
        }
    }
}
