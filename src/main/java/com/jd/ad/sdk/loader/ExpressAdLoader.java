package com.jd.ad.sdk.loader;

import android.content.Context;

import com.jd.ad.sdk.constant.AdConstants;
import com.jd.ad.sdk.core.an.JadNativeAdCallback;
import com.jd.ad.sdk.data.AdResponse;
import com.jd.ad.sdk.model.JadNativeSlot;
import com.jd.ad.sdk.slot.ExpressSlot;

/**
 * 手动加载广告接口
 */
public interface ExpressAdLoader {
    /**
     * 手动加载广告
     *
     * @param context  context
     * @param jadSlot  广告位
     * @param callback 加载回调
     */
    void loadExpressAd(Context context, ExpressSlot jadSlot, LoadCallback callback);

    /**
     * 手动加载原生广告
     *
     * @param context  context
     * @param jadSlot  广告位
     * @param callback 加载回调
     */
    void loadNativeAd(Context context, JadNativeSlot jadSlot, JadNativeAdCallback callback, String slotId, AdConstants.AdStyle adStyle);

    /**
     * 加载回调接口
     */
    interface LoadCallback extends ErrorCallback {

        /**
         * 广告加载回调
         *
         * @param data    加载完成后创建的广告数据
         * @param jadSlot 广告位
         */
        void onAdLoaded(AdResponse data, ExpressSlot jadSlot);

        @Override
        void onError(int code, String message);
    }

}
