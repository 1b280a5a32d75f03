package com.lorneria.ddjb.view.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.mobads.sdk.api.CPUWebAdRequestParam;
import com.baidu.mobads.sdk.api.CpuAdView;
import com.baidu.mobads.sdk.api.CpuChannelListManager;
import com.baidu.mobads.sdk.api.CpuChannelResponse;
import com.baidu.mobads.sdk.api.CpuLpFontSize;
import com.lorneria.ddjb.R;
import com.lorneria.ddjb.utils.SharedPreUtils;
import com.lorneria.ddjb.view.activity.bdnews.BdNewsListActivity;

import java.util.List;
import java.util.UUID;

/**
 * 首页（百度内容联盟）：资讯频道；从“看资讯”任务进入时打开带阅读奖励的资讯列表
 */
public class HomeSdkFragment extends HomeFragment {

    public HomeSdkFragment() {
        this(false);
    }

    public HomeSdkFragment(boolean gonews) {
        super(gonews);
    }

    @Override
    protected void loadContent() {
        if (gonews) {
            startActivity(BdNewsListActivity.class);
        }
        new CpuChannelListManager(mActivity, new CpuChannelListManager.CpuChannelListListener() {
            @Override
            public void onChannelListLoaded(List<CpuChannelResponse> list) {
                if (list != null && !list.isEmpty() && isAdded()) {
                    showChannel(list.get(0).getChannelId());
                }
            }

            @Override
            public void onChannelListError(String message, int code) {
            }
        }).loadChannelList("BAIDU_APP_ID", "");
    }

    private void showChannel(int channelId) {
        SharedPreUtils sharedPreUtils = SharedPreUtils.getInstance();
        String outerId = sharedPreUtils.getString("outerId");
        if (TextUtils.isEmpty(outerId)) {
            outerId = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            sharedPreUtils.putString("outerId", outerId);
        }
        CPUWebAdRequestParam param = new CPUWebAdRequestParam.Builder()
                .setLpFontSize(CpuLpFontSize.REGULAR)
                .setLpDarkMode(false)
                .setCustomUserId(outerId)
                .setSubChannelId("")
                .build();
        CpuAdView cpuAdView = new CpuAdView(mActivity, "BAIDU_APP_ID", channelId, param);
        RelativeLayout content = findViewById(R.id.baidu_content);
        content.addView(cpuAdView, new RelativeLayout.LayoutParams(-1, -1));
        content.setVisibility(View.VISIBLE);
        cpuAdView.requestData();
    }
}
