/*
 * Fills a goods landing page from the ad result's goods info, on top of the base landing page
 * flow. The base onCreate runs initViews and then initData, and each override here calls super
 * first, so base views such as buyButton and replayView are bound before this class binds the
 * goods image, subtitle and introduction views and fills them with text and the goods picture.
 */
package com.meltara.speech.listener;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltara.speech.util.ImageLoader;
import com.meltara.speech.util.StatusBarHelper;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.AdvertGoodsInfo;
import com.meltara.speech.voicereadsdk.ui.widget.XzVoiceRoundImageView;

/**
 * 广告商品着陆页
 */
public abstract class AdGoodsLandingBase extends LandingPageActivityBase {
    /**
     * Bound in initViews and written in initData, so they are null until the base onCreate has run
     * initViews.
     */
    public TextView subtitleView, introduceView;
    public XzVoiceRoundImageView goodsImage;

    @Override
    public void initData() {
        super.initData();

        AdvertGoodsInfo goodsInfo = resultData.advertGoods;

        String subtitle = goodsInfo.getSubtitle();
        // A null or empty subtitle shows only the goods name; otherwise name "Tea" with subtitle
        // "500g" shows "Tea / 500g".
        if (TextUtils.isEmpty(subtitle)) {
            subtitleView.setText(goodsInfo.getGoodsName());
        } else {
            subtitleView.setText(goodsInfo.getGoodsName() + " / " + subtitle);
        }

        introduceView.setText(goodsInfo.getGoodsIntroduction());
        buyButton.setText(goodsInfo.getBuyButton());

        ImageLoader.getInstance().loadImage(this, goodsInfo.getGoodPic(), goodsImage);

        // The replay button's label comes from the goods page button text.
        replayView.setText(goodsInfo.getPageButton());
    }

    @Override
    public void initViews() {
        super.initViews();

        StatusBarHelper.setImmersive(this);

        goodsImage = findViewById(R.id.xlx_voice_iv_ad_icon);
        subtitleView = findViewById(R.id.xlx_voice_tv_subtitle);
        introduceView = findViewById(R.id.xlx_voice_tv_introduce);

        ImageView bgView = findViewById(R.id.xlx_voice_iv_bg);

        ImageView goTiktokBgView = findViewById(R.id.xlx_voice_tv_go_tiktok_bg);
    }
}
