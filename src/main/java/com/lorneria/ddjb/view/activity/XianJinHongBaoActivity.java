/*
 * Runs a cash-reward progress screen. A status request fills the amount, the progress bar, a video
 * button and an expiry countdown, and the reply's status decides whether to reset, show a result
 * dialog or keep counting. Below it, two tabs share one slot: a paged log list that loads more
 * when scrolled to its footer, and a feed list that loops forever and is scrolled by a timer. The
 * fields jine, lastje and diff_jinbi carry amounts from the status reply into setdata's
 * animations. The hasdialog flag keeps refreshes and dialogs from stacking, and onDestroy stops
 * every timer and the stored animators.
 */
package com.lorneria.ddjb.view.activity;

import android.animation.FloatEvaluator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.ArrayMap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lorneria.ddjb.R;
import com.lorneria.ddjb.ad.AdLoad;
import com.lorneria.ddjb.net.AsyncCallBack;
import com.lorneria.ddjb.net.AsyncConnection;
import com.lorneria.ddjb.utils.HelperUtils;
import com.lorneria.ddjb.view.BaseActivity;
import com.lorneria.ddjb.view.custom.CustomScrollView;
import com.lorneria.ddjb.view.dialog.ShareDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class XianJinHongBaoActivity extends BaseActivity {
    /**
     * Page number of the log list. getdata resets it to 1, a scroll to the footer raises it, and
     * getzhulidata puts it in the query; page 1 replaces the list instead of appending.
     */
    private int page = 1;
    /**
     * Page size sent to the server. hasmore is true only when a page comes back exactly this full:
     * 15 rows means there may be more, 7 means this was the last page.
     */
    private int page_limit = 15;
    private boolean hasmore = false;
    private View bottom;
    /**
     * Set when a log page fails, so the next scroll to the bottom asks for the same page again
     * instead of skipping it.
     */
    private boolean iserror = false;
    /**
     * True while a log page request is in flight, so repeated idle-scroll events at the bottom
     * don't fire duplicate requests; both getzhulidata callbacks clear it.
     */
    private boolean loaddata = false;
    private List<ArrayMap<String, Object>> zhulilist = new ArrayList<>();
    private List<ArrayMap<String, Object>> sdlist = new ArrayList<>();
    private ListView listview, sdlistview;
    /**
     * sdtimer drives the feed list and dialogtimer drives the list inside the first-time dialog;
     * both run on a background thread and post each step to the UI thread.
     */
    private Timer sdtimer, dialogtimer;
    /**
     * Expiry countdown for the active state; it is cancelled before any new one is made, so only
     * one runs.
     */
    private CountDownTimer timer;
    /**
     * Vertical scroll offset of the log list in pixels, rebuilt from recorded row heights because
     * ListView gives no total offset.
     */
    private int scrolly = 0;
    /**
     * jine is the latest amount from the server's jinbi field; diff_jinbi is shown as the
     * remaining amount when setdata jumps without animating.
     */
    private float jine, diff_jinbi;
    /**
     * hasscrolly latches once the log list has left its top, for the touch listener. hasdialog is
     * true while a status request or a status dialog is open, and getdata and onResume check it
     * before starting another.
     */
    private boolean hasscrolly = false, hasdialog = false;

    @Override
    protected void onLoadContentView() {
        setContentView(R.layout.activity_hongbao);
        setStatusBar(R.color.white, false, true);
    }

    @Override
    protected void onLoad(Bundle savedInstanceState) {
        // Fire-and-forget request; it has no callback, so its reply is not used.
        new AsyncConnection(mContext, null, "GET")
                .execute("https://backend.example/api/v2/reward/help/click_onload", null);
        int width = getWindowManager().getDefaultDisplay().getWidth();
        LinearLayout jine_ll = findViewById(R.id.jine_ll);
        RelativeLayout.LayoutParams jine_ll_Param = (RelativeLayout.LayoutParams) jine_ll.getLayoutParams();
        // Places the amount block from screen width alone: for a width of 1080 px, leftMargin =
        // 378 and topMargin = (int)(1080 / 2.1 * 0.25) = 128.
        jine_ll_Param.leftMargin = (int) (width * 0.35);
        jine_ll_Param.topMargin = (int) ((width / 2.1) * 0.25);
        jine_ll.setLayoutParams(jine_ll_Param);

        TextView zhuli_text = findViewById(R.id.zhuli_text);
        zhuli_text.getPaint().setFakeBoldText(true);
        // Taps on these views go to onClick below.
        setOnClickListener(new int[]{R.id.back, R.id.guize, R.id.yaoqing, R.id.shiping, R.id.shiping_mingtian, R.id.zhuli, R.id.shaidan, R.id.daitixian});
        scrollview = findViewById(R.id.sc);
        findViewById(R.id.root).setFocusable(true);
        findViewById(R.id.root).setFocusableInTouchMode(true);
        findViewById(R.id.root).requestFocus();
        listview = findViewById(R.id.listview);
        listview.setVerticalFadingEdgeEnabled(false);
        listview.setVerticalScrollBarEnabled(false);
        listview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Footer row used as the paging status line; it stays hidden until the first log page
        // reply sets its text.
        bottom = View.inflate(mContext, R.layout.item_listview_bottom, null);
        TextView item_bottom = bottom.findViewById(R.id.item_bottom);
        item_bottom.setTextColor(Color.parseColor("#fcb8b2"));
        bottom.setVisibility(View.GONE);
        listview.addFooterView(bottom);
        listview.setAdapter(adapter);
        // Handles both paging and scroll-offset tracking for the log list.
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            private SparseArray recordSp = new SparseArray(0);
            private int mCurrentfirstVisibleItem = 0;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                //当滚动状态改变时回调  状态滚动-停止滚动， 状态滚动-惯性滚动，
                //停止滚动且已到底部时加载下一页
                if (scrollState == SCROLL_STATE_IDLE && !loaddata && hasmore) {
                    // getCount includes the footer, so this matches when the footer row is on
                    // screen.
                    if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                        loaddata = true;
                        // After a failure the page number stays put, so the retry asks for the
                        // same page.
                        if (!iserror)
                            page++;
                        getzhulidata();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                //firstVisibleItem代表的是现在看到的第一项，也是最后滑动到顶部的项
                this.mCurrentfirstVisibleItem = firstVisibleItem;
                //得到当前显示的第一项的View
                View firstView = view.getChildAt(0);
                if (null != firstView) {
                    //获取在recordSp中保存的firstVisibleItem位置的Item记录
                    ItemRecod itemRecord = (ItemRecod) recordSp.get(firstVisibleItem);
                    if (null == itemRecord) {
                        //当itemRecod为空的时候，新建itemRecod
                        itemRecord = new ItemRecod();
                    }
                    //添加该itemRecod到SparseArray中保存，他的position为firstVisibleItem
                    itemRecord.height = firstView.getHeight();
                    itemRecord.top = firstView.getTop();
                    recordSp.append(firstVisibleItem, itemRecord);
                    // Only ever sets the latch; the touch listener is what clears it once the list
                    // is back at the top.
                    scrolly = getScrollY();
                    if (scrolly > 0) {
                        hasscrolly = true;
                    }
                }
            }

            // Adds the recorded heights of all rows above the first visible one, then subtracts
            // that row's top. Example: rows 0 and 1 recorded at 120 px each and row 2 first with
            // top -30 gives 240 - (-30) = 270. Rows never recorded, as after a fast fling, count
            // as 0, so the result can fall short.
            private int getScrollY() {
                int height = 0;
                for (int i = 0; i < mCurrentfirstVisibleItem; i++) {
                    //叠加Y轴上滑动过的ItemView高度
                    ItemRecod itemRecod = (ItemRecod) recordSp.get(i);
                    height += null != itemRecod ? itemRecod.height : 0;
                }
                ItemRecod item = (ItemRecod) recordSp.get(mCurrentfirstVisibleItem);
                if (null == item) {
                    item = new ItemRecod();
                }
                //与当前第一项的top值相减获得真实Y轴滑动距离
                return height - item.top;
            }

            /**
             * 用来表达一个Item对象
             */
            class ItemRecod {
                //height:Item对象高度
                //top:Item对象到顶部的距离
                int height = 0;
                int top = 0;
            }
        });
        // Shares vertical drags between the log list and the outer scroll view, and always returns
        // false so the list still gets the event. y1 holds the down position and y2 the latest
        // move position.
        listview.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    y1 = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    y2 = event.getY();
                    break;
            }
            // List at its top. If it was scrolled before, the outer view may intercept again.
            // Otherwise, when the outer view sits at its bottom (scrollY 600 + height 1200 ==
            // content 1800), an upward drag (y2 - y1 <= 0) goes to the list and a downward drag to
            // the outer view.
            if (scrolly == 0) {
                if (hasscrolly) {
                    hasscrolly = false;
                    scrollview.requestDisallowInterceptTouchEvent(false);
                } else {
                    int h = scrollview.getScrollY() + scrollview.getHeight();
                    if (h == scrollview.getChildAt(0).getMeasuredHeight()) {
                        scrollview.requestDisallowInterceptTouchEvent((y2 - y1) <= 0);
                    }
                }
            } else {
                // Any offset above zero keeps the whole gesture inside the list.
                hasscrolly = true;
                scrollview.requestDisallowInterceptTouchEvent(true);
            }
            return false;
        });

        sdlistview = findViewById(R.id.sdlistview);
        sdlistview.setVerticalFadingEdgeEnabled(false);
        sdlistview.setVerticalScrollBarEnabled(false);
        sdlistview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        sdlistview.setAdapter(sdadapter);
        // Returns true, so every touch is consumed and the user cannot drag this list; only
        // sdtimer moves it.
        sdlistview.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
            }
            return true;
        });
        // Every 5 ms the timer posts a 1-pixel scroll, at most 200 px per second. The adapter
        // reports Integer.MAX_VALUE rows, so the scroll never reaches an end.
        sdtimer = new Timer();
        sdtimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(() -> sdlistview.scrollListBy(1));
            }
        }, 0, 5);

        HelperUtils.loadDialog(mContext);
        // true makes the first setdata call run with no delay; later refreshes go through
        // getdata() with a 1000 ms delay.
        getdata(true);
        // The feed is fetched once here; nothing else in this class refetches it.
        getshaidandata();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.guize:
                String msg = "1.助力金额跟“我的金币”账户无关，累计到100元即可存入余额，可提现；<br/>" +
                        "2.用户在活动中可通过看视频和邀请好友两种方式获得助力金额；<br/>" +
                        "3.需要在页面规定时间内完成助力，否则所积累的现金会失效并重新开始；<br/>" +
                        "4.禁止使用作弊或其它不正当手段刷取助力金额，一经发现收回已发现金，并追究相关责任。";
                showTipsDialog("规则说明", msg, "好的", true, null);
                break;
            case R.id.daitixian:
                showToast("助力累计到100元就能提现");
                break;
            case R.id.yaoqing:
                // Checks the status before sharing. Statuses 2 and 3 update the progress and show
                // the result dialog; any other status opens ShareDialog, started as an activity,
                // with the extra zhuli set to "1".
                new AsyncConnection(mContext, new AsyncCallBack() {
                    @Override
                    public void onSuccess(ArrayMap<String, Object> result) {
                        int status = parseint(result.get("status"));
                        jine = Float.parseFloat(tostring(result.get("jinbi")));
                        diff_jinbi = Float.parseFloat(tostring(result.get("diff_jinbi")));
                        // btn_txt 1 and 2 choose two other GIFs, and any other value the default
                        // one. btn_st 0 shows the video button; any other value shows the
                        // come-back-tomorrow button.
                        Glide.with(mContext).asGif()
                                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                                .load(parseint(result.get("btn_txt")) == 1 ? R.drawable.hongbao_sp5 :
                                        (parseint(result.get("btn_txt")) == 2 ? R.drawable.hongbao_sp3 : R.drawable.hongbao_sp))
                                .into((ImageView) findViewById(R.id.shiping));
                        findViewById(R.id.shiping).setVisibility(parseint(result.get("btn_st")) == 0 ? View.VISIBLE : View.GONE);
                        findViewById(R.id.shiping_mingtian).setVisibility(parseint(result.get("btn_st")) == 0 ? View.GONE : View.VISIBLE);
                        // setdata(0) sets the bar straight to the new amount, but only if jine
                        // went above lastje.
                        if (status == 2) {
                            setdata(0);
                            okdialog(false, tostring(result.get("tip")));
                        } else if (status == 3) {
                            setdata(0);
                            okdialog(true, tostring(result.get("tip")));
                        } else {
                            Intent intent = new Intent(mContext, ShareDialog.class);
                            intent.putExtra("zhuli", "1");
                            startActivity(intent);
                        }
                    }
                }, "GET").execute("https://backend.example/api/v2/reward/help/index", null);
                break;
            // Same status handling as the branch above and as getdata's success callback, so a
            // change to the reply format has to be made in all three.
            case R.id.shiping:
                new AsyncConnection(mContext, new AsyncCallBack() {
                    @Override
                    public void onSuccess(ArrayMap<String, Object> result) {
                        int status = parseint(result.get("status"));
                        jine = Float.parseFloat(tostring(result.get("jinbi")));
                        diff_jinbi = Float.parseFloat(tostring(result.get("diff_jinbi")));
                        Glide.with(mContext).asGif()
                                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                                .load(parseint(result.get("btn_txt")) == 1 ? R.drawable.hongbao_sp5 :
                                        (parseint(result.get("btn_txt")) == 2 ? R.drawable.hongbao_sp3 : R.drawable.hongbao_sp))
                                .into((ImageView) findViewById(R.id.shiping));
                        findViewById(R.id.shiping).setVisibility(parseint(result.get("btn_st")) == 0 ? View.VISIBLE : View.GONE);
                        findViewById(R.id.shiping_mingtian).setVisibility(parseint(result.get("btn_st")) == 0 ? View.GONE : View.VISIBLE);
                        if (status == 2) {
                            setdata(0);
                            okdialog(false, tostring(result.get("tip")));
                        } else if (status == 3) {
                            setdata(0);
                            okdialog(true, tostring(result.get("tip")));
                        } else
                            chuansj(view);

                    }
                }, "GET").execute("https://backend.example/api/v2/reward/help/index", null);
                break;
            case R.id.shiping_mingtian:
                showToast("明天再继续");
                break;
            case R.id.zhuli:
                // Tab switch. The chosen tab gets the yellow bold text and its underline; the
                // other gets pale normal text. INVISIBLE keeps the hidden underline's space so the
                // tab row does not shift, and the hidden feed list keeps scrolling.
                findViewById(R.id.sdlistview).setVisibility(View.GONE);
                findViewById(R.id.shaidan_line).setVisibility(View.INVISIBLE);
                TextView shaidan_text = findViewById(R.id.shaidan_text);
                shaidan_text.setTextColor(Color.parseColor("#fcb8b2"));
                shaidan_text.getPaint().setFakeBoldText(false);
                findViewById(R.id.listview).setVisibility(View.VISIBLE);
                findViewById(R.id.zhuli_line).setVisibility(View.VISIBLE);
                TextView zhuli_text = findViewById(R.id.zhuli_text);
                zhuli_text.setTextColor(Color.parseColor("#fede69"));
                zhuli_text.getPaint().setFakeBoldText(true);
                break;
            case R.id.shaidan:
                findViewById(R.id.listview).setVisibility(View.GONE);
                findViewById(R.id.zhuli_line).setVisibility(View.INVISIBLE);
                TextView zhuli_text2 = findViewById(R.id.zhuli_text);
                zhuli_text2.setTextColor(Color.parseColor("#fcb8b2"));
                zhuli_text2.getPaint().setFakeBoldText(false);
                findViewById(R.id.sdlistview).setVisibility(View.VISIBLE);
                findViewById(R.id.shaidan_line).setVisibility(View.VISIBLE);
                TextView shaidan_text2 = findViewById(R.id.shaidan_text);
                shaidan_text2.setTextColor(Color.parseColor("#fede69"));
                shaidan_text2.getPaint().setFakeBoldText(true);
                break;
        }
    }

    /**
     * Adapter for the log list. Rows are reused through convertView, and position is always below
     * getCount, so get(position) stays in range.
     */
    private BaseAdapter adapter = new BaseAdapter() {
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_hongbao_zhuli, null);
            }
            if (zhulilist != null && zhulilist.size() != 0 && zhulilist.get(position) != null) {
                ArrayMap<String, Object> data = zhulilist.get(position);
                setText(convertView, R.id.title, data.get("help_text"));
                setText(convertView, R.id.time, data.get("add_time"));
                setText(convertView, R.id.jiangli, data.get("title"));
                ImageView pic = convertView.findViewById(R.id.pic);
                RequestOptions requestOptions = new RequestOptions();
                requestOptions.transform(new CircleCrop());
                // No image load is started for an activity that is already finishing.
                if (!mActivity.isFinishing()) {
                    Glide.with(mContext).load(data.get("avatar")).apply(requestOptions).into(pic);
                }
            }
            return convertView;
        }

        @Override
        public int getCount() {
            return zhulilist != null ? zhulilist.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }
    };
    /**
     * Adapter for the feed list. It reports Integer.MAX_VALUE rows whenever the list has entries
     * and maps each position with a modulo: with 3 entries, position 7 shows entry 1. A count of 0
     * for an empty list keeps the modulo from dividing by zero.
     */
    private BaseAdapter sdadapter = new BaseAdapter() {
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Any exception is printed and the row is returned as far as it was filled.
            try {
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_hongbao_shaidan, null);
                }
                ArrayMap<String, Object> data = sdlist.get(position % sdlist.size());
                setText(convertView, R.id.desc, data.get("title"));
                setText(convertView, R.id.time, data.get("done_date"));
                ImageView pic = convertView.findViewById(R.id.pic);
                RequestOptions requestOptions = new RequestOptions();
                requestOptions.transform(new CircleCrop());
                if (!mActivity.isFinishing()) {
                    Glide.with(mContext).load(data.get("avatar")).apply(requestOptions).into(pic);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }

        @Override
        public int getCount() {
            return sdlist != null && !sdlist.isEmpty() ? Integer.MAX_VALUE : 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }
    };
    /**
     * Same looping scheme as sdadapter, over the same sdlist, with the dialog's row layout.
     */
    private BaseAdapter dialogadapter = new BaseAdapter() {
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            try {
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_hongbao_dialog_shaidan, null);
                }
                ArrayMap<String, Object> data = sdlist.get(position % sdlist.size());
                setText(convertView, R.id.desc, data.get("title"));
                setText(convertView, R.id.time, data.get("done_date"));
                ImageView pic = convertView.findViewById(R.id.pic);
                RequestOptions requestOptions = new RequestOptions();
                requestOptions.transform(new CircleCrop());
                if (!mActivity.isFinishing()) {
                    Glide.with(mContext).load(data.get("avatar")).apply(requestOptions).into(pic);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }

        @Override
        public int getCount() {
            return sdlist != null && !sdlist.isEmpty() ? Integer.MAX_VALUE : 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }
    };

    /**
     * Refresh used after the first load, by onResume, dialogs, the ad close and the countdown's
     * end; it delays the bar update by 1000 ms.
     */
    private void getdata() {
        getdata(false);
    }

    /**
     * Always reloads log page 1. The status request is skipped while hasdialog is set, then
     * guarded by setting it before sending; every callback clears it, and a dialog may set it
     * again.
     */
    private void getdata(boolean isload) {
        page = 1;
        getzhulidata();
        if (hasdialog)
            return;
        hasdialog = true;
        new AsyncConnection(mContext, new AsyncCallBack() {
            @Override
            public void onSuccess(ArrayMap<String, Object> result) {
                // Cleared first so that startdialog or okdialog below can set it again for as long
                // as they stay open.
                hasdialog = false;
                jine = Float.parseFloat(tostring(result.get("jinbi")));
                diff_jinbi = Float.parseFloat(tostring(result.get("diff_jinbi")));
                Glide.with(mContext).asGif()
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                        .load(parseint(result.get("btn_txt")) == 1 ? R.drawable.hongbao_sp5 :
                                (parseint(result.get("btn_txt")) == 2 ? R.drawable.hongbao_sp3 : R.drawable.hongbao_sp))
                        .into((ImageView) findViewById(R.id.shiping));
                findViewById(R.id.shiping).setVisibility(parseint(result.get("btn_st")) == 0 ? View.VISIBLE : View.GONE);
                findViewById(R.id.shiping_mingtian).setVisibility(parseint(result.get("btn_st")) == 0 ? View.GONE : View.VISIBLE);
                int status = parseint(result.get("status"));
                // Any running countdown is cancelled whatever the new status, so a reset or result
                // state never keeps the old countdown.
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                // Status 1 is a fresh start: amount 0, bar width 0, label margin 0 and lastje 0.
                // The dialog's buttons then call setdata(-1), which animates from 0 over 5 s.
                if (status == 1) {
                    setText(R.id.jine, 0);
                    findViewById(R.id.jindu_lc).setVisibility(View.VISIBLE);
                    findViewById(R.id.jindu_ok).setVisibility(View.GONE);
                    setText(R.id.jindu_jine, "100");
                    TextView jindu = findViewById(R.id.jindu);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) jindu.getLayoutParams();
                    layoutParams.width = 0;
                    jindu.setLayoutParams(layoutParams);
                    LinearLayout jindu_lc = findViewById(R.id.jindu_lc);
                    RelativeLayout.LayoutParams layoutParams_lc = (RelativeLayout.LayoutParams) jindu_lc.getLayoutParams();
                    layoutParams_lc.leftMargin = 0;
                    jindu_lc.setLayoutParams(layoutParams_lc);
                    lastje = 0;
                    startdialog();
                } else if (status == 2) {
                    setdata(0);
                    okdialog(false, tostring(result.get("tip")));
                } else if (status == 3) {
                    setdata(0);
                    okdialog(true, tostring(result.get("tip")));
                } else {
                    // Counting state. The countdown length is the reply's time in seconds, ticking
                    // once a second.
                    setdata(isload ? 0 : 1000);
                    timer = new CountDownTimer(parseint(result.get("time")) * 1000L, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // One second is added before formatting because ticks arrive just
                            // under whole seconds. For time = 90 the first tick is about 89,99x
                            // ms, plus 1000 gives 90 s, shown as 1 min 30 s.
                            setText(R.id.tip, stringForTime((int) (millisUntilFinished + 1000)) + "后现金失效");
                        }

                        @Override
                        public void onFinish() {
                            if (timer != null) {
                                timer.cancel();
                                timer = null;
                            }
                            // At the end of the countdown the status is fetched again, which shows
                            // the server's next state.
                            getdata();
                        }
                    }.start();
                }
                // Asks for the log list again with the current page value, once the status reply
                // has been handled.
                getzhulidata();
                HelperUtils.removeLoadDialog();
            }

            @Override
            public void onFail(ArrayMap<String, Object> result, Context mContext) {
                // Both failure paths clear hasdialog so a later onResume can retry.
                super.onFail(result, mContext);
                HelperUtils.removeLoadDialog();
                hasdialog = false;
            }

            @Override
            public void onError() {
                HelperUtils.removeLoadDialog();
                hasdialog = false;
            }
        }, "GET").execute("https://backend.example/api/v2/reward/help/index", null);
    }

    /**
     * Touch positions used by the log list's listener; scrollview is the outer container that
     * listener steers.
     */
    private float y1 = 0, y2 = 0;
    private CustomScrollView scrollview;

    /**
     * Page 1 jumps the list to the top and replaces the rows; later pages append. The footer shows
     * the no-data text for an empty list, the loading text while more pages may exist, and the end
     * text otherwise.
     */
    private void getzhulidata() {
        new AsyncConnection(mContext, new AsyncCallBack() {
            @Override
            public void onSuccess(ArrayMap<String, Object> result) {
                iserror = false;
                if (page == 1) {
                    listview.setSelection(0);
                    zhulilist.clear();
                    hasmore = true;
                }
                // The reply's data entry is assumed to be a list of maps; this cast is unchecked.
                List<ArrayMap<String, Object>> list = (List<ArrayMap<String, Object>>) result.get("data");
                zhulilist.addAll(list);
                hasmore = list.size() == page_limit;
                if (zhulilist.size() == 0)
                    setText(bottom, R.id.item_bottom, "暂无数据");
                else
                    setText(bottom, R.id.item_bottom, hasmore ? "加载中..." : "已无更多数据");
                bottom.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
                loaddata = false;
            }

            @Override
            public void onFail(ArrayMap<String, Object> result, Context mContext) {
                super.onFail(result, mContext);
                // Keeps the rows already loaded and marks the failure, so the next scroll to the
                // bottom retries this page.
                iserror = true;
                setText(bottom, R.id.item_bottom, "加载失败");
                bottom.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
                loaddata = false;
            }
        }, "GET").execute("https://backend.example/api/v2/reward/help/logs?page=" + page + "&per_page=" + page_limit, null);
    }

    /**
     * Loads the whole feed in one request of up to 1000 entries, replacing the old list. The
     * dialog adapter is told only once the dialog list has been created.
     */
    private void getshaidandata() {
        new AsyncConnection(mContext, new AsyncCallBack() {
            @Override
            public void onSuccess(ArrayMap<String, Object> result) {
                sdlist.clear();
                sdlist.addAll((List<ArrayMap<String, Object>>) result.get("data"));
                sdadapter.notifyDataSetChanged();
                if (dialoglistview != null)
                    dialogadapter.notifyDataSetChanged();
            }
        }, "GET").execute("https://backend.example/api/v2/reward/help/tx?page=1&per_page=1000", null);
    }

    /**
     * Delay timer inside setdata; it is replaced on each call that changes the amount, so only the
     * latest delay runs.
     */
    private CountDownTimer datatimer;

    /**
     * Clears the tapped view's click listener so repeat taps can't send duplicate requests, and
     * sets it back in both onSuccess and onFail. On success an ad is loaded with the reply's
     * ticket, and closing the ad refreshes the status.
     */
    private void chuansj(View view) {
        view.setOnClickListener(null);
        new AsyncConnection(mContext, new AsyncCallBack() {
            @Override
            public void onSuccess(ArrayMap<String, Object> result) {
                view.setOnClickListener(XianJinHongBaoActivity.this);
                AdLoad.getInstance().loadTopOnAd(mContext, 12, tostring(result.get("ticket")), new AdLoad.LoadAdCallBack() {
                    @Override
                    public void onClose() {
                        getdata();
                    }
                });
            }

            @Override
            public void onFail(ArrayMap<String, Object> result, Context mContext) {
                super.onFail(result, mContext);
                view.setOnClickListener(XianJinHongBaoActivity.this);
            }
        }, "GET").execute("https://backend.example/api/v2/reward/help/click", null);
    }

    private ListView dialoglistview;
    /**
     * Amount the screen already shows. setdata animates from it to jine and then stores jine here.
     */
    private float lastje = 0;
    private ValueAnimator animator, animatortext;

    /**
     * First-time reward dialog for status 1. It sets hasdialog so refreshes wait until one of its
     * two buttons clears it again.
     */
    private void startdialog() {
        try {
            if (isFinishing())
                return;
            hasdialog = true;
            AlertDialog dialog = new AlertDialog.Builder(mContext, R.style.DimFullDialog).create();
            Window window = dialog.getWindow();
            // show() comes before setContentView because AlertDialog sets up its own layout when
            // shown, and a custom view set earlier would be replaced.
            dialog.show();
            window.setContentView(R.layout.dialog_hongbao_huoqu);
            // Back cannot dismiss it, so only the two buttons clear hasdialog and start the bar
            // animation.
            dialog.setCancelable(false);
            setText(window, R.id.jine, jine);

            // Both buttons do the same thing: stop the list timer, animate the amount in from 0
            // with setdata(-1), dismiss, and allow refreshes again.
            window.findViewById(R.id.btn).setOnClickListener(view -> {
                if (dialogtimer != null) {
                    dialogtimer.cancel();
                    dialogtimer = null;
                }
                setdata(-1);
                dialog.dismiss();
                hasdialog = false;
            });
            window.findViewById(R.id.channel).setOnClickListener(view -> {
                if (dialogtimer != null) {
                    dialogtimer.cancel();
                    dialogtimer = null;
                }
                setdata(-1);
                dialog.dismiss();
                hasdialog = false;
            });
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.anim_fangda);
            window.findViewById(R.id.zhuli_hongbao).startAnimation(animation);
            dialoglistview = window.findViewById(R.id.listview);
            dialoglistview.setVerticalFadingEdgeEnabled(false);
            dialoglistview.setVerticalScrollBarEnabled(false);
            dialoglistview.setSelector(new ColorDrawable(Color.TRANSPARENT));
            dialoglistview.setAdapter(dialogadapter);
            // Consumes every touch, so only dialogtimer scrolls this list.
            dialoglistview.setOnTouchListener((v, event) -> {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                }
                return true;
            });
            // Same 1 px per 5 ms scroll as the feed list. It is cancelled by either button or in
            // onDestroy.
            dialogtimer = new Timer();
            dialogtimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(() -> dialoglistview.scrollListBy(1));
                }
            }, 0, 5);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Result dialog. isok picks the success image and withdraw text; otherwise it shows the fail
     * image and retry text. Both buttons clear hasdialog before acting, so the getdata they may
     * call is not blocked.
     */
    private void okdialog(boolean isok, String msg) {
        try {
            if (isFinishing())
                return;
            hasdialog = true;
            AlertDialog dialog = new AlertDialog.Builder(mContext).create();
            Window window = dialog.getWindow();
            dialog.show();
            window.setContentView(R.layout.dialog_hongbao_tip);
            dialog.setCancelable(false);
            setText(window, R.id.msg, msg);
            setText(window, R.id.btn, isok ? "去提现" : "重新助力");
            ImageView img = window.findViewById(R.id.img);
            img.setImageResource(isok ? R.drawable.hongbao_dialog_ok : R.drawable.hongbao_dialog_fail);
            window.findViewById(R.id.btn).setOnClickListener(view -> {
                hasdialog = false;
                if (isok) {
                    // Opened for a result; onActivityResult closes this screen when it returns
                    // RESULT_OK.
                    startActivityForResult(new Intent(mContext, TiXianActivity.class), 0);
                    new AsyncConnection(mContext, null).execute("https://backend.example/apps/mini_open", "mini_type=11&rk_type=6");
                } else {
                    getdata();
                }
                dialog.dismiss();
            });
            window.findViewById(R.id.channel).setOnClickListener(view -> {
                hasdialog = false;
                getdata();
                dialog.dismiss();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Slides the amount label along with the bar, keeping its left edge 61 dp behind the bar's
     * end. Below 61 dp the margin is left alone; for example, a value of 200 dp gives a margin of
     * 139 dp.
     */
    public void jindutxt(int min, int max, int time) {
        animatortext = ValueAnimator.ofInt(min, max);
        animatortext.addUpdateListener(animation -> {
            try {
                int currentValue = (int) animatortext.getAnimatedValue();
                if (currentValue > diptopx(61)) {
                    LinearLayout jindu_lc = findViewById(R.id.jindu_lc);
                    RelativeLayout.LayoutParams layoutParams_lc = (RelativeLayout.LayoutParams) jindu_lc.getLayoutParams();
                    layoutParams_lc.leftMargin = currentValue - diptopx(61);
                    jindu_lc.setLayoutParams(layoutParams_lc);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        animatortext.setInterpolator(new LinearInterpolator());
        animatortext.setDuration(time);
        animatortext.start();
    }

    /**
     * Animates the bar's width linearly from min to max pixels. The animator is kept in a field so
     * onDestroy can cancel it.
     */
    public void jindu(int min, int max, int time) {
        animator = ValueAnimator.ofInt(min, max);
        animator.addUpdateListener(animation -> {
            try {
                TextView jindu = findViewById(R.id.jindu);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) jindu.getLayoutParams();
                layoutParams.width = (int) animation.getAnimatedValue();
                jindu.setLayoutParams(layoutParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(time);
        animator.start();
    }

    /**
     * Counts a number up linearly from startNumber to endNumber. tar = -1 shows the number itself;
     * any other tar shows tar minus it. With start 20, end 35 and tar 100, halfway gives 27.5,
     * shown as 72.5. The format always shows one decimal and at most two: 72 becomes 72.0.
     */
    private void autoIncrement(TextView textView, float startNumber, float endNumber, float tar, long time) {
        ValueAnimator animator = ValueAnimator.ofFloat(startNumber, endNumber);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private FloatEvaluator evalutor = new FloatEvaluator();
            private DecimalFormat format = new DecimalFormat("####0.0#");

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction(); //获取动画执行进度百分比
                float num = evalutor.evaluate(fraction, startNumber, endNumber); //根据进度求出当前数值
                textView.setText(format.format(tar == -1 ? num : (tar - num)));
            }
        });
        animator.setDuration(time);
        animator.start();
    }

    /**
     * Only acts when the amount went up. After waiting time ms (-1 means no wait), it picks one of
     * three forms. time -1 with lastje 0 animates from zero over 5 s. A positive time with lastje
     * above 0 animates from the old value over 2 s. Any other case, such as setdata(0), sets the
     * values straight away.
     */
    private void setdata(long time) {
        if (jine > lastje) {
            if (datatimer != null) {
                datatimer.cancel();
                datatimer = null;
            }
            // The 500 ms tick does nothing; the timer is used only for its delay.
            datatimer = new CountDownTimer(time == -1 ? 0 : time, 500) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    if (datatimer != null) {
                        datatimer.cancel();
                        datatimer = null;
                    }
                    findViewById(R.id.jindu_lc).setVisibility(jine >= 100 ? View.GONE : View.VISIBLE);
                    findViewById(R.id.jindu_ok).setVisibility(jine >= 100 ? View.VISIBLE : View.GONE);
                    // Bar width is 280 dp scaled by the amount out of 100 and capped at full: 35
                    // gives 98 dp, and 120 gives 280 dp.
                    float w = jine >= 100 ? diptopx(280) : diptopx(280) * (jine / 100);
                    if (time == -1 && lastje == 0) {
                        autoIncrement((TextView) findViewById(R.id.jine), lastje, jine, -1, 5000);
                        autoIncrement((TextView) findViewById(R.id.jindu_jine), lastje, jine, 100, 5000);
                        jindu(0, (int) w, 5000);
                        jindutxt(0, (int) w, 5000);
                    } else if (time > 0 && lastje > 0) {
                        autoIncrement((TextView) findViewById(R.id.jine), lastje, jine, -1, 2000);
                        autoIncrement((TextView) findViewById(R.id.jindu_jine), lastje, jine, 100, 2000);
                        // Start width is worked out from lastje the same way, so the 2 s animation
                        // continues from where the bar stood.
                        int ww = (int) (lastje >= 100 ? diptopx(280) : diptopx(280) * (lastje / 100));
                        jindu(ww, (int) w, 2000);
                        jindutxt(ww, (int) w, 2000);
                    } else {
                        setText(R.id.jine, jine);
                        // Without animation the remaining amount comes from diff_jinbi; the
                        // animated forms show 100 minus the current value instead.
                        setText(R.id.jindu_jine, diff_jinbi);
                        TextView jindu = findViewById(R.id.jindu);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) jindu.getLayoutParams();
                        layoutParams.width = (int) w;
                        jindu.setLayoutParams(layoutParams);
                        LinearLayout jindu_lc = findViewById(R.id.jindu_lc);
                        RelativeLayout.LayoutParams layoutParams_lc = (RelativeLayout.LayoutParams) jindu_lc.getLayoutParams();
                        layoutParams_lc.leftMargin = (int) (w - diptopx(61));
                        jindu_lc.setLayoutParams(layoutParams_lc);
                    }
                    // Stored so the next increase animates from here, and so setdata skips any
                    // reply that doesn't raise the amount.
                    lastje = jine;
                }
            }.start();
        }
    }

    /**
     * Splits milliseconds into days, hours, minutes and seconds and drops leading zero units. For
     * example, 93,784,000 ms is 93,784 s: 26 h, 3 min and 4 s, shown as 1 day 02 h 03 min 04 s.
     * Any remainder below a second is dropped.
     */
    private String stringForTime(int timeMs) {
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        StringBuilder formatBuilder = new StringBuilder();
        Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());
        if (hours >= 24) {
            return formatter.format("%d天%02d小时%02d分%02d秒", hours / 24, hours % 24, minutes, seconds).toString();
        } else if (hours > 0) {
            return formatter.format("%d小时%02d分%02d秒", hours, minutes, seconds).toString();
        } else if (minutes > 0) {
            return formatter.format("%d分%02d秒", minutes, seconds).toString();
        } else {
            return formatter.format("%d秒", seconds).toString();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code counts, but the only activity started for a result here is the withdraw
        // screen.
        if (resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes on every return to the screen, unless a status request or dialog is still
        // open.
        if (!hasdialog)
            getdata();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels each timer and stored animator. Timer.cancel ends the background threads, which
        // would otherwise keep posting scroll steps after the activity is gone.
        try {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            if (sdtimer != null) {
                sdtimer.cancel();
                sdtimer = null;
            }
            if (dialogtimer != null) {
                dialogtimer.cancel();
                dialogtimer = null;
            }
            if (datatimer != null) {
                datatimer.cancel();
                datatimer = null;
            }
            if (animator != null) {
                animator.cancel();
                animator = null;
            }
            if (animatortext != null) {
                animatortext.cancel();
                animatortext = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
