/*
 * Base for native ads built from one ad response. The constructor converts each raw AdItem into a
 * MaterialData with title, description, source, label and image URLs, and keeps both the raw list
 * and the converted list. Subclasses supply the template and show types. registerNativeView
 * records the Activity weakly and creates the NativeInteractionHandler that binds the views and
 * listener. releaseInteraction and destroy tear that handler down, and destroy also drops the raw
 * data and slot.
 */
package com.jd.ad.sdk.core.an;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.jd.ad.sdk.data.AdDataHolder;
import com.jd.ad.sdk.data.AdImage;
import com.jd.ad.sdk.data.AdItem;
import com.jd.ad.sdk.extra.AdExtra;
import com.jd.ad.sdk.feed.LogoProvider;
import com.jd.ad.sdk.feed.MaterialData;
import com.jd.ad.sdk.feed.NativeInteractionHandler;
import com.jd.ad.sdk.model.IJadExtra;
import com.jd.ad.sdk.model.JadNativeSlot;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class JadNativeAd {
    public final String requestId;
    public final AdExtra extra;
    public JadNativeSlot slot;
    public List<AdItem> rawDataList;
    public List<JadMaterialData> materialDataList;
    public WeakReference<Activity> activityRef;

    public NativeInteractionHandler interactionHolder;

    public abstract int getTemplateType();

    public abstract int getShowType();

    public static Bitmap getLogo() {
        return LogoProvider.getLogo();
    }

    public static Bitmap getTextLogo() {
        return LogoProvider.getTextLogo();
    }

    public JadNativeAd(AdDataHolder dataHolder, JadNativeSlot slot, String requestId) {
        this.slot = slot;
        this.requestId = requestId;
        this.extra = new AdExtra();
        this.extra.setExtraInfo(AdDataHolder.getExtraInfo(dataHolder));

        rawDataList = AdDataHolder.getAdList(dataHolder);

        // This local list shadows the field and is stored through setDataList at the end, so a
        // null or empty ad list yields an empty, non-null data list.
        List<JadMaterialData> materialDataList = new ArrayList<>();
        if (rawDataList != null && !rawDataList.isEmpty()) {
            for (AdItem rawData : rawDataList) {
                MaterialData materialData = new MaterialData();
                materialData.setTitle(rawData.getTitle());
                materialData.setDescription(rawData.getDescription());
                materialData.setSource(rawData.getSource());
                materialData.setLabel(rawData.getLabel());

                List<String> img = new ArrayList<>();
                // A single image URL takes priority over the image list. List entries are used
                // only when that URL is empty, and null entries and empty URLs are skipped.
                // Example: imageUrl empty and list [null, A, empty] gives [A].
                if (!TextUtils.isEmpty(rawData.getImageUrl())) {
                    img.add(rawData.getImageUrl());
                } else {
                    List<AdImage> imageList = rawData.getImageList();
                    if (imageList != null && !imageList.isEmpty()) {
                        for (AdImage image : imageList) {
                            if (image == null) {
                                continue;
                            }
                            if (!TextUtils.isEmpty(image.getUrl())) {
                                img.add(image.getUrl());
                            }
                        }
                    }
                }
                // Each AdItem produces exactly one entry, even when it has no usable image, so the
                // converted list is the same size as the raw list.
                materialData.setImageUrls(img);

                materialDataList.add(materialData);
            }
        }
        setDataList(materialDataList);
    }

    public void destroy() {
        // The converted data list, request id and extra are kept, so getDataList still returns
        // data after destroy.
        this.rawDataList = null;
        this.slot = null;
        this.releaseInteraction();
    }

    public List<JadMaterialData> getDataList() {
        return materialDataList;
    }

    public IJadExtra getJadExtra() {
        return extra;
    }

    public void setDataList(List<JadMaterialData> materialDataList) {
        this.materialDataList = materialDataList;
    }

    public Activity getActivity() {
        // Returns null before registerNativeView is called, and again once the Activity has been
        // garbage collected, since only a weak reference is held.
        return activityRef == null ? null : activityRef.get();
    }

    public List<AdItem> getRawDataList() {
        return rawDataList;
    }

    public JadNativeSlot getSlot() {
        return slot;
    }

    public String getRequestId() {
        return requestId;
    }

    public void releaseInteraction() {
        if (interactionHolder != null) {
            interactionHolder.release();
        }
        // The field is cleared even when it was already null, so a second call does nothing.
        interactionHolder = null;
    }

    public void registerNativeView(Activity activity, ViewGroup container, List<View> clickViews,
                                   List<View> creativeViews, JadNativeAdInteractionListener listener) {
        activityRef = new WeakReference<>(activity);
        interactionHolder = new NativeInteractionHandler(container, clickViews, creativeViews, listener, JadNativeAd.this);
    }
}
