/*
 * Wraps a parsed AdResponse and adds runtime state: a TouchPositionRecorder attached to an ad
 * view, which is used for click URLs and URL macro replacement. Static helpers walk from response
 * to result, to ad units, to the first unit's content, to its ad nodes, returning null at any
 * missing or empty step. They then flatten those nodes into AdMaterial lists. touchListener stays
 * null until createAdView runs, so click URLs and macros built before that get no touch data.
 */
package com.jd.ad.sdk.loader;

import android.content.Context;
import android.text.TextUtils;

import com.jd.ad.sdk.common.UrlMacroReplacer;
import com.jd.ad.sdk.data.AdMaterial;
import com.jd.ad.sdk.data.AdNode;
import com.jd.ad.sdk.data.AdResponse;
import com.jd.ad.sdk.data.AdUnit;
import com.jd.ad.sdk.view.AdContainerView;
import com.jd.ad.sdk.view.TouchPositionRecorder;

import java.util.ArrayList;
import java.util.List;

/**
 * 在广告服务器返回的信息基础上，进行了运行时的处理，赋予更多的功能
 */
public class AdResponseHelper {
    // 解析广告服务数据
    public AdResponse data;

    // 监听广告点击
    public TouchPositionRecorder touchListener;

    /**
     * 透传广告服务数据
     * @param data 广告服务返回的广告数据
     */
    public AdResponseHelper(AdResponse data) {
        // Keeps the given reference; a null response makes the URL and node helpers return null.
        this.data = data;
    }

    /**
     * When the node has an image URL, returns a single material carrying that URL and the given
     * index. Otherwise it returns the node's own material list unchanged, possibly null, and the
     * index is ignored.
     */
    public static List<AdMaterial> buildItemList(AdNode node, int index) {
        if (node == null) {
            return null;
        }
        String imgUrl = node.getImageUrl();
        if (!TextUtils.isEmpty(imgUrl)) {
            ArrayList<AdMaterial> itemList = new ArrayList<>();
            // 构建图片素材数据
            AdMaterial itemData = new AdMaterial();
            itemData.setImageUrl(imgUrl);
            itemData.setIndex(String.valueOf(index));
            itemList.add(itemData);
            return itemList;
        }
        return node.getMaterials();
    }

    public static List<AdMaterial> buildDefaultItemList(AdNode adDefaultData) {
        return buildItemList(adDefaultData, 0);
    }

    public static List<AdUnit> getNodeList(AdResponse data) {
        if (data == null || data.getResult() == null) {
            return null;
        }
        return data.getResult().getAdUnits();
    }

    public static AdNode getFirstNode(AdResponse data) {
        List<AdNode> list = getNodes(data);
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    /**
     * Only the first ad unit is read; nodes from any later units are never returned.
     */
    public static List<AdNode> getNodes(AdResponse data) {
        List<AdUnit> adItemList = getNodeList(data);
        if (adItemList == null || adItemList.isEmpty()
                || adItemList.get(0).getContent() == null
                || adItemList.get(0).getContent().getAdNodes() == null
                || adItemList.get(0).getContent().getAdNodes().isEmpty()) {
            return null;
        }
        return adItemList.get(0).getContent().getAdNodes();
    }

    /**
     * Returns null only for a null response; a response with no nodes yields an empty list.
     */
    public static List<AdMaterial> getAllItems(AdResponse data) {
        if (data == null)
            return null;
        List<AdNode> adDefaultDataList = getNodes(data);
        List<AdMaterial> allItems = new ArrayList<>();
        if (adDefaultDataList != null && !adDefaultDataList.isEmpty()) {
            for (int i = 0; i < adDefaultDataList.size(); i++) {
                // The index is the count collected so far, so it matches the material's position
                // in the merged list. Example: node 0 has an image and gets index "0", node 1 adds
                // two materials, node 2 has an image and gets index "3".
                List<AdMaterial> itemList = buildItemList(adDefaultDataList.get(i), allItems.size());
                if (itemList == null || itemList.isEmpty()) {
                    continue;
                }
                allItems.addAll(itemList);
            }
        }
        return allItems;
    }

    /**
     * 返回广告的点击处理链接
     * @return 广告跳转链接
     */
    public String[] getClickUrls() {
        // Click URLs come from the first node only and use whatever touch data the current
        // recorder holds.
        return AdResponse.getClickUrls(getFirstNode(data), touchListener);
    }

    /**
     * 返回广告的曝光上报链接
     * @return 广告曝光上报链接
     */
    public String[] getExposureUrls() {
        return AdResponse.getExposureUrls(getFirstNode(data));
    }

    /**
     * 返回当前广告的ECPM
     * @return 广告ECPM
     */
    public double getPrice() {
        return AdResponse.getPrice(data);
    }

    /**
     * 返回广告的数据源
     *
     * @return 广告的数据源
     */
    public AdResponse getData() {
        return data;
    }

    /**
     * 创建广告视图
     * @param context context
     * @return 广告视图
     */
    public AdContainerView createAdView(Context context) {
        AdContainerView adView = new AdContainerView(context);
        // Each call replaces the recorder, so only the most recently created view feeds click URLs
        // and macros.
        touchListener = new TouchPositionRecorder();
        adView.setTouchPositionListener(touchListener);
        return adView;
    }

    /**
     * 处理链接，替换内置字段。一般不需要手动调用
     * @param url 需要处理的链接
     * @return 处理过的链接
     */
    public String processUrl(String url) {
        // Macro values are filled from the recorder's touch data, which is null before
        // createAdView.
        return UrlMacroReplacer.replaceMacros(url, touchListener);
    }

    /**
     * 处理链接列表，替换内置字段。一般不需要手动调用
     *
     * @param urls 需要处理的链接列表
     * @return 处理过的链接列表
     */
    public String[] processUrls(String[] urls) {
        return UrlMacroReplacer.replaceAllMacros(urls, touchListener);
    }

}
