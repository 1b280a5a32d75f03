/* Stand-in for the voice-read ad SDK's AdvertGoodsInfo, missing from the shipped sources. */
package com.meltara.speech.voicereadsdk.bean.resp;

import java.util.ArrayList;
import java.util.List;

public class AdvertGoodsInfo {
    private String subtitle;
    private String goodsName;
    private String goodsIntroduction;
    private String buyButton;
    private String goodPic;
    private String pageButton;
    private int pageCloseShowTime;
    private int buyUrlType;
    private String buyUrl;
    private List<String> packageNames = new ArrayList<>();
    private String unInstallTips;

    public String getSubtitle() {
        return subtitle;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsIntroduction() {
        return goodsIntroduction;
    }

    public String getBuyButton() {
        return buyButton;
    }

    public String getGoodPic() {
        return goodPic;
    }

    public String getPageButton() {
        return pageButton;
    }

    public int getPageCloseShowTime() {
        return pageCloseShowTime;
    }

    public int getBuyUrlType() {
        return buyUrlType;
    }

    public String getBuyUrl() {
        return buyUrl;
    }

    public List<String> getPackageNames() {
        return packageNames;
    }

    public String getUnInstallTips() {
        return unInstallTips;
    }
}
