/*
 * Shows a full-screen video feed whose provider is chosen by a config request. onLoad sizes a
 * status-bar spacer and calls getdata, and getdata's callback fills feed_content with either a
 * Baidu CpuAdView or the fragment of a ByteDance draw widget. Once the ByteDance widget exists,
 * this fragment forwards its hidden, pause, resume and visibility-hint events to the widget's
 * fragment, and destroys the widget when it is destroyed itself. onResume and onPause also each
 * send a GET to the video cost endpoint, and the pause request adds end=1.
 */
package com.lorneria.ddjb.view.fragment;

import android.support.v4.app.Fragment;
import android.util.ArrayMap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobads.sdk.api.CPUWebAdRequestParam;
import com.baidu.mobads.sdk.api.CpuAdView;
import com.baidu.mobads.sdk.api.CpuLpFontSize;
import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DPWidgetDrawParams;
import com.bytedance.sdk.dp.IDPWidget;
import com.lorneria.ddjb.R;
import com.lorneria.ddjb.net.AsyncCallBack;
import com.lorneria.ddjb.net.AsyncConnection;
import com.lorneria.ddjb.view.MainActivity;

import java.util.UUID;

public class VideoFragment extends BaseFragment
{
    private FrameLayout feed_content;
    private IDPWidget mIDPWidget;

    public VideoFragment()
    {
    }

    protected int getContentView()
    {
        return R.layout.fragment_video;
    }

    public void onLoad(View view)
    {
        try
        {
            setStatusBarFullTransparent(true);
            // The view parameter is reused for the spacer. The cast to RelativeLayout.LayoutParams
            // assumes a RelativeLayout parent, and any exception here skips the rest of onLoad,
            // including getdata.
            view = (TextView)findViewById(R.id.topheight);
            RelativeLayout.LayoutParams layoutparams = (RelativeLayout.LayoutParams)view.getLayoutParams();
            layoutparams.height = getStatusBarHeight();
            view.setLayoutParams(layoutparams);
            findViewById(R.id.dsp).setOnClickListener(dspview -> MainActivity.setvideotype(0));
            // feed_content must be set before getdata, because the reply callback adds views to
            // it.
            feed_content = (FrameLayout)findViewById(R.id.feed_content);
            getdata();
            return;
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
        return;
    }

    private void getdata()
    {
        (new AsyncConnection(mActivity, new AsyncCallBack() {

            public void onSuccess(ArrayMap<String,Object> arraymap)
            {
                // pid 1 selects the Baidu feed, otherwise the ByteDance feed if its SDK is ready
                if (VideoFragment.this.parseint(arraymap.get("pid")) == 1)
                {
                    loadbdvideo();
                    return;
                }
                if (DPSdk.isInitSuccess())
                {
                    loadcsjvideo();
                    return;
                } else
                {
                    loadbdvideo();
                    return;
                }
            }
        }, "GET")).execute(new String[] {
            "https://api.taskapp.example/api/v2/video/mini/conf", null
        });
    }

    private void loadbdvideo()
    {
        try
        {
            // The hyphens are removed from a random UUID, leaving 32 hex digits, and only the
            // first 16 are kept, so each load sends a new custom user id.
            String s = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            CPUWebAdRequestParam cpuwebadrequestparam = (new com.baidu.mobads.sdk.api.CPUWebAdRequestParam.Builder()).setLpFontSize(CpuLpFontSize.REGULAR).setLpDarkMode(false).setCustomUserId(s).setSubChannelId("").build();
            CpuAdView cpuadview = new CpuAdView(mActivity, "BAIDU_APP_ID", 0x446, cpuwebadrequestparam);
            feed_content.addView(cpuadview);
            cpuadview.requestData();
            return;
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
        return;
    }

    private void loadcsjvideo()
    {
        try
        {
            // The draw widget is built with the follow, channel name and close controls hidden and
            // no listener. If this throws, mIDPWidget stays null and the lifecycle forwards below
            // do nothing.
            mIDPWidget = DPSdk.factory().createDraw(DPWidgetDrawParams.obtain().adOffset(0).drawContentType(1).drawChannelType(2).hideFollow(true).hideChannelName(true).hideClose(true, null).listener(null));
            Fragment fragment = mIDPWidget.getFragment();
            // commitAllowingStateLoss lets the replace go through even if the reply arrives after
            // the activity has saved its state, where a plain commit would throw.
            getChildFragmentManager().beginTransaction().replace(R.id.feed_content, fragment).commitAllowingStateLoss();
            return;
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
        return;
    }

    public void onDestroy()
    {
        super.onDestroy();
        if (mIDPWidget != null && mIDPWidget != null)
        {
            mIDPWidget.destroy();
            return;
        } else
        {
            return;
        }
    }

    public void onHiddenChanged(boolean flag)
    {
        super.onHiddenChanged(flag);
        // Forwarded so the embedded draw fragment follows the host's visibility. Both checks are
        // needed because the widget exists only after loadcsjvideo has succeeded.
        if (mIDPWidget != null && mIDPWidget.getFragment() != null)
        {
            mIDPWidget.getFragment().onHiddenChanged(flag);
        }
    }

    public void onPause()
    {
        super.onPause();
        if (mIDPWidget != null && mIDPWidget.getFragment() != null)
        {
            mIDPWidget.getFragment().onPause();
        }
        (new AsyncConnection(mActivity, null, "GET")).execute(new String[] {
            "https://api.taskapp.example/api/v2/video/cost?type=mini&end=1", null
        });
    }

    public void onResume()
    {
        super.onResume();
        if (mIDPWidget != null && mIDPWidget.getFragment() != null)
        {
            mIDPWidget.getFragment().onResume();
        }
        (new AsyncConnection(mActivity, null, "GET")).execute(new String[] {
            "https://api.taskapp.example/api/v2/video/cost?type=mini", null
        });
    }

    public void setUserVisibleHint(boolean flag)
    {
        super.setUserVisibleHint(flag);
        if (mIDPWidget != null && mIDPWidget.getFragment() != null)
        {
            mIDPWidget.getFragment().setUserVisibleHint(flag);
        }
    }
}
