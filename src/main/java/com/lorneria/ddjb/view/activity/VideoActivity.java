package com.lorneria.ddjb.view.activity;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobads.sdk.api.CPUAdRequest;
import com.baidu.mobads.sdk.api.CPUWebAdRequestParam;
import com.baidu.mobads.sdk.api.CpuAdView;
import com.baidu.mobads.sdk.api.CpuChannelListManager;
import com.baidu.mobads.sdk.api.CpuChannelResponse;
import com.baidu.mobads.sdk.api.CpuLpFontSize;
import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.baidu.mobads.sdk.api.NativeCPUManager;
import com.lorneria.ddjb.R;
import com.lorneria.ddjb.net.AsyncCallBack;
import com.lorneria.ddjb.net.AsyncConnection;
import com.lorneria.ddjb.utils.HelperUtils;
import com.lorneria.ddjb.utils.SharedPreUtils;
import com.lorneria.ddjb.view.BaseActivity;
import com.lorneria.ddjb.view.activity.bdnews.RefreshAndLoadMoreView;
import com.lorneria.ddjb.view.custom.CustomApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class VideoActivity extends BaseActivity {
    Timer timer;
    boolean isfinsh = false;
    private boolean isfirstopen = true;

    private int selcate = 0;

    private boolean isclick = false;
    boolean isadd = false;


    @Override
    protected void onLoadContentView() {
        setContentView(R.layout.activity_video);
        setStatusBarFullTransparent(false);
        TextView topheight = findViewById(R.id.topheight);
        RelativeLayout.LayoutParams topLp = (RelativeLayout.LayoutParams) topheight.getLayoutParams();
        topLp.height = getStatusBarHeight();
        topheight.setLayoutParams(topLp);
    }

    @Override
    protected void onLoad(Bundle savedInstanceState) {
        findViewById(R.id.back).setOnClickListener(view -> finish());
        findViewById(R.id.all).setOnClickListener(view -> findViewById(R.id.showallcates).setVisibility(findViewById(R.id.showallcates).getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        findViewById(R.id.showallcates).setOnClickListener(view -> findViewById(R.id.showallcates).setVisibility(findViewById(R.id.showallcates).getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        HelperUtils.loadDialog(mContext);
        // True disables all landing-page status handling in onLpContentStatus.
        isfinsh = getIntent().getBooleanExtra("isfinsh", false);
        gettype();
        getbottomtip();

    }


    private void getbottomtip() {
        new AsyncConnection(mActivity, new AsyncCallBack() {
            @Override
            public void onSuccess(ArrayMap<String, Object> json) {
                setText(R.id.pro_rw_text, "看" + json.get("max") + "个可完成任务，已看" + json.get("count") + "个，加油！");
                // The bottom bar stays hidden unless the count request succeeds.
                findViewById(R.id.bottom_tip).setVisibility(View.VISIBLE);
            }
        }, "GET").execute("https://backend.example/api/v2/video/sdk/zhuan/count?isfirstopen=1", null);
    }

    private void gettype() {
        new CpuChannelListManager(mActivity, new CpuChannelListManager.CpuChannelListListener() {
            @Override
            public void onChannelListLoaded(List<CpuChannelResponse> channelList) {
                // With a null or empty channel list, only the loading dialog is removed and
                // nothing is shown.
                if (channelList == null || channelList.size() == 0) {
                    HelperUtils.removeLoadDialog();
                    return;
                }

                // The channel name header only appears when there is more than one channel to
                // choose from.
                if (channelList.size() > 1) {
                    setText(R.id.name, channelList.get(selcate).getChannelName());
                    findViewById(R.id.type).setVisibility(View.VISIBLE);
                }
                // Loads content for the current selcate, which is 0 on first load.
                showSelectedCpuWebPage(channelList.get(selcate).getChannelId());
                LinearLayout cateslayout = findViewById(R.id.cates);
                cateslayout.removeAllViews();
                LinearLayout allcateslayout = findViewById(R.id.allcates);
                allcateslayout.removeAllViews();
                // Each grid cell gets a quarter of the screen width after 60dp is taken off. For
                // example, a 1080px screen at 3x density gives (1080 - 180) / 4 = 225px per cell.
                int width = (mActivity.getWindowManager().getDefaultDisplay().getWidth() - HelperUtils.dipToPx(mActivity, 60)) / 4;
                int row = 0;
                for (int a = 0; a < channelList.size(); a++) {
                    View view = View.inflate(mActivity, R.layout.item_video_cate, null);
                    ((TextView) view.findViewById(R.id.name)).setText(channelList.get(a).getChannelName());
                    ((TextView) view.findViewById(R.id.name)).setTextSize(a == selcate ? 20 : 16);
                    ((TextView) view.findViewById(R.id.name)).setTextColor(Color.parseColor(a == selcate ? "#1A4CCD" : "#999999"));
                    view.findViewById(R.id.tag).setVisibility(a == selcate ? View.VISIBLE : View.INVISIBLE);
                    // The strip item and the grid cell both carry the channel index as their tag.
                    // All later lookups by selcate rely on the two matching.
                    view.setTag(a);
                    view.setOnClickListener(v -> {
                        // The old selection is reset in both the strip and the grid before selcate
                        // is overwritten. Reading selcate after the assignment would reset the
                        // wrong item.
                        cateslayout.findViewWithTag(selcate).findViewById(R.id.tag).setVisibility(View.INVISIBLE);
                        ((TextView) cateslayout.findViewWithTag(selcate).findViewById(R.id.name)).setTextSize(16);
                        ((TextView) cateslayout.findViewWithTag(selcate).findViewById(R.id.name)).setTextColor(Color.parseColor("#999999"));
                        allcateslayout.findViewWithTag(selcate).setBackgroundResource(R.drawable.home_open_cates_item);
                        ((TextView) allcateslayout.findViewWithTag(selcate)).setTextColor(Color.parseColor("#313538"));
                        selcate = parseint(v.getTag());
                        v.findViewById(R.id.tag).setVisibility(View.VISIBLE);
                        ((TextView) v.findViewById(R.id.name)).setTextSize(20);
                        ((TextView) v.findViewById(R.id.name)).setTextColor(Color.parseColor("#1A4CCD"));
                        allcateslayout.findViewWithTag(selcate).setBackgroundResource(R.drawable.home_open_cates_item_sel);
                        ((TextView) allcateslayout.findViewWithTag(selcate)).setTextColor(Color.parseColor("#ffffff"));
                        setText(R.id.name, channelList.get(selcate).getChannelName());
                        showSelectedCpuWebPage(channelList.get(selcate).getChannelId());

                    });
                    cateslayout.addView(view);
                    LinearLayout layout;
                    // Every fourth channel starts a new grid row tagged "layout" + row. The other
                    // channels look up the current row as row - 1, so a = 5 finds "layout1".
                    if (a % 4 == 0) {
                        layout = new LinearLayout(mActivity);
                        layout.setOrientation(LinearLayout.HORIZONTAL);
                        layout.setTag("layout" + row);
                        allcateslayout.addView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                        row++;
                    } else {
                        layout = allcateslayout.findViewWithTag("layout" + (row - 1));
                    }
                    TextView category_name = new TextView(mActivity);
                    category_name.setText(channelList.get(a).getChannelName());
                    category_name.setTextSize(14);
                    category_name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    category_name.setTextColor(Color.parseColor(a == selcate ? "#ffffff" : "#313538"));
                    category_name.setBackgroundResource(a == selcate ? R.drawable.home_open_cates_item_sel : R.drawable.home_open_cates_item);
                    category_name.setGravity(Gravity.CENTER);
                    category_name.setTag(a);
                    category_name.setOnClickListener(v -> {
                        View onclickcate = cateslayout.findViewWithTag(v.getTag());
                        HorizontalScrollView classtype = findViewById(R.id.classtype);
                        //判断点击的条目右侧是否完整显示,不完整则向右滚动
                        if ((classtype.getWidth() + classtype.getScrollX()) < onclickcate.getRight()) {
                            classtype.smoothScrollBy(onclickcate.getRight() - (classtype.getWidth() + classtype.getScrollX()) + onclickcate.getWidth(), 0);
                        }
                        //判断点击的条目左侧是否完整显示，不完整则向左滚动
                        if (classtype.getScrollX() > onclickcate.getLeft()) {
                            // The left-edge case mirrors the right one, scrolling an extra item
                            // width to the left.
                            classtype.smoothScrollBy(onclickcate.getLeft() - classtype.getScrollX() - onclickcate.getWidth(), 0);
                        }

                        // Hands off to the strip item's listener, so the selection change for both
                        // views happens in one place.
                        cateslayout.findViewWithTag(v.getTag()).performClick();
                        findViewById(R.id.showallcates).setVisibility(View.GONE);
                    });
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, HelperUtils.dipToPx(mActivity, 43));
                    layoutParams.leftMargin = HelperUtils.dipToPx(mActivity, 6);
                    layoutParams.rightMargin = HelperUtils.dipToPx(mActivity, 6);
                    layoutParams.topMargin = HelperUtils.dipToPx(mActivity, 6);
                    layoutParams.bottomMargin = HelperUtils.dipToPx(mActivity, 6);
                    layout.addView(category_name, layoutParams);

                }
                HelperUtils.removeLoadDialog();

            }

            @Override
            public void onChannelListError(String message, int code) {
                HelperUtils.removeLoadDialog();
            }
        }).loadChannelList("BAIDU_APP_ID", "");
    }

    private void showSelectedCpuWebPage(int channelId) {
        SharedPreUtils sharedPreUtils = SharedPreUtils.getInstance();
        String outerId = sharedPreUtils.getString("outerId");
        if (TextUtils.isEmpty(outerId)) {
            // A random UUID without dashes is 32 hex characters, and the first 16 are kept. It is
            // stored so later page loads reuse the same id.
            outerId = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            sharedPreUtils.putString("outerId", outerId);
        }

        CPUWebAdRequestParam adr = new CPUWebAdRequestParam.Builder()
                .setLpFontSize(CpuLpFontSize.REGULAR) // 落地页字体设置
                .setLpDarkMode(false)  // 夜间模式开关
                .setCustomUserId(outerId) // 用户标识字段
                .setSubChannelId("") // 设置媒体自定义入口
                .build();

        // Every channel switch builds a new view, which replaces the previous one in baidu_content
        // below.
        CpuAdView cpuAdView = new CpuAdView(mActivity, "BAIDU_APP_ID", channelId, adr, new CpuAdView.CpuAdViewInternalStatusListener() {

            @Override
            public void onAdImpression(String s) {

            }

            @Override
            public void loadDataError(String s) {

            }

            @Override
            public void onContentImpression(String s) {

            }

            @Override
            public void onContentClick() {
                // isclick ensures that only the first click per landing-page visit starts the
                // timer. onExitLp clears it again.
                if (!isclick) {
                    isclick = true;
                    startaddviewtimer();
                }
            }

            @Override
            public void onAdClick() {
                if (!isclick) {
                    isclick = true;
                    startaddviewtimer();
                }
            }

            @Override
            public void onLpContentStatus(Map<String, Object> contentMap) {
                // Set here as well, so click callbacks after a status event do not start the timer
                // again.
                isclick = true;
                // Once isfinsh is true, either from the intent or after the server reports count
                // >= max, status events are ignored.
                if (isfinsh) return;
                if (tostring(contentMap.get("act")).equals("jump")) {
                    // Only the first "jump" of a landing-page visit starts the timer, because
                    // isfirstopen is reset only in onExitLp.
                    if (isfirstopen) {
                        isfirstopen = false;
                        startaddviewtimer();
                    }
                } else if (tostring(contentMap.get("act")).equals("vcomplete")) {
                    Activity activity = CustomApplication.getActivity();
                    // Completion is only reported when the foreground activity's class name
                    // contains "AppActivity". The progress text is then updated there and in this
                    // activity.
                    if (activity.getLocalClassName().contains("AppActivity")) {
                        new AsyncConnection(mContext, new AsyncCallBack() {
                            @Override
                            public void onSuccess(ArrayMap<String, Object> json) {
                                setText(activity, R.id.pro_rw_text, "看" + json.get("max") + "个可完成任务，已看" + json.get("count") + "个，加油！");
                                setText(R.id.pro_rw_text, "看" + json.get("max") + "个可完成任务，已看" + json.get("count") + "个，加油！");
                            }
                        }, "GET").execute("https://backend.example/api/v2/video/sdk/zhuan/count?vid=" + contentMap.get("contentId"), null);
                    }


                }

            }

            @Override
            public void onExitLp() {

                // Leaving the landing page clears all per-visit flags and stops polling, so the
                // next visit can start it again.
                isadd = false;
                isclick = false;
                isfirstopen = true;
                // The timer is cancelled and nulled, so startaddviewtimer sees it as not running.
                if (timer != null) {
                    timer.cancel();
                    timer = null;

                }
            }

        });

        cpuAdView.requestData();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        RelativeLayout baiduContent = findViewById(R.id.baidu_content);
        baiduContent.removeAllViews();
        baiduContent.addView(cpuAdView, layoutParams);
        HelperUtils.removeLoadDialog();
    }


    /**
     * Starts at most one poll, and only while no overlay has been added in this visit.
     */
    private void startaddviewtimer() {
        if (timer == null &&!isadd ) {
            timer = new Timer();
            // Checks every 500ms, starting after 500ms, until the foreground activity's name
            // contains "AppActivity".
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Activity activity = CustomApplication.getActivity();
                    if (activity.getLocalClassName().contains("AppActivity")) {
                        // isadd is set and the timer is stopped before the request, so the overlay
                        // is requested only once per visit.
                        isadd = true;
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                        }
                        // TimerTask runs on a background thread, so the request and the view
                        // changes are posted to the UI thread.
                        activity.runOnUiThread(() -> new AsyncConnection(activity, new AsyncCallBack() {
                            @Override
                            public void onSuccess(ArrayMap<String, Object> json) {
                                // The overlay goes on top of the foreground activity only while
                                // count < max. Otherwise isfinsh stops further status handling.
                                if (parseint(json.get("count")) < parseint(json.get("max"))) {
                                    LayoutInflater inflater = (LayoutInflater) activity.getSystemService(LAYOUT_INFLATER_SERVICE);
                                    View rootView = inflater.inflate(R.layout.plugin_video_cj, null, false);
                                    activity.addContentView(rootView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                                    setText(rootView, R.id.pro_rw_text, "看" + json.get("max") + "个可完成任务，已看" + json.get("count") + "个，加油！");
                                    setText(R.id.pro_rw_text, "看" + json.get("max") + "个可完成任务，已看" + json.get("count") + "个，加油！");
                                } else {
                                    isfinsh = true;
                                }
                            }


                        }, "GET").execute("https://backend.example/api/v2/video/sdk/zhuan/count?isfirstopen=1", null));
                    }
                }
            }, 500, 500);
        }

    }


    @Override
    public void onDestroy() {

        // Cancels any running poll, so the timer task does not outlive this activity.
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private NativeCPUManager mCpuManager;

    private CPUAdRequest.Builder builder;

    private RefreshAndLoadMoreView mRefreshLoadView;
    private ListView listView;
    private int mPageIndex = 1;
    private List<IBasicCPUData> nrAdList = new ArrayList<>();

    private List<ArrayMap<String, Object>> cate;
}
