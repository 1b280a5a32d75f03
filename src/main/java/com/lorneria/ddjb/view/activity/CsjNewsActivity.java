/*
 * Shows a tabbed news feed from the DP SDK under a status-bar spacer and a back button, and
 * reports reading progress to a server. On load it fetches the reading interval and task counts,
 * then builds the news widget and puts its fragment in the news frame, first initialising the SDK
 * if it is not ready. Opening and closing an article detail are timed. When a stay lasts at least
 * the server's interval, and the screen was not opened with the "isfinsh" extra, the article's
 * group id is reported and the tip texts are refreshed from the reply.
 */
package com.lorneria.ddjb.view.activity;

import android.os.Bundle;
import android.util.ArrayMap;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.sdk.dp.DPPageState;
import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DPSdkConfig;
import com.bytedance.sdk.dp.DPWidgetNewsParams;
import com.bytedance.sdk.dp.IDPNativeData;
import com.bytedance.sdk.dp.IDPNewsListener;
import com.bytedance.sdk.dp.IDPWidget;
import com.lorneria.ddjb.R;
import com.lorneria.ddjb.net.AsyncCallBack;
import com.lorneria.ddjb.net.AsyncConnection;
import com.lorneria.ddjb.view.BaseActivity;

import java.util.List;
import java.util.Map;

public class CsjNewsActivity extends BaseActivity {
    private IDPWidget mIDPWidget;
    /**
     * When true, detail exits are never timed or reported; it is set from the intent extra in
     * onLoad.
     */
    private boolean isfinsh = false;
    /**
     * Minimum reading time in seconds, taken from the server's "interval" field. Until the first
     * reply it stays -1, so the threshold ms*1000L is -1000 and any stay counts as long enough.
     */
    private int ms = -1;
    /**
     * Start time in milliseconds of the detail page currently open, or 0 when none is being timed.
     */
    private long opentime = 0L;
    /**
     * Start time of the detail that was open before the current one. It is kept so that closing
     * the inner page can restore the outer page's timer.
     */
    private long lastopentime = 0L;

    @Override
    protected void onLoadContentView() {
        setContentView(R.layout.activity_csj_new_list);
        setStatusBarFullTransparent(false);
        final TextView topheight=findViewById(R.id.topheight);
        RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) topheight.getLayoutParams();
        // Gives the spacer the status bar's height so the content sits below the transparent bar.
        layoutParams.height=getStatusBarHeight();
        topheight.setLayoutParams(layoutParams);
    }

    @Override
    protected void onLoad(Bundle savedInstanceState) {
        findViewById(R.id.back).setOnClickListener((v)->{
            finish();
        });
        isfinsh = getIntent().getBooleanExtra("isfinsh",false);
        getbottomtip();
        // If the SDK is already initialised, the widget is built at once. Otherwise it is built in
        // the init callback, and only on success; a failed init leaves the frame empty.
        if (DPSdk.isInitSuccess()) {
            initNewsWidget();
            // The widget must exist before its fragment is requested, so initNewsWidget has to run
            // first. commitAllowingStateLoss does not throw if the activity state has already been
            // saved.
            getSupportFragmentManager().beginTransaction().replace(R.id.news_frame, mIDPWidget.getFragment()).commitAllowingStateLoss();
        } else {
            DPSdkConfig config = new DPSdkConfig.Builder()
                    .debug(false) // optional：open debug
                    .needInitAppLog(false) // optional：open analyse
                    .initListener((boolean isSuccess) -> {
                        if (isSuccess) {
                            initNewsWidget();
                            getSupportFragmentManager().beginTransaction().replace(R.id.news_frame, mIDPWidget.getFragment()).commitAllowingStateLoss();
                        }
                    })
                    .build();
            DPSdk.init(this, "", config);
        }
    }

    private void getbottomtip(){
        new AsyncConnection(mActivity, new AsyncCallBack() {
            @Override
            public void onSuccess(ArrayMap<String, Object> result) {
                // The same fields are parsed in the exit callback, so the first request and every
                // later report keep ms and both tip texts in step.
                ms= parseint(result.get("interval"));
                setText(R.id.pro_tip_text,"(小提示：每篇文章至少阅读"+ms+"秒)");
                setText(R.id.pro_rw_text,"看"+result.get("max")+"篇可完成任务，已看"+result.get("count")+"篇，加油！");
            }
        },"GET").execute("https://api.site.example/api/v2/news/sdk/zhuan/count?isfirstopen=1&fid=-1",null);
    }

    /**
     * init news widget
     */
    private void initNewsWidget() {

        // Only the detail enter and exit callbacks act; the other overrides leave the SDK's events
        // unhandled.
        DPWidgetNewsParams newsParams = DPWidgetNewsParams.obtain()
                .listener(new IDPNewsListener() {

                    @Override
                    public void onDPPageStateChanged(DPPageState state) {

                    }

                    @Override
                    public void onDPRefreshFinish() {
                    }

                    @Override
                    public void onDPVideoOver(Map<String, Object> map) {
                    }

                    @Override
                    public void onDPVideoPause(Map<String, Object> map) {
                    }

                    @Override
                    public void onDPVideoContinue(Map<String, Object> map) {
                    }

                    @Override
                    public void onDPVideoPlay(Map<String, Object> map) {
                    }

                    @Override
                    public boolean onDPNewsClickShare(Map<String, Object> map) {
                        return false;
                    }

                    @Override
                    public void onDPNewsFavor(Map<String, Object> map, IDPNativeData iDpNativeData) {
                    }

                    @Override
                    public void onDPNewsLike(Map<String, Object> map, IDPNativeData iDpNativeData) {
                    }

                    @Override
                    public void onDPNewsItemClick(Map<String, Object> map) {
                    }

                    @Override
                    public void onDPNewsDetailEnter(Map<String, Object> map) {
                        // Supports one level of nesting. For example, opening A at 1000 and then B
                        // at 5000 gives lastopentime=1000 and opentime=5000.
                        if(opentime>0){
                            lastopentime = opentime;
                        }
                        opentime = System.currentTimeMillis();
                    }

                    @Override
                    public void onDPNewsDetailExit(Map<String, Object> map) {
                        if(!isfinsh){
                            long nowtime = System.currentTimeMillis();
                            boolean isTrue = false;
                            if(lastopentime>0){
                                // Continuing the example with ms=10: closing B at 20000 gives
                                // 15000>=10000, so B counts. The timer is then restored to A's
                                // start of 1000.
                                isTrue = nowtime - opentime>=ms*1000L;
                                opentime = lastopentime;
                                lastopentime = 0;
                            }else{
                                // Closing A at 30000 gives 29000>=10000, so A counts, and the
                                // timer is cleared. The 1000L literal keeps the multiplication in
                                // long arithmetic.
                                isTrue = nowtime - opentime>=ms*1000L;
                                opentime = 0;
                            }
                            if(isTrue){
                                // Reports the article's group_id. The reply can change ms, which
                                // sets the threshold for the next article.
                                new AsyncConnection(mActivity, new AsyncCallBack() {
                                    @Override
                                    public void onSuccess(ArrayMap<String, Object> result) {
                                        ms= parseint(result.get("interval"));
                                        setText(R.id.pro_tip_text,"(小提示：每篇文章至少阅读"+ms+"秒)");
                                        setText(R.id.pro_rw_text,"看"+result.get("max")+"篇可完成任务，已看"+result.get("count")+"篇，加油！");
                                    }
                                },"GET").execute("https://api.site.example/api/v2/news/sdk/zhuan/count?isfirstopen=0&fid="+map.get("group_id"),null);
                            }
                        }
                    }

                    @Override
                    public void onDPNewsOtherE(Map<String, Object> params) {
                        // Passes other events on to the listener's default handling.
                        super.onDPNewsOtherE(params);
                    }

                    @Override
                    public void onDPRequestFail(int errorCode, String msg, Map<String, Object> map) {

                    }

                    @Override
                    public void onDPRequestSuccess(List<Map<String, Object>> list) {

                    }

                    @Override
                    public void onDPRequestStart(Map<String, Object> map) {

                    }
                });

        // Assigns the widget that both fragment transactions in onLoad read.
        mIDPWidget = DPSdk.factory().createNewsTabs(newsParams);
    }
}
