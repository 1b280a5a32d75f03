/*
 * Runs a reward-task screen: a seven-level barrier strip, a server-defined task list with claim
 * buttons and countdowns, and two install-and-try flows that catch a newly installed package and
 * measure how long it is used. Data comes from HTTP calls into HelpConfig's shared maps (suipian,
 * task, usermap), and setsuipian and settask turn those maps into views. onResume first repaints
 * from the cached maps, then refetches all three. Reward results go through DeiFenUtils, whose
 * close callback calls onResume again so the screen refreshes. The trial flows keep their state in
 * fields, several of them static, and need a fixed order: an ad click registers a package
 * receiver, the ad close checks that a click was recorded, and a later onResume finishes the
 * timing.
 */
package com.lorneria.ddjb.view.fragment;

import android.Manifest;
import android.animation.Animator;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.fendasz.moku.planet.entity.MokuOptions;
import com.fendasz.moku.planet.helper.MokuHelper;
import com.lorneria.ddjb.R;
import com.lorneria.ddjb.ad.AdLoad;
import com.lorneria.ddjb.config.HelpConfig;
import com.lorneria.ddjb.db.DBHelper;
import com.lorneria.ddjb.net.AsyncCallBack;
import com.lorneria.ddjb.net.AsyncConnection;
import com.lorneria.ddjb.utils.CalendarUtils;
import com.lorneria.ddjb.utils.HelperUtils;
import com.lorneria.ddjb.utils.HttpJump;
import com.lorneria.ddjb.utils.YuYinUtils;
import com.lorneria.ddjb.view.DyMoneyActivity;
import com.lorneria.ddjb.view.DyWebActivity;
import com.lorneria.ddjb.view.MainActivity;
import com.lorneria.ddjb.view.WxLoginActivity;
import com.lorneria.ddjb.view.activity.CsjNewsActivity;
import com.lorneria.ddjb.view.activity.DetailActivity;
import com.lorneria.ddjb.view.activity.QianDaoActivity;
import com.lorneria.ddjb.view.activity.SettingPhoneActivity;
import com.lorneria.ddjb.view.activity.TiXianActivity;
import com.lorneria.ddjb.view.activity.VideoActivity;
import com.lorneria.ddjb.view.activity.WaiMaiActivity;
import com.lorneria.ddjb.view.activity.WebDouYinActivity;
import com.lorneria.ddjb.view.activity.ZhuanPanActivity;
import com.lorneria.ddjb.view.activity.bdnews.BdNewsCustomListActivity;
import com.lorneria.ddjb.view.dialog.DeiFenUtils;
import com.lorneria.ddjb.view.dialog.ShareDialog;
import com.makeramen.roundedimageview.RoundedImageView;
import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.AdSlot;
import com.meltara.speech.voicereadsdk.entrance.SimpleVoiceAdListener;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdLoadListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class TaskFragment extends BaseFragment {

    //------------------------下载试玩-------------------------------------
    private boolean hascheck = false;
    /**
     * Holds the package name that InstallBroadcastReceiver caught for task 27. It is used to
     * launch that app and to show its label. It is cleared when the trial pays out a final reward
     * or when the pending-reward dialog is closed.
     */
    private String insertpackage = "";
    /**
     * Holds the ticket returned by videodown2/click. While it is empty, onClick requests a ticket;
     * once it is set, further clicks during the same ad are ignored. The ad close handler sends it
     * to videodown2/index and then clears it.
     */
    private String videoticket = "";
    /**
     * Armed after the installed app has been launched, so that the next onResume calls closeApp
     * once to report the end of the session.
     */
    private boolean goinserapp = false;
    /**
     * Holds the ticket returned by videodown2/start. closeApp returns without doing anything while
     * this is empty.
     */
    private String goinserappticket = "";
    //------------------------下载试玩-------------------------------------
    //------------------------应用试玩-------------------------------------
    int shiwanid = 0;
    /**
     * A single step dialog that is reused. While it is non-null, showshiwanstep only rewrites its
     * step text instead of opening a second dialog.
     */
    AlertDialog shiwanstepdialog;
    /**
     * For task 31 this is the currentTimeMillis value taken at launch. For task 30 it is the
     * package's foreground total at install time, so subtracting it from a later total gives only
     * the use since then. It is static, so it outlives this fragment instance.
     */
    static long startUseTime;
    /**
     * For task 31, this sums the milliseconds used across repeated launches of the trial app.
     * startShiwanApp resets it to zero.
     */
    static long countUserTime;
    static String shiWanThreeInsertpackage = "";
    /**
     * Holds the ticket from the v3 click endpoint. It is sent with every progress report and
     * cleared when the trial is rewarded or abandoned.
     */
    static String shiwanTicket = "";
    /**
     * Arms closeshiwanapp; closeshiwanapp clears it again before it reports, so each arming
     * produces at most one progress request.
     */
    static private boolean hasgoshiwanapp;
    //------------------------应用试玩-------------------------------------
    int taskid = -1;
    /**
     * Holds the countdown timer of each task row that is cooling down. The list is cancelled
     * before every rebuild and in onDestroy, so old timers stop writing to removed views and stop
     * triggering refetches.
     */
    private final List<CountDownTimer> taskTimers = new ArrayList<>();

    public TaskFragment() {
    }

    /**
     * Stores the task to open as soon as the view loads; the no-argument constructor leaves taskid
     * at -1.
     */
    public TaskFragment(int id) {
        this.taskid = id;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_task;
    }


    @Override
    protected void onLoad(View view) {
        setStatusBarFullTransparent(true);//设置沉浸式
        // The spacer view is given the status-bar height, so content below it is not drawn under
        // the now transparent status bar.
        TextView topheight = findViewById(R.id.topheight);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) topheight.getLayoutParams();
        layoutParams.height = getStatusBarHeight();
        topheight.setLayoutParams(layoutParams);
        findViewById(R.id.tixian_go).setOnClickListener(v -> {
            // Withdrawing needs a login; logged-out users are sent to the WeChat login screen
            // instead.
            if (HelpConfig.islogin)
                startActivity(TiXianActivity.class);
            else
                startActivity(WxLoginActivity.class);
        });
        findViewById(R.id.cg_title_layout).setOnClickListener(v -> {
            if (HelpConfig.islogin) {
                Intent intent = new Intent(mActivity, DetailActivity.class);
                intent.putExtra("act", "suipian");
                startActivity(intent);
            } else {
                startActivity(WxLoginActivity.class);
            }
        });
        // Routes the requested task. Task 27 opens the download trial, 30 and 31 open the app
        // trial, and any other id asks videodown/index. If the reply's task_id matches an item in
        // the cached HelpConfig.task, that task is claimed at once. For example, taskid 6 requests
        // id=6, the reply carries task_id 6, item 6 is found and lingqu(6) runs. If
        // HelpConfig.task is still null, nothing is claimed.
        if (taskid > -1) {
            if (taskid == 27) {
                showshiwan();
            } else if (taskid == 30) {
                showshiwanthree(30);
            } else if (taskid == 31) {
                showshiwanthree(31);
            } else
                new AsyncConnection(mActivity, new AsyncCallBack() {
                    @Override
                    public void onSuccess(ArrayMap<String, Object> maps) {
                        if (maps.containsKey("task_id") && HelpConfig.task != null) {
                            List<Object> items = (List<Object>) HelpConfig.task.get("items");
                            for (int i = 0; i < items.size(); i++) {
                                ArrayMap<String, Object> taskmap = (ArrayMap<String, Object>) items.get(i);
                                if (parseint(taskmap.get("id")) == parseint(maps.get("task_id"))) {
                                    lingqu(parseint(taskmap.get("id")));
                                    // Stops at the first matching item, so a task is claimed at
                                    // most once per reply.
                                    return;
                                }
                            }
                        }
                    }
                }, "GET").execute("https://api.taskreward.example/api/v2/videodown/index?id=" + taskid, null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repaints right away from the cached maps so the screen is not blank. The three fetches
        // below then refresh the caches and repaint again when they succeed.
        if (HelpConfig.usermap != null)
            setProFile(HelpConfig.usermap);
        if (HelpConfig.task != null)
            settask(HelpConfig.task);
        if (HelpConfig.suipian != null)
            setsuipian(HelpConfig.suipian);
        getsuipian();
        updateuser();
        gettask();
        if (goinserapp) {
            // The flag is cleared before closeApp runs, so a second resume does not report the
            // same session twice.
            goinserapp = false;
            closeApp();
        }
        // closeshiwanapp returns at once unless a trial app launch has armed it.
        closeshiwanapp();
    }

    @Override
    public void onPause() {
        super.onPause();
        // For task 30, leaving the screen while the step dialog is open arms the usage check. A
        // later onResume then measures foreground time even if the user opened the app some other
        // way than the dialog button.
        if (shiwanstepdialog != null && shiwanid == 30)
            hasgoshiwanapp = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Timers are cancelled and both package receivers are unregistered from the activity. A
        // receiver registered there would otherwise keep running after this fragment has gone.
        cancelTaskTimers();
        if (callReceiver != null) {
            mActivity.unregisterReceiver(callReceiver);
            callReceiver = null;
        }
        if (shiWanThreeCallReceiver != null) {
            mActivity.unregisterReceiver(shiWanThreeCallReceiver);
            shiWanThreeCallReceiver = null;
        }
    }

    //--------------------------------救星碎片----------------------------

    public void getsuipian() {
        new AsyncConnection(mActivity, new AsyncCallBack() {
            @Override
            public void onSuccess(ArrayMap<String, Object> map) {
                // The reply is cached before it is painted, so onResume can repaint from it next
                // time without waiting for the network.
                HelpConfig.suipian = map;
                setsuipian(HelpConfig.suipian);
            }
        }, "GET", true, true).execute("https://api.taskreward.example/api/v2/reward/barrier/index", null);
    }

    /**
     * current_barrier is the number of completed levels, from 0 to 7, and barrier holds one entry
     * per level. Both the big button and the per-level strip are built from these two values. Any
     * cast or parse failure ends in the catch below, and the strip stays hidden until a build
     * succeeds.
     */
    private void setsuipian(ArrayMap<String, Object> map) {
        try {
            List<Object> list = (List<Object>) map.get("barrier");
            // Once all seven levels are done, the big button turns grey and only shows a toast.
            if (parseint(map.get("current_barrier")) == 7) {
                findViewById(R.id.cg_btn).setOnClickListener(v -> {
                    HelperUtils.showToast(mActivity, "明天再领");
                });
                ((ImageView) findViewById(R.id.cg_btn)).setImageResource(R.drawable.shouji_chuangguan_hui);
            } else {
                findViewById(R.id.cg_btn).setOnClickListener(v -> {
                    if (HelpConfig.islogin) {
                        // Because no counts the finished levels, list.get(no) is the next level
                        // (0-based) and no + 1 is its 1-based number. For example, with
                        // current_barrier 2, list[2] is level 3. If its show_ad is 1, an ad plays
                        // first. Otherwise level 7 plays the chest animation and any other level
                        // is posted at once.
                        int no = parseint(map.get("current_barrier"));
                        if (parseint(((ArrayMap<String, Object>) list.get(no)).get("show_ad")) == 1)
                            showsuipianvideo(no + 1);
                        else {
                            int nextno = no + 1;
                            if (nextno == 7)
                                showbaoxiangdh(nextno);
                            else
                                sendsuipian(nextno, "");
                        }
                    } else
                        startActivity(WxLoginActivity.class);
                });
                ((ImageView) findViewById(R.id.cg_btn)).setImageResource(R.drawable.shouji_chuangguan);
            }
            // The strip has seven equal columns, taken from the screen width minus 52dp. For
            // example, at density 3 with a 1080px screen, (1080 − 156) / 7 = 132px per column. If
            // the fragment is not added, the width stays 0.
            int itemwidth = 0;
            if (isAdded())
                itemwidth = (mActivity.getWindowManager().getDefaultDisplay().getWidth() - HelperUtils.dipToPx(mActivity, 52)) / 7;
            RelativeLayout topitem = findViewById(R.id.suipian_list_top);
            // Both containers are emptied first, so a repaint does not stack a second set of
            // columns and badges.
            topitem.removeAllViews();
            LinearLayout tempitem = findViewById(R.id.suipian_list);
            tempitem.removeAllViews();
            final int no = parseint(map.get("current_barrier"));
            for (int i = 0; i < list.size(); i++) {
                int no2 = i + 1;
                View view = View.inflate(mActivity, R.layout.item_cg_show, null);
                // Levels up to no are marked passed, level no + 1 is marked current, and the rest
                // show their number.
                if (no2 <= no) {
                    setText(view, R.id.txt, "<font color='#999999'>过关</font>");
                } else if (no2 == no + 1) {
                    setText(view, R.id.txt, "<font color='#4660F5'>当前</font>");
                } else
                    setText(view, R.id.txt, "<font color='#333333'>第" + no2 + "关</font>");
                ((ImageView) view.findViewById(R.id.jb)).setImageResource(parseint(((ArrayMap<String, Object>) list.get(i)).get("state")) == 1 ? R.drawable.show_jinbi_hui : R.drawable.show_jinbi_video);
                // A level with fragment greater than 0 swaps its coin icon for a fragment icon and
                // gets a badge above its column. A missing or non-numeric fragment value throws,
                // and the outer catch ends the whole build.
                if (Double.parseDouble(tostring(((ArrayMap<String, Object>) list.get(i)).get("fragment"))) > 0) {
                    ((ImageView) view.findViewById(R.id.sp)).setImageResource(parseint(((ArrayMap<String, Object>) list.get(i)).get("state")) == 1 ? R.drawable.show_suipian_jb_hui : R.drawable.show_suipian_jb);
                    view.findViewById(R.id.sp).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.jb).setVisibility(View.GONE);

                    //补充图标
                    ImageView img = new ImageView(mActivity);
                    img.setImageResource(R.drawable.show_tag_img_suipian);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(HelperUtils.dipToPx(mActivity, 51), HelperUtils.dipToPx(mActivity, 18));
                    // This centres the badge over column i. With itemwidth 132, i = 2 and 51dp =
                    // 153px, the margin is 264 + (132 − 153) / 2 = 264 − 10 = 254px, because
                    // integer division truncates −21/2 to −10.
                    layoutParams.leftMargin = itemwidth * i + (itemwidth - HelperUtils.dipToPx(mActivity, 51)) / 2;
                    topitem.addView(img, layoutParams);
                }
                // A coupon level uses the same sp icon slot. When a level has both a fragment and
                // a coupon, this later image replaces the fragment image, but both badges are
                // added.
                if (parseint(((ArrayMap<String, Object>) list.get(i)).get("coupon")) > 0) {
                    ((ImageView) view.findViewById(R.id.sp)).setImageResource(parseint(((ArrayMap<String, Object>) list.get(i)).get("state")) == 1 ? R.drawable.show_tixianquan_jb_hui : R.drawable.show_tixianquan_jb);
                    view.findViewById(R.id.sp).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.jb).setVisibility(View.GONE);

                    //补充图标
                    ImageView img = new ImageView(mActivity);
                    img.setImageResource(R.drawable.show_tag_img_daliang);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(HelperUtils.dipToPx(mActivity, 64), HelperUtils.dipToPx(mActivity, 18));
                    layoutParams.leftMargin = itemwidth * i + (itemwidth - HelperUtils.dipToPx(mActivity, 64)) / 2;
                    topitem.addView(img, layoutParams);
                }
                // The chest uses its own bx view, so a level can show a chest next to a fragment
                // or coupon icon.
                if (parseint(((ArrayMap<String, Object>) list.get(i)).get("box")) > 0) {
                    ((ImageView) view.findViewById(R.id.bx)).setImageResource(parseint(((ArrayMap<String, Object>) list.get(i)).get("state")) == 1 ? R.drawable.show_bx_hui : R.drawable.show_bx);
                    view.findViewById(R.id.bx).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.jb).setVisibility(View.GONE);

                    //补充图标
                    ImageView img = new ImageView(mActivity);
                    img.setImageResource(R.drawable.show_tag_img_baoxiang);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(HelperUtils.dipToPx(mActivity, 51), HelperUtils.dipToPx(mActivity, 18));
                    layoutParams.leftMargin = itemwidth * i + (itemwidth - HelperUtils.dipToPx(mActivity, 51)) / 2;
                    topitem.addView(img, layoutParams);
                }
                // The tag packs the level's state as level_state_showad_current, for example
                // "3_0_1_2". The click handler below splits it on "_" to read these values back.
                view.setTag(no2 + "_" + ((ArrayMap<String, Object>) list.get(i)).get("state") + "_" + ((ArrayMap<String, Object>) list.get(i)).get("show_ad") + "_" + map.get("current_barrier"));

                view.setOnClickListener(v -> {
                    if (HelpConfig.islogin) {
                        String tag = tostring(v.getTag());
                        String[] tags = tag.split("_");
                        // The checks run in order: state 1 means the level is done. A level other
                        // than current + 1 is refused, except that tapping level 7 offers the
                        // chest tip. Otherwise show_ad leads to an ad, level 7 to the chest
                        // animation, and any other level is posted directly. With "3_0_1_2", state
                        // is 0, 2 + 1 equals 3 and show_ad is 1, so showsuipianvideo(3) runs.
                        if (parseint(tags[1]) == 1) {
                            HelperUtils.showToast(mActivity, no2 == 7 ? "明天再领" : "该关卡已完成~");
                        } else if (parseint(tags[3]) + 1 != parseint(tags[0])) {
                            if (parseint(tags[0]) == 7) {
                                // The tip advances the real next level (no + 1) using that level's
                                // own ad flag, not level 7 itself.
                                showbaoxiangtip(no + 1, parseint(((ArrayMap<String, Object>) list.get(no)).get("show_ad")) == 1);
                            } else
                                HelperUtils.showToast(mActivity, "请先完成当前关卡~");
                        } else if (parseint(tags[2]) == 1) {
                            showsuipianvideo(parseint(tags[0]));
                        } else if (parseint(tags[0]) == 7) {
                            showbaoxiangdh(parseint(tags[0]));
                        } else {
                            sendsuipian(parseint(tags[0]), "");
                        }
                    } else
                        startActivity(WxLoginActivity.class);
                });
                tempitem.addView(view, new LinearLayout.LayoutParams(itemwidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // The section is shown only after every column is built; an exception earlier skips
            // this line.
            findViewById(R.id.layout_cg).setVisibility(View.VISIBLE);
        } catch (
                Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both ad outcomes lead to the same claim, so the level is granted whether the ad closes
     * normally or ends through onOhter. Level 7 goes through the chest animation first.
     */
    private void showsuipianvideo(int no) {
        AdLoad.getInstance().loadTopOnAd(mActivity, 4, "", new AdLoad.LoadAdCallBack() {
            @Override
            public void onClose() {
                if (no == 7)
                    showbaoxiangdh(no);
                else
                    sendsuipian(no, "");
            }

            @Override
            public void onOhter() {
                if (no == 7)
                    showbaoxiangdh(no);
                else
                    sendsuipian(no, "");
            }
        });
    }


    /**
     * The dialog cannot be cancelled, so it closes only through its two buttons. The confirm
     * button dismisses it first and then takes the same ad, chest or post path as the strip.
     */
    private void showbaoxiangtip(int i, boolean showad) {
        AlertDialog alertDialog = new AlertDialog.Builder(mActivity, R.style.DimFullDialog).create();
        Window window = alertDialog.getWindow();
        alertDialog.show();
        window.setContentView(R.layout.dialog_cg_bx);
        alertDialog.setCancelable(false);
        window.findViewById(R.id.btn).setOnClickListener(v -> {
            alertDialog.dismiss();
            if (showad)
                showsuipianvideo(i);
            else if (i == 7)
                showbaoxiangdh(i);
            else
                sendsuipian(i, "");
        });
        window.findViewById(R.id.close).setOnClickListener(v -> alertDialog.dismiss());
    }

    /**
     * The level is posted only when the Lottie animation ends, and the dialog cannot be cancelled,
     * so the reward waits for the full animation. A cancelled animation posts nothing.
     */
    private void showbaoxiangdh(int nextno) {
        AlertDialog alertDialog = new AlertDialog.Builder(mActivity).create();
        Window window = alertDialog.getWindow();
        alertDialog.show();
        window.setContentView(R.layout.dialog_cg_bx_dh);
        alertDialog.setCancelable(false);
        ((LottieAnimationView) (window.findViewById(R.id.lottie))).addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                sendsuipian(nextno, "");
                alertDialog.dismiss();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
    }

    /**
     * Posts the level number and a ticket to the same barrier URL that getsuipian reads. On
     * success it refreshes the barrier, the user and the tasks, then shows the reward dialog. The
     * double amount falls back to 0 when it is absent, and fragment is parsed as a float. On
     * failure it refetches the barrier so the strip matches the server again.
     */
    private void sendsuipian(int i, String tag) {
        new AsyncConnection(mActivity, new AsyncCallBack() {
            @Override
            public void onSuccess(ArrayMap<String, Object> map) {
                getsuipian();
                updateuser();
                gettask();
                DeiFenUtils.getInstance().show(mActivity,
                        map.containsKey("double") ? parseint(map.get("double")) : 0,
                        parseint(map.get("coin")),
                        Float.parseFloat(tostring(map.get("fragment"))),
                        parseint(map.get("coupon")),
                        tostring(map.get("ticket")), "",
                        new DeiFenUtils.DeiFenCall() {
                            @Override
                            public void onClose() {
                                // Calling onResume directly repaints everything once the reward
                                // dialog is closed.
                                onResume();
                            }
                        });
            }

            @Override
            public void onFail(ArrayMap<String, Object> map, Context context) {
                super.onFail(map, context);
                getsuipian();
            }
        }).execute("https://api.taskreward.example/api/v2/reward/barrier/index", "no=" + i + "&ticket=" + tag);
    }


    //--------------------------------救星碎片----------------------------


    //-------------------------------任务-------------------------------------

    final void gettask() {
        // Uses the same URL with POST when logged in and GET otherwise. The reply is cached in
        // HelpConfig.task before it is painted.
        new AsyncConnection(mActivity, new AsyncCallBack() {
            @Override
            public void onSuccess(ArrayMap<String, Object> map) {
                HelpConfig.task = map;
                settask(HelpConfig.task);
            }
        }, HelpConfig.islogin ? "POST" : "GET").execute("https://api.taskreward.example/api/v2/zhuan/index", null);
    }

    private void settask(ArrayMap<String, Object> map) {
        try {
            List<Object> list = (List<Object>) map.get("items");
            LinearLayout content = findViewById(R.id.content);
            // Timers are cancelled before the rows are removed, so a countdown never ticks into a
            // detached view or triggers a second refetch.
            cancelTaskTimers();
            content.removeAllViews();
            final List<Object> banner = (List<Object>) map.get("banner");
            // The two-image banner row is added only when the server sends at least two banners;
            // any further entries are ignored.
            if (banner != null && banner.size() > 1) {
                View view = View.inflate(mActivity, R.layout.item_task, null);
                RoundedImageView img_ic1 = view.findViewById(R.id.img_task1);
                RoundedImageView img_ic2 = view.findViewById(R.id.img_task2);

                Glide.with(mActivity).load(tostring(((ArrayMap<String, Object>) banner.get(0)).get("imgurl"))).placeholder(R.drawable.banner_default).into(img_ic1);
                Glide.with(mActivity).load(tostring(((ArrayMap<String, Object>) banner.get(1)).get("imgurl"))).placeholder(R.drawable.banner_default).into(img_ic2);
                img_ic1.setOnClickListener(v -> {
                    if (HelpConfig.islogin) {
                        // A banner whose sdk is "duoliang" opens DyMoneyActivity; any other banner
                        // opens DyWebActivity with its url passed as "ref".
                        if ("duoliang".equals(tostring(((ArrayMap<String, Object>) banner.get(0)).get("sdk")))) {
                            startActivity(new Intent(mActivity, DyMoneyActivity.class));
                        } else {
                            String url = tostring(((ArrayMap<String, Object>) banner.get(0)).get("url"));
                            Intent intent = new Intent(mActivity, DyWebActivity.class);
                            intent.putExtra("ref", url);
                            startActivity(intent);
                        }
                    } else
                        startActivity(WxLoginActivity.class);
                });
                img_ic2.setOnClickListener(v -> {
                    if (HelpConfig.islogin) {
                        if ("duoliang".equals(tostring(((ArrayMap<String, Object>) banner.get(1)).get("sdk")))) {
                            startActivity(new Intent(mActivity, DyMoneyActivity.class));
                        } else {
                            String url = tostring(((ArrayMap<String, Object>) banner.get(1)).get("url"));
                            Intent intent = new Intent(mActivity, DyWebActivity.class);
                            intent.putExtra("ref", url);
                            startActivity(intent);
                        }
                    } else
                        startActivity(WxLoginActivity.class);
                });
                view.findViewById(R.id.ll_dy_task).setVisibility(View.VISIBLE);
                content.addView(view);
            }

            for (int i = 0; i < list.size(); i++) {
                ArrayMap<String, Object> itmap = (ArrayMap<String, Object>) list.get(i);
                final int st = parseint(itmap.get("st"));
                final int id = parseint(itmap.get("id"));
                // Rows with st 3 are skipped entirely. st 0 rows are open tasks wired by setcheck,
                // st 1 rows are claimable or cooling down, and any other st is wired by
                // setcheckgo.
                if (st == 3) {
                } else {
                    View view = View.inflate(mActivity, R.layout.item_task, null);
                    // Task 10 uses the check-in part of the layout instead of the generic task
                    // row.
                    if (id == 10) {
                        setText(view, R.id.qiandao_title, itmap.get("title"));
                        setText(view, R.id.qiandao_desc, itmap.get("desc"));
                        view.setOnClickListener(v -> {
                            if (HelpConfig.islogin)
                                startActivity(QianDaoActivity.class);
                            else
                                startActivity(WxLoginActivity.class);
                        });
                        ((ImageView) view.findViewById(R.id.qiandao_btn)).setImageResource(st == 0 ? R.drawable.task_qiandao : R.drawable.task_qiandao_finish);
                        view.findViewById(R.id.qiandao).setVisibility(View.VISIBLE);
                    } else {
                        setText(view, R.id.title, itmap.get("title"));
                        setText(view, R.id.desc, itmap.get("desc"));
                        try {
                            // An integer coupon is shown as "+n" and hidden when it is 0. Any
                            // other text is shown as it is and hidden only when empty. For
                            // example, "5" becomes "+5" and "x2" stays "x2".
                            final int coupon = Integer.parseInt(tostring(itmap.get("coupon")));
                            setText(view, R.id.tixianquan_text, "+" + coupon);
                            view.findViewById(R.id.tixianquan).setVisibility(coupon > 0 ? View.VISIBLE : View.GONE);
                        } catch (
                                Exception e) {
                            setText(view, R.id.tixianquan_text, itmap.get("coupon"));
                            view.findViewById(R.id.tixianquan).setVisibility(strempty(itmap.get("coupon")) ? View.GONE : View.VISIBLE);
                        }

                        // Both high badges are INVISIBLE rather than GONE, so the row keeps the
                        // same layout with or without them.
                        view.findViewById(R.id.zg_jinbi).setVisibility(itmap.containsKey("high") && parseint(itmap.get("high")) == 1 ? View.VISIBLE : View.INVISIBLE);
                        view.findViewById(R.id.zg_quan).setVisibility(itmap.containsKey("high") && parseint(itmap.get("high")) == 1 ? View.VISIBLE : View.INVISIBLE);

                        try {
                            final int jinbi = Integer.parseInt(tostring(itmap.get("jinbi")));
                            setText(view, R.id.jinbi_text, "+" + jinbi);
                            view.findViewById(R.id.jinbi).setVisibility(jinbi > 0 ? View.VISIBLE : View.GONE);
                        } catch (
                                Exception e) {
                            setText(view, R.id.jinbi_text, itmap.get("jinbi"));
                            view.findViewById(R.id.jinbi).setVisibility(strempty(itmap.get("jinbi")) ? View.GONE : View.VISIBLE);
                        }
                        // rate has the form "done$total". For example, "30$100" shows 30/100 and a
                        // bar at 30 of 100; task 23 formats both numbers with HelperUtils.forTime.
                        // Without a "$", no progress row is shown.
                        if (strempty(itmap.get("rate")) || !tostring(itmap.get("rate")).contains("$")) {
                        } else {
                            String[] rate = tostring(itmap.get("rate")).split("\\$");
                            setText(view, R.id.jindu_text, id == 23 ? HelperUtils.forTime(parseint(rate[0])) + "/" + HelperUtils.forTime(parseint(rate[1])) : rate[0] + "/" + rate[1]);
                            ((ProgressBar) view.findViewById(R.id.jindu_pro)).setMax(parseint(rate[1]));
                            ((ProgressBar) view.findViewById(R.id.jindu_pro)).setProgress(parseint(rate[0]));
                            view.findViewById(R.id.jindu).setVisibility(View.VISIBLE);
                        }
                        if (st == 0) {
                            setText(view, R.id.btn, tostring(itmap.get("text")));
                            view.findViewById(R.id.btn).setBackgroundResource(R.drawable.task_btn_lv);
                            view.findViewById(R.id.btn).setVisibility(View.VISIBLE);
                            view.findViewById(R.id.btn_lingqu).setVisibility(View.GONE);
                            setcheck(id, view);
                        } else if (st == 1) {
                            // A positive time means the task is cooling down. The button counts
                            // down in seconds, and when the timer finishes the list is refetched,
                            // which rebuilds this row in its new state.
                            int time = parseint(itmap.get("time"));
                            if (time > 0) {
                                CountDownTimer timer = new CountDownTimer(time * 1000L, 1000) {
                                    @Override
                                    public void onTick(long l) {
                                        // Adds 1000 ms to the remaining time; for example, 4,500
                                        // ms left is formatted as 5,500.
                                        setText(view, R.id.btn, HelperUtils.stringForTime((int) (1000 + l)));
                                    }

                                    @Override
                                    public void onFinish() {
                                        gettask();
                                    }
                                };
                                timer.start();
                                taskTimers.add(timer);
                                view.findViewById(R.id.btn).setBackgroundResource(R.drawable.task_btn_hui);
                                view.findViewById(R.id.btn).setVisibility(View.VISIBLE);
                                view.findViewById(R.id.btn_lingqu).setVisibility(View.GONE);
                            } else {
                                // With no cooldown left, the whole row claims the task through
                                // lingqu and the button shows the animated claim gif.
                                view.setOnClickListener(v -> lingqu(id));
                                Glide.with(mActivity)
                                        .asGif()
                                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                                        .load(R.drawable.task_btn_gif)
                                        .into(((ImageView) view.findViewById(R.id.btn_lingqu)));
                                view.findViewById(R.id.btn_lingqu).setVisibility(View.VISIBLE);
                                view.findViewById(R.id.btn).setVisibility(View.GONE);
                            }
                        } else {
                            // Rows in any other state keep the server's button text on a grey
                            // background and get only the shortcuts that setcheckgo wires.
                            setcheckgo(id, view);
                            setText(view, R.id.btn, tostring(itmap.get("text")));
                            view.findViewById(R.id.btn).setBackgroundResource(R.drawable.task_btn_hui);
                            view.findViewById(R.id.btn).setVisibility(View.VISIBLE);
                            view.findViewById(R.id.btn_lingqu).setVisibility(View.GONE);
                        }
                        view.findViewById(R.id.task).setVisibility(View.VISIBLE);
                    }
                    content.addView(view);
                }
            }
        } catch (
                Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Stops every row countdown and empties the list, so each settask call starts with no timers.
     */
    private void cancelTaskTimers() {
        for (CountDownTimer timer : taskTimers)
            timer.cancel();
        taskTimers.clear();
    }

    /**
     * Posts the task id to zhuan/done. On success the user and tasks are refreshed and the reward
     * dialog is shown; this path passes no fragment amount.
     */
    private void lingqu(int id) {
        new AsyncConnection(mActivity, new AsyncCallBack() {
            @Override
            public void onSuccess(ArrayMap<String, Object> map) {
                updateuser();
                gettask();
                DeiFenUtils.getInstance().show(mActivity,
                        parseint(map.get("double")),
                        parseint(map.get("coin")),
                        0,
                        parseint(map.get("coupon")),
                        tostring(map.get("ticket")), "",
                        new DeiFenUtils.DeiFenCall() {
                            @Override
                            public void onClose() {
                                onResume();
                            }
                        });
            }
        }).execute("https://api.taskreward.example/api/v2/zhuan/done", "id=" + id);
    }

    /**
     * Logged-out users get a login redirect on every row. Logged-in users get an action chosen by
     * task id, and any id without a case keeps the row without a click handler.
     */
    private void setcheck(int id, View view) {
        if (!HelpConfig.islogin) {
            view.setOnClickListener(v -> {
                startActivity(WxLoginActivity.class);
            });
        } else
            switch (id) {
                case 1:
                    view.setOnClickListener(v -> {
                        startActivity(new Intent(mActivity, ShareDialog.class));
                    });
                    break;
                case 2:
                    view.setOnClickListener(v -> {
                        startActivity(new Intent(mActivity, SettingPhoneActivity.class));
                    });
                    break;
                case 3:
                    view.setOnClickListener(v -> {
                        //豪礼日历前往设置
                        showcalendar();
                    });
                    break;
                case 4:
                    view.setOnClickListener(v -> {
                        startActivity(new Intent(mActivity, ZhuanPanActivity.class));
                    });
                    break;
                case 5:
                    view.setOnClickListener(v -> {
                    });
                    break;
                case 6:
                case 11:
                case 13:
                    // Tasks 6, 11 and 13 first fetch the reward title from videodown/index, then
                    // open the watch-ad dialog with that title in its message.
                    view.setOnClickListener(v -> {
                        //看广告领红包
                        new AsyncConnection(mActivity, new AsyncCallBack() {
                            @Override
                            public void onSuccess(ArrayMap<String, Object> maps) {
                                dianvideo(id, "观看视频奖励", "点击下方按钮看广告完成30秒播放，可领取" + maps.get("title"));
                            }
                        }, "GET").execute("https://api.taskreward.example/api/v2/videodown/index?id=" + id, null);
                    });
                    break;
                case 7:
                    view.setOnClickListener(v -> {
                        //90s领红包
                        MainActivity.rect(1);
                    });
                    break;
                case 8:
                    view.setOnClickListener(v -> {
                        //给感想得金币
                        MainActivity.rect(0, true);
                    });
                    break;
                case 9:
                    view.setOnClickListener(v -> {
                        //语音试玩
                        new AsyncConnection(mActivity, new AsyncCallBack() {
                            @Override
                            public void onSuccess(ArrayMap<String, Object> map) {
                                // Every argument of the voice trial, including its duration, comes
                                // from the zhuan/video reply.
                                new YuYinUtils(mActivity).yuyin_shiwan(mActivity, map.get("type"), R.style.DialogTheme, map.get("title"), map.get("desc"), map.get("btn"), parseint(map.get("explorelong")));
                            }
                        }).execute("https://api.taskreward.example/api/v2/zhuan/video", "type=1");
                    });
                    break;

                case 14:
                    //抖音发带货视频
                    view.setOnClickListener(v -> {
                        startActivity(WebDouYinActivity.class);
                    });
                    break;
                case 15:
                    //语音接单
                    view.setOnClickListener(v -> {
                        showyuyin();
                    });
                    break;
                case 16:
                    //阿里官方红包试玩
                    view.setOnClickListener(v -> {
                        new AsyncConnection(mActivity, new AsyncCallBack() {
                            @Override
                            public void onSuccess(ArrayMap<String, Object> map) {
                                HttpJump.startMiniPrograme(mActivity, tostring(map.get("id")), tostring(map.get("url")), "");
                            }
                        }, "GET").execute("https://api.taskreward.example/api/v2/zhuan/aliaaa", null);
                    });
                    break;
                case 17:
                    //阿里外卖点外卖
                    view.setOnClickListener(v -> {
                        startActivity(WaiMaiActivity.class);
                    });
                    break;
                case 18:
                    //美团外卖点外卖
                    view.setOnClickListener(v -> {
                        new AsyncConnection(mActivity, new AsyncCallBack() {
                            @Override
                            public void onSuccess(ArrayMap<String, Object> map) {
                                HttpJump.startMiniPrograme(mActivity, tostring(map.get("id")), tostring(map.get("url")), "");
                            }
                        }, "GET").execute("https://api.taskreward.example/api/v2/zhuan/mt", null);
                    });
                    break;
                case 21:
                    //看看专区
                    view.setOnClickListener(v -> {
                        Intent intent = new Intent(mActivity, DetailActivity.class);
                        intent.putExtra("act", "kankan");
                        startActivity(intent);
                    });
                    break;
                case 22:
                    view.setOnClickListener(v -> {
                        Intent intent = new Intent(mActivity, VideoActivity.class);
                        intent.putExtra("isfinsh", false);
                        startActivity(intent);
                    });
                    break;
                case 23:
                    view.setOnClickListener(v -> {
                        MainActivity.setvideotype(1);
                    });
                    break;
                case 24:
                    view.setOnClickListener(v -> {
                        Intent intent = new Intent(mActivity, BdNewsCustomListActivity.class);
                        intent.putExtra("isfinsh", false);
                        startActivity(intent);
                    });
                    break;
                case 25:
                    //红包/积分截图任务
                    view.setOnClickListener(v -> {
                        // Task 25 opens the screenshot task platform through openmg.
                        openmg();
                    });
                    break;
                case 26:
                    view.setOnClickListener(v -> {
                        startActivity(CsjNewsActivity.class);
                    });
                    break;
                case 27:
                    view.setOnClickListener(v -> {
                        showshiwan();
                    });
                    break;
                case 30:
                    view.setOnClickListener(v -> {
                        showshiwanthree(30);
                    });
                    break;
                case 31:
                    view.setOnClickListener(v -> {
                        showshiwanthree(31);
                    });
                    break;
            }
    }

    /**
     * Wires the rows in the done or other state; only the ids listed here react to taps. Tasks 22
     * and 24 pass isfinsh true here, while setcheck passes false.
     */
    private void setcheckgo(int id, View view) {
        switch (id) {
            case 1:
                view.setOnClickListener(v -> {
                    startActivity(new Intent(mActivity, ShareDialog.class));
                });
                break;
            case 4:
                view.setOnClickListener(v -> {
                    startActivity(new Intent(mActivity, ZhuanPanActivity.class));
                });
                break;
            case 7:
                view.setOnClickListener(v -> {
                    //90s领红包
                    MainActivity.rect(1);
                });
                break;
            case 8:
                view.setOnClickListener(v -> {
                    //给感想得金币
                    MainActivity.rect(0, true);
                });
                break;
            case 14:
                //抖音发带货视频
                view.setOnClickListener(v -> {
                    startActivity(WebDouYinActivity.class);
                });
                break;
            case 16:
                //阿里官方红包试玩
                view.setOnClickListener(v -> {
                    new AsyncConnection(mActivity, new AsyncCallBack() {
                        @Override
                        public void onSuccess(ArrayMap<String, Object> map) {
                            HttpJump.startMiniPrograme(mActivity, tostring(map.get("id")), tostring(map.get("url")), "");
                        }
                    }, "GET").execute("https://api.taskreward.example/api/v2/zhuan/aliaaa", null);
                });
                break;
            case 18:
                //美团外卖点外卖
                view.setOnClickListener(v -> {
                    new AsyncConnection(mActivity, new AsyncCallBack() {
                        @Override
                        public void onSuccess(ArrayMap<String, Object> map) {
                            HttpJump.startMiniPrograme(mActivity, tostring(map.get("id")), tostring(map.get("url")), "");
                        }
                    }, "GET").execute("https://api.taskreward.example/api/v2/zhuan/mt", null);
                });
                break;
            case 21:
                //看看专区
                view.setOnClickListener(v -> {
                    Intent intent = new Intent(mActivity, DetailActivity.class);
                    intent.putExtra("act", "kankan");
                    startActivity(intent);
                });
                break;
            case 22:
                view.setOnClickListener(v -> {
                    Intent intent = new Intent(mActivity, VideoActivity.class);
                    intent.putExtra("isfinsh", true);
                    startActivity(intent);
                });
                break;

            case 23:
                view.setOnClickListener(v -> {
                    MainActivity.setvideotype(1);
                });
                break;
            case 24:
                view.setOnClickListener(v -> {
                    Intent intent = new Intent(mActivity, BdNewsCustomListActivity.class);
                    intent.putExtra("isfinsh", true);
                    startActivity(intent);
                });
                break;
            case 25:
                //红包/积分截图任务
                view.setOnClickListener(v -> {
                    openmg();
                });
                break;
            case 26:
                view.setOnClickListener(v -> {
                    startActivity(CsjNewsActivity.class);
                });
                break;
        }
    }

    /**
     * Starts the screenshot task SDK for the user's uuid, sending the OAID when one is known and
     * the IMEI otherwise. A missing user map throws inside the try and only prints a stack trace.
     */
    private void openmg() {
        try {
            //创建MokuOptions封装参数
            MokuOptions options = new MokuOptions();
            //用户ID
            options.putString("userId", tostring(HelpConfig.usermap.get("uuid")));
            //摸卡平台的应用id与应用密钥
            options.putString("appId", "");
            options.putString("appSecret", "");
            //有oaid时传oaid，否则传imei
            if (!strempty(HelpConfig.sdkoaid))
                options.putString("oaid", HelpConfig.sdkoaid);
            else
                options.putString("imei", HelpConfig.imei);
            options.putInteger("cutInType", 0);
            options.putString("titleText", "截图任务");
            options.putString("titleColor", "#1B4CCD");
            options.putString("statusBarColor", "#1B4CCD");
            options.putString("titleBackColor", "#ffffff");
            options.putString("titleTextColor", "#ffffff");
            //启动截图任务平台
            MokuHelper.startSdk(mActivity, options);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * First fetches voice/index to get a ticket, then loads a voice ad and shows it. Each reward
     * check during the ad posts to voice/index and adds the returned coin and coupon to the
     * listener's own fields. These fields hide the coin and coupon parameters of onAdLoadSuccess.
     */
    private void showyuyin() {
        new AsyncConnection(mActivity, new AsyncCallBack() {
            @Override
            public void onSuccess(ArrayMap<String, Object> map) {
                SpeechVoiceSdk.getAdManger().loadVoiceAd(mActivity, new AdSlot.Builder()
                                .resourceId("") //广告位 ID
                                .setUserId(tostring(HelpConfig.usermap.get("uuid"))) //用户 ID
                                .build(),
                        new VoiceAdLoadListener() {
                            @Override
                            public void onAdLoadSuccess(float coin, int coupon, int money) {
                                SpeechVoiceSdk.getAdManger().showVoiceAd(mActivity, new SimpleVoiceAdListener() {
                                    private int coin = 0;
                                    private int coupon = 0;
                                    private String message = "";
                                    private boolean hassuccess = false;
                                    private boolean isclose = false;

                                    @Override
                                    public void onAdError(int code) {
                                        super.onAdError(code);
                                        // The toast is posted through runOnUiThread, so it works
                                        // on whichever thread the SDK calls back.
                                        mActivity.runOnUiThread(() -> {
                                            HelperUtils.showToast(mActivity, "广告请求频繁，请稍后重试");
                                        });
                                    }

                                    @Override
                                    public void onAdClose() {
                                        super.onAdClose();
                                        // The dialog appears only if at least one reward check has
                                        // succeeded, and isclose ensures it appears at most once
                                        // per ad.
                                        if (hassuccess && !isclose) {
                                            isclose = true;
                                            DeiFenUtils.getInstance().show(mActivity,
                                                    0,
                                                    coin,
                                                    0,
                                                    coupon,
                                                    "", "语音红包",
                                                    new DeiFenUtils.DeiFenCall() {
                                                        @Override
                                                        public void onClose() {
                                                            onResume();
                                                        }
                                                    });
                                        }
                                    }

                                    @Override
                                    public AdReward getRewardInfo(float reward, AdReward adReward, int talkLong, boolean isReach) {
                                        // The reward is converted as reward / 1000 × 10000 × 0.5.
                                        // For reward 20: rate 0.02 gives 100 coins, and because 20
                                        // > 10 it adds round(0.02 × 800 × 0.5) = 8, named
                                        // "金币+8提现券". For reward 5 it gives 25 coins named "金币".
                                        float rate = reward / 1000;
                                        //奖励基数10000点，按50%发放
                                        int jiangli = Math.round(rate * 10000 * 0.5f);
                                        if (reward > 10) {
                                            int more = Math.round(rate * 800 * 0.5f);
                                            adReward.setRewardName("金币+" + more + "提现券");
                                        } else
                                            adReward.setRewardName("金币");
                                        adReward.setRewardCount(jiangli);
                                        return adReward;
                                    }

                                    @Override
                                    public void onRewardVerify(String tagId, float icpm, int stepNum, boolean isReachStandard) {
                                        super.onRewardVerify(tagId, icpm, stepNum, isReachStandard);
                                        // Sends the step count, tag, icpm and the ticket from the
                                        // first voice/index reply, signed with HelperUtils.md5
                                        // over tagId followed by icpm.
                                        new AsyncConnection(mActivity, new AsyncCallBack() {
                                            @Override
                                            public void onSuccess(ArrayMap<String, Object> map) {
                                                coin += parseint(map.get("coin"));
                                                coupon += parseint(map.get("coupon"));
                                                message = tostring(map.get("message"));
                                                hassuccess = true;
                                            }
                                        }).execute("https://api.taskreward.example/api/v2/voice/index", "stepnum=" + stepNum + "&tagid=" + tagId + "&icpm=" + icpm + "&ticket=" + map.get("ticket") + "&sign=" + HelperUtils.md5(tagId + icpm));
                                    }
                                });
                            }

                            @Override
                            public void onAdLoadError(int code, String message) {
                                mActivity.runOnUiThread(() -> {
                                    HelperUtils.showToast(mActivity, "广告请求频繁，请稍后重试");
                                });
                            }
                        });
            }
        }, "GET").execute("https://api.taskreward.example/api/v2/voice/index", null);
    }

    /**
     * Does nothing if the activity is finishing. The dialog cannot be cancelled, and its claim
     * button picks the ad slot by task: 11 uses slot 16, 13 uses slot 20, and any other id uses
     * slot 11, so task 6 uses slot 11.
     */
    final void dianvideo(int id, String title, String message) {
        try {
            if (mActivity.isFinishing()) return;
            AlertDialog alertDialog = new AlertDialog.Builder(mActivity).create();
            Window window = alertDialog.getWindow();
            alertDialog.show();
            window.setContentView(R.layout.dialog_dian_jinbi);
            alertDialog.setCancelable(false);
            setText(window, R.id.title, title);
            setText(window, R.id.message, message);
            window.findViewById(R.id.lingqu).setOnClickListener(v -> {
                AdLoad.getInstance().loadTopOnAd(mActivity, id == 11 ? 16 : (id == 13 ? 20 : 11), "", new TaskDianVideoAdCallBack(this, alertDialog, id));
            });
            window.findViewById(R.id.channel).setOnClickListener(v -> {
                alertDialog.dismiss();
            });
            // The user's points and balance are shown only when a profile is cached.
            if (HelpConfig.usermap != null)
                setText(window, R.id.myjinbi, HelpConfig.usermap.get("point") + "≈" + HelpConfig.usermap.get("balance") + "元");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //日历任务
    private void showcalendar() {
        // Above SDK 23, a first tap asks for calendar permissions with request code 1. Once
        // calendarpre has been stored after a permanent denial, the tap opens this app's settings
        // page with request code 0 instead. At SDK 23 and below it only shows a toast.
        try {
            if (mActivity.isFinishing()) return;
            AlertDialog alertDialog = new AlertDialog.Builder(mActivity).create();
            Window window = alertDialog.getWindow();
            alertDialog.show();
            window.setContentView(R.layout.dialog_calendar);
            alertDialog.setCancelable(false);
            window.findViewById(R.id.open).setOnClickListener(v -> {
                    if (Build.VERSION.SDK_INT > 23) {
                        if (strempty(DBHelper.getInstance(mActivity).getConfig("calendarpre"))) {
                            requestPermissions(new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR},
                                    1);
                        } else if (isAdded()) {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.fromParts("package", mActivity.getPackageName(), null));
                            startActivityForResult(intent, 0);
                        }
                        alertDialog.dismiss();
                    } else {
                        HelperUtils.showToast(mActivity, "您当前安卓版本较低，无法添加");
                    }
            });
            window.findViewById(R.id.channel).setOnClickListener(v -> {
                alertDialog.dismiss();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addcalendar() {
        // The sync runs only when the user is logged in, both calendar permissions are granted and
        // SDK is above 23.
        if (!HelpConfig.islogin || !checkcalendar() || Build.VERSION.SDK_INT <= 23) return;
        new AsyncConnection(mActivity, new AsyncCallBack() {
            @Override
            public void onSuccess(ArrayMap<String, Object> map) {
                // Each server entry is deleted by title when is_del is 1. Otherwise it is added
                // when no event with that title exists (lasttime 0), or when its remindertime in
                // seconds × 1000 is later than the last event's time.
                List<Object> list = (List<Object>) map.get("data");
                for (int i = 0; i < list.size(); i++) {
                    if (parseint(((ArrayMap<String, Object>) list.get(i)).get("is_del")) == 1) {
                        CalendarUtils.deleteCalendarEvent(mActivity, tostring(((ArrayMap<String, Object>) list.get(i)).get("title")));
                        continue;
                    }
                    long lasttime = CalendarUtils.getlasttime(mActivity, tostring(((ArrayMap<String, Object>) list.get(i)).get("title")));
                    if (lasttime == 0) {
                        CalendarUtils.addCalendarEvent(mActivity,
                                tostring(((ArrayMap<String, Object>) list.get(i)).get("title")),
                                tostring(((ArrayMap<String, Object>) list.get(i)).get("description")),
                                Long.parseLong(tostring(((ArrayMap<String, Object>) list.get(i)).get("remindertime"))) * 1000,
                                Long.parseLong(tostring(((ArrayMap<String, Object>) list.get(i)).get("enddate"))) * 1000,
                                parseint(((ArrayMap<String, Object>) list.get(i)).get("previousdate")),
                                parseint(((ArrayMap<String, Object>) list.get(i)).get("is_repeat"))
                        );
                    } else {
                        long our = Long.parseLong(tostring(((ArrayMap<String, Object>) list.get(i)).get("remindertime"))) * 1000;
                        if (parseint(((ArrayMap<String, Object>) list.get(i)).get("is_repeat")) == 1) {
                            // For repeating events, 13 days (1,123,200,000 ms) are added to the
                            // last event's time first. With the last event on day 1, a reminder on
                            // day 10 is skipped and one on day 15 is added.
                            lasttime += 1000L * 60 * 60 * 24 * 13;//重复事件顺延13天
                        }
                        if (our > lasttime) {
                            CalendarUtils.addCalendarEvent(mActivity,
                                    tostring(((ArrayMap<String, Object>) list.get(i)).get("title")),
                                    tostring(((ArrayMap<String, Object>) list.get(i)).get("description")),
                                    Long.parseLong(tostring(((ArrayMap<String, Object>) list.get(i)).get("remindertime"))) * 1000,
                                    Long.parseLong(tostring(((ArrayMap<String, Object>) list.get(i)).get("enddate"))) * 1000,
                                    parseint(((ArrayMap<String, Object>) list.get(i)).get("previousdate")),
                                    parseint(((ArrayMap<String, Object>) list.get(i)).get("is_repeat"))
                            );
                        }
                    }
                }
            }
        }, "GET").execute("https://api.taskreward.example/api/v2/calendar/index", null);
    }

    /**
     * Both the read and the write calendar permissions must be granted.
     */
    private boolean checkcalendar() {
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the return from the settings page. If the permissions were granted
        // there, the events are synced and calendar/index is requested again without a callback.
        if (requestCode == 0 && checkcalendar()) {
            addcalendar();
            new AsyncConnection(mActivity, null).execute("https://api.taskreward.example/api/v2/calendar/index", null);
        }
    }


    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            // The same sync runs here after the system permission prompt.
            if (checkcalendar()) {
                addcalendar();
                new AsyncConnection(mActivity, null).execute("https://api.taskreward.example/api/v2/calendar/index", null);
            } else {
                // permissions[0] is READ_CALENDAR. A refusal for which no rationale should be
                // shown stores calendarpre, so the next tap in showcalendar opens app settings
                // instead of prompting again.
                if (!shouldShowRequestPermissionRationale(permissions[0])) {
                    DBHelper.getInstance(mActivity).add("calendarpre", "1");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void setProFile(ArrayMap<String, Object> map) {
        try {
            if (map != null) {
                // The balance is read from HelpConfig.usermap while the points come from the map
                // passed in. A null map shows placeholder text.
                setText(R.id.money, "≈" + HelpConfig.usermap.get("balance") + "元");
                setText(R.id.jinbi, map.get("point"));
            } else {
                setText(R.id.money, "");
                setText(R.id.jinbi, "-");
            }
        } catch (
                Exception e) {
            e.printStackTrace();
        }
    }

    //--------------------下载试玩---------------
    private void showshiwan() {
        // Fetches task 27's coin and coupon preview and shows it in a dialog that cannot be
        // cancelled; its button starts the trial ad through shiwan.
        new AsyncConnection(mActivity, new AsyncCallBack() {
            @Override
            public void onSuccess(ArrayMap<String, Object> map) {
                AlertDialog alertDialog = new AlertDialog.Builder(mActivity).create();
                Window window = alertDialog.getWindow();
                alertDialog.show();
                window.setContentView(R.layout.dialog_video_shiwan);
                alertDialog.setCancelable(false);
                setText(window, R.id.jine, "+" + map.get("coin"));
                setText(window, R.id.tixianquan, "+" + map.get("coupon"));
                window.findViewById(R.id.btn).setOnClickListener(v -> {
                    shiwan(alertDialog);
                });
                window.findViewById(R.id.channel).setOnClickListener(v -> {
                    alertDialog.dismiss();
                });
                window.findViewById(R.id.close).setOnClickListener(v -> {
                    alertDialog.dismiss();
                });
            }
        }, "GET").execute("https://api.taskreward.example/api/v2/videodown2/index?id=27", null);
    }

    /**
     * Non-null only while an install is being awaited for task 27; every path that unregisters it
     * also sets it back to null.
     */
    private InstallBroadcastReceiver callReceiver;

    /**
     * The intent data looks like "package:name"; splitting on ':' and taking index 1 gives the
     * bare name. Only the first install seen is kept, because the receiver unregisters itself
     * after reporting it to videodown2/down.
     */
    public class InstallBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String packageName = intent.getDataString();
            String[] arr = packageName.split(":");
            packageName = arr[1];
            if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {//接收安装广播
                insertpackage = packageName;
                new AsyncConnection(mActivity, null, "GET").execute("https://api.taskreward.example/api/v2/videodown2/down?id=27", null);
                if (callReceiver != null) {
                    mActivity.unregisterReceiver(callReceiver);
                    callReceiver = null;
                }
            }
        }
    }

    /**
     * Resets the trial state and shows ad slot 25. A click during the ad gets a ticket once and
     * registers the install receiver. On close, a recorded click sends the ticket to
     * videodown2/index: a reply with budget_coin opens the pending-reward dialog, and any other
     * reply pays out and clears the package. Without a click, the close only shows a toast.
     */
    private void shiwan(AlertDialog alertDialog) {
        hascheck = false;
        videoticket = "";
        insertpackage = "";
        AdLoad.getInstance().loadTopOnAd(mActivity, 25, "", new AdLoad.LoadAdCallBack() {
            @Override
            public void onClose() {
                if (hascheck) {
                    hascheck = false;
                    if (callReceiver != null) {
                        mActivity.unregisterReceiver(callReceiver);
                        callReceiver = null;
                    }
                    new AsyncConnection(mActivity, new AsyncCallBack() {
                        @Override
                        public void onSuccess(ArrayMap<String, Object> map) {
                            alertDialog.dismiss();
                            if (map.containsKey("budget_coin")) {
                                showshiwantwo(parseint(map.get("coin")),
                                        parseint(map.get("coupon")),
                                        parseint(map.get("budget_coin")),
                                        parseint(map.get("budget_coupon")),
                                        parseint(map.get("time")));
                            } else {
                                insertpackage = "";
                                DeiFenUtils.getInstance().show(mActivity, 0,
                                        parseint(map.get("coin")),
                                        0,
                                        parseint(map.get("coupon")),
                                        "", "", new DeiFenUtils.DeiFenCall() {
                                            @Override
                                            public void onClose() {
                                                onResume();
                                            }
                                        });
                            }
                        }
                    }).execute("https://api.taskreward.example/api/v2/videodown2/index", "id=27&ticket=" + videoticket);
                    // The request string already holds the ticket, so clearing it here only
                    // prepares onClick for the next trial.
                    videoticket = "";
                } else
                    HelperUtils.showToast(mActivity, "请按要求完成任务");
            }

            @Override
            public void onClick() {
                if (strempty(videoticket)) {
                    new AsyncConnection(mActivity, new AsyncCallBack() {
                        @Override
                        public void onSuccess(ArrayMap<String, Object> map) {
                            videoticket = tostring(map.get("ticket"));
                            hascheck = true;
                            if (callReceiver == null) {
                                callReceiver = new InstallBroadcastReceiver();
                                IntentFilter filter = new IntentFilter();
                                filter.addAction(Intent.ACTION_PACKAGE_ADDED);
                                filter.addDataScheme("package");
                                mActivity.registerReceiver(callReceiver, filter);
                            }
                        }
                    }, "GET").execute("https://api.taskreward.example/api/v2/videodown2/click?id=" + 27, null);
                }
            }
        });
        // This GET to videodown2/index runs while the ad loads, without a callback.
        new AsyncConnection(mActivity, null, "GET").execute("https://api.taskreward.example/api/v2/videodown2/index?id=27", null);
    }

    /**
     * Shows the immediate reward together with the pending budget amounts and the seconds already
     * played. Closing the dialog does not drop the pending reward; it moves to the waiting dialog.
     */
    private void showshiwantwo(int coin, int coupon, int dengjincoin, int dengcoupon, int time) {
        AlertDialog alertDialog = new AlertDialog.Builder(mActivity).create();
        Window window = alertDialog.getWindow();
        alertDialog.show();
        window.setContentView(R.layout.dialog_video_shiwan_two);
        alertDialog.setCancelable(false);
        setText(window, R.id.jinbi, "+" + coin);
        setText(window, R.id.tixianquan, "+" + coupon);
        setText(window, R.id.jinbi_tag, "金币:" + dengjincoin);
        setText(window, R.id.tixianquan_tag, "提现券:" + dengcoupon);
        setText(window, R.id.time, "已试玩" + time + "秒");
        setText(window, R.id.desc, "<b>领取说明：</b>点击下方按钮打开“<b><font color='#1B4CCD'>" + getAppNameByPackageName(insertpackage) + "</font></b>”<b>试玩60秒</b>以上，即可获得该奖励。");
        window.findViewById(R.id.btn).setOnClickListener(v -> {
            startApp(alertDialog);
        });
        window.findViewById(R.id.close).setOnClickListener(v -> {
            alertDialog.dismiss();
            showshiwantwodailing(dengjincoin, dengcoupon, time);
        });
    }

    /**
     * Reuses the same layout with the immediate reward hidden. Closing it clears insertpackage, so
     * startApp can no longer launch the trial app.
     */
    private void showshiwantwodailing(int coin, int coupon, int time) {
        AlertDialog alertDialog = new AlertDialog.Builder(mActivity).create();
        Window window = alertDialog.getWindow();
        alertDialog.show();
        window.setContentView(R.layout.dialog_video_shiwan_two);
        alertDialog.setCancelable(false);
        window.findViewById(R.id.jl_value).setVisibility(View.GONE);
        window.findViewById(R.id.line_tag_img).setVisibility(View.GONE);
        setText(window, R.id.title, "待领奖励");
        setText(window, R.id.jinbi_tag, "金币:" + coin);
        setText(window, R.id.tixianquan_tag, "提现券:" + coupon);
        setText(window, R.id.time, "已试玩" + time + "秒");
        setText(window, R.id.desc, "<b>领取说明：</b>点击下方按钮打开“<b><font color='#1B4CCD'>" + getAppNameByPackageName(insertpackage) + "</font></b>”<b>试玩60秒</b>以上，即可获得该奖励。");
        window.findViewById(R.id.btn).setOnClickListener(v -> {
            startApp(alertDialog);
        });
        window.findViewById(R.id.close).setOnClickListener(v -> {
            alertDialog.dismiss();
            insertpackage = "";
        });
    }

    private void startApp(AlertDialog alertDialog) {
        try {
            // If the package cannot be launched, the exception goes to the catch below. In that
            // case goinserapp stays false and no start request is sent.
            Intent intent = mActivity.getPackageManager().getLaunchIntentForPackage(insertpackage);
            startActivity(intent);
            goinserapp = true;
            new AsyncConnection(mActivity, new AsyncCallBack() {
                @Override
                public void onSuccess(ArrayMap<String, Object> map) {
                    // The start ticket is what closeApp later sends to videodown2/end.
                    goinserappticket = tostring(map.get("ticket"));
                    alertDialog.dismiss();
                }
            }, "GET").execute("https://api.taskreward.example/api/v2/videodown2/start?id=27", null);
        } catch (
                Exception e) {
            HelperUtils.showToast(mActivity, "找不到该APP，请勿卸载");
        }
    }

    private void closeApp() {
        // With no start ticket there is no session to report, so closeApp returns without a
        // request.
        if (strempty(goinserappticket))
            return;
        new AsyncConnection(mActivity, new AsyncCallBack() {
            @Override
            public void onSuccess(ArrayMap<String, Object> map) {
                // A reply that still contains budget_coin means more play time is needed, so the
                // waiting dialog opens again; any other reply pays out the final reward.
                if (map.containsKey("budget_coin")) {
                    showshiwantwodailing(parseint(map.get("budget_coin")),
                            parseint(map.get("budget_coupon")),
                            parseint(map.get("time")));
                } else {
                    insertpackage = "";
                    DeiFenUtils.getInstance().show(mActivity, 0,
                            parseint(map.get("coin")),
                            0,
                            parseint(map.get("coupon")),
                            "", "", new DeiFenUtils.DeiFenCall() {
                                @Override
                                public void onClose() {
                                    onResume();
                                }
                            });
                }
            }
        }).execute("https://api.taskreward.example/api/v2/videodown2/end", "id=27&ticket=" + goinserappticket);
    }

    //获取packagename的程序名
    public String getAppNameByPackageName(String packageName) {
        PackageManager pm = mActivity.getPackageManager();
        // This default label is returned when the package is not installed or its name is empty.
        String name = "刚才下载的APP";
        try {
            name = pm.getApplicationLabel(pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA)).toString();
        } catch (
                PackageManager.NameNotFoundException e) {
        }
        return name;
    }

    //-------------应用试玩--------------------------
    private void showshiwanthree(int id) {
        // shiwanid is set before the request, so the callbacks, onPause and closeshiwanapp all see
        // the current trial.
        this.shiwanid = id;
        new AsyncConnection(mActivity, new AsyncCallBack() {
            @Override
            public void onSuccess(ArrayMap<String, Object> map) {
                AlertDialog alertDialog = new AlertDialog.Builder(mActivity).create();
                Window window = alertDialog.getWindow();
                alertDialog.show();
                window.setContentView(R.layout.dialog_video_shiwan);
                alertDialog.setCancelable(false);
                setText(window, R.id.jine, "+" + map.get("coin"));
                setText(window, R.id.tixianquan, "+" + map.get("coupon"));
                window.findViewById(R.id.btn).setOnClickListener(v -> {
                    // Above SDK 20 the trial needs usage access. Without it, the guide to the
                    // settings screen opens instead of the ad.
                    if (Build.VERSION.SDK_INT > 20) {
                        if (hasPermission()) {
                            shiwanthree(alertDialog);
                        } else {
                            openquanxian();
                        }
                    } else {
                        shiwanthree(alertDialog);
                    }

                });
                window.findViewById(R.id.channel).setOnClickListener(v -> {
                    alertDialog.dismiss();
                });
                window.findViewById(R.id.close).setOnClickListener(v -> {
                    alertDialog.dismiss();
                });
            }

            // Works like shiwan, with its own ticket and receiver. The receiver is unregistered
            // when the ad closes, so only an install seen while the ad is open sets
            // shiWanThreeInsertpackage.
            private void shiwanthree(AlertDialog alertDialog) {
                hascheck = false;
                shiwanTicket = "";
                insertpackage = "";
                shiWanThreeInsertpackage = "";
                AdLoad.getInstance().loadTopOnAd(mActivity, 25, "", new AdLoad.LoadAdCallBack() {
                    @Override
                    public void onClose() {
                        if (hascheck) {
                            hascheck = false;
                            if (shiWanThreeCallReceiver != null) {
                                mActivity.unregisterReceiver(shiWanThreeCallReceiver);
                                shiWanThreeCallReceiver = null;
                            }
                            alertDialog.dismiss();
                            startShiwanApp();
                        } else
                            HelperUtils.showToast(mActivity, "请按要求完成任务");
                    }

                    @Override
                    public void onClick() {
                        if (strempty(shiwanTicket)) {
                            new AsyncConnection(mActivity, new AsyncCallBack() {
                                @Override
                                public void onSuccess(ArrayMap<String, Object> map) {
                                    shiwanTicket = tostring(map.get("ticket"));
                                    hascheck = true;
                                    if (shiWanThreeCallReceiver == null) {
                                        shiWanThreeCallReceiver = new ShiWanThreeInstallBroadcastReceiver();
                                        IntentFilter filter = new IntentFilter();
                                        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
                                        filter.addDataScheme("package");
                                        mActivity.registerReceiver(shiWanThreeCallReceiver, filter);
                                    }
                                }
                            }, "GET").execute("https://api.taskreward.example/api/v3/videodown3/click?id=" + shiwanid, null);
                        }
                    }
                });
            }

            // Arms the usage check and, for task 31, stamps the launch time. For task 30 it keeps
            // the usage baseline that the install receiver recorded.
            private void startShiwanApp() {
                try {
                    countUserTime = 0;
                    hasgoshiwanapp = true;
                    if (shiwanid == 31)
                        startUseTime = System.currentTimeMillis();
                    Intent intent = mActivity.getPackageManager().getLaunchIntentForPackage(shiWanThreeInsertpackage);
                    startActivity(intent);
                } catch (
                        Exception e) {
                    HelperUtils.showToast(mActivity, "找不到该APP，请勿卸载");
                }
            }
        }, "GET").execute("https://api.taskreward.example/api/v3/videodown3/index?id=" + shiwanid, null);
    }

    private void closeshiwanapp() {
        if (!hasgoshiwanapp)
            return;
        hasgoshiwanapp = false;
        long runTime;
        // For task 31, runTime is wall-clock time since launch plus the earlier sessions: 40,000
        // ms and then 25,000 ms give 65,000. For task 30 it is the foreground total minus the
        // install-time baseline: 185,000 − 120,000 = 65,000.
        if (shiwanid == 31)
            runTime = System.currentTimeMillis() - startUseTime;
        else
            runTime = getUseTime(shiWanThreeInsertpackage) - startUseTime;
        if (shiwanid == 31) {
            runTime += countUserTime;
            countUserTime = runTime;
        }
        // The t parameter joins runTime, a two-digit random number from 00 to 98 and the user's
        // uuid. A reply that contains time opens or updates the step dialog; any other reply
        // clears the trial state and pays out.
        new AsyncConnection(mActivity, new AsyncCallBack() {
            @Override
            public void onSuccess(ArrayMap<String, Object> maps) {
                if (maps.containsKey("time")) {
                    showshiwanstep(parseint(maps.get("time")));
                } else {
                    if (shiwanstepdialog != null) {
                        shiwanstepdialog.dismiss();
                        shiwanstepdialog = null;
                    }
                    startUseTime = 0;
                    shiwanTicket = "";
                    shiWanThreeInsertpackage = "";
                    DeiFenUtils.getInstance().show(mActivity, 0,
                            parseint(maps.get("coin")),
                            0,
                            parseint(maps.get("coupon")),
                            "", "", new DeiFenUtils.DeiFenCall() {
                                @Override
                                public void onClose() {
                                    onResume();
                                }
                            });
                }
            }
        }).execute("https://api.taskreward.example/api/v3/videodown3/index?id=" + shiwanid + "&ticket=" + shiwanTicket + "&t=" + runTime + String.format("%02d", (new Random()).nextInt(99)) + HelpConfig.usermap.get("uuid"), null);
    }

    //是否已授予使用情况访问权限
    final boolean hasPermission() {
        int mode = 0;
        if (Build.VERSION.SDK_INT > 19) {
            AppOpsManager appOpsManager = (AppOpsManager) mActivity.getSystemService(Context.APP_OPS_SERVICE);
            mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                    android.os.Process.myUid(), mActivity.getPackageName());
        }
        return mode == 0;
    }

    /**
     * Aggregates usage over the last month and returns the package's total foreground
     * milliseconds, or 0 when the package has no entry.
     */
    final long getUseTime(String packageName) {
        Calendar calendar = Calendar.getInstance();
        long endTime = calendar.getTimeInMillis();
        calendar.add(Calendar.MONTH, -1);
        long beginTime = calendar.getTimeInMillis();
        long useTime = 0;
        UsageStatsManager mUsageStatsManager = (UsageStatsManager) mActivity.getSystemService(Context.USAGE_STATS_SERVICE);
        Map<String, UsageStats> stats = mUsageStatsManager.queryAndAggregateUsageStats(
                beginTime, endTime);
        Set<String> keys = stats.keySet();
        for (String key : keys) {
            if (key.equals(packageName)) {
                UsageStats pkgStats = (UsageStats) stats
                        .get(key);
                if (pkgStats != null)
                    useTime = pkgStats.getTotalTimeInForeground();
            }
        }
        return useTime;
    }

    //引导开启使用情况访问权限
    final void openquanxian() {
        // Explains the three steps and opens the system usage-access settings; the user has to
        // come back and tap the trial again.
        AlertDialog alertDialog = new AlertDialog.Builder(mActivity).create();
        Window window = alertDialog.getWindow();
        alertDialog.show();
        window.setContentView(R.layout.dialog_shiwan);
        alertDialog.setCancelable(false);
        setText(window, R.id.title, "开启系统权限");
        setText(window, R.id.btn, "立即开启");
        setText(window, R.id.open_quanxian, "1、在列表中找到<b>“" + getString(R.string.app_name) + "”</b><br/>2、开启<b>允许查看使用情况</b>访问权限<br/>3、返回本APP完成任务");
        window.findViewById(R.id.open_quanxian).setVisibility(View.VISIBLE);
        window.findViewById(R.id.btn).setOnClickListener(v -> {
            startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
            alertDialog.dismiss();
        });
        window.findViewById(R.id.channel).setOnClickListener(v -> {
            alertDialog.dismiss();
        });
        window.findViewById(R.id.channel).setVisibility(View.VISIBLE);
        window.findViewById(R.id.close).setOnClickListener(v -> {
            alertDialog.dismiss();
        });
    }

    /**
     * timeflot is the number of seconds the server has already counted, so 60 − timeflot are still
     * needed; 25 counted shows "35秒".
     */
    final void showshiwanstep(int timeflot) {
        String name = "刚才下载的APP";
        try {
            PackageManager pm = mActivity.getPackageManager(); //包管理器
            name = pm.getApplicationLabel(pm.getApplicationInfo(shiWanThreeInsertpackage, PackageManager.GET_META_DATA)).toString();
        } catch (
                PackageManager.NameNotFoundException e) {
        }
        String step;
        if (shiwanid == 30)
            step = "1、打开<b>“" + name + "”</b>并注册<br/>2、完成注册后体验<font color='#f32626'>" + (60 - timeflot) + "秒</font>";
        else
            step = "1、点击下方按钮打开<b>“" + name + "”</b><br/>2、完成注册后体验<font color='#f32626'>" + (60 - timeflot) + "秒</font>";
        // An open step dialog only gets its text refreshed, so repeated reports never stack
        // dialogs.
        if (shiwanstepdialog != null) {
            setText(shiwanstepdialog.getWindow(), R.id.step, step);
        } else {
            shiwanstepdialog = new AlertDialog.Builder(mActivity).create();
            Window window = shiwanstepdialog.getWindow();
            shiwanstepdialog.show();
            window.setContentView(R.layout.dialog_shiwan);
            shiwanstepdialog.setCancelable(false);
            setText(window, R.id.title, "还差一步◎即可领奖");
            setText(window, R.id.btn, "前往注册并体验");
            setText(window, R.id.channel, "放弃奖励");
            setText(window, R.id.step, step);
            window.findViewById(R.id.shiwan_step).setVisibility(View.VISIBLE);
            window.findViewById(R.id.btn).setOnClickListener(v -> {
                // The button re-arms the usage check and, for task 31, stamps a new start. A
                // failed launch disarms the check again so onResume does not report a session that
                // never ran.
                hasgoshiwanapp = true;
                if (shiwanid == 31)
                    startUseTime = System.currentTimeMillis();
                try {
                    Intent intent = mActivity.getPackageManager().getLaunchIntentForPackage(shiWanThreeInsertpackage);
                    startActivity(intent);
                } catch (
                        Exception e) {
                    hasgoshiwanapp = false;
                    HelperUtils.showToast(mActivity, "找不到该APP，请勿卸载");
                }
            });
            // Giving up clears the dialog, the ticket, the package and the start time; the pending
            // reward then has nothing to report against.
            window.findViewById(R.id.channel).setOnClickListener(v -> {
                shiwanstepdialog.dismiss();
                shiwanstepdialog = null;
                startUseTime = 0;
                shiwanTicket = "";
                shiWanThreeInsertpackage = "";
            });
            window.findViewById(R.id.channel).setVisibility(View.VISIBLE);
            window.findViewById(R.id.close).setOnClickListener(v -> {
                shiwanstepdialog.dismiss();
                shiwanstepdialog = null;
                startUseTime = 0;
                shiwanTicket = "";
                shiWanThreeInsertpackage = "";
            });
        }
    }

    /**
     * Non-null only while the app trial is waiting for an install.
     */
    ShiWanThreeInstallBroadcastReceiver shiWanThreeCallReceiver;

    class ShiWanThreeInstallBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String packageName = intent.getDataString();
            String[] arr = packageName.split(":");
            packageName = arr[1];
            if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {//接收安装广播
                shiWanThreeInsertpackage = packageName;
                // The baseline is the current time for task 31 and the package's current
                // foreground total for task 30, so closeshiwanapp counts only the use after this
                // install.
                startUseTime = shiwanid == 31 ? System.currentTimeMillis() : getUseTime(shiWanThreeInsertpackage);
                if (shiWanThreeCallReceiver != null) {
                    mActivity.unregisterReceiver(shiWanThreeCallReceiver);
                    shiWanThreeCallReceiver = null;
                }
            }
        }
    }
}
