/*
 * Drives a prize-wheel screen. onResume fetches the wheel state (remaining spins, an ad flag, a
 * ticket and sign-in progress) and rebuilds a seven-day fragment strip. Tapping start may first
 * play a video ad; starAn then spins the wheel on a looping animation while it sends the current
 * ticket. The reply carries the next ticket and the prize type, and endAnimation slows the wheel
 * onto that prize's segment before it opens a reward dialog or a gift-box dialog. isRunning,
 * ticket, is_video and lottery_count are shared between the click handlers and the network
 * callbacks.
 */
package com.lorneria.ddjb.view.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.ArrayMap;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.lorneria.ddjb.R;
import com.lorneria.ddjb.ad.AdLoad;
import com.lorneria.ddjb.ad.ExpressAdLoad;
import com.lorneria.ddjb.ad.InterstitialAdLoad;
import com.lorneria.ddjb.config.HelpConfig;
import com.lorneria.ddjb.net.AsyncCallBack;
import com.lorneria.ddjb.net.AsyncConnection;
import com.lorneria.ddjb.utils.HelperUtils;
import com.lorneria.ddjb.view.BaseActivity;
import com.lorneria.ddjb.view.dialog.DeiFenUtils;

public class ZhuanPanActivity extends BaseActivity {

    /**
     * Comes from each response and is sent with the next spin request; it stays empty until
     * getdata or a spin reply fills it.
     */
    private String ticket = "";
    /**
     * When true, the next spin waits for a video ad first; it is cleared before the ad loads and
     * set again from show_ad on each reply.
     */
    private boolean is_video=false;
    private int cur_phone=0;
    /**
     * -1 means not yet loaded, so the start button refuses a spin only once the server has
     * reported exactly 0 remaining.
     */
    private int lottery_count=-1;
    @Override
    protected void onLoadContentView() {
        setContentView(R.layout.activity_zhuanpan);
        setStatusBarFullTransparent(false);
        ImageView back = findViewById(R.id.back);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) back.getLayoutParams();
        layoutParams.topMargin=getStatusBarHeight();
        back.setLayoutParams(layoutParams);
    }
    private ExpressAdLoad expressAdLoad;
    private ImageView mLuckyTurntable;                  //转盘图片
    private Animation mStartAnimation, mEndAnimation;   //转盘转动的动画
    /**
     * Set on a start tap and cleared when the end animation finishes or the spin request fails, so
     * repeated taps cannot start overlapping spins.
     */
    private boolean isRunning;

    @Override
    protected void onLoad(Bundle savedInstanceState) {
        expressAdLoad = new ExpressAdLoad(mContext);
        expressAdLoad.getTopOnAd((LinearLayout) findViewById(R.id.ad));
        findViewById(R.id.back).setOnClickListener(v->finish());
        mLuckyTurntable= findViewById(R.id.zhuanpan_jiangpin);
        mStartAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
        findViewById(R.id.guize).setOnClickListener(v->{
            showCustomTipsDialog("规则说明","凡参与本活动，则视为用户已阅读并同意本活动规则。<br/>" +
                    "1、活动时间：即日起至2024年3月1日；<br/>" +
                    "2、活动内容：在活动时间内集齐200枚手机碎片，即可兑换一部华为nova 11手机（128GB颜色随机）；<br/>" +
                    "3、领取奖品：集齐后请联系客服，我们将包邮到您家；<br/>" +
                    "4、禁止使用作弊或其它不正当手段抽奖，一经发现将收回奖励并封禁账号。");
        });

        findViewById(R.id.huan).setOnClickListener(view -> {

        });
        findViewById(R.id.btn).setOnClickListener(view -> {
            // The fragment count may be fractional, so it is parsed as a float before the
            // comparison with the integer quota. Both values come from the shared user map, not
            // from this screen's responses.
            float fragment = Float.parseFloat(tostring(HelpConfig.usermap.get("fragment")));
            if(fragment>=parseint(HelpConfig.usermap.get("fragment_quota"))){
                showToast("请联系客服");
            }else {
                showCustomTipsDialog("兑换失败","集齐"+HelpConfig.usermap.get("fragment_quota")+"枚手机碎片才能兑换手机，可通过签到、闯关、抽奖等方式获得手机碎片");
            }
        });
        findViewById(R.id.start_btn).setOnClickListener(v -> {
            if (isRunning) {
                return;//如果正在转动，就点击屏蔽
            }
            // Checked before isRunning is set, so a refused tap leaves the wheel free for later
            // taps.
            if(lottery_count==0){
                showToast("今日剩余"+lottery_count+"次，次日更新");
                return;
            }
            isRunning = true;

            //直接开始转动，或先看视频广告再转动
            if(!is_video){
                starAn();
            }else {
                // Cleared before the ad loads, so two spins in a row do not both show an ad. The
                // spin starts whether the ad closes or reports the other outcome.
                is_video=false;
                AdLoad.getInstance().loadTopOnAd(mContext,14,"",new AdLoad.LoadAdCallBack(){
                    @Override
                    public void onOhter() {
                        starAn();
                    }
                    @Override
                    public void onClose() {
                        starAn();
                    }

                });

            }

        });
    }
    private void getdata(){
        new AsyncConnection(mContext, new AsyncCallBack() {

            @Override
            public void onSuccess(ArrayMap<String, Object> map) {
                // Switches the start button image to show whether the next spin needs a video ad.
                is_video= parseint(map.get("show_ad"))==1;
                ((ImageView) findViewById(R.id.start_btn)).setImageResource(is_video?R.drawable.zhuanpan_cj_btn_video:R.drawable.zhuanpan_cj_btn);
                ticket= tostring(map.get("ticket"));
                lottery_count=parseint(map.get("lottery_count"));
                setText(R.id.lottery_count,"今日剩余"+lottery_count+"次，次日更新");

                // Below, state 1 is treated as already signed in today, and sign_in_days decides
                // which week of the strip is shown.
                suipian(parseint(map.get("sign_in_days")), parseint(map.get("state")));
                if(map.containsKey("show_sign")&&parseint(map.get("show_sign"))==1){
                    findViewById(R.id.getquan).setVisibility(View.VISIBLE);
                }

            }
        }, "GET").execute("https://api.lottery.example/api/v2/reward/lottery/index", null);
    }
    private void suipian(int sign_in_days,int state){
        ImageView imageView = findViewById(R.id.go_qiandao);
        imageView.setImageResource(state==1?R.drawable.zhuanpan_qiandao_go_hui:R.drawable.zhuanpan_qiandao_go);
        imageView.setOnClickListener(view -> {
            if(state!=1){
                startActivityForResult(new Intent(mContext,QianDaoActivity.class),1);
            }

        });
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.content);
        linearLayout.removeAllViews();
        // Seven cells share the screen width minus 60dp, so each cell is one seventh of that width
        // in pixels.
        int width = mActivity.getWindowManager().getDefaultDisplay().getWidth()-HelperUtils.dipToPx(mActivity,60);
        int itemWidth= width/7;
        // Picks the last day of the week to show. For 9 days not yet signed today, end is (1 + 1)
        // * 7 = 14, so days 8 to 14 appear with day 10 marked today. For 7 days already signed
        // today, end is (0 + 1) * 7 = 7, so the finished week 1 to 7 stays on screen with day 7
        // marked today instead of jumping ahead.
        int end=(state==1&&sign_in_days%7==0?0:1) + (sign_in_days/7);
        end=end*7;
        // Cells up to sign_in_days show as collected, the week's last cell shows the phone reward,
        // and the rest show as locked.
        for (int i = end-6; i <=end; i++) {
            View view = View.inflate(mActivity, R.layout.item_zhuanpan_suipian,null);
            setText(view,R.id.day,i+"天");
            ((ImageView) view.findViewById(R.id.pic)).setImageResource(i<=sign_in_days?R.drawable.zhuanpan_suipian_ok:(i==end?R.drawable.zhuanpan_suipian_shouji:R.drawable.zhuanpan_suipian_suo));
            // If today is already signed, today is the last collected day; otherwise it is the day
            // after the streak.
            if(state==1&&i==sign_in_days){
                setText(view,R.id.day,"今天");
            }
            if(state!=1&&i==sign_in_days+1){
                setText(view,R.id.day,"今天");
            }
            linearLayout.addView(view,new LinearLayout.LayoutParams(itemWidth,LinearLayout.LayoutParams.WRAP_CONTENT));
        }

    }
    /**
     * Returns early if onDestroy has cleared the start animation. Otherwise the wheel keeps
     * spinning on the loaded animation while the request is pending.
     */
    final void starAn(){
        if (mStartAnimation != null) {
            mStartAnimation.reset();
            mLuckyTurntable.startAnimation(mStartAnimation);
        }else {
            return;
        }
        if (mEndAnimation != null) {
            mEndAnimation.cancel();
        }

        // Sends the current ticket, and the reply's ticket replaces it, so each spin uses the
        // value from the previous response.
        new AsyncConnection(mContext, new AsyncCallBack() {

            @Override
            public void onSuccess(ArrayMap<String, Object> map) {
                if(mActivity.isFinishing()){
                    return;
                }
                is_video= parseint(map.get("show_ad"))==1;
                ticket= tostring(map.get("ticket"));
                lottery_count=parseint(map.get("lottery_count"));
                setText(R.id.lottery_count,"今日剩余"+lottery_count+"次，次日更新");

                // Waits one second so the wheel keeps spinning for a visible time even when the
                // reply is fast.
                new Handler().postDelayed(()->{
                    endAnimation(map);
                },1000);
            }
            @Override
            public void onFail(ArrayMap<String, Object> map, Context context) {
                super.onFail(map, context);
                // Frees the start button and stops the wheel, then reloads the state so the ticket
                // and count match the server again.
                isRunning=false;
                if (mStartAnimation != null) {
                    mStartAnimation.cancel();
                }
                getdata();
            }
        }).execute("https://api.lottery.example/api/v2/reward/lottery/index", "ticket=" + ticket);
    }
    //转盘开始抽奖转动的动画，需要计算转盘指向的转动角度
    private void endAnimation(ArrayMap<String, Object> map) {

        if(mActivity.isFinishing()){
            return;
        }
        int lucky_type=parseint(map.get("type"));

        // Maps the prize type to a segment index: type 1 to 0, type 2 to 3, any other type to 1.
        // The stop angle is the middle of that 45-degree segment. For type 2 that is 3 * 45 + 22.5
        // = 157.5, so the wheel turns 360 + 157.5 = 517.5 degrees over 3 seconds.
        int cha;
        if(lucky_type==1){
            cha=0;
        }else if(lucky_type==2){
            cha=3;
        }else {
            cha=1;
        }
        //计算停止的角度
        float endAngle = cha * 45 + 0.5f * 45;
        //旋转1圈后停在奖品所在的位置
        Animation endAnimation = new RotateAnimation(0, 360 * 1 + endAngle, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // Kept so that the next spin or onDestroy can cancel it.
        mEndAnimation=endAnimation;
        endAnimation.setDuration(3000);
        //重复次数为0
        endAnimation.setRepeatCount(0);
        //转盘停留再最后的位置
        endAnimation.setFillAfter(true);
        //转盘动画必须是减速
        endAnimation.setInterpolator(new DecelerateInterpolator());
        //结束动画监听
        endAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if(mActivity.isFinishing()){
                    return;
                }
                // Type 3 opens the gift-box dialog. Other types open the reward dialog: type 1
                // passes num as a float in the fourth argument, and other types pass it as an
                // integer in the third.
                if(lucky_type==3){
                    showlibao();
                }else {
                    DeiFenUtils.getInstance().show(mContext, map.containsKey("double") ? parseint(map.get("double")) : 0, lucky_type==1?0:parseint(map.get("num")),lucky_type==1? Float.parseFloat(tostring(map.get("num"))):0, 0, tostring(map.get("ticket")), "", new DeiFenUtils.DeiFenCall() {
                        @Override
                        public void onClose() {
                            // Calls onResume directly when the reward dialog closes, so getdata
                            // and updateuser refresh the counts and the ticket.
                            onResume();
                        }
                    });
                }
                // Cleared only after the result is shown, so no new spin can start while the wheel
                // is still slowing down.
                isRunning = false;

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // The looping start animation is cancelled just before the end animation takes over the
        // same view, so the two never run together.
        if (mStartAnimation != null) {
            mStartAnimation.cancel();
        }
        //开始动画
        mLuckyTurntable.startAnimation(endAnimation);
    }

    private AlertDialog libaoDialog;
    private void showlibao(){
        try {

            if(isFinishing()){
                return;
            }
            libaoDialog=new AlertDialog.Builder(mContext).create();

            Window w=libaoDialog.getWindow();
            // The dialog is shown before its window content is set, because AlertDialog installs
            // its own layout when first shown and would replace content set earlier.
            libaoDialog.show();
            w.setContentView(R.layout.dialog_libao);
            libaoDialog.setCancelable(false);
            Animation mReverseAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate);
            LinearInterpolator lir = new LinearInterpolator();
            mReverseAnimation.setInterpolator(lir);

            w.findViewById(R.id.libaobg).startAnimation(mReverseAnimation);
            // After the box background has spun linearly for 2.5 seconds, the dialog is dismissed
            // and an interstitial ad is requested; the ad callbacks do nothing.
            new CountDownTimer(2500,100){
                @Override
                public void onTick(long l) {
                }

                @Override
                public void onFinish() {
                    if(libaoDialog!=null){
                        libaoDialog.dismiss();
                        libaoDialog=null;
                    }
                    InterstitialAdLoad.getInstance().getTopOnAd(mContext,21,new InterstitialAdLoad.LoadAdCallBack(){
                        @Override
                        public void onShow() {

                        }

                        @Override
                        public void onFail() {

                        }
                    });

                }
            }.start();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    protected void setProFile(ArrayMap<String, Object> map) {
        // Progress is scaled by 10000 so fractional fragment counts still move the bar. With quota
        // 200 and 3.5 fragments, the bar reads 35000 of 2000000. quota * 10000 must stay within
        // int range.
        int quota=parseint(map.get("fragment_quota"));
        setText(R.id.jindu,"<font color='#f93232'>"+map.get("fragment")+"</font>"+"/"+quota);
        ProgressBar pro = findViewById(R.id.jindu_tiao);
        pro.setMax(quota*10000);
        double fragment=Double.parseDouble(tostring(map.get("fragment")));
        pro.setProgress((int) (fragment*10000));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the check-in screen started from the strip; a successful result closes
        // this screen too.
        if(requestCode==1&&resultCode==RESULT_OK){
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the banner ad, the gift dialog and both animations, checking each for null
        // first.
        try {
            if (expressAdLoad != null) {
                expressAdLoad.unCall();
            }
            if(libaoDialog!=null){
                libaoDialog.dismiss();
                libaoDialog=null;
            }
            if(mStartAnimation!=null){
                mStartAnimation.cancel();
                mStartAnimation=null;
            }
            if(mEndAnimation!=null){
                mEndAnimation.cancel();
                mEndAnimation=null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume keeps the ticket, the remaining count and the strip current
        // after returning from check-in or from a reward dialog.
        getdata();
        updateuser();

    }
}
