/*
 * Shows content channels from the Baidu content SDK as a scrollable tab strip and a grid of four
 * per row, and hosts the selected channel's CpuAdView. When the user clicks an item, a 500 ms
 * timer waits for a foreground activity whose class name contains AppActivity. It then asks the
 * count service for the reader's progress and overlays a circular progress view on that activity,
 * which fills over the returned interval. At 100 the read is reported, and the returned count
 * updates both the overlay and this screen's bottom tip. Flags shared by the SDK callbacks, the
 * timer thread and the progress callback are reset in onExitLp.
 */
package com.lorneria.ddjb.view.activity.bdnews;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobads.sdk.api.CPUWebAdRequestParam;
import com.baidu.mobads.sdk.api.CpuAdView;
import com.baidu.mobads.sdk.api.CpuChannelListManager;
import com.baidu.mobads.sdk.api.CpuChannelResponse;
import com.baidu.mobads.sdk.api.CpuLpFontSize;
import com.lorneria.ddjb.R;
import com.lorneria.ddjb.net.AsyncCallBack;
import com.lorneria.ddjb.net.AsyncConnection;
import com.lorneria.ddjb.utils.HelperUtils;
import com.lorneria.ddjb.utils.SharedPreUtils;
import com.lorneria.ddjb.view.BaseActivity;
import com.lorneria.ddjb.view.custom.CircularProgressView;
import com.lorneria.ddjb.view.custom.CustomApplication;

import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class BdNewsListActivity extends BaseActivity {
    private List<ArrayMap<String, Object>> cate;
    /**
     * Non-null only while a poll is running; it is created in startaddviewtimer and cancelled and
     * nulled when the target activity is found, in onExitLp and in onDestroy.
     */
    Timer timer;
    /**
     * Reading interval in seconds from the count service; while it is still -1, sendProgress does
     * nothing.
     */
    int pro_ms=-1;
    /**
     * Progress state: 0 idle, 1 filling, 2 reached 100; a later jump may restart it only from 2.
     */
    private int startprostate=0;
    /**
     * When true the task is done and onLpContentStatus ignores events; it can be set from the
     * intent or from a count that reaches max.
     */
    boolean isfinsh=false;
    /**
     * sendend is true while a completion report is in flight, so repeated 100% callbacks don't
     * send it twice; isfirstopen marks that the next jump event should start the overlay timer.
     */
    private boolean sendend = false,isfirstopen = true;
    /**
     * Index of the selected channel, also used as the view tag for both its strip tab and its grid
     * cell.
     */
    private int selcate=0;
    private boolean isclick = false;
    /**
     * Set once the overlay has been added to the foreground activity, which blocks a second timer
     * until onExitLp clears it.
     */
    boolean isadd=false;
    @Override
    protected void onLoadContentView() {
        // The topheight view is sized to the status bar height so the content sits below the
        // transparent status bar.
        setContentView(R.layout.bd_new_list);
        setStatusBarFullTransparent(false);
        TextView statuHeight = findViewById(R.id.topheight);
        RelativeLayout.LayoutParams statuParam = (RelativeLayout.LayoutParams)statuHeight.getLayoutParams();
        statuParam.height = getStatusBarHeight();
        statuHeight.setLayoutParams(statuParam);
    }

    @Override
    protected void onLoad(Bundle savedInstanceState) {
        findViewById(R.id.back).setOnClickListener(view -> {finish();});

        // Toggles the all-channels panel; clicking the panel itself (next line) also closes it.
        findViewById(R.id.all).setOnClickListener(view ->findViewById(R.id.showallcates).setVisibility(findViewById(R.id.showallcates).getVisibility()==View.VISIBLE?View.GONE:View.VISIBLE));
        findViewById(R.id.showallcates).setOnClickListener(view ->findViewById(R.id.showallcates).setVisibility(findViewById(R.id.showallcates).getVisibility()==View.VISIBLE?View.GONE:View.VISIBLE));
        HelperUtils.loadDialog(mContext);
        // A caller can pass isfinsh to skip all reading-progress tracking for this screen.
        isfinsh=getIntent().getBooleanExtra("isfinsh",false);
        gettype();
        getbottomtip();
    }

    /**
     * Fetches interval, max and count and shows the bottom tip: read each article at least
     * interval seconds, and max articles complete the task with count read so far. The tip stays
     * hidden if the request fails.
     */
    private void getbottomtip(){
        new AsyncConnection(mActivity, new AsyncCallBack() {
            @Override
            public void onSuccess(ArrayMap<String, Object> msg) {
                setText(R.id.pro_tip_text,"(小提示：每篇文章至少阅读"+msg.get("interval")+"秒)");
                setText(R.id.pro_rw_text,"看"+msg.get("max")+"篇可完成任务，已看"+msg.get("count")+"篇，加油！");
                findViewById(R.id.bottom_tip).setVisibility(View.VISIBLE);
            }
        },"GET").execute("https://api.example/api/v2/news/sdk/zhuan/count?isfirstopen=1",null);
    }

    /**
     * Loads the channel list, shows the selected channel's content, and builds both selectors; the
     * load dialog is removed on success, on an empty list and on error.
     */
    private void gettype(){
        new CpuChannelListManager(mActivity, new CpuChannelListManager.CpuChannelListListener() {
            @Override
            public void onChannelListLoaded(List<CpuChannelResponse> responseList) {
                // With no channels, nothing is built and the dialog is simply dismissed.
                if(responseList==null||responseList.size()==0){
                    HelperUtils.removeLoadDialog();
                    return;
                }
                // selcate starts at 0, so the first channel is shown on first load.
                setText(R.id.name,responseList.get(selcate).getChannelName());
                showSelectedCpuWebPage(responseList.get(selcate).getChannelId());
                LinearLayout cates=findViewById(R.id.cates),allcates=findViewById(R.id.allcates);
                // Both containers are cleared so that a reload doesn't duplicate tabs.
                cates.removeAllViews();
                allcates.removeAllViews();
                // Each grid cell is a quarter of the screen width less 60dp, e.g. 1080 px at
                // density 3: (1080 - 180) / 4 = 225 px; with 6dp margins per side, four cells take
                // 4 × (225 + 36) = 1044 px.
                int cateswit=
                        (mActivity.getWindowManager().getDefaultDisplay().getWidth()-HelperUtils.dipToPx(mActivity,60))/4;
                int linlnt=0;
                for(int i=0;i<responseList.size();i++){
                     View content= View.inflate(mActivity, R.layout.item_video_cate,null);
                     TextView name=(TextView) content.findViewById(R.id.name);
                    name.setText(responseList.get(i).getChannelName());
                    name.setTextSize(i==selcate?20:16);
                    name.setTextColor(Color.parseColor(i==selcate?"#74C5B5":"#999999"));
                    content.findViewById(R.id.tag).setVisibility(i==selcate?View.VISIBLE:View.INVISIBLE);
                    content.setTag(i);
                    content.setOnClickListener(view -> {
                        // The old tab and grid cell are restyled using the previous selcate, so
                        // this must run before selcate is reassigned below.
                        cates.findViewWithTag(selcate).findViewById(R.id.tag).setVisibility(View.INVISIBLE);
                        ((TextView) cates.findViewWithTag(selcate).findViewById(R.id.name)).setTextSize(16);
                        ((TextView) cates.findViewWithTag(selcate).findViewById(R.id.name)).setTextColor(Color.parseColor("#999999"));
                        allcates.findViewWithTag(selcate).setBackgroundResource(R.drawable.home_open_cates_item);
                        ((TextView) allcates.findViewWithTag(selcate)).setTextColor(Color.parseColor("#313538"));
                        // The tag holds the channel index, so the new selection maps straight into
                        // responseList and the grid.
                        selcate=parseint(view.getTag());
                        view.findViewById(R.id.tag).setVisibility(View.VISIBLE);
                        ((TextView) view.findViewById(R.id.name)).setTextSize(20);
                        ((TextView) view.findViewById(R.id.name)).setTextColor(Color.parseColor("#74C5B5"));
                        allcates.findViewWithTag(selcate).setBackgroundResource(R.drawable.home_open_cates_item_sel);
                        ((TextView) allcates.findViewWithTag(selcate)).setTextColor(Color.parseColor("#ffffff"));
                        setText(R.id.name,responseList.get(selcate).getChannelName());
                        showSelectedCpuWebPage(responseList.get(selcate).getChannelId());
                    });
                    cates.addView(content);
                    LinearLayout linearLayout;
                    // Every fourth channel starts a new grid row tagged "layout"+n; e.g. i=5 gives
                    // i%4=1 and, since linlnt is 2 after i=4, goes into row "layout1".
                    if(i%4==0){
                        linearLayout=new LinearLayout(mActivity);
                        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                        linearLayout.setTag("layout"+linlnt);
                        allcates.addView(linearLayout,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
                        linlnt+=1;
                    }else{
                        linearLayout=(LinearLayout)allcates.findViewWithTag("layout"+(linlnt-1));
                    }
                    TextView allcate=new TextView(mActivity);
                    allcate.setText(responseList.get(i).getChannelName());
                    allcate.setTextSize(14);
                    allcate.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    allcate.setTextColor(Color.parseColor(i==selcate?"#ffffff":"#313538"));
                    allcate.setBackgroundResource(i==selcate? R.drawable.home_open_cates_item_sel:R.drawable.home_open_cates_item);
                    allcate.setGravity(Gravity.CENTER);
                    allcate.setTag(i);
                    allcate.setOnClickListener(view -> {
                        // Finds the strip tab with the same index tag so it can be scrolled into
                        // view before it is selected.
                        View oldvew= cates.findViewWithTag(view.getTag());
                        HorizontalScrollView scrollView=(HorizontalScrollView)findViewById(R.id.classtype);
                        // If the tab's right edge is past the visible right edge, scroll right by
                        // the overshoot plus one tab width; e.g. width 1000, scrollX 0, right
                        // 1200, tab width 200 scrolls by 400.
                        if ((scrollView.getWidth() + scrollView.getScrollX()) < (oldvew.getRight())) {
                            scrollView.smoothScrollBy((oldvew.getRight() - (scrollView.getWidth() + scrollView.getScrollX())+oldvew.getWidth()), 0);
                        }
                        // If the tab starts left of the visible area, scroll left by the gap plus
                        // one tab width.
                        if (scrollView.getScrollX() > oldvew.getLeft()) {
                            scrollView.smoothScrollBy(oldvew.getLeft() - scrollView.getScrollX()-oldvew.getWidth(), 0);
                        }
                        // Reuses the strip tab's click handler so the strip, the grid, the title
                        // and the content all switch together.
                        cates.findViewWithTag(view.getTag()).performClick();
                        findViewById(R.id.showallcates).setVisibility(View.GONE);
                    });
                    LinearLayout.LayoutParams allcatesparme=new LinearLayout.LayoutParams(cateswit, HelperUtils.dipToPx(mActivity,43));
                    allcatesparme.leftMargin=HelperUtils.dipToPx(mActivity,6);
                    allcatesparme.rightMargin=HelperUtils.dipToPx(mActivity,6);
                    allcatesparme.topMargin=HelperUtils.dipToPx(mActivity,6);
                    allcatesparme.bottomMargin=HelperUtils.dipToPx(mActivity,6);
                    linearLayout.addView(allcate,allcatesparme);
                }


                HelperUtils.removeLoadDialog();
            }

            @Override
            public void onChannelListError(String errorMessage, int errorCode) {
                HelperUtils.removeLoadDialog();
            }
        }).loadChannelList("YOUR_APP_ID", "YOUR_SUB_CHANNEL_ID");
    }

    /**
     * Builds a CpuAdView for one channel, with a per-install user id, and puts it in place of
     * whatever is in baidu_content.
     */
    private void showSelectedCpuWebPage(int channelId){
        SharedPreUtils spUtils=SharedPreUtils.getInstance();
        String outerId=spUtils.getString("outerId");
        // The user id is created once, from the first 16 hex characters of a dash-free random
        // UUID, and then reused from shared preferences.
        if(TextUtils.isEmpty(outerId)){
            outerId=UUID.randomUUID().toString().replace("-","").substring(0,16);
            spUtils.putString("outerId", outerId);
        }
        CPUWebAdRequestParam API=new CPUWebAdRequestParam.Builder()
                .setLpFontSize(CpuLpFontSize.REGULAR)
                .setLpDarkMode(false)
                .setCustomUserId(outerId)
                .setSubChannelId("YOUR_SUB_CHANNEL_ID").build();

        CpuAdView cpuAdView=new CpuAdView(mActivity, "YOUR_APP_ID", channelId, API, new CpuAdView.CpuAdViewInternalStatusListener() {
            @Override
            public void onAdImpression(String s) {

            }

            @Override
            public void onContentImpression(String s) {

            }

            @Override
            public void onAdClick() {
                // Only the first click per opened item starts the overlay timer; onExitLp clears
                // isclick.
                if(!isclick){
                    isclick=true;
                    startaddviewtimer();
                }

            }

            @Override
            public void onContentClick() {
                if(!isclick){
                    isclick=true;
                    startaddviewtimer();
                }
            }

            @Override
            public void onLpContentStatus(Map<String, Object> map) {
                // On act "jump", the first jump starts the overlay timer. A later jump restarts
                // the progress on the existing overlay, but only after the previous run reached
                // 100 (state 2) with no report still in flight.
                isclick=true;
                if(isfinsh)
                    return;
                 if (tostring(map.get("act")).equals("jump")) {
                    if (isfirstopen) {
                         isfirstopen = false;
                         startaddviewtimer();
                      }else {
                          if(startprostate==2&&!sendend){
                              startprostate = 0;
                              Activity activity= CustomApplication.getActivity();
                              // The progress is restarted only when the foreground activity's
                              // class name contains AppActivity, using the overlay views found by
                              // id there.
                              if(activity.getLocalClassName().contains("AppActivity")) {
                                  sendProgress(activity, (CircularProgressView) activity.findViewById(R.id.pro_cpv), (TextView) activity.findViewById(R.id.pro_text),(TextView) activity.findViewById(R.id.pro_rw_text));
                              }
                          }
                      }

                 }

            }

            @Override
            public void loadDataError(String s) {

            }

            @Override
            public void onExitLp() {
                // Leaving the item resets all per-item state and stops any pending poll, so the
                // next item opened starts from scratch.
                sendend = false;
                isclick = false;
                isfirstopen = true;
                startprostate = 0;
                isadd=false;
                if(timer!=null){
                    timer.cancel();
                    timer=null;
                }
            }
        });

        // Any previous channel's view is removed before the new one is added, so only one
        // CpuAdView is shown at a time.
        cpuAdView.requestData();
        RelativeLayout.LayoutParams cpuAdViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        cpuAdViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        RelativeLayout parent = findViewById(R.id.baidu_content);
        parent.removeAllViews();
        parent.addView(cpuAdView, cpuAdViewLayoutParams);
        HelperUtils.removeLoadDialog();
    }
    private void startaddviewtimer(){
        // Runs only if no poll is active and no overlay has been added yet, which keeps one timer
        // at a time.
        if(timer==null&&!isadd) {
            timer = new Timer();
            // Polls until the news detail page is in front, then adds the reading-progress overlay to it.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    final Activity activity= CustomApplication.getActivity();
                    if(activity.getLocalClassName().contains("AppActivity")) {
                        // isadd is set and the timer cancelled before the request is posted, so
                        // the next 500 ms tick can't add a second overlay.
                        isadd=true;
                        if(timer!=null){
                            timer.cancel();
                            timer=null;
                        }
                        // The timer runs on a background thread, so the request and the view
                        // changes are posted to the foreground activity's UI thread.
                        activity.runOnUiThread(() -> new AsyncConnection(activity, new AsyncCallBack() {
                            @Override
                            public void onSuccess(ArrayMap<String, Object> msg) {
                                // The overlay is added only while count is below max; otherwise
                                // the task is marked finished and later jump events are ignored.
                                if(parseint(msg.get("count"))<parseint(msg.get("max"))){
                                    View srctip= ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.bd_news_plugin, null, false);
                                    activity.addContentView(srctip, new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                                    pro_ms=parseint(msg.get("interval"));
                                    TextView rwtext=(TextView) srctip.findViewById(R.id.pro_rw_text);
                                    TextView tiptext=(TextView) srctip.findViewById(R.id.pro_tip_text);
                                    tiptext.setText("(小提示：每篇文章至少阅读"+pro_ms+"秒)");
                                    rwtext.setText("看"+msg.get("max")+"篇可完成任务，已看"+msg.get("count")+"篇，加油！");
                                    // Also updates this list screen's bottom tip so it matches the
                                    // overlay.
                                    setText(R.id.pro_rw_text, "看"+msg.get("max")+"篇可完成任务，已看"+msg.get("count")+"篇，加油！");
                                    sendProgress(activity, (CircularProgressView) srctip.findViewById(R.id.pro_cpv), (TextView) srctip.findViewById(R.id.pro_text),rwtext);
                                }else{
                                    isfinsh=true;
                                }
                            }

                            @Override
                            public void onFail(ArrayMap<String, Object> msg, Context context) {
                                super.onFail(msg, context);
                            }
                        }, "GET").execute("https://api.example/api/v2/news/sdk/zhuan/count?isfirstopen=1", null));
                    }
                }
            }, 500, 500);
        }
    }
    /**
     * Fills the progress view over pro_ms seconds, e.g. 30 gives 30000 ms. At 100 it reports one
     * read once and sets the state to 2. The updated counts go to both the overlay text and this
     * screen's tip.
     */
    public void sendProgress( Activity activity, CircularProgressView proView, TextView proTextView,TextView pro_rw_text_v) {
        // Runs only from the idle state and once an interval is known; a restart requires
        // onLpContentStatus to reset the state to 0 first.
        if (startprostate == 0&&pro_ms!=-1) {
            startprostate = 1;
            proView.setProgress(0);
            proTextView.setText("0%");
            proView.setProgress2(100, pro_ms*1000, new CircularProgressView.ProFinish() {
                @Override
                public void pro(int pro) {
                    // Callbacks that arrive after the host activity is finishing are dropped.
                    if (activity.isFinishing())
                        return;
                    if (pro == 100) {
                        if (!sendend) {
                            sendend = true;
                            new AsyncConnection(activity, new AsyncCallBack() {
                                @Override
                                public void onSuccess(ArrayMap<String, Object> msg) {
                                    // Clearing sendend lets a later article's completion be
                                    // reported.
                                    sendend = false;
                                    pro_rw_text_v.setText("看"+msg.get("max")+"篇可完成任务，已看"+msg.get("count")+"篇，加油！");
                                    setText(R.id.pro_rw_text, "看"+msg.get("max")+"篇可完成任务，已看"+msg.get("count")+"篇，加油！");
                                    // When the reported count reaches max, tracking stops and the
                                    // news_pro view in the foreground activity is hidden.
                                    if(parseint(msg.get("count"))>=parseint(msg.get("max"))){
                                        isfinsh=true;
                                        activity.findViewById(R.id.news_pro).setVisibility(View.GONE);
                                    }
                                }

                                @Override
                                public void onFail(ArrayMap<String, Object> msg, Context mContext) {
                                    super.onFail(msg, mContext);
                                    // Clearing sendend on failure means the state is not left
                                    // blocked by a report in flight.
                                    sendend = false;
                                }
                            }, "GET")
                                    .execute("https://api.example/api/v2/news/sdk/zhuan/count?isfirstopen=0", null);
                        }
                        // State 2 is set on reaching 100 even when the report was already in
                        // flight, which lets the next jump restart the progress.
                        startprostate = 2;
                    }
                    proTextView.setText(pro + "%");
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the background poll so it doesn't keep running after this activity is gone.
        if(timer!=null){
            timer.cancel();
            timer=null;
        }
    }

}
