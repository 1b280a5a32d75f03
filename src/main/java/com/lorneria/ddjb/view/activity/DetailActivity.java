/*
 * Shows a paged list of records in one of several modes, chosen by the "act" intent extra and
 * defaulting to "tixian". Each mode picks its own title, endpoint, empty-list text, row layout and
 * optional header view. onLoadContentView reads the mode and page size. onLoad builds the list,
 * header and listeners and fetches page 1, and scrolling to the end advances page and appends the
 * next batch into the shared list that the anonymous adapter renders. The act string, page
 * counters, list and hasmoredata are shared by the network callback, the adapter and the lifecycle
 * hooks, so a mode added in one place has to be added in all of them.
 */
package com.lorneria.ddjb.view.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lorneria.ddjb.R;
import com.lorneria.ddjb.config.HelpConfig;
import com.lorneria.ddjb.net.AsyncCallBack;
import com.lorneria.ddjb.net.AsyncConnection;
import com.lorneria.ddjb.pull.PullToRefreshBase;
import com.lorneria.ddjb.pull.PullToRefreshListView;
import com.lorneria.ddjb.utils.HelperUtils;
import com.lorneria.ddjb.view.BaseActivity;
import com.lorneria.ddjb.view.dialog.DeiFenUtils;

import java.util.ArrayList;
import java.util.List;

public class DetailActivity extends BaseActivity {

    private PullToRefreshListView mPullListView;
    private ListView      listview;
    private View topview;
    /**
     * page is 1-based; pull-up loading increments it and refreshlist resets it to 1. page_limit is
     * sent as per_page and then compared with the returned count to decide whether more pages
     * exist; onLoadContentView raises it to 30 for "jinbi" and 200 for "kankan".
     */
    private int   page       = 1, page_limit = 15;
    /**
     * Rows accumulated across all fetched pages; adapter positions index straight into it, and the
     * header view is not part of it.
     */
    private List<ArrayMap<String, Object>> list     = new ArrayList<ArrayMap<String, Object>>();
    private String        act        = "tixian";
    /**
     * Set from the size of the last page received; it controls the load-more footer and, in
     * "jinbi" mode, whether the last row draws the closing cap of the timeline.
     */
    private boolean hasmoredata = true;
    private int cur_phone = 0;
    /**
     * Set when the withdraw button is tapped; onResume consumes it once to reload the list.
     */
    private boolean gotixian = false;
    /**
     * Index into list of the "kankan" row whose detail screen is open, or -1 when none;
     * onActivityResult uses it to mark that row claimed.
     */
    private int selpostion=-1;
    private AlertDialog msgDialog;

    @Override
    protected void onLoadContentView() {
        setContentView(R.layout.activity_detail);
        setStatusBarFullTransparent(true);
        TextView topheight = findViewById(R.id.topheight);
        // Sizes the topheight spacer to the status bar height so that content starts below the
        // transparent status bar set just above.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) topheight.getLayoutParams();
        params.height = getStatusBarHeight();
        topheight.setLayoutParams(params);
        if(getIntent().hasExtra("act")){
            act = getIntent().getStringExtra("act");
        }

        // The same chain of mode names appears in gettyp, getact and getitemres; any unrecognised
        // act falls through to the withdrawal-record branch in every one of them.
        if (act.equals("jinbi")) {
            page_limit = 30;
            setText(R.id.name, "金币明细");
        } else if (act.equals("yaoqing")) {
            setText(R.id.name, "邀请明细");
        } else if (act.equals("suipian")) {
            setText(R.id.name, "我的碎片");
        } else if (act.equals("tixianquan")) {
            setText(R.id.name, "提现券明细");
        }else if (act.equals("kankan")) {
            page_limit = 200;
            setText(R.id.name, "看看赚");
        } else {
            setText(R.id.name, "提现记录");
        }
    }

    @Override
    protected void onLoad(Bundle savedInstanceState) {
        findViewById(R.id.back).setOnClickListener(view -> DetailActivity.this.finish());
        mPullListView = (PullToRefreshListView) findViewById(R.id.listview);
        // Pull-down and pull-up gestures are off; only automatic loading at the end of the scroll
        // stays enabled, and only if the network was available when the screen was created.
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setPullRefreshEnabled(false);
        mPullListView.setScrollLoadEnabled(HelperUtils.isNetWorkAvailable(DetailActivity.this));
        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is advanced before fetching, so the request asks for the next page, and
                // its rows are appended because page is no longer 1.
                page += 1;
                getdata();
            }
        });
        listview = mPullListView.getRefreshableView();

        // Only "kankan" mode reacts to row taps; every other mode ignores them.
        listview.setOnItemClickListener((parent, view, position, id) -> {
            if (act.equals("kankan")) {
                // position 0 is the header view
                if (position == 0) {
                    return;
                }
                // ListView positions count the header row, so 1 is subtracted; for example,
                // tapping position 3 opens list index 2.
                selpostion=position-1;
                Intent intent=new Intent(mContext, KanKanDetailActivity.class);
                intent.putExtra("ref",tostring(list.get(selpostion).get("url")));
                intent.putExtra("id",parseint(list.get(selpostion).get("id")));
                intent.putExtra("is_ok",parseint(list.get(selpostion).get("is_ok")));
                intent.putExtra("jinbi",parseint(list.get(selpostion).get("point")));
                intent.putExtra("title",tostring(list.get(selpostion).get("name")));
                // Request code 0 is matched in onActivityResult, which marks this row claimed when
                // the result is RESULT_OK.
                startActivityForResult(intent,0);

            }
        });

        // The coin header is built only when cached user data exists; without it, "jinbi" mode
        // shows the list with no header.
        if (act.equals("jinbi") && HelpConfig.usermap!=null) {
            //设置头部
            topview = LayoutInflater.from(mContext).inflate(R.layout.top_jinbi_detail, null);
            // Fills the header immediately from the cached user map; setProFile below then fills
            // the full set of fields, including the cumulative and today totals.
            setText(topview, R.id.jinbi, HelpConfig.usermap.get("point"));
            setText(topview, R.id.jinbi_tag, "≈" + HelpConfig.usermap.get("balance") + "元");
            //提现
            topview.findViewById(R.id.tixian_btn).setOnClickListener(view -> {
                gotixian=true;
                Intent intent=new Intent(mContext,TiXianActivity.class);
                // Request code 1 is matched in onActivityResult, which closes this screen on a
                // successful withdrawal.
                startActivityForResult(intent,1);
            });
            listview.addHeaderView(topview);
            setProFile(HelpConfig.usermap,topview);
        } else if (act.equals("suipian")) {
            //设置头部
            topview = LayoutInflater.from(mContext).inflate(R.layout.top_suipian_detail, null);
            topview.findViewById(R.id.huan).setOnClickListener(view -> {
            });

            topview.findViewById(R.id.btn).setOnClickListener(view -> {
                // Compares the fragment count, parsed as a float, with the quota; for example,
                // fragment "200" and quota 200 shows the contact-support toast, while 150 shows
                // the tips dialog explaining the requirement.
                if(Float.parseFloat(tostring(HelpConfig.usermap.get("fragment")))>=parseint(HelpConfig.usermap.get("fragment_quota"))){
                    showToast("请联系客服");
                }else{
                    showCustomTipsDialog("兑换失败","集齐"+HelpConfig.usermap.get("fragment_quota")+"枚手机碎片才能兑换手机，可通过签到、闯关、抽奖等方式获得手机碎片");
                }
            });

            setProFile(HelpConfig.usermap,topview);
            listview.addHeaderView(topview);
        }else if (act.equals("kankan")) {
            topview = LayoutInflater.from(mContext).inflate(R.layout.top_kankan, null);
            listview.addHeaderView(topview);
        }

        initListView(listview, adapter);
        // The loading dialog opened here is removed in each of the three callback branches of
        // getdata.
        HelperUtils.loadDialog(mContext);
        getdata();
    }

    private void getdata() {
        // The request URL is the mode path from getact plus page and per_page query parameters,
        // sent with GET.
        new AsyncConnection(mContext, new AsyncCallBack() {
            @Override
            public void onSuccess(ArrayMap<String, Object> res) {
                // Page 1 means a fresh load, either the first one or one from refreshlist, so old
                // rows are dropped and hasmoredata is reset before the new rows are appended.
                if (page == 1) {
                    hasmoredata = true;
                    list.clear();
                }
                List<ArrayMap<String, Object>> list_temp;
                // A "kankan" response carries the row array directly under "data"; every other
                // mode nests it one level deeper, under data.data.
                if (act.equals("kankan")) {
                    list_temp = (List<ArrayMap<String, Object>>) res.get("data");
                }else{
                    list_temp = (List<ArrayMap<String, Object>>) ((ArrayMap<String, Object>)res.get("data")).get("data");
                }
                list.addAll(list_temp);
                // This only happens when there are no rows at all. The invite and withdrawal modes
                // swap the list for the nodata view, while the other modes keep the list and show
                // a mode-specific message in its footer.
                if (list.size() == 0) {
                    if (act.equals("yaoqing") || act.equals("tixian")) {
                        mPullListView.setVisibility(View.GONE);
                        findViewById(R.id.nodata).setVisibility(View.VISIBLE);
                    } else {
                        mPullListView.setHasMoreDataMsg(gettyp());
                    }
                }
                // Only a full page suggests more rows; with the "jinbi" limit of 30, a page of 30
                // keeps loading on, while a page of 12 stops it.
                hasmoredata = list_temp.size() == page_limit;
                mPullListView.setHasMoreData(hasmoredata);
                adapter.notifyDataSetChanged();
                mPullListView.onPullUpRefreshComplete(hasmoredata, false);
                HelperUtils.removeLoadDialog();
            }

            @Override
            public void onFail(ArrayMap<String, Object> res, Context mContext) {
                super.onFail(res, mContext);
                // On failure or error, hasmoredata keeps its previous value, so the footer state
                // stays as it was before this request.
                mPullListView.onPullUpRefreshComplete(hasmoredata, false);
                HelperUtils.removeLoadDialog();
            }

            @Override
            public void onError() {
                mPullListView.onPullUpRefreshComplete(hasmoredata, false);
                HelperUtils.removeLoadDialog();
            }
        }, "GET").execute("https://api.sample-app.example/" + getact() + "?page=" + page + "&per_page=" + page_limit, null);
    }

    /**
     * Returns the footer message shown when a mode other than invites or withdrawals has no rows.
     */
    private String gettyp() {
        if (act.equals("yaoqing")) {
            return "您还没有任何邀请记录";
        } else if (act.equals("jinbi")) {
            return "您还没有任何金币记录";
        } else if (act.equals("tixianquan")) {
            return "您还没有任何提现券明细";
        } else if (act.equals("suipian")) {
            return "您还没有任何碎片记录";
        }else if (act.equals("kankan")) {
            return "暂无数据";
        }
        return "您还没有任何提现记录";
    }

    /**
     * Returns the API path appended to the base URL for the current mode.
     */
    private String getact() {
        if (act.equals("yaoqing")) {
            return "api/v2/member/invite";
        } else if (act.equals("jinbi")) {
            return "api/v2/member/coin";
        }  else if (act.equals("tixianquan")) {
            return "api/v2/member/ticket";
        } else if (act.equals("suipian")) {
            return "api/v2/member/fragment";
        }else if (act.equals("kankan")) {
            return "api/v2/kan/index";
        }
        return "api/v2/cash/exchange/logs";
    }

    /**
     * Convert views are reused across positions, so each branch sets every visibility and
     * background it changes, for every position, rather than only the ones that differ.
     */
    private BaseAdapter adapter = new BaseAdapter() {
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View inflate = convertView;
            if (convertView == null) {
                inflate = LayoutInflater.from(mContext).inflate(getitemres(), null);
            }
            ArrayMap<String, Object> bean = null;
            // When the guard fails, bean stays null and the row view is returned without being
            // filled.
            if (list != null && list.size() != 0 && list.get(position) != null) {
                bean = list.get(position);
                if (act.equals("yaoqing")) {
                    setText(inflate, R.id.iusername, bean.get("nickname"));
                    setText(inflate, R.id.add_time, bean.get("time"));
                    ImageView portraitView = (ImageView) inflate.findViewById(R.id.iavatar);
                    RequestOptions options = new RequestOptions();
                    options.transform( new CircleCrop());
                    // Image loading is skipped once the activity is finishing.
                    if(!mActivity.isFinishing())
                        Glide.with((Context) mContext).load(bean.get("avatar")).apply(options).into(portraitView);
                } else if (act.equals("jinbi")) {
                    // The time is expected as a date and a clock part separated by a space; st[0]
                    // groups rows by date and st[1] is shown as the row time.
                    String[] st=tostring(bean.get("time")).split(" ");
                    // height in dp of the left timeline border for this row
                    int h=0;
                    // The first row always starts a date group, and today's date is shown as "今日"
                    // instead of the date string.
                    if(position==0){
                        if(st[0].equals(HelperUtils.getCurDate("yyyy-MM-dd"))){
                            setText(inflate, R.id.add_date,"今日");
                        }else {
                            setText(inflate, R.id.add_date,st[0]);
                        }
                        inflate.findViewById(R.id.date_line).setVisibility(View.VISIBLE);
                        inflate.findViewById(R.id.top).setVisibility(View.VISIBLE);
                        inflate.findViewById(R.id.bottom2).setVisibility(list.size()==1?View.VISIBLE:View.GONE);
                        // A lone row also gets the 12 dp closing cap; for example, one row gives
                        // 12+57+25 = 94 dp, while the first of several rows gives 82 dp.
                        h+=(list.size()==1?12:0)+57+25;
                    } else {
                        ArrayMap<String, Object> lastg = list.get(position-1);
                        String[] lsts=tostring(lastg.get("time")).split(" ");
                        // A date that differs from the previous row starts a new group with its
                        // own date header, giving a 94 dp line.
                        if(!st[0].equals(lsts[0])){
                            setText(inflate, R.id.add_date,st[0]);
                            inflate.findViewById(R.id.date_line).setVisibility(View.VISIBLE);
                            inflate.findViewById(R.id.top).setVisibility(View.VISIBLE);
                            inflate.findViewById(R.id.bottom).setVisibility(View.VISIBLE);
                            h+=94;
                        }else{
                            inflate.findViewById(R.id.date_line).setVisibility(View.GONE);
                            inflate.findViewById(R.id.top).setVisibility(View.GONE);
                            inflate.findViewById(R.id.bottom).setVisibility(View.GONE);
                            // The closing cap appears only on the final row once no more pages
                            // exist; for example, that row gets 12+25 = 37 dp, and other rows get
                            // 25 dp.
                            inflate.findViewById(R.id.bottom2).setVisibility(!hasmoredata&&position==list.size()-1?View.VISIBLE:View.GONE);
                            h+=(!hasmoredata&&position==list.size()-1?12:0)+25;
                        }
                    }
                    setText(inflate, R.id.add_time, st[1]);
                    setText(inflate, R.id.note, bean.get("category"));
                    setText(inflate, R.id.jinbi, bean.get("num"));
                    TextView line = (TextView) inflate.findViewById(R.id.border_left);
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) line.getLayoutParams();
                    // On the first row the line starts 19 dp down and is shortened by the same
                    // amount; for example, 82 dp becomes a 63 dp line with a 19 dp top margin.
                    // diptopx converts dp to pixels.
                    lp.height = diptopx(position==0?h-19:h);
                    lp.topMargin = position==0? diptopx(19) : 0;
                    line.setLayoutParams(lp);
                    line.setLayoutParams(lp);

                }else if(act.equals("tixianquan")||act.equals("suipian")){
                    // Ticket rows form one card: the first row gets a rounded top, the last a
                    // rounded bottom and middle rows plain white, with both halves reset each time
                    // because views are recycled.
                    if(act.equals("tixianquan")){
                        inflate.findViewById(R.id.topfirst).setVisibility(position==0?View.VISIBLE:View.GONE);
                        if(position==0){
                            inflate.findViewById(R.id.top).setBackgroundColor(0);
                            inflate.findViewById(R.id.top).setBackgroundResource(R.drawable.radius_white_top_10);
                            inflate.findViewById(R.id.bottom).setBackgroundResource(0);
                            inflate.findViewById(R.id.bottom).setBackgroundColor(Color.parseColor("#ffffff"));
                        }else{
                            if(position==list.size()-1){
                                inflate.findViewById(R.id.bottom).setBackgroundColor(0);
                                inflate.findViewById(R.id.bottom).setBackgroundResource(R.drawable.radius_white_bottom_10);
                                inflate.findViewById(R.id.top).setBackgroundResource(0);
                                inflate.findViewById(R.id.top).setBackgroundColor(Color.parseColor("#ffffff"));
                            }else{
                                inflate.findViewById(R.id.top).setBackgroundResource(0);
                                inflate.findViewById(R.id.top).setBackgroundColor(Color.parseColor("#ffffff"));
                                inflate.findViewById(R.id.bottom).setBackgroundResource(0);
                                inflate.findViewById(R.id.bottom).setBackgroundColor(Color.parseColor("#ffffff"));
                            }
                        }

                        setText(inflate, R.id.title, tostring(bean.get("category")));
                        setText(inflate, R.id.num, tostring(bean.get("num")));
                        setText(inflate, R.id.add_time, bean.get("time"));
                    }else{
                        // Clears the fragment row background first, so a recycled view does not
                        // keep a rounded shape from another position.
                        inflate.findViewById(R.id.bg).setBackgroundColor(0);
                        inflate.findViewById(R.id.bg).setBackgroundResource(0);
                        if(position==0){
                            inflate.findViewById(R.id.bg).setBackgroundResource(R.drawable.radius_white_top_10);
                        }else{
                            if(position==list.size()-1){
                                inflate.findViewById(R.id.bg).setBackgroundResource(R.drawable.radius_white_bottom_10);
                            }else{
                                inflate.findViewById(R.id.bg).setBackgroundColor(Color.parseColor("#ffffff"));
                            }
                        }

                        setText(inflate, R.id.title, tostring(bean.get("category")));
                        setText(inflate, R.id.num, tostring(bean.get("num")));
                        setText(inflate, R.id.add_time, bean.get("time"));
                    }
                } else if (act.equals("kankan")) {
                    setText(inflate, R.id.jinbi, bean.get("point"));
                    // is_ok equal to 1 marks the reward as claimed, shown with a grey coin and
                    // come-back-tomorrow text; any other value shows the claim prompt.
                    if(parseint(bean.get("is_ok"))==1){
                        setText(inflate, R.id.tip, "明天可再领");
                        inflate.findViewById(R.id.jinbi).setBackgroundResource(R.drawable.item_kankan_jinbi_hui);
                    }else{
                        setText(inflate, R.id.tip, "点击领取");
                        inflate.findViewById(R.id.jinbi).setBackgroundResource(R.drawable.item_kankan_jinbi_ico);
                    }
                    setText(inflate, R.id.desc, bean.get("desc_str"));
                    setText(inflate, R.id.title, bean.get("name"));
                    setText(inflate, R.id.lqcount, bean.get("received_num")+"人已领取");
                    if(!mActivity.isFinishing()){
                        // The image is loaded only when imgurl is not empty, so rows without one
                        // leave the image view untouched.
                        if(!strempty(bean.get("imgurl")))
                            Glide.with((Context) mContext).load(tostring(bean.get("imgurl"))).into((ImageView) inflate.findViewById(R.id.pic));
                    }

                } else {
                    // Default branch for withdrawal records and any unrecognised mode.
                    setText(inflate, R.id.note, tostring(bean.get("note")));
                    setText(inflate, R.id.remark, tostring(bean.get("remark")));
                    setText(inflate, R.id.add_time, bean.get("time"));
                }
            }
            return inflate;
        }

        @Override
        public int getCount() {
            // The count covers data rows only; ListView adds the header offset itself, which is
            // why the click handler subtracts 1.
            return (list != null) ? list.size() : 0;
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
     * Returns the row layout for the current mode; it must agree with the view IDs the adapter
     * branch for that mode looks up.
     */
    private int getitemres() {
        if (act.equals("yaoqing")) {
            return R.layout.item_yaoqing_detail;
        } else if (act.equals("jinbi")) {
            return R.layout.item_jinbi_detail;
        } else  if (act.equals("tixianquan")) {
            return R.layout.item_tixianquan_detail;
        } else  if (act.equals("suipian")) {
            return R.layout.item_suipian_detail;
        }else if (act.equals("kankan")) {
            return R.layout.item_kankan;
        }
        return R.layout.item_tixian_detail;
    }

    @Override
    protected void setProFile(ArrayMap<String,Object> user_map) {
        setProFile(user_map,topview);
    }

    protected void setProFile(ArrayMap<String,Object> user_map,View topview) {
        // Modes without a header have nothing to update; "kankan" has a header but matches neither
        // branch below.
        if(topview==null)
            return;
        if (act.equals("jinbi")) {
            setText(topview, R.id.jinbi, user_map.get("point"));
            setText(topview, R.id.jinbi_tag, "≈" + user_map.get("balance") + "元");
            setText(topview, R.id.leiji_jinbi, user_map.get("total_point"));
            setText(topview, R.id.today_point, user_map.get("today_point"));
        }
        if (act.equals("suipian")) {
            // The percentage is min(quota, fragment) / quota × 100, rounded to 4 places before
            // multiplying, with trailing zeros removed by delzero; for example, fragment 50 with
            // quota 200 gives 0.25, so "25%".
            int quo=parseint(user_map.get("fragment_quota"));
            float ragc=Math.min(quo,Float.parseFloat(tostring(HelpConfig.usermap.get("fragment"))));
            setText(topview, R.id.jindu1, "进度 <font color='#f93232'>"+delzero(HelperUtils.multiply(HelperUtils.divide(ragc,quo,4),100))+"</font>%");
            setText(topview, R.id.jindu2, "<font color='#f93232'>" + user_map.get("fragment")+"</font>/200");
            ProgressBar jindu_tiao = (ProgressBar)topview.findViewById(R.id.jindu_tiao);
            // Both max and progress are scaled by 10000 so that fractional fragment counts still
            // move the integer ProgressBar; for example, quota 200 gives a max of 2,000,000, and
            // 12.5 fragments give a progress of 125,000.
            jindu_tiao.setMax(quo*10000);
            jindu_tiao.setProgress((int)(Double.parseDouble(tostring(user_map.get("fragment")))*10000));
        }
    }

    private void refreshlist() {
        if(mPullListView!=null){
            // Resetting page to 1 makes the success callback clear the old rows; the scroll to the
            // top is posted so that it runs after the current layout pass.
            page=1;
            getdata();
            listview.post(() -> listview.setSelection(0));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the header modes show user totals, so only they call updateuser when the screen
        // returns to the front.
        if(act.equals("jinbi")||act.equals("suipian")){
            updateuser();
        }
        // Coming back from the withdraw screen reloads the coin list once, because the balance and
        // records may have changed.
        if(act.equals("jinbi")&&gotixian){
            gotixian=false;
            refreshlist();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismisses and drops any open message dialog when the screen leaves the foreground.
        if (msgDialog != null) {
            msgDialog.dismiss();
            msgDialog = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only successful results are handled; a cancelled detail or withdraw screen leaves the
        // list unchanged.
        if(resultCode == Activity.RESULT_OK){
            switch (requestCode) {
                case 0:{
                    // Marks the claimed row locally and redraws it, without fetching the page
                    // again.
                    if(selpostion>-1){
                        list.get(selpostion).put("is_ok",1);
                        adapter.notifyDataSetChanged();
                        selpostion=-1;
                    }
                    // Shows the reward popup using the result extras, with 0 as the default for
                    // missing numbers; closing it calls onResume directly so that the user data is
                    // refreshed.
                    DeiFenUtils.getInstance().show(mContext,intent.getIntExtra("fb_num",0),intent.getIntExtra("fb_jinbi",0),0,0,intent.getStringExtra("fb_str"),"",new DeiFenUtils.DeiFenCall() {
                        @Override
                        public void onClose() {
                            DetailActivity.this.onResume();
                        }
                    });
                    break;
                }

                case 1:{
                    // A successful withdrawal closes this screen.
                    finish();
                    break;
                }
            }
        }
    }
}
