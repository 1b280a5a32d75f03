/*
 * Drives a check-in screen. Every onResume calls getlist, which fetches the streak and rebuilds
 * the day strip, the milestone list and the main button from the server's map. A press on the
 * button, when today is not yet done, plays an ad, signs at once, or opens the task dialog from
 * showdialog, whose button signs only once every task is done. sign posts the check-in and shows
 * the reward through DeiFenUtils; closing that reward calls onResume, so getlist redraws
 * everything. Milestone rows open showhongbao or showhongbaoqianyuan, a successful claim shows
 * showhongbaoopen, and any RESULT_OK coming back is passed on before the activity finishes.
 */
package com.lorneria.ddjb.view.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lorneria.ddjb.R;
import com.lorneria.ddjb.ad.AdLoad;
import com.lorneria.ddjb.ad.ExpressAdLoad;
import com.lorneria.ddjb.net.AsyncCallBack;
import com.lorneria.ddjb.net.AsyncConnection;
import com.lorneria.ddjb.utils.HelperUtils;
import com.lorneria.ddjb.view.BaseActivity;
import com.lorneria.ddjb.view.MainActivity;
import com.lorneria.ddjb.view.dialog.DeiFenUtils;
import com.lorneria.ddjb.view.dialog.ShareDialog;

import java.util.ArrayList;

/** 签到界面*/
public class QianDaoActivity extends BaseActivity{
    /**
     * Created in onLoad and released in onDestroy; the null check there covers a destroy that
     * happens before onLoad ran.
     */
    private ExpressAdLoad expressAdLoad;

    @Override
    protected void onLoadContentView() {
        setContentView(R.layout.activity_qiandao);
        // Makes the status bar transparent so the layout draws beneath it; the topheight spacer is
        // then sized to the status bar height so the real content starts below it.
        setStatusBarFullTransparent(true);
        TextView topheight = (TextView) findViewById(R.id.topheight);
        LinearLayout.LayoutParams layoutParams =
                (LinearLayout.LayoutParams)topheight.getLayoutParams();
        layoutParams.height = getStatusBarHeight();
        topheight.setLayoutParams(layoutParams);
    }

    @Override
    protected void onLoad(Bundle savedInstanceState) {
        // Loads an ad into the ad container once per activity creation; the screen's data is
        // loaded separately by onResume through getlist.
        expressAdLoad = new ExpressAdLoad(mContext);
        expressAdLoad.getTopOnAd((LinearLayout) findViewById(R.id.ad));

        findViewById(R.id.back).setOnClickListener(v -> finish());
        // The rules button only shows a static tips dialog and makes no server request.
        findViewById(R.id.guize).setOnClickListener(v ->
                showTipsDialog("规则说明","1.连续签到365天，领520元现金红包；<br/>" +
                        "2.连续签到还能获得几个小红包，无需提现，直接到账您的微信钱包；<br/>" +
                        "3.禁止通过作弊等手段签到，一经发现则冻结收入并拉黑处理。","好的",true,null));
    }

    /**
     * Fetches the check-in state with a GET and rebuilds the whole screen in the callback. It runs
     * from onResume, after an envelope claim and, through onResume, after a sign-in, so each
     * container is cleared before refilling to avoid duplicate rows.
     */
    final void getlist(){
        AsyncCallBack asyncCallBack = new AsyncCallBack() {
            @Override
            public void onSuccess(ArrayMap<String, Object> map) {
                // days is the current consecutive-day count; it is reused below for each
                // milestone's progress bar and remaining-day text.
                setText(R.id.sign_day,"已连续签到<font color='#FC0C0C'>"+map.get("days")+"</font>天,继续努力~");
                // A true state gives the button a static grey image, and the click handler below
                // then does nothing.
                boolean state = Boolean.parseBoolean(tostring(map.get("state")));
                if(state){
                    Glide.with((Activity) mActivity).load(R.drawable.qiandao_btn_hui).into((ImageView) findViewById(R.id.qiandao));
                }else{
                    // When not signed, an animated GIF is shown, the video variant when adv equals
                    // 1; the same adv test decides below whether a click plays an ad first.
                    Glide.with((Activity) mActivity).asGif().apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                            .load(map.containsKey("adv") && parseint(map.get("adv")) == 1 ? R.drawable.qiandao_btn_video : R.drawable.qiandao_btn)
                            .into((ImageView) findViewById(R.id.qiandao));
                }
                findViewById(R.id.qiandao).setOnClickListener(v -> {
                    if(!state){
                        // With adv equal to 1 an ad is shown first, and sign(null) runs whether
                        // the ad reports onOhter or onClose, so the check-in happens on either
                        // outcome.
                        if(map.containsKey("adv") && parseint(map.get("adv")) == 1){
                            AdLoad.getInstance().loadTopOnAd(mContext,2, "",new AdLoad.LoadAdCallBack(){
                                @Override
                                public void onOhter() {
                                    sign(null);
                                }

                                @Override
                                public void onClose() {
                                    sign(null);
                                }
                            });
                        }else{
                            // Without an ad, a task_total of 0 signs immediately; otherwise the
                            // task dialog opens, and sign is reachable from it only once all tasks
                            // are complete.
                            if(parseint(map.get("task_total")) == 0){
                                sign(null);
                            }else{
                                showdialog((ArrayList<ArrayMap<String, Object>>) map.get("task"),
                                        parseint(map.get("task_total")),parseint(map.get("task_progress")));
                            }
                        }
                    }
                });

                ArrayList<ArrayMap<String,Object>> items = (ArrayList<ArrayMap<String, Object>>) map.get("items");
                LinearLayout qiandao_content = findViewById(R.id.qiandao_content);
                qiandao_content.removeAllViews();
                RelativeLayout qiandao_content_top = findViewById(R.id.qiandao_content_top);
                qiandao_content_top.removeAllViews();
                // Cell width is one seventh of the screen width minus 48dp. Example: 1080px wide
                // at density 3 gives (1080 - 144) / 7 = 133px per cell after integer division.
                int width = (mActivity.getWindowManager().getDefaultDisplay().getWidth() - HelperUtils.dipToPx(mActivity,48)) / 7;
                for (int i = 0; i < items.size(); i++) {
                    View view = View.inflate(mActivity,R.layout.item_show,null);
                    String days = tostring(items.get(i).get("days"));
                    // The entry for today always gets the highlight colour; other days are grey
                    // when status is true and dark otherwise.
                    if(days.equals("今天")){
                        setText(view,R.id.txt,"<font color='#4660F5'>今天</font>");
                    }else{
                        if(Boolean.parseBoolean(tostring(items.get(i).get("status")))){
                            setText(view,R.id.txt,"<font color='#999999'>"+days+"</font>");
                        }else{
                            setText(view,R.id.txt,"<font color='#333333'>"+days+"</font>");
                        }
                    }
                    view.findViewById(R.id.txt).setTag("txt"+i);
                    // A coin entry shows the jb image, grey when status is true; the ticket and
                    // fragment checks below hide it again, so those rewards take precedence.
                    if(Boolean.parseBoolean(tostring(items.get(i).get("coin")))){
                        ((ImageView)view.findViewById(R.id.jb))
                                .setImageResource(Boolean.parseBoolean(tostring(items.get(i).get("status"))) ? R.drawable.show_jinbi_hui : R.drawable.show_jinbi);
                        view.findViewById(R.id.jb).setVisibility(View.VISIBLE);
                    }
                    if(Boolean.parseBoolean(tostring(items.get(i).get("ticket")))){
                        view.findViewById(R.id.jb).setVisibility(View.GONE);
                        ((ImageView)view.findViewById(R.id.sp))
                                .setImageResource(Boolean.parseBoolean(tostring(items.get(i).get("status"))) ? R.drawable.show_tixianquan_hui : R.drawable.show_tixianquan);
                        view.findViewById(R.id.sp).setVisibility(View.VISIBLE);
                        ImageView imageView = new ImageView(mActivity);
                        imageView.setTag(i+"_daliang");
                        imageView.setImageResource(R.drawable.show_tag_img_daliang);
                        // The badge floats over the strip in the RelativeLayout, centred on cell i
                        // and shifted right by 10dp.
                        RelativeLayout.LayoutParams layoutParams =
                                new RelativeLayout.LayoutParams(HelperUtils.dipToPx(mActivity,64),HelperUtils.dipToPx(mActivity,18));
                        // Example with width 133px at density 3: 133*i + (133 - 192) / 2 + 30,
                        // which is 133*i + 1 because -59 / 2 truncates to -29.
                        layoutParams.leftMargin = width * i + (width - HelperUtils.dipToPx(mActivity,64)) / 2 + HelperUtils.dipToPx(mActivity,10);
                        qiandao_content_top.addView(imageView,layoutParams);
                    }
                    // Fragment entries mirror the ticket branch with a 51dp-wide badge tagged
                    // i_suipian; if ticket was also true, both badges exist at this point.
                    if(Boolean.parseBoolean(tostring(items.get(i).get("fragment")))){
                        view.findViewById(R.id.jb).setVisibility(View.GONE);
                        ((ImageView)view.findViewById(R.id.sp))
                                .setImageResource(Boolean.parseBoolean(tostring(items.get(i).get("status"))) ? R.drawable.show_suipian_hui : R.drawable.show_suipian);
                        view.findViewById(R.id.sp).setVisibility(View.VISIBLE);
                        ImageView imageView = new ImageView(mActivity);
                        imageView.setTag(i+"_suipian");
                        imageView.setImageResource(R.drawable.show_tag_img_suipian);
                        RelativeLayout.LayoutParams layoutParams =
                                new RelativeLayout.LayoutParams(HelperUtils.dipToPx(mActivity,51),HelperUtils.dipToPx(mActivity,18));
                        layoutParams.leftMargin = width * i + (width - HelperUtils.dipToPx(mActivity,51)) / 2 + HelperUtils.dipToPx(mActivity,10);
                        qiandao_content_top.addView(imageView,layoutParams);
                    }
                    // When both ticket and fragment are set, the sp image switches to the combined
                    // drawable and the i_daliang badge is hidden, leaving only the fragment badge
                    // visible.
                    if(Boolean.parseBoolean(tostring(items.get(i).get("ticket")))
                            && Boolean.parseBoolean(tostring(items.get(i).get("fragment")))){
                        ((ImageView)view.findViewById(R.id.sp))
                                .setImageResource(Boolean.parseBoolean(tostring(items.get(i).get("status"))) ? R.drawable.show_tixianquan_suipian7_hui : R.drawable.show_tixianquan_suipian7);
                        view.findViewById(R.id.sp).setVisibility(View.VISIBLE);
                        // The lookup finds the badge because the ticket branch above added it in
                        // this same iteration; the lookup relies on that order.
                        qiandao_content_top.findViewWithTag(i+"_daliang").setVisibility(View.GONE);
                    }
                    // Each cell gets the fixed computed width so the cells line up with the badges
                    // positioned from the same width.
                    qiandao_content.addView(view,new LinearLayout.LayoutParams(width,LinearLayout.LayoutParams.WRAP_CONTENT));
                }
                findViewById(R.id.qiandao_view).setVisibility(View.VISIBLE);
                ArrayList<ArrayMap<String,Object>> ext_items = (ArrayList<ArrayMap<String, Object>>) map.get("ext_items");
                LinearLayout qiandao_hongbao_content = findViewById(R.id.qiandao_hongbao_content);
                qiandao_hongbao_content.removeAllViews();
                // One row per milestone in ext_items; the row whose days equals 365 gets its own
                // label, button text and dialog.
                for (int i = 0; i < ext_items.size(); i++) {
                    View view = View.inflate(mActivity,R.layout.item_qiandao_hongbao,null);
                    ArrayMap<String,Object> hongbao = ext_items.get(i);
                    if(parseint(hongbao.get("days")) == 365){
                        view.findViewById(R.id.hb_qy).setVisibility(View.VISIBLE);
                    }else{
                        setText(view,R.id.hb_text,hongbao.get("tip"));
                        view.findViewById(R.id.hb_text).setVisibility(View.VISIBLE);
                    }
                    setText(view,R.id.desc,hongbao.get("desc"));
                    setText(view,R.id.day_num,"第"+hongbao.get("days") + "天");
                    ProgressBar progressBar = view.findViewById(R.id.jindu);
                    // The bar's maximum is the milestone day count and its progress is the current
                    // streak; ProgressBar clamps progress above the maximum, so a passed milestone
                    // shows a full bar.
                    progressBar.setMax(parseint(hongbao.get("days")));
                    progressBar.setProgress(parseint(map.get("days")));
                    setText(view,R.id.hb_btn,parseint(hongbao.get("days")) == 365 ? "提现" : "拆开");
                    // Reached milestones (streak >= milestone days) get the active button and the
                    // animated point_tip; a click opens a claimable envelope, except on the 365
                    // row, where the click does nothing.
                    if(parseint(map.get("days")) >= parseint(hongbao.get("days"))){
                        view.setOnClickListener(v -> {
                            if(parseint(hongbao.get("days")) != 365){
                                showhongbao(tostring(hongbao.get("tip")),parseint(hongbao.get("id")),true,"");
                            }
                        });
                        view.findViewById(R.id.hb_btn).setBackgroundResource(R.drawable.qiandao_hongbao_list_btn);
                        view.findViewById(R.id.point_tip).setVisibility(View.VISIBLE);
                    }else{
                        // Unreached rows report the gap. Example: milestone 30 with a streak of 12
                        // shows 18 days still needed; the 365 row uses showhongbaoqianyuan
                        // instead.
                        view.setOnClickListener(v -> {
                            if(parseint(hongbao.get("days")) == 365){
                                showhongbaoqianyuan("还需连续签到"+(parseint(hongbao.get("days")) - parseint(map.get("days"))) + "天");
                            }else{
                                showhongbao(tostring(hongbao.get("tip")),parseint(hongbao.get("id")),false,
                                        "还需连续签到"+(parseint(hongbao.get("days")) - parseint(map.get("days"))) + "天");
                            }
                        });
                        view.findViewById(R.id.hb_btn).setBackgroundResource(R.drawable.qiandao_hongbao_list_btn_hui);
                        view.findViewById(R.id.point_tip).setVisibility(View.INVISIBLE);
                    }
                    Glide.with((Activity) mActivity).asGif()
                            .apply(new RequestOptions()
                                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                            .load(R.drawable.point_tip)
                            .into((ImageView) view.findViewById(R.id.point_tip));
                    qiandao_hongbao_content.addView(view);
                }
                // The milestone section is hidden entirely when ext_items is empty.
                findViewById(R.id.qd_hongbao_list).setVisibility(ext_items.size() <= 0 ? View.GONE : View.VISIBLE);
            }
        };
        // Only this request passes GET explicitly; the other requests in this class use the
        // two-argument constructor.
        AsyncConnection asyncConnection = new AsyncConnection(mActivity,asyncCallBack,"GET");
        asyncConnection.execute("https://api.signapp.example/api/v2/reward/sign",null);
    }

    /** 红包弹窗*/
    final void showhongbao(String text,int id,boolean isOpen,String sum){
        // An exception while building the dialog is printed, not propagated; isFinishing returns
        // early so no dialog is attached to a closing activity.
        try{
            if (isFinishing()) {
                return;
            }
            AlertDialog dialog = new AlertDialog.Builder(mContext).create();
            Window window = dialog.getWindow();
            // show() runs before setContentView because AlertDialog installs its own layout when
            // first shown; setting the custom layout afterwards replaces it.
            dialog.show();
            window.setContentView(R.layout.dialog_hongbao_qiandao);
            dialog.setCancelable(false);
            setText(window,R.id.text,text+"◎拆开到账微信");
            setText(window,R.id.desc,sum);
            window.findViewById(R.id.desc).setVisibility(View.VISIBLE);
            ((ImageView)window.findViewById(R.id.open))
                    .setImageResource(isOpen ? R.drawable.dialog_hongbao_qiandao_btn : R.drawable.dialog_hongbao_qiandao_btn_suo);
            // With isOpen true, it posts the envelope id plus the HelperUtils.getparam parameters;
            // on success it shows the result dialog, refreshes with getlist and closes this
            // dialog. With isOpen false it only toasts sum, the remaining-days text.
            window.findViewById(R.id.open).setOnClickListener(v -> {
                if(isOpen){
                    AsyncCallBack asyncCallBack = new AsyncCallBack() {
                        @Override
                        public void onSuccess(ArrayMap<String, Object> map) {
                            // btn defaults to 0 when absent, which keeps the go button of the
                            // result dialog hidden.
                            showhongbaoopen(tostring(map.get("amount")),tostring(map.get("message")),(map.containsKey("btn") ? parseint(map.get("btn")) : 0));
                            getlist();
                            dialog.dismiss();
                        }
                    };
                    AsyncConnection asyncConnection = new AsyncConnection(mContext,asyncCallBack);
                    asyncConnection.execute("https://api.signapp.example/api/v2/reward/sign/red_envelope","id="+id+"&"+HelperUtils.getparam(mContext));
                }else{
                    showToast(sum);
                }

            });
            window.findViewById(R.id.channel).setOnClickListener(v -> dialog.dismiss());
        }catch (Exception e){e.printStackTrace();}
    }

    /** 千元拆开弹窗*/
    final void showhongbaoqianyuan(String desc){
        try{
            if (isFinishing()) {
                return;
            }
            AlertDialog dialog = new AlertDialog.Builder(mContext).create();
            Window window = dialog.getWindow();
            dialog.show();
            window.setContentView(R.layout.dialog_hongbao_qiandao_qianyuan);
            dialog.setCancelable(false);
            setText(window,R.id.desc,desc);
            // The go button only repeats the remaining-days message as a toast.
            window.findViewById(R.id.go).setOnClickListener(v -> showToast(desc));
            window.findViewById(R.id.channel).setOnClickListener(v -> dialog.dismiss());
        }catch (Exception e){e.printStackTrace();}
    }

    /** 红包查看弹窗*/
    final void showhongbaoopen(String jl,String desc,int btn){
        try{
            if (isFinishing()) {
                return;
            }
            AlertDialog dialog = new AlertDialog.Builder(mContext).create();
            Window window = dialog.getWindow();
            dialog.show();
            window.setContentView(R.layout.dialog_hongbao_qiandao_open);
            dialog.setCancelable(false);
            setText(window,R.id.jl,jl);
            setText(window,R.id.desc,desc);
            // The go button appears only when btn is 1. It opens TiXianActivity for a result, and
            // a RESULT_OK from there makes onActivityResult finish this screen too.
            window.findViewById(R.id.go).setVisibility(btn == 1 ? View.VISIBLE : View.GONE);
            window.findViewById(R.id.go).setOnClickListener(v -> {
                startActivityForResult(new Intent(mContext,TiXianActivity.class),0);
                dialog.dismiss();
            });
            window.findViewById(R.id.channel).setOnClickListener(v -> dialog.dismiss());
        }catch (Exception e){e.printStackTrace();}
    }

    /** 签到*/
    final void sign(AlertDialog dialog1){
        // dialog1 is the task dialog to close on success; it is null when sign is called from the
        // button or the ad path.
        AsyncCallBack asyncCallBack = new AsyncCallBack() {
            @Override
            public void onSuccess(ArrayMap<String, Object> map) {
                if(dialog1 != null){
                    dialog1.dismiss();
                }
                // Reward values come straight from the response; fragment is parsed as a float and
                // ticket is passed as text. Closing the reward dialog calls onResume, which
                // re-runs getlist so the button turns grey and the streak updates.
                DeiFenUtils.getInstance().show(mContext,parseint(map.get("double")),parseint(map.get("coin")),
                        Float.parseFloat(tostring(map.get("fragment"))),parseint(map.get("coupon")),tostring(map.get("ticket"))
                        ,"签到成功",new DeiFenUtils.DeiFenCall(){
                            @Override
                            public void onClose() {
                                 QianDaoActivity.this.onResume();
                            }
                        });
            }
        };
        AsyncConnection asyncConnection = new AsyncConnection(mActivity,asyncCallBack);
        asyncConnection.execute("https://api.signapp.example/api/v2/reward/sign",null);
    }

    /**
     * Holds the latest task dialog; showdialog replaces it on each call, and the click handlers
     * read this field when clicked, not a local copy.
     */
    private AlertDialog dialog;
    /** 签到任务弹窗*/
    final void showdialog(ArrayList<ArrayMap<String,Object>> arrayList,int task_total,int task_progress){
        try{
            if (isFinishing()) {
                return;
            }
            dialog = new AlertDialog.Builder(mActivity).create();
            Window window = dialog.getWindow();
            dialog.show();
            window.setContentView(R.layout.dialog_qiandao);
            dialog.setCancelable(false);
            // Progress shows as (done/total). Only when the two are equal is the button white on
            // the filled background and active; (2/3) leaves it grey and ignores taps.
            setText(window,R.id.tip,"("+task_progress + "/" + task_total + ")");
            setText(window,R.id.btn,task_total == task_progress ? "立即签到" : "完成上述任务并签到");
            ((TextView)window.findViewById(R.id.btn)).setTextColor(Color.parseColor(task_total == task_progress ? "#ffffff" : "#666666"));
            window.findViewById(R.id.btn).setBackgroundResource(task_total == task_progress ? R.drawable.dialog_qiandao_btn : R.drawable.dialog_qiandao_frame_btn);
            window.findViewById(R.id.btn).setOnClickListener(v -> {
                if(task_total == task_progress){
                    sign(dialog);
                }
            });
            window.findViewById(R.id.channel).setOnClickListener(v -> dialog.dismiss());
            LinearLayout content = window.findViewById(R.id.content);
            content.removeAllViews();
            for (int i = 0; i < arrayList.size(); i++) {
                ArrayMap<String,Object> item = arrayList.get(i);
                View view = View.inflate(mActivity,R.layout.item_qiandao_task,null);
                int num = parseint(item.get("num"));
                int progress = parseint(item.get("progress"));
                int id = parseint(item.get("id"));
                setText(view,R.id.title,item.get("name"));
                setText(view,R.id.desc,item.get("note"));

                // The progress text turns red as soon as any progress exists: 1/3 is red, 0/3
                // grey.
                setText(view,R.id.jindu,"<font color='"+(progress > 0 ? "#f93232" : "#999999")+"'>已完成"+progress+"/"+num+"</font>");
                // Done tasks get a grey button and no click handler. Pending ones get a handler
                // chosen by task id, and ids other than 1 to 4 do nothing.
                if(progress >= num){
                    setText(view,R.id.btn,"已完成");
                    view.findViewById(R.id.btn).setBackgroundResource(R.drawable.dialog_qiandao_list_btn_hui);
                }else{
                    setText(view,R.id.btn,"去完成");
                    view.findViewById(R.id.btn).setBackgroundResource(R.drawable.dialog_qiandao_list_btn);
                    view.setOnClickListener(v -> {
                        switch (id){
                            case 1:
                               // Task 1 plays an ad with no callback and closes the dialog without
                               // re-checking progress; the list refreshes only when onResume next
                               // runs.
                               AdLoad.getInstance().loadTopOnAd(mContext,5, "",null);
                                dialog.dismiss();
                                break;
                            case 2:
                                // Tasks 2 and 3 call MainActivity.rect, then finish with RESULT_OK
                                // so the caller receives a result.
                                MainActivity.rect(0,true);
                                setResult(RESULT_OK,new Intent());
                                finish();
                                break;
                            case 3:
                                MainActivity.rect(1);
                                setResult(RESULT_OK,new Intent());
                                finish();
                                break;
                            case 4:
                                // Task 4 starts ShareDialog as an activity and closes the task
                                // dialog.
                                startActivity(ShareDialog.class);
                                dialog.dismiss();
                                break;
                        }
                    });
                }
                // Rows are full width (-1 is MATCH_PARENT) and 60dp high.
                content.addView(view,new LinearLayout.LayoutParams(-1, HelperUtils.dipToPx(mActivity,60)));
            }
        }catch (Exception e){e.printStackTrace();}
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK, whatever the request code, is passed on to this activity's caller before
        // finishing, so a chain of screens closes together.
        if(resultCode == RESULT_OK){
            setResult(RESULT_OK,new Intent());
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing here reloads the screen each time it returns to the foreground; sign relies
        // on this by calling onResume after the reward dialog closes.
        getlist();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calls unCall on the ad loader when the activity is destroyed.
        if (expressAdLoad != null) expressAdLoad.unCall();
    }
}
