/*
 * Task-reward screen that loads a coupon progress bar and a task list from the server on every
 * resume. It builds one row per visible task and wires each row's click to a flow chosen by the
 * task id and state. Most reward flows chain several steps: a server call, an ad callback, a
 * package-install broadcast, launching another app, and a check when the user comes back. Fields
 * and static fields carry tickets, the installed package, timing and one-shot flags between those
 * steps. onResume re-fetches the list, then runs the pending return checks. Reward dialogs from
 * DeiFenUtils call onResume again when closed.
 */
package com.lorneria.ddjb.view.activity;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.ArrayMap;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.fendasz.moku.planet.entity.MokuOptions;
import com.fendasz.moku.planet.helper.MokuHelper;
import com.lorneria.ddjb.R;
import com.lorneria.ddjb.ad.AdLoad;
import com.lorneria.ddjb.config.HelpConfig;
import com.lorneria.ddjb.net.AsyncCallBack;
import com.lorneria.ddjb.net.AsyncConnection;
import com.lorneria.ddjb.utils.HelperUtils;
import com.lorneria.ddjb.view.BaseActivity;
import com.lorneria.ddjb.view.MainActivity;
import com.lorneria.ddjb.view.WxLoginActivity;
import com.lorneria.ddjb.view.activity.bdnews.BdNewsCustomListActivity;
import com.lorneria.ddjb.view.dialog.DeiFenUtils;
import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.AdSlot;
import com.meltara.speech.voicereadsdk.entrance.SimpleVoiceAdListener;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdLoadListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;
import java.util.Random;

/**
 * Every server call goes through AsyncConnection. Its onSuccess receives the parsed response as
 * ArrayMap values, which are read through the helpers parseint, tostring and strempty.
 */
public class LingQuanActivity extends BaseActivity {

    /**
     * Install receiver for the id 27 flow. It is registered on the first ad click and unregistered
     * on the first install, on ad close, or in onDestroy. null means it is not registered, and
     * every register or unregister checks this first.
     */
    private InstallBroadcastReceiver callReceiver;
    /**
     * Becomes true only after the click endpoint has returned a ticket. The ad's onClose uses it
     * to choose between reporting completion and showing the "complete the task as required"
     * toast.
     */
    private boolean hascheck = false;
    /**
     * Package name captured by InstallBroadcastReceiver. startApp launches it, and the trial
     * dialogs use it to look up the app label. It is reset to empty when a reward is final or the
     * pending dialog is closed.
     */
    private String insertpackage = "";
    /**
     * Ticket from the click endpoint, sent back with the completion request. Its emptiness stops
     * later ad clicks in the same ad from asking for another ticket.
     */
    private String videoticket = "";
    /**
     * One-shot flag set after startApp launches the installed app. onResume clears it and calls
     * closeApp once.
     */
    private boolean goinserapp = false;
    /**
     * Ticket from the start endpoint. closeApp does nothing until this is non-empty.
     */
    private String goinserappticket = "";

    /**
     * Install receiver for the id 30 and 31 flows, registered on the ad click in showshiwanthree.
     * null means it is not registered.
     */
    ShiWanThreeInstallBroadcastReceiver shiWanThreeCallReceiver;
    /**
     * The static trial fields outlive this activity instance and are shared by every instance. The
     * package is set by ShiWanThreeInstallBroadcastReceiver, and emptiness means no install has
     * been seen.
     */
    static String shiWanThreeInsertpackage = "";
    /**
     * Ticket of the current 30/31 offer. It is sent with each usage report and cleared on give-up
     * or final reward.
     */
    static String shiwanTicket = "";
    /**
     * Baseline for measuring use. For id 31 it is a wall-clock time in milliseconds. For id 30 it
     * is the app's total foreground milliseconds from getUseTime.
     */
    static long startUseTime;
    /**
     * Running total of measured milliseconds, used only for id 31, where each visit's wall-clock
     * span is added to it.
     */
    static long countUserTime;
    /**
     * The single reused step dialog. Non-null means it is showing, so showshiwanstep only updates
     * its text.
     */
    AlertDialog shiwanstepdialog;
    /**
     * One-shot flag meaning the user went to the trial app. closeshiwanapp consumes it on the next
     * resume.
     */
    private static boolean hasgoshiwanapp;
    /**
     * 0 until showshiwanthree stores 30 or 31. It selects the timing method, the dialog wording
     * and the id sent to the server.
     */
    int shiwanid = 0;

    @Override
    protected void onLoadContentView() {
        setContentView(R.layout.activity_lingquan);
        setStatusBarFullTransparent(true);

        // The layout draws under a fully transparent status bar, so this spacer view is sized to
        // the status bar height to push content below it.
        TextView topHeight = findViewById(R.id.topheight);
        LinearLayout.LayoutParams cp = (LinearLayout.LayoutParams) topHeight.getLayoutParams();
        cp.height = getStatusBarHeight();
        topHeight.setLayoutParams(cp);
    }

    @Override
    protected void onLoad(final Bundle savedInstanceState) {
        findViewById(R.id.back).setOnClickListener(view -> finish());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including returns from other apps and the direct onResume calls
        // made by reward dialogs, so the list always reflects the latest server state.
        gettask();
        // goinserapp is cleared before closeApp so this return is only reported once, even though
        // closeApp's reward dialog calls onResume again.
        if (goinserapp) {
            goinserapp = false;
            closeApp();
        }
        // closeshiwanapp returns at once unless hasgoshiwanapp was set, so calling it on every
        // resume is harmless.
        closeshiwanapp();
    }


    @Override
    public void onPause() {
        super.onPause();
        // For id 30, leaving this screen while the step dialog is open counts as going to the
        // trial app even without the button. Since id 30 measures usage-stats foreground time, any
        // visit is picked up on return. Id 31 only sets the flag from the button, where the
        // wall-clock start is taken.
        if (shiwanstepdialog != null && shiwanid == 30) {
            hasgoshiwanapp = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each receiver is unregistered only when still held. The field is nulled because
        // unregistering a receiver that is no longer registered throws IllegalArgumentException.
        if (callReceiver != null) {
            mActivity.unregisterReceiver(callReceiver);
            callReceiver = null;
        }
        if (shiWanThreeCallReceiver != null) {
            mActivity.unregisterReceiver(shiWanThreeCallReceiver);
            shiWanThreeCallReceiver = null;
        }
    }

    final void gettask() {
        // The response is expected to carry both a "coupon" map and an "items" list. One response
        // fills both the top progress section and the task rows.
        new AsyncConnection(mActivity, new AsyncCallBack() {
            @Override
            public void onSuccess(ArrayMap<String, Object> data) {
                setcoupon(data);
                settask(data);
            }
        }).execute("https://api.taskreward.example/api/v2/zhuan/coupon", null);
    }

    final void setcoupon(ArrayMap<String, Object> data) {
        // Reads the "coupon" map from the gettask response for the top section.
        ArrayMap<String, Object> hey = (ArrayMap<String, Object>) data.get("coupon");
        setText(R.id.lq_jindu_ms, hey.get("desc"));
        // An empty "tip" hides the claim marker as INVISIBLE, so the layout keeps its space.
        findViewById(R.id.lq_linqu).setVisibility(strempty(hey.get("tip")) ? View.INVISIBLE : View.VISIBLE);
        // "rate" uses the form "done$total". For example "3$10" shows "3/10" and gives a bar with
        // max 10 and progress 3. A rate without "$" leaves the bar untouched.
        if (!strempty(hey.get("rate")) && tostring(hey.get("rate")).contains("$")) {
            String[] jilu = tostring(hey.get("rate")).split("\\$");
            setText(R.id.lq_jindu_text, jilu[0] + "/" + jilu[1]);
            ProgressBar jindu = findViewById(R.id.lq_jindu);
            jindu.setMax(parseint(jilu[1]));
            jindu.setProgress(parseint(jilu[0]));
        }
    }

    /**
     * Rebuilds the whole list on each call. removeAllViews keeps repeated gettask calls from
     * stacking duplicate rows.
     */
    final void settask(ArrayMap<String, Object> data) {
        ArrayList<ArrayMap<String, Object>> items = (ArrayList<ArrayMap<String, Object>>) data.get("items");
        LinearLayout content = findViewById(R.id.content);
        content.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            final ArrayMap<String, Object> hey = items.get(i);
            final int st = parseint(hey.get("st"));
            final int id = parseint(hey.get("id"));
            // Rows with st 3 are left out entirely. st 0 means actionable and is handled by
            // setcheck. st 1 means a reward is cooling down or ready to claim. Any other st gets a
            // grey button and only the navigation in setcheckgo.
            if (st != 3) {
                View view = View.inflate(mActivity, R.layout.item_task, null);
                // Id 10 uses the separate check-in section of the row layout. Its click opens the
                // check-in screen when logged in, or login otherwise, with request code 0 so
                // onActivityResult can react.
                if (id == 10) {
                    setText(view, R.id.qiandao_title, hey.get("title"));
                    setText(view, R.id.qiandao_desc, hey.get("desc"));
                    view.setOnClickListener(view12 -> startActivityForResult(new Intent(mContext, HelpConfig.islogin ? QianDaoActivity.class : WxLoginActivity.class), 0));
                    ImageView qiandao_btn = view.findViewById(R.id.qiandao_btn);
                    qiandao_btn.setImageResource(st == 0 ? R.drawable.task_qiandao : R.drawable.task_qiandao_finish);
                    view.findViewById(R.id.qiandao).setVisibility(View.VISIBLE);
                } else {
                    setText(view, R.id.title, hey.get("title"));
                    setText(view, R.id.desc, hey.get("desc"));
                    // A numeric coupon shows as "+N" and is hidden when N is 0 or less: "5" shows
                    // "+5", and "0" hides the badge. Non-numeric text makes parseInt throw, so the
                    // raw text is shown and hidden only when empty.
                    try {
                        int coupon = Integer.parseInt(tostring(hey.get("coupon")));
                        setText(view, R.id.tixianquan_text, "+" + coupon);
                        view.findViewById(R.id.tixianquan).setVisibility(coupon > 0 ? View.VISIBLE : View.GONE);
                    } catch (Exception e) {
                        setText(view, R.id.tixianquan_text, hey.get("coupon"));
                        view.findViewById(R.id.tixianquan).setVisibility(strempty(hey.get("coupon")) ? View.GONE : View.VISIBLE);
                    }
                    // high equal to 1 shows both highlight badges. Otherwise they are INVISIBLE,
                    // so rows keep the same spacing.
                    view.findViewById(R.id.zg_jinbi).setVisibility(hey.containsKey("high") && parseint(hey.get("high")) == 1 ? View.VISIBLE : View.INVISIBLE);
                    view.findViewById(R.id.zg_quan).setVisibility(hey.containsKey("high") && parseint(hey.get("high")) == 1 ? View.VISIBLE : View.INVISIBLE);
                    // Same numeric-or-text rule as the coupon above, applied to the coin amount.
                    try {
                        int jinbi = Integer.parseInt(tostring(hey.get("jinbi")));
                        setText(view, R.id.jinbi_text, "+" + jinbi);
                        view.findViewById(R.id.jinbi).setVisibility(jinbi > 0 ? View.VISIBLE : View.GONE);
                    } catch (Exception e) {
                        setText(view, R.id.jinbi_text, hey.get("jinbi"));
                        view.findViewById(R.id.jinbi).setVisibility(strempty(hey.get("jinbi")) ? View.GONE : View.VISIBLE);
                    }
                    if (!strempty(hey.get("rate")) && tostring(hey.get("rate")).contains("$")) {
                        String[] jilu = tostring(hey.get("rate")).split("\\$");
                        // For id 23 both rate numbers are passed through HelperUtils.forTime
                        // before display. Other ids show the raw numbers.
                        if (id == 23) {
                            setText(view, R.id.jindu_text, HelperUtils.forTime(parseint(jilu[0])) + "/" + HelperUtils.forTime(parseint(jilu[1])));
                        } else {
                            setText(view, R.id.jindu_text, jilu[0] + "/" + jilu[1]);
                        }
                        ProgressBar jindu = view.findViewById(R.id.jindu_pro);
                        jindu.setMax(parseint(jilu[1]));
                        jindu.setProgress(parseint(jilu[0]));
                        view.findViewById(R.id.jindu).setVisibility(View.VISIBLE);
                    }
                    if (st == 0) {
                        setText(view, R.id.btn, tostring(hey.get("text")));
                        view.findViewById(R.id.btn).setBackgroundResource(R.drawable.task_btn_lv);
                        view.findViewById(R.id.btn).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.btn_lingqu).setVisibility(View.GONE);
                        setcheck(id, view);
                    } else if (st == 1) {
                        // "time" is the cooldown in seconds. While it is positive, the grey button
                        // shows a per-second countdown, and the finish of the timer calls gettask
                        // to rebuild the list with the new state.
                        final int time = parseint(hey.get("time"));
                        if (time > 0) {
                            new CountDownTimer((long) time * 1000, 1000) {
                                @Override
                                public void onTick(long l) {
                                    // Adds one second to the remaining milliseconds before
                                    // formatting, so 4500 ms left is passed as 5500.
                                    setText(view, R.id.btn, HelperUtils.stringForTime((int) (l + 1000)));
                                }

                                @Override
                                public void onFinish() {
                                    gettask();
                                }
                            }.start();
                            view.findViewById(R.id.btn).setBackgroundResource(R.drawable.task_btn_hui);
                            view.findViewById(R.id.btn).setVisibility(View.VISIBLE);
                            view.findViewById(R.id.btn_lingqu).setVisibility(View.GONE);
                        } else {
                            // Cooldown over: the whole row claims the reward through lingqu, and
                            // an animated GIF from Glide replaces the plain button.
                            view.setOnClickListener(view1 -> lingqu(id));
                            Glide.with(mActivity).asGif()
                                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                                    .load(R.drawable.task_btn_gif)
                                    .into((ImageView) view.findViewById(R.id.btn_lingqu));
                            view.findViewById(R.id.btn_lingqu).setVisibility(View.VISIBLE);
                            view.findViewById(R.id.btn).setVisibility(View.GONE);
                        }
                    } else {
                        // Finished or locked rows get only re-entry navigation from setcheckgo.
                        // Ids not listed there get no click listener.
                        setcheckgo(id, view);
                        setText(view, R.id.btn, tostring(hey.get("text")));
                        view.findViewById(R.id.btn).setBackgroundResource(R.drawable.task_btn_hui);
                        view.findViewById(R.id.btn).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.btn_lingqu).setVisibility(View.GONE);
                    }
                    view.findViewById(R.id.task).setVisibility(View.VISIBLE);
                }
                content.addView(view);
            }
        }
    }

    /**
     * Sends the task id to the done endpoint, then refreshes the list and shows the reward dialog
     * built from "double", "coin", "coupon" and "ticket". Closing that dialog calls onResume
     * again, so the list and pending checks run once more.
     */
    private void lingqu(final int id) {
        new AsyncConnection(mActivity, new AsyncCallBack() {
            @Override
            public void onSuccess(ArrayMap<String, Object> data) {
                gettask();
                DeiFenUtils.getInstance().show(mContext, parseint(data.get("double")), parseint(data.get("coin")), 0, parseint(data.get("coupon")), tostring(data.get("ticket")), "", new DeiFenUtils.DeiFenCall() {
                    @Override
                    public void onClose() {
                        onResume();
                    }
                });
            }
        }).execute("https://api.taskreward.example/api/v2/zhuan/done", "id=" + id);
    }

    /**
     * Wires an st 0 row's click by task id, but only for a logged-in user. Otherwise every row
     * opens login. Ids with no case get no listener.
     */
    private void setcheck(final int id, View view) {
        if (HelpConfig.islogin) {
            switch (id) {
                case 5:
                    view.setOnClickListener(view1 -> {
                    });
                    break;
                case 6:
                case 11:
                case 13:
                    // Ids 6, 11 and 13 first fetch the task details for their id. Ids 11 and 13 go
                    // to dianvideo with the returned url as its message text. Id 6 opens
                    // WebActivity with title, url, id and type.
                    view.setOnClickListener(view1 -> new AsyncConnection(mActivity, new AsyncCallBack() {
                        @Override
                        public void onSuccess(ArrayMap<String, Object> data) {
                            String url = tostring(data.get("url"));
                            if (id == 11 || id == 13) {
                                dianvideo(id, tostring(data.get("title")), url);
                                return;
                            }
                            Intent in = new Intent(mActivity, WebActivity.class);
                            in.putExtra("title", tostring(data.get("title")));
                            in.putExtra("url", url);
                            in.putExtra("id", id);
                            in.putExtra("type", tostring(data.get("type")));
                            startActivity(in);
                        }
                    }, "GET").execute("https://api.taskreward.example/api/v2/videodown/index?id=" + id, null));
                    break;
                case 7:
                    view.setOnClickListener(view1 -> {
                        // Ids 7 and 8 change static state in MainActivity, then finish with
                        // RESULT_OK.
                        MainActivity.rect(1);
                        setResult(RESULT_OK, new Intent());
                        finish();
                    });
                    break;
                case 8:
                    view.setOnClickListener(view1 -> {
                        MainActivity.rect(0, true);
                        setResult(RESULT_OK, new Intent());
                        finish();
                    });
                    break;
                case 9:
                    // Id 9 fetches a video entry and passes its url as both the "url" and "video"
                    // extras.
                    view.setOnClickListener(view1 -> new AsyncConnection(mActivity, new AsyncCallBack() {
                        @Override
                        public void onSuccess(ArrayMap<String, Object> data) {
                            Intent in = new Intent(mActivity, WebTencentActivity.class);
                            in.putExtra("title", tostring(data.get("name")));
                            in.putExtra("url", tostring(data.get("url")));
                            in.putExtra("video", tostring(data.get("url")));
                            in.putExtra("type", tostring(data.get("type")));
                            startActivity(in);
                        }
                    }).execute("https://api.taskreward.example/api/v2/zhuan/video", "type=2"));
                    break;
                case 14:
                    view.setOnClickListener(view1 -> startActivity(WebDouYinActivity.class));
                    break;
                case 15:
                    view.setOnClickListener(view1 -> showyuyin());
                    break;
                case 16:
                    view.setOnClickListener(view1 -> new AsyncConnection(mActivity, new AsyncCallBack() {
                        @Override
                        public void onSuccess(ArrayMap<String, Object> data) {
                            // The static fields of the target activity are assigned before
                            // startActivity, so they already hold this response's values when the
                            // new screen starts.
                            AliaaaWebActivity.URL = tostring(data.get("url"));
                            Intent in = new Intent(mActivity, AliaaaWebActivity.class);
                            in.putExtra("url", AliaaaWebActivity.URL);
                            AliaaaWebActivity.tishi = tostring(data.get("tishi"));
                            AliaaaWebActivity.title = tostring(data.get("title"));
                            AliaaaWebActivity.buchang = parseint(data.get("buchang"));
                            startActivity(in);
                        }
                    }, "GET").execute("https://api.taskreward.example/api/v2/zhuan/aliaaa", null));
                    break;
                case 17:
                    view.setOnClickListener(view1 -> startActivity(WaiMaiActivity.class));
                    break;
                case 18:
                    view.setOnClickListener(view1 -> new AsyncConnection(mActivity, new AsyncCallBack() {
                        @Override
                        public void onSuccess(ArrayMap<String, Object> data) {
                            WebMtActivity.URL = tostring(data.get("url"));
                            Intent in = new Intent(mActivity, WebMtActivity.class);
                            in.putExtra("url", WebMtActivity.URL);
                            WebMtActivity.tishi = tostring(data.get("tishi"));
                            WebMtActivity.title = tostring(data.get("title"));
                            startActivity(in);
                        }
                    }, "GET").execute("https://api.taskreward.example/api/v2/zhuan/mt", null));
                    break;
                case 21:
                    view.setOnClickListener(view1 -> {
                        Intent in = new Intent(mActivity, DetailActivity.class);
                        in.putExtra("act", "kankan");
                        startActivity(in);
                    });
                    break;
                case 22:
                    view.setOnClickListener(view1 -> {
                        Intent in = new Intent(mActivity, VideoActivity.class);
                        in.putExtra("isfinsh", false);
                        startActivity(in);
                    });
                    break;
                case 23:
                    view.setOnClickListener(view1 -> {
                        // Id 23 sets the MainActivity video type and returns with RESULT_OK
                        // instead of opening a screen of its own.
                        MainActivity.setvideotype(1);
                        setResult(RESULT_OK, new Intent());
                        finish();
                    });
                    break;
                case 24:
                    view.setOnClickListener(view1 -> {
                        Intent in = new Intent(mActivity, BdNewsCustomListActivity.class);
                        // In this case "isfinsh" is false. setcheckgo opens the same screen with
                        // true for completed rows. Id 22 above follows the same pattern.
                        in.putExtra("isfinsh", false);
                        startActivity(in);
                    });
                    break;
                case 25:
                    view.setOnClickListener(view1 -> openmg());
                    break;
                case 26:
                    view.setOnClickListener(view1 -> startActivity(CsjNewsActivity.class));
                    break;
                case 27:
                    view.setOnClickListener(view1 -> showshiwan());
                    break;
                case 30:
                    // Ids 30 and 31 share the three-step trial flow. The id decides how use time
                    // is measured.
                    view.setOnClickListener(view1 -> showshiwanthree(30));
                    break;
                case 31:
                    view.setOnClickListener(view1 -> showshiwanthree(31));
                    break;
            }
        } else {
            // A logged-out user sees every row open the login screen, whatever the task.
            view.setOnClickListener(view1 -> startActivity(WxLoginActivity.class));
        }
    }

    /**
     * Navigation-only wiring for rows whose st is neither 0 nor 1. Reward-starting ids such as 6,
     * 9, 11, 13, 15, 27, 30 and 31 have no case here, so those rows do nothing when tapped.
     */
    private void setcheckgo(final int id, View view) {
        switch (id) {
            case 7:
                view.setOnClickListener(view1 -> {
                    MainActivity.rect(1);
                    setResult(RESULT_OK, new Intent());
                    finish();
                });
                break;
            case 8:
                view.setOnClickListener(view1 -> {
                    MainActivity.rect(0, true);
                    setResult(RESULT_OK, new Intent());
                    finish();
                });
                break;
            case 14:
                view.setOnClickListener(view1 -> startActivity(WebDouYinActivity.class));
                break;
            case 16:
                view.setOnClickListener(view1 -> new AsyncConnection(mActivity, new AsyncCallBack() {
                    @Override
                    public void onSuccess(ArrayMap<String, Object> data) {
                        AliaaaWebActivity.URL = tostring(data.get("url"));
                        Intent in = new Intent(mActivity, AliaaaWebActivity.class);
                        in.putExtra("url", AliaaaWebActivity.URL);
                        AliaaaWebActivity.tishi = tostring(data.get("tishi"));
                        AliaaaWebActivity.title = tostring(data.get("title"));
                        AliaaaWebActivity.buchang = parseint(data.get("buchang"));
                        startActivity(in);
                    }
                }, "GET").execute("https://api.taskreward.example/api/v2/zhuan/aliaaa", null));
                break;
            case 18:
                view.setOnClickListener(view1 -> new AsyncConnection(mActivity, new AsyncCallBack() {
                    @Override
                    public void onSuccess(ArrayMap<String, Object> data) {
                        WebMtActivity.URL = tostring(data.get("url"));
                        Intent in = new Intent(mActivity, WebMtActivity.class);
                        in.putExtra("url", WebMtActivity.URL);
                        WebMtActivity.tishi = tostring(data.get("tishi"));
                        WebMtActivity.title = tostring(data.get("title"));
                        startActivity(in);
                    }
                }, "GET").execute("https://api.taskreward.example/api/v2/zhuan/mt", null));
                break;
            case 21:
                view.setOnClickListener(view1 -> {
                    Intent in = new Intent(mActivity, DetailActivity.class);
                    in.putExtra("act", "kankan");
                    startActivity(in);
                });
                break;
            case 22:
                view.setOnClickListener(view1 -> {
                    Intent in = new Intent(mActivity, VideoActivity.class);
                    in.putExtra("isfinsh", true);
                    startActivity(in);
                });
                break;
            case 23:
                view.setOnClickListener(view1 -> {
                    MainActivity.setvideotype(1);
                    setResult(RESULT_OK, new Intent());
                    finish();
                });
                break;
            case 24:
                view.setOnClickListener(view1 -> {
                    Intent in = new Intent(mActivity, BdNewsCustomListActivity.class);
                    in.putExtra("isfinsh", true);
                    startActivity(in);
                });
                break;
            case 25:
                view.setOnClickListener(view1 -> openmg());
                break;
            case 26:
                view.setOnClickListener(view1 -> startActivity(CsjNewsActivity.class));
                break;
        }
    }

    /**
     * Starts the MokuHelper screenshot-task SDK for the current user uuid. The oaid is sent when
     * known, and the imei is used in its place when it is not. Any exception is only logged, so a
     * failed start leaves the tap with no visible effect.
     */
    private void openmg() {
        try {
            MokuOptions mokuOptions = new MokuOptions();
            mokuOptions.putString("userId", tostring(HelpConfig.usermap.get("uuid")));
            mokuOptions.putString("appId", "");
            mokuOptions.putString("appSecret", "");
            if (!strempty(HelpConfig.sdkoaid)) {
                mokuOptions.putString("oaid", HelpConfig.sdkoaid);
            } else {
                mokuOptions.putString("imei", HelpConfig.imei);
            }
            mokuOptions.putInteger("cutInType", 0);
            mokuOptions.putString("titleText", "截图任务");
            mokuOptions.putString("titleColor", "#1B4CCD");
            mokuOptions.putString("statusBarColor", "#1B4CCD");
            mokuOptions.putString("titleBackColor", "#ffffff");
            mokuOptions.putString("titleTextColor", "#ffffff");
            MokuHelper.startSdk(mActivity, mokuOptions);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The first request fetches a ticket from the voice endpoint. A voice ad is then loaded and
     * shown, and every reward step reported by the SDK is sent back to the same endpoint with that
     * ticket.
     */
    private void showyuyin() {
        new AsyncConnection(mActivity, new AsyncCallBack() {
            @Override
            public void onSuccess(final ArrayMap<String, Object> result) {
                SpeechVoiceSdk.getAdManger().loadVoiceAd(mActivity, new AdSlot.Builder()
                        .resourceId("")
                        .setUserId(tostring(HelpConfig.usermap.get("uuid")))
                        .build(), new VoiceAdLoadListener() {
                    @Override
                    public void onAdLoadSuccess(float i, int i1, int i2) {
                        SpeechVoiceSdk.getAdManger().showVoiceAd(mActivity, new SimpleVoiceAdListener() {
                            // These totals and flags belong to one showing of the ad, because a
                            // new listener is created for each show.
                            private int coin = 0;
                            private int coupon = 0;
                            private String message = "";
                            private boolean hassuccess = false;
                            private boolean isclose = false;

                            @Override
                            public void onAdClose() {
                                super.onAdClose();
                                // The reward dialog appears at most once, and only if at least one
                                // server confirmation arrived before the ad closed.
                                if (hassuccess && !isclose) {
                                    isclose = true;
                                    DeiFenUtils.getInstance().show(mContext, 0, coin, 0, coupon, "", "语音红包", new DeiFenUtils.DeiFenCall() {
                                        @Override
                                        public void onClose() {
                                            onResume();
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onAdError(int i) {
                                super.onAdError(i);
                                // The toast is posted with runOnUiThread so it is shown on the UI
                                // thread whichever thread delivers this callback.
                                mActivity.runOnUiThread(() -> HelperUtils.showToast(mActivity, "广告请求频繁，请稍后重试"));
                            }

                            @Override
                            public void onRewardVerify(String tagId, float icpm, int stepNum, boolean isDeepLink) {
                                super.onRewardVerify(tagId, icpm, stepNum, isDeepLink);
                                new AsyncConnection(mActivity, new AsyncCallBack() {
                                    @Override
                                    public void onSuccess(ArrayMap<String, Object> result) {
                                        coin += parseint(result.get("coin"));
                                        coupon += parseint(result.get("coupon"));
                                        message = tostring(result.get("message"));
                                        hassuccess = true;
                                    }
                                }).execute("https://api.taskreward.example/api/v2/voice/index", "stepnum=" + stepNum + "&tagid=" + tagId + "&icpm=" + icpm + "&ticket=" + result.get("ticket") + "&sign=" + HelperUtils.md5(tagId + icpm));
                            }

                            @Override
                            public AdReward getRewardInfo(float icpm, AdReward adReward, int stepNum, boolean isDeepLink) {
                                float aecpm = icpm / 1000;//平台返回千次展示收益
                                int coin = Math.round(10000 * aecpm * 0.5f);
                                if (icpm > 10) {
                                    adReward.setRewardName("金币+" + Math.round(800 * aecpm * 0.5f) + "提现券");
                                } else {
                                    adReward.setRewardName("金币");
                                }
                                adReward.setRewardCount(coin);
                                return adReward;
                            }
                        });
                    }

                    @Override
                    public void onAdLoadError(int i, String s) {
                        mActivity.runOnUiThread(() -> HelperUtils.showToast(mActivity, "广告请求频繁，请稍后重试"));
                    }
                });
            }
        }, "GET").execute("https://api.taskreward.example/api/v2/voice/index", null);
    }

    final void dianvideo(final int id, String title, String message) {
        try {
            // Returns early on a finishing activity, because showing a dialog there would fail for
            // lack of a valid window.
            if (isFinishing()) {
                return;
            }
            AlertDialog dialog = new AlertDialog.Builder(mActivity).create();
            Window window = dialog.getWindow();
            // The custom layout is set after show, because an AlertDialog installs its own content
            // when first shown and would replace anything set earlier.
            dialog.show();
            window.setContentView(R.layout.dialog_dian_jinbi);
            dialog.setCancelable(false);
            setText(window, R.id.title, title);
            setText(window, R.id.message, message);
            // Ad slot 15 is used for id 11, 19 for id 13, and 10 for any other id.
            // LingQuanDianVideoAdCallBack receives this activity, the dialog and the id.
            window.findViewById(R.id.lingqu).setOnClickListener(view -> AdLoad.getInstance().loadTopOnAd(mContext, id == 11 ? 15 : id == 13 ? 19 : 10, "", new LingQuanDianVideoAdCallBack(this, dialog, id)));
            window.findViewById(R.id.channel).setOnClickListener(view -> dialog.dismiss());
            // The balance line is filled only once the user map has been loaded.
            if (HelpConfig.usermap != null) {
                setText(window, R.id.myjinbi, HelpConfig.usermap.get("point") + "≈" + HelpConfig.usermap.get("balance") + "元");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }

    public class InstallBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context arg0, Intent arg1) {
            // The data string has the form "package:com.example.app", so the text after the colon
            // is the package name.
            String packageName = (arg1.getDataString()).split(":")[1];
            if (Intent.ACTION_PACKAGE_ADDED.equals(arg1.getAction())) {
                // Keeps the first installed package, reports the download for task 27, and
                // unregisters itself so later installs are ignored.
                insertpackage = packageName;
                //下载成功
                new AsyncConnection(mActivity, null, "GET")
                        .execute("https://api.taskreward.example/api/v2/videodown2/down?id=27", null);
                if (callReceiver != null) {
                    mActivity.unregisterReceiver(callReceiver);
                    callReceiver = null;
                }
            }
        }
    }

    /**
     * Shows the task 27 offer dialog with its coin and coupon amounts. The button starts the ad
     * flow in shiwan.
     */
    private void showshiwan() {
        new AsyncConnection(mActivity, new AsyncCallBack() {
            @Override
            public void onSuccess(ArrayMap<String, Object> data) {
                AlertDialog dialog = new AlertDialog.Builder(mActivity).create();
                Window window = dialog.getWindow();
                dialog.show();
                window.setContentView(R.layout.dialog_video_shiwan);
                dialog.setCancelable(false);
                setText(window, R.id.jine, "+" + data.get("coin"));
                setText(window, R.id.tixianquan, "+" + data.get("coupon"));
                window.findViewById(R.id.btn).setOnClickListener(view -> shiwan(dialog));
                window.findViewById(R.id.channel).setOnClickListener(view -> dialog.dismiss());
                window.findViewById(R.id.close).setOnClickListener(view -> dialog.dismiss());
            }
        }, "GET").execute("https://api.taskreward.example/api/v2/videodown2/index?id=27", null);
    }

    private void shiwan(final AlertDialog dialog) {
        // Clears the previous attempt's state so a stale ticket or package cannot carry over into
        // this ad.
        hascheck = false;
        videoticket = "";
        insertpackage = "";
        AdLoad.getInstance().loadTopOnAd(mActivity, 25, "", new AdLoad.LoadAdCallBack() {
            @Override
            public void onClick() {
                // Only the first click in an ad fetches a ticket and registers the install
                // receiver. The ticket fetch is asynchronous, so a second click that arrives
                // before the response can still pass this check.
                if (strempty(videoticket)) {
                    new AsyncConnection(mActivity, new AsyncCallBack() {
                        @Override
                        public void onSuccess(ArrayMap<String, Object> data) {
                            videoticket = tostring(data.get("ticket"));
                            hascheck = true;
                            if (callReceiver == null) {
                                callReceiver = new InstallBroadcastReceiver();
                                IntentFilter filter = new IntentFilter();
                                filter.addAction(Intent.ACTION_PACKAGE_ADDED);
                                filter.addDataScheme("package");
                                mActivity.registerReceiver(callReceiver, filter);
                            }
                        }
                    }, "GET").execute("https://api.taskreward.example/api/v2/videodown2/click?id=27", null);
                }
            }

            @Override
            public void onClose() {
                // Without a ticket from a click, closing the ad only shows the "complete the task
                // as required" toast.
                if (hascheck) {
                    hascheck = false;
                    if (callReceiver != null) {
                        mActivity.unregisterReceiver(callReceiver);
                        callReceiver = null;
                    }
                    new AsyncConnection(mActivity, new AsyncCallBack() {
                        @Override
                        public void onSuccess(ArrayMap<String, Object> data) {
                            dialog.dismiss();
                            // Without "budget_coin" the reward is final and is shown right away.
                            // With it, part of the reward still waits for a 60-second trial of the
                            // installed app, handled in showshiwantwo.
                            if (!data.containsKey("budget_coin")) {
                                insertpackage = "";
                                DeiFenUtils.getInstance().show(mActivity, 0, parseint(data.get("coin")), 0, parseint(data.get("coupon")), "", "", new DeiFenUtils.DeiFenCall() {
                                    @Override
                                    public void onClose() {
                                        onResume();
                                    }
                                });
                            } else {
                                showshiwantwo(parseint(data.get("coin")), parseint(data.get("coupon")), parseint(data.get("budget_coin")), parseint(data.get("budget_coupon")), parseint(data.get("time")));
                            }
                        }
                    }).execute("https://api.taskreward.example/api/v2/videodown2/index", "id=27&ticket=" + videoticket);
                    // The ticket has already been concatenated into the request above, so clearing
                    // it here does not change what is sent.
                    videoticket = "";
                } else {
                    HelperUtils.showToast(mActivity, "请按要求完成任务");
                }
            }
        });
        // This second GET to the task 27 index is sent as soon as the ad load starts, and its
        // response is not used.
        new AsyncConnection(mActivity, null, "GET")
                .execute("https://api.taskreward.example/api/v2/videodown2/index?id=27", null);
    }

    /**
     * Shows what was earned now next to what is still pending, with the trial seconds so far. The
     * button launches the installed app. Closing switches to the pending-only dialog.
     */
    private void showshiwantwo(int coin, int coupon, int jlcoin, int jlcoupin, int time) {
        AlertDialog dialog = new AlertDialog.Builder(mActivity).create();
        Window window = dialog.getWindow();
        dialog.show();
        window.setContentView(R.layout.dialog_video_shiwan_two);
        dialog.setCancelable(false);
        setText(window, R.id.jinbi, "+" + coin);
        setText(window, R.id.tixianquan, "+" + coupon);
        setText(window, R.id.jinbi_tag, "金币:" + jlcoin);
        setText(window, R.id.tixianquan_tag, "提现券:" + jlcoupin);
        setText(window, R.id.time, ("已试玩" + time + "秒"));
        // The app name comes from insertpackage and falls back to the default label when the
        // package cannot be found.
        setText(window, R.id.desc, "<b>领取说明：</b>点击下方按钮打开“<b><font color='#1B4CCD'>" + getAppNameByPackageName(insertpackage) + "</font></b>”<b>试玩60秒</b>以上，即可获得该奖励。");
        window.findViewById(R.id.btn).setOnClickListener(view -> startApp(dialog));
        window.findViewById(R.id.close).setOnClickListener(view -> {
            dialog.dismiss();
            showshiwantwodailing(jlcoin, jlcoupin, time);
        });
    }

    /**
     * Reuses the two-stage layout with the earned-value row hidden, so only pending amounts show.
     * Closing it drops insertpackage, which gives up the pending reward flow.
     */
    private void showshiwantwodailing(int coin, int coupon, int time) {
        AlertDialog dialog = new AlertDialog.Builder(mActivity).create();
        Window window = dialog.getWindow();
        dialog.show();
        window.setContentView(R.layout.dialog_video_shiwan_two);
        dialog.setCancelable(false);
        window.findViewById(R.id.jl_value).setVisibility(View.GONE);
        window.findViewById(R.id.line_tag_img).setVisibility(View.GONE);
        setText(window, R.id.title, "待领奖励");
        setText(window, R.id.jinbi_tag, "金币:" + coin);
        setText(window, R.id.tixianquan_tag, "提现券:" + coupon);
        setText(window, R.id.time, ("已试玩" + time + "秒"));
        setText(window, R.id.desc, "<b>领取说明：</b>点击下方按钮打开“<b><font color='#1B4CCD'>" + getAppNameByPackageName(insertpackage) + "</font></b>”<b>试玩60秒</b>以上，即可获得该奖励。");
        window.findViewById(R.id.btn).setOnClickListener(view -> startApp(dialog));
        window.findViewById(R.id.close).setOnClickListener(view -> {
            dialog.dismiss();
            insertpackage = "";
        });
    }

    /**
     * Launches the installed app, then asks the start endpoint for a ticket that closeApp will
     * report with. A missing package gives no launch intent, and the failure lands in the catch
     * with a toast. In that case goinserapp stays false and no ticket is requested.
     */
    private void startApp(AlertDialog dialog) {
        try {
            startActivity(mActivity.getPackageManager().getLaunchIntentForPackage(insertpackage));
            goinserapp = true;
            new AsyncConnection(mActivity, new AsyncCallBack() {
                @Override
                public void onSuccess(ArrayMap<String, Object> data) {
                    goinserappticket = tostring(data.get("ticket"));
                    // The dialog is dismissed only after the start ticket arrives, so the user can
                    // retry if the request fails.
                    dialog.dismiss();
                }
            }, "GET").execute("https://api.taskreward.example/api/v2/videodown2/start?id=27", null);
        } catch (Exception e) {
            HelperUtils.showToast(mActivity, "找不到该APP，请勿卸载");
        }
    }

    /**
     * Runs on the resume after startApp. It reports the end of the trial with the start ticket. A
     * reply still carrying "budget_coin" reopens the pending dialog with the seconds counted so
     * far.
     */
    private void closeApp() {
        if (strempty(goinserappticket)) {
            return;
        }
        new AsyncConnection(mActivity, new AsyncCallBack() {
            @Override
            public void onSuccess(ArrayMap<String, Object> data) {
                if (!data.containsKey("budget_coin")) {
                    insertpackage = "";
                    DeiFenUtils.getInstance().show(mActivity, 0, parseint(data.get("coin")), 0, parseint(data.get("coupon")), "", "", new DeiFenUtils.DeiFenCall() {
                        @Override
                        public void onClose() {
                            onResume();
                        }
                    });
                } else {
                    showshiwantwodailing(parseint(data.get("budget_coin")), parseint(data.get("budget_coupon")), parseint(data.get("time")));
                }
            }
        }).execute("https://api.taskreward.example/api/v2/videodown2/end", "id=27&ticket=" + goinserappticket);
    }

    /**
     * Returns the app's visible label, or a default text when the package is not installed. This
     * includes an empty package name.
     */
    public String getAppNameByPackageName(String packageName) {
        PackageManager pm = mActivity.getPackageManager();
        String name = "刚才下载的APP";
        try {
            name = pm.getApplicationLabel(pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA)).toString();
        } catch (PackageManager.NameNotFoundException e) {
        }
        return name;
    }

    class ShiWanThreeInstallBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context arg0, Intent arg1) {
            // Same "package:" prefix parsing as InstallBroadcastReceiver above.
            String packageName = (arg1.getDataString()).split(":")[1];
            if (Intent.ACTION_PACKAGE_ADDED.equals(arg1.getAction())) {
                shiWanThreeInsertpackage = packageName;
                // Sets the baseline for later measurement. Id 31 uses the current wall-clock time.
                // Id 30 uses the app's foreground time so far, so the later difference covers only
                // use after install.
                startUseTime = shiwanid == 31 ? System.currentTimeMillis() : getUseTime(shiWanThreeInsertpackage);
                if (shiWanThreeCallReceiver != null) {
                    mActivity.unregisterReceiver(shiWanThreeCallReceiver);
                    shiWanThreeCallReceiver = null;
                }
            }
        }
    }

    /**
     * shiwanid is set before the request, so the URL, the receiver and the later checks all see
     * the chosen id. A ticket containing "a" marks the review variant: it shows the review notice,
     * and closing the ad just confirms and refreshes instead of going on to the trial step.
     */
    private void showshiwanthree(int id) {
        shiwanid = id;
        new AsyncConnection(mActivity, new AsyncCallBack() {
            @Override
            public void onSuccess(ArrayMap<String, Object> data) {
                AlertDialog dialog = new AlertDialog.Builder(mActivity).create();
                Window window = dialog.getWindow();
                dialog.show();
                window.setContentView(R.layout.dialog_video_wechat);
                dialog.setCancelable(false);
                setText(window, R.id.jinbi, "+" + data.get("coin"));
                setText(window, R.id.quan, "+" + data.get("coupon"));
                setText(window, R.id.desc, tostring(data.get("desc")));
                window.findViewById(R.id.shenhe).setVisibility(tostring(data.get("ticket")).contains("a") ? View.VISIBLE : View.GONE);
                window.findViewById(R.id.btn).setOnClickListener(view -> {
                    shiwanTicket = tostring(data.get("ticket"));
                    if (shiwanid == 30 || shiwanid == 31) {
                        // On every device except those whose manufacturer string equals one
                        // specific value, usage access must be granted before the ad starts.
                        // Without it the guide dialog opens and the flow stops.
                        if (!android.os.Build.MANUFACTURER.equals("vivo")) {
                            if (!hasPermission()) {
                                openquanxian();
                                return;
                            }
                        }
                    }
                    AdLoad.getInstance().loadTopOnAd(mContext, 25, "", new AdLoad.LoadAdCallBack() {
                        @Override
                        public void onClick() {
                            dialog.dismiss();
                            // The install receiver is registered on the ad click, so only installs
                            // that follow a click are captured.
                            if (shiWanThreeCallReceiver == null) {
                                shiWanThreeCallReceiver = new ShiWanThreeInstallBroadcastReceiver();
                                IntentFilter filter = new IntentFilter();
                                filter.addAction(Intent.ACTION_PACKAGE_ADDED);
                                filter.addDataScheme("package");
                                mActivity.registerReceiver(shiWanThreeCallReceiver, filter);
                            }
                        }

                        @Override
                        public void onClose() {
                            if (tostring(data.get("ticket")).contains("a")) {
                                HelperUtils.showToast(mActivity, "领取成功，满足审核标准后提交审核");
                                gettask();
                            } else {
                                dialog.dismiss();
                                // The flow moves to the trial step only if the receiver has
                                // recorded a package.
                                boolean hasins = !strempty(shiWanThreeInsertpackage);
                                if (hasins) {
                                    showshiwanstep(0);
                                } else {
                                    HelperUtils.showToast(mActivity, "请先安装“" + tostring(data.get("app")) + "”");
                                }
                            }

                        }
                    });
                });
                window.findViewById(R.id.channel).setOnClickListener(view -> dialog.dismiss());
                window.findViewById(R.id.close).setOnClickListener(view -> dialog.dismiss());
            }
        }, "GET").execute("https://api.taskreward.example/api/v3/videodown3/index?id=" + shiwanid, null);
    }

    /**
     * Checks the usage-stats app-op for this app. On SDK versions up to KITKAT mode stays 0, which
     * equals MODE_ALLOWED, so the result is true.
     */
    final boolean hasPermission() {
        AppOpsManager appOps = null;
        int mode = 0;
        appOps = (AppOpsManager) mActivity.getSystemService(Context.APP_OPS_SERVICE);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            mode = appOps.checkOpNoThrow("android:get_usage_stats", android.os.Process.myUid(), mActivity.getPackageName());
        }
        return (mode == AppOpsManager.MODE_ALLOWED);
    }

    /**
     * Sums nothing by itself: it looks up the aggregated entry for the package over the last month
     * and returns its total foreground milliseconds. It returns 0 when the package has no entry.
     */
    final long getUseTime(String packpage) {
        long time = 0;
        Calendar calendar = Calendar.getInstance();
        long endTime = calendar.getTimeInMillis();
        calendar.add(Calendar.MONTH, -1);
        long startTime = calendar.getTimeInMillis();

        //查询近一个月的聚合统计，取该包名的前台使用时长
        final Map<String, UsageStats> statsUsageMap = ((UsageStatsManager) mActivity.getSystemService(Context.USAGE_STATS_SERVICE)).queryAndAggregateUsageStats(startTime, endTime);

        for (String packageName : statsUsageMap.keySet()) {
            if (packageName.equals(packpage)) {
                UsageStats app = statsUsageMap.get(packageName);
                if (app != null) {
                    time = app.getTotalTimeInForeground();
                }
            }
        }
        return time;
    }

    /**
     * Guides the user to the system usage-access settings. Returning from there resumes this
     * screen, which re-runs the normal checks.
     */
    final void openquanxian() {
        AlertDialog dialog = new AlertDialog.Builder(mActivity).create();
        Window window = dialog.getWindow();
        dialog.show();
        window.setContentView(R.layout.dialog_shiwan);
        dialog.setCancelable(false);
        setText(window, R.id.title, "开启系统权限");
        setText(window, R.id.btn, "立即开启");
        setText(window, R.id.open_quanxian, "1、在列表中找到<b>“" + getString(R.string.app_name) + "”</b><br/>" + "2、开启<b>允许查看使用情况</b>访问权限<br/>" + "3、返回本APP完成任务");
        window.findViewById(R.id.open_quanxian).setVisibility(View.VISIBLE);
        window.findViewById(R.id.btn).setOnClickListener(view -> {
            startActivity(new Intent("android.settings.USAGE_ACCESS_SETTINGS"));
            dialog.dismiss();
        });
        window.findViewById(R.id.channel).setOnClickListener(view -> dialog.dismiss());
        window.findViewById(R.id.channel).setVisibility(View.VISIBLE);
        window.findViewById(R.id.close).setOnClickListener(view -> dialog.dismiss());
    }

    /**
     * time is the number of seconds the server has already counted, and the dialog asks for the
     * rest of 60, so time 25 shows 35 seconds. An open step dialog only has its step text
     * replaced. Otherwise a new one is built and kept in shiwanstepdialog.
     */
    final void showshiwanstep(int time) {
        String name = "刚才下载的APP";
        try {
            PackageManager pm = mActivity.getPackageManager();
            name = pm.getApplicationLabel(pm.getApplicationInfo(shiWanThreeInsertpackage, PackageManager.GET_META_DATA)).toString();
        } catch (PackageManager.NameNotFoundException e) {
        }
        String tag;
        if (shiwanid == 30) {
            tag = "1、打开<b>“" + name + "”</b>并注册<br/>2、完成注册后体验<font color='#f32626'>" + (60 - time) + "秒</font>";
        } else {
            tag = "1、点击下方按钮打开<b>“" + name + "”</b><br/>2、完成注册后体验<font color='#f32626'>" + (60 - time) + "秒</font>";
        }
        if (shiwanstepdialog != null) {
            setText(shiwanstepdialog.getWindow(), R.id.step, tag);
        } else {
            shiwanstepdialog = new AlertDialog.Builder(mActivity).create();
            Window window = shiwanstepdialog.getWindow();
            shiwanstepdialog.show();
            window.setContentView(R.layout.dialog_shiwan);
            shiwanstepdialog.setCancelable(false);
            setText(window, R.id.title, "还差一步◎即可领奖");
            setText(window, R.id.btn, "前往注册并体验");
            setText(window, R.id.channel, "放弃奖励");
            setText(window, R.id.step, tag);
            window.findViewById(R.id.shiwan_step).setVisibility(View.VISIBLE);
            window.findViewById(R.id.btn).setOnClickListener(view -> {
                // The flag is set before launch so the next resume measures this visit. For id 31
                // the wall-clock start is reset here, so each visit counts only the time since
                // this tap.
                hasgoshiwanapp = true;
                if (shiwanid == 31) {
                    startUseTime = System.currentTimeMillis();
                }
                try {
                    startActivity(mActivity.getPackageManager().getLaunchIntentForPackage(shiWanThreeInsertpackage));
                } catch (Exception e) {
                    // If the launch fails, the flag is reverted so the next resume sends no usage
                    // report.
                    hasgoshiwanapp = false;
                    HelperUtils.showToast(mActivity, "找不到该APP，请勿卸载");
                }
            });
            // Giving up and closing both clear all static trial state and drop the dialog
            // reference, so the next offer starts fresh.
            window.findViewById(R.id.channel).setOnClickListener(view -> {
                shiwanstepdialog.dismiss();
                shiwanstepdialog = null;
                startUseTime = 0;
                countUserTime = 0;
                shiwanTicket = "";
                shiWanThreeInsertpackage = "";
            });
            window.findViewById(R.id.channel).setVisibility(View.VISIBLE);
            window.findViewById(R.id.close).setOnClickListener(view -> {
                shiwanstepdialog.dismiss();
                shiwanstepdialog = null;
                startUseTime = 0;
                countUserTime = 0;
                shiwanTicket = "";
                shiWanThreeInsertpackage = "";
            });
        }
    }

    /**
     * Measures the time since startUseTime and sends it to the server, which either returns the
     * seconds counted so far or the final reward.
     */
    private void closeshiwanapp() {
        if (!hasgoshiwanapp) {
            return;
        }
        hasgoshiwanapp = false;
        // Id 31 measures wall-clock time. Id 30 reads foreground time again from usage stats, and
        // that value is already cumulative since the install baseline.
        long endUseTime = shiwanid == 31 ? System.currentTimeMillis() : getUseTime(shiWanThreeInsertpackage);
        // The value sent as t is this time followed by a zero-padded random number from 00 to 98,
        // then the uuid. For example 35000 with random 7 and uuid "u1" gives "3500007u1".
        long time = endUseTime - startUseTime;
        // For id 31 each visit is added to the running total, which then stores the new total.
        // Visits of 20000 ms and then 15000 ms report 20000 and then 35000.
        if (shiwanid == 31) {
            time += countUserTime;
            countUserTime = time;
        }
        // t 参数为时长后接两位随机数和用户 uuid
        new AsyncConnection(mActivity, new AsyncCallBack() {
            @Override
            public void onSuccess(ArrayMap<String, Object> data) {
                // A reply with "time" means the trial is still short, so the step dialog is
                // updated with the remaining seconds. Otherwise the reward is final: the dialog
                // and all trial state are cleared, then the reward is shown.
                if (data.containsKey("time")) {
                    showshiwanstep(parseint(data.get("time")));
                } else {
                    if (shiwanstepdialog != null) {
                        shiwanstepdialog.dismiss();
                        shiwanstepdialog = null;
                    }
                    startUseTime = 0;
                    countUserTime = 0;
                    shiwanTicket = "";
                    shiWanThreeInsertpackage = "";
                    DeiFenUtils.getInstance().show(mActivity, 0, parseint(data.get("coin")), 0, parseint(data.get("coupon")), "", "", new DeiFenUtils.DeiFenCall() {
                        @Override
                        public void onClose() {
                            onResume();
                        }
                    });
                }
            }
        }).execute("https://api.taskreward.example/api/v3/videodown3/index?id=" + shiwanid + "&ticket=" + shiwanTicket + "&t=" + time + String.format("%02d", new Random().nextInt(99)) + HelpConfig.usermap.get("uuid"), null);
    }

}
