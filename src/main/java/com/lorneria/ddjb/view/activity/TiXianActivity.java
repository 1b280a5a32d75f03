/*
 * Withdrawal screen: it loads the user's cash-out options and task progress from the server, lays
 * them out as tappable amount tiles in three groups, lets the user pick one, and submits a
 * withdrawal to a WeChat wallet. onResume drives the refresh: it shows the cached profile, then
 * getdata() fetches the options into list, and showtixian() rebuilds every tile and re-applies the
 * selection through check(). Selection lives in selindex, an index into list that also equals the
 * Integer tag on each tile view, so restsel(), selview() and the withdraw path all read
 * list.get(selindex) and need it to be above -1. Each tile row owns a hidden task panel whose tag
 * carries the row number, and check() and restsel() reach it through the tile's
 * "hd_view_"/"cg_view_"/"xz_view_" tag.
 */
package com.lorneria.ddjb.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorneria.ddjb.R;
import com.lorneria.ddjb.config.HelpConfig;
import com.lorneria.ddjb.net.AsyncCallBack;
import com.lorneria.ddjb.net.AsyncConnection;
import com.lorneria.ddjb.utils.HelperUtils;
import com.lorneria.ddjb.view.BaseActivity;
import com.lorneria.ddjb.view.MainActivity;
import com.lorneria.ddjb.view.dialog.DialogCall;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

/*
 * 类描述：提现页面
 */
public class TiXianActivity extends BaseActivity {

    /**
     * Index into list of the selected tile, or -1 for none; the same number is the Integer tag on
     * that tile, which is how restsel() finds it again with findViewWithTag.
     */
    private int selindex = -1; //选中位置

    /**
     * The counters below are refreshed on every getdata() success and compared against an item's
     * "cond" in istip() and selview().
     */
    private int tixian_n_time = 0;  //提现新闻阅读时长
    private int sign_in_days = 0;    //签到天数
    private int sign_in_status = 0;    //签到状态
    private int tixian_keep_day = 0;   //连续提现天数
    /**
     * Arrow leftMargin from the last selection, reused when a re-render re-selects an item so the
     * arrow keeps its place.
     */
    private int last_jiantou_left = 0; //上次箭头leftMargin
    private int tixian_download = 0;   //下载完成任务数

    /**
     * True means the next showtixian() pass may auto-select the first item when nothing is
     * selected; it is cleared once that happens and set again after a locked item is withdrawn.
     */
    private boolean showdefsel = true;

    /**
     * Set just before the bind request goes out so onResume knows to close the loading dialog left
     * open for it.
     */
    boolean hasgowx = false;

    //提现数据列表
    private List<ArrayMap<String, Object>> list = new ArrayList<>();

    /**
     * Makes the status bar transparent and sizes the top spacer to the status bar height, so the
     * page content starts below the bar instead of under it.
     */
    @Override
    protected void onLoadContentView() {
        setContentView(R.layout.activity_tixian);
        //调用沉浸式代码
        setStatusBarFullTransparent(true);

        TextView top_height = findViewById(R.id.topheight);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) top_height.getLayoutParams();
        layoutParams.height = getStatusBarHeight();
        top_height.setLayoutParams(layoutParams);
    }


    /**
     * Wires the static buttons; the tile list itself is built later by showtixian() after
     * getdata() returns.
     */
    @Override
    protected void onLoad(Bundle bundle) {
        //退出
        findViewById(R.id.back).setOnClickListener((View view) -> finish());

        //关闭解锁提示
        findViewById(R.id.tixian_jiesuo_go).setOnClickListener(v -> {
            findViewById(R.id.tixian_jiesuo).setVisibility(View.GONE);
        });

        //点击提现券
        findViewById(R.id.mytixianquan).setOnClickListener(v -> {
            // Confirming opens the coupon screen with request code 1, so a RESULT_OK from it
            // closes this screen too (see onActivityResult).
            showTipsDialog("什么是提现券？",
                    "提现券用于“活动提现”，可通过签到和做任务领取。",
                    "领提现券",
                    true,
                    new DialogCall() {
                        @Override
                        public void onConfirm() {
                            startActivityForResult(new Intent(mContext, LingQuanActivity.class), 1);
                        }
                    });
        });

        //跳转到提现记录
        findViewById(R.id.tixian_jilu).setOnClickListener((View view) -> {
            Intent intent = new Intent(mActivity, DetailActivity.class);
            intent.putExtra("act", "tixian");
            startActivity(intent);
        });

        //点击提现按钮
        findViewById(R.id.tixian).setOnClickListener((View view) -> {
            // Nothing happens while the cached user map is null. Otherwise the checks run in
            // order: bound wallet, a selection, enough coins, unmet condition, then a per-day
            // notice; only when all pass does tixian() send the request.
            if (HelpConfig.usermap != null) {
                if (parseint(HelpConfig.usermap.get("has_wechat")) == 1) {
                    if(selindex == -1){
                        showToast("请先选择提现金额");
                    }else{
                        // Example: an item costing 5000 coins with point 3000 gives "余额不足" and no
                        // request.
                        if (parseint(list.get(selindex).get("jinbi")) > parseint(HelpConfig.usermap.get("point"))) {
                            showToast("余额不足");
                        } else {
                            //判断是否提示展示提示明细
                            if (istip()) {
                                // For "download" items with an unmet condition no dialog is shown,
                                // so the tap does nothing.
                                if (!tostring(list.get(selindex).get("cond_type")).equals("download")) {
                                    showtip(
                                            "提现" + list.get(selindex).get("jine") + "元说明",
                                            tostring(list.get(selindex).get("tixian_tip")),
                                            tostring(list.get(selindex).get("cond_type"))
                                    );
                                }
                            } else {
                                // A non-empty per-day notice replaces the withdrawal entirely; the
                                // request only goes out when that field is empty.
                                if (!strempty(tostring(list.get(selindex).get("day_tixian_tip")))) {
                                    showTipsDialog("提示",
                                            tostring(list.get(selindex).get("day_tixian_tip")),
                                            "好的",
                                            true,
                                            null);
                                } else {
                                    tixian();
                                }
                            }
                        }
                    }
                } else {
                    // Binding button is not cancelable (false); confirming starts the same auth
                    // request as the bindwx button below.
                    showTipsDialog("提示",
                            "直接提现到您的微信钱包，请先绑定提现微信号",
                            "去绑定",
                            false,
                            new DialogCall() {
                                @Override
                                public void onConfirm() {
                                    if (!HelperUtils.isInstallWxOrQQ(mContext, false, "绑定失败，请先安装微信")) {
                                        return;
                                    }
                                    hasgowx = true;
                                    HelperUtils.loadDialog(mContext);
                                    // nextInt(899999999) yields 0..899999998, so the suffix is
                                    // always a nine-digit number from 100000000 to 999999998; it
                                    // is kept in HelpConfig.state so the auth reply can be matched
                                    // to this request.
                                    String state = "ddjb_bind_" + (new SecureRandom().nextInt(899999999) + 100000000);
                                    HelpConfig.state = state;

                                    SendAuth.Req req = new SendAuth.Req();
                                    req.scope = "snsapi_userinfo";
                                    req.state = state;
                                    HelperUtils.getWXapi(mContext).sendReq(req);
                                }
                            });
                }
            }
        });

        //绑定微信
        findViewById(R.id.bindwx).setOnClickListener((View v) -> {
            // Same bind flow as the withdraw-button dialog; getdata() replaces this listener with
            // an empty one once the server reports a bound wallet.
            if (!HelperUtils.isInstallWxOrQQ(mContext, false, "绑定失败，请先安装微信")) {
                return;
            }
            hasgowx = true;
            HelperUtils.loadDialog(mContext);
            String state = "ddjb_bind_" + (new SecureRandom().nextInt(899999999) + 100000000);
            HelpConfig.state = state;
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = state;
            HelperUtils.getWXapi(mContext).sendReq(req);
        });
    }

    //判断是否提示提示框
    private boolean istip() {
        // Returns true only when the selected item has a positive "cond" and the user's progress
        // for its cond_type is still below it; an unknown cond_type or cond of 0 yields false.
        // Example: cond_type "sign", cond 7, sign_in_days 5 gives true. Requires selindex > -1 and
        // a non-null HelpConfig.usermap.
        if (parseint(list.get(selindex).get("cond")) <= 0) {
            return false;
        } else {
            String cond_type = tostring(list.get(selindex).get("cond_type"));
            boolean jinbi = cond_type.equals("jinbi") && parseint(HelpConfig.usermap.get("today_point")) < parseint(list.get(selindex).get("cond"));
            boolean coupon = cond_type.equals("coupon") && parseint(HelpConfig.usermap.get("ticket")) < parseint(list.get(selindex).get("cond"));
            boolean sign = cond_type.equals("sign") && sign_in_days < parseint(list.get(selindex).get("cond"));
            boolean news = cond_type.equals("news") && tixian_n_time < parseint(list.get(selindex).get("cond"));
            boolean download = cond_type.equals("download") && tixian_download < parseint(list.get(selindex).get("cond"));
            return jinbi || coupon || sign || news || download;
        }
    }

    //提现引导
    private void showtip(String title, String message, String cond_type) {
        // The button label and the confirm action both branch on cond_type: "jinbi" and "news"
        // send MainActivity to tab 0 (the flag marks news) and close this screen with RESULT_OK;
        // "coupon" and "sign" open their screens with request code 1; any other type shows "好的"
        // and confirm adds no action.
        showTipsDialog(
                title,
                message,
                cond_type.equals("jinbi") ? "去赚币" : cond_type.equals("coupon") ? "领提现券" : cond_type.equals("sign") ? "去签到" : cond_type.equals("news") ? "看资讯" : "好的",
                true,
                new DialogCall() {
                    @Override
                    public void onConfirm() {
                        if (cond_type.equals("jinbi") || cond_type.equals("news")) {
                            MainActivity.rect(0, cond_type.equals("news"));
                            setResult(RESULT_OK, new Intent());
                            finish();
                        }
                        if (cond_type.equals("coupon")) {
                            startActivityForResult(new Intent(mContext, LingQuanActivity.class), 1);
                        }
                        if (cond_type.equals("sign")) {
                            startActivityForResult(new Intent(mContext, QianDaoActivity.class), 1);
                        }
                    }
                }
        );
    }

    //获取提现数据
    private void getdata() {
        // Loads the withdrawal page data with a GET; on success it first stores the progress
        // counters, then replaces list and calls showtixian(), because the tile rendering and
        // selview() read those counters.
        new AsyncConnection(
                mActivity,
                new AsyncCallBack() {

                    @Override
                    public void onSuccess(ArrayMap<String, Object> map) {
                        tixian_n_time = parseint(map.get("tixian_n_time"));
                        sign_in_days = parseint(map.get("sign_in_days"));
                        sign_in_status = parseint(map.get("sign_in_status"));
                        tixian_keep_day = parseint(map.get("tixian_keep_day"));
                        tixian_download = parseint(map.get("tixian_download"));
                        //用户有微信信息
                        if (parseint(map.get("has_wechat")) == 1) {
                            // With a bound wallet the bind row gets an empty listener, so tapping
                            // it no longer starts authorization.
                            findViewById(R.id.bindwx).setOnClickListener(v -> {
                            });
                            findViewById(R.id.go_wx).setVisibility(View.INVISIBLE);
                            setText(R.id.wx_username, "提现微信账号：" + map.get("nickname"));
                        }
                        list.clear();
                        // clear() then addAll keeps the same list object; an item count change
                        // shifts indexes, and selindex is reused as is in showtixian().
                        list.addAll((List<ArrayMap<String, Object>>) map.get("items"));
                        showtixian();
                        setText(R.id.caref_tip, map.get("caref_tip"));
                        findViewById(R.id.tixian_tip_view).setVisibility(strempty(map.get("caref_tip")) ? View.GONE : View.VISIBLE);
                    }
                },
                "GET").execute("https://cash-api.example/api/v2/cash/exchange", null);
    }

    //展示提现列表
    private void showtixian() {
        // Rebuilds all tiles from list. Every item becomes one inflated tile tagged with its list
        // index; "tixian_pos" 1 goes to the activity group, 2 to the regular group, and any other
        // value to the download group. Rows in the first two groups hold three tiles; each new row
        // is followed by a hidden task panel tagged with the row number, and the tile's
        // layout_jine gets the matching "<group>_view_<row>" tag so check() can find that panel.
        LinearLayout hd_tx = findViewById(R.id.hd_tx);
        LinearLayout cg_tx = findViewById(R.id.cg_tx);
        LinearLayout xz_tx = findViewById(R.id.xz_tx);
        xz_tx.removeAllViews();
        hd_tx.removeAllViews();
        cg_tx.removeAllViews();

        //每项宽度
        int width = getWindowManager().getDefaultDisplay().getWidth();
        // Example: a 1080 px display at density 3 gives (1080 - 192) / 3 = 296 px per tile;
        // tixian_pos 3 instead uses the full width minus 30dp.
        width = (width - diptopx(64)) / 3;

        //行数计数，用于生成tag
        int hd_list_num = 0;
        int cg_list_num = 0;
        int xz_list_num = 0;
        //每组已添加的提现项数
        int hd_item_num = 0;
        int cg_item_num = 0;

        boolean check = false;

        for (int x = 0; x < list.size(); x++) {
            ArrayMap<String, Object> map = list.get(x);
            //总视图
            View view = View.inflate(mContext, R.layout.item_tixian, null);
            view.setTag(x);

            //金额项布局
            RelativeLayout main_view_top = view.findViewById(R.id.layout_jine);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) main_view_top.getLayoutParams();
            //计算宽度
            layoutParams.width = parseint(map.get("tixian_pos")) != 3 ? width : getWindowManager().getDefaultDisplay().getWidth() - diptopx(30);
            //赋值
            main_view_top.setLayoutParams(layoutParams);

            setText(view, R.id.money, map.get("jine") + "元"); //金额
            setText(view, R.id.desc, map.get("tip")); //金额下提示

            //判断是否展示金额下提示
            view.findViewById(R.id.desc).setVisibility((!strempty(map.get("tip")) && (parseint(map.get("suo")) != 1 || tixian_keep_day >= 7)) ? View.VISIBLE : View.GONE);
            view.findViewById(R.id.tixian_suo).setVisibility(parseint(map.get("suo")) == 1 && tixian_keep_day < 7 ? View.VISIBLE : View.GONE);  //显示锁

            //显示今日可提数
            if (map.containsKey("day_tip") && !strempty(map.get("day_tip"))) {//显示今日提
                setText(view, R.id.has_count, map.get("day_tip")); //显示今日可提
                view.findViewById(R.id.has_count).setVisibility(View.VISIBLE); //金额下提示
            }

            //显示角标
            if (parseint(map.get("badge")) > 0) {
                // The badge drawable is looked up by name "badge_" plus the badge number; a locked
                // item keeps the badge hidden.
                int id = getResources().getIdentifier("badge_" + map.get("badge"), "drawable", getPackageName());
                ImageView badge = view.findViewById(R.id.badge);
                badge.setImageResource(id);
                //判断是否展示角标
                view.findViewById(R.id.badge).setVisibility(parseint(map.get("suo")) == 1 && tixian_keep_day < 7 ? View.GONE : View.VISIBLE);
            }
            //活动提现
            if (parseint(map.get("tixian_pos")) == 1) {
                LinearLayout linearLayout = null;
                // A new row starts at every third item in this group. Example: five activity items
                // make rows hd_0 (items 1-3) and hd_1 (items 4-5); the fourth starts hd_1, so
                // hd_list_num - 1 then points at it.
                if (hd_item_num % 3 == 0) {
                    linearLayout = new LinearLayout(mContext);
                    linearLayout.setTag("hd_" + hd_list_num); //设置线性布局的tag，以便于后面添加子控件使用
                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    hd_tx.addView(
                            linearLayout,
                            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    );

                    View view_1 = View.inflate(mContext, R.layout.item_tixian_task, null);
                    view_1.setVisibility(View.GONE);
                    view_1.setTag("hd_task_" + hd_list_num);
                    hd_tx.addView(view_1);

                    ++hd_list_num;
                    //tag赋值
                    main_view_top.setTag("hd_view_" + (hd_list_num - 1));
                } else {
                    linearLayout = hd_tx.findViewWithTag("hd_" + (hd_list_num - 1));
                    //tag赋值
                    main_view_top.setTag("hd_view_" + (hd_list_num - 1));
                }
                linearLayout.addView(view);
                ++hd_item_num;
            }
            //常规提现
            else if (parseint(map.get("tixian_pos")) == 2) {
                LinearLayout linearLayout = null;
                if (cg_item_num % 3 == 0) {
                    linearLayout = new LinearLayout(mContext);
                    linearLayout.setTag("cg_" + cg_list_num); //设置线性布局的tag，以便于后面添加子控件使用
                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    cg_tx.addView(
                            linearLayout,
                            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    );
                    View view_1 = View.inflate(mContext, R.layout.item_tixian_task, null);
                    view_1.setVisibility(View.GONE);
                    view_1.setTag("cg_task_" + cg_list_num);
                    cg_tx.addView(view_1);
                    ++cg_list_num;
                    //tag赋值
                    main_view_top.setTag("cg_view_" + (cg_list_num - 1));
                } else {
                    linearLayout = cg_tx.findViewWithTag("cg_" + (cg_list_num - 1));
                    //tag赋值
                    main_view_top.setTag("cg_view_" + (cg_list_num - 1));
                }
                linearLayout.addView(view);
                ++cg_item_num;
            }
            //下载提现
            else {
                // Download items always get their own row and task panel, one tile per row, so no
                // item counter is kept for this group.
                LinearLayout linearLayout = null;
                {
                    linearLayout = new LinearLayout(mContext);
                    linearLayout.setTag("xz_" + xz_list_num); //设置线性布局的tag，以便于后面添加子控件使用
                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    xz_tx.addView(
                            linearLayout,
                            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    );
                    View view_1 = View.inflate(mContext, R.layout.item_tixian_task, null);
                    view_1.setVisibility(View.GONE);
                    view_1.setTag("xz_task_" + xz_list_num);
                    xz_tx.addView(view_1);
                    ++xz_list_num;

                    //tag赋值
                    main_view_top.setTag("xz_view_" + (xz_list_num - 1));
                }
                linearLayout.addView(view);
            }
            // Group headers are shown only for groups that received at least one row; these run
            // inside the loop, so an empty list leaves them unchanged.
            findViewById(R.id.huodong).setVisibility(hd_list_num > 0 ? View.VISIBLE : View.GONE);
            findViewById(R.id.changgui).setVisibility(cg_list_num > 0 ? View.VISIBLE : View.GONE);
            findViewById(R.id.xiazai).setVisibility(xz_list_num > 0 ? View.VISIBLE : View.GONE);

            LinearLayout finalHd_tx = hd_tx;
            LinearLayout finalCg_tx = cg_tx;
            LinearLayout finalXz_tx = xz_tx;
            // The listener gets this activity, the item and the three group containers.
            view.setOnClickListener(new TiXianClickListener(this, map, finalHd_tx, finalCg_tx, finalXz_tx));

            // At most one tile is selected per pass. An existing selection is restored by index;
            // otherwise the first item is auto-selected only while the field showdefsel is still
            // true. Passing true to check() keeps a re-selection from toggling the item off.
            if (!check) {
                if (selindex > -1) {
                    if (x == selindex) {
                        check = true;
                        check(view, hd_tx, cg_tx, xz_tx, tostring(map.get("cond_type")), true);
                    }
                } else {
                    if (showdefsel && x == 0) {
                        showdefsel = false;
                        check = true;
                        check(view, hd_tx, cg_tx, xz_tx, tostring(map.get("cond_type")), true);
                    }
                }
            }
        }
    }

    /**
     * Click handler for a tile, package-private so the separate listener can reach it. A locked
     * item clears the current selection and places the unlock hint near the tapped tile; any other
     * item goes to check() with toggling enabled.
     */
    final void onShowTixianClick(ArrayMap map, LinearLayout finalHd_tx, LinearLayout finalCg_tx, LinearLayout finalXz_tx, View v) {
        //关闭解锁提示
        findViewById(R.id.tixian_jiesuo).setVisibility(View.GONE);
        //判断是否显示解锁提示
        if (parseint(map.get("suo")) == 1 && tixian_keep_day < 7) {
            if (selindex > -1) {
                restsel();
            }
            RelativeLayout tixian_jiesuo = findViewById(R.id.tixian_jiesuo);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tixian_jiesuo.getLayoutParams();
            // Positions come from the tile's list index: index 0 sits at 17dp, others 46dp left of
            // the tile. Example: index 4 gives a top margin of 4 / 3 = 1 row, so 85dp - 21dp =
            // 64dp.
            params.leftMargin = parseint(v.getTag()) == 0 ? diptopx(17) : v.getLeft() - diptopx(46);
            params.topMargin = parseint(v.getTag()) / 3 * diptopx(85) - diptopx(21);
            tixian_jiesuo.setLayoutParams(params);
            ImageView tixian_jiesuo_jiantou = findViewById(R.id.tixian_jiesuo_jiantou);
            LinearLayout.LayoutParams iparams = (LinearLayout.LayoutParams) tixian_jiesuo_jiantou.getLayoutParams();
            iparams.leftMargin = diptopx(parseint(v.getTag()) == 0 ? 25 : 81);
            tixian_jiesuo_jiantou.setLayoutParams(iparams);
            findViewById(R.id.tixian_jiesuo).setVisibility(View.VISIBLE);
        } else {
            check(v, finalHd_tx, finalCg_tx, finalXz_tx, tostring(map.get("cond_type")), false);
        }
    }

    /**
     * 功能描述： 选择提现金额项
     */
    private void check(View view, LinearLayout hd_tx, LinearLayout cg_tx, LinearLayout xz_tx, String cond_type, boolean showdefsel) {
        // Keeps the stored arrow position only for a re-selection from showtixian(); a user tap
        // always recomputes it.
        last_jiantou_left = showdefsel && last_jiantou_left > 0 ? last_jiantou_left : 0; //上次定位
        // The row tag tells which group the tile is in and which task panel belongs to it; exactly
        // one of the three indexes ends up above -1.
        String tag = tostring(view.findViewById(R.id.layout_jine).getTag());
        int hd_index = tag.contains("hd_view_") ? parseint(tag.replace("hd_view_", "")) : -1;
        int cg_index = tag.contains("cg_view_") ? parseint(tag.replace("cg_view_", "")) : -1;
        int xz_index = tag.contains("xz_view_") ? parseint(tag.replace("xz_view_", "")) : -1;
        //记录取消前的选中位置，再次点击同一项时取消选中
        int last_selindex = selindex;
        if (selindex > -1) {
            restsel();
        }
        // Tapping the selected tile again only clears it (restsel above), giving a toggle; a
        // re-selection from showtixian() always selects.
        if (showdefsel || parseint(view.getTag()) != last_selindex) {
            selindex = parseint(view.getTag());

            //赋值
            view.findViewById(R.id.item_sel).setVisibility(View.VISIBLE);//选中打钩
            view.findViewById(R.id.layout_jine).setBackgroundResource(R.drawable.tixian_item_sel_border);//选中背景
            // The button image turns grey when the item costs more coins than the user's point
            // balance.
            setText(R.id.tixian_jinbi, list.get(selindex).get("jinbi")); //设置提现金币
            ((ImageView) findViewById(R.id.tixian)).setImageResource(parseint(list.get(selindex).get("jinbi")) > parseint(HelpConfig.usermap.get("point")) ? R.drawable.tixian_btn_hui : R.drawable.tixian_btn); //点现有币是否够用
            // Only these five condition types open the task panel; any other value hides it.
            boolean show = cond_type.equals("coupon") || cond_type.equals("jinbi") || cond_type.equals("sign") || cond_type.equals("news") || cond_type.equals("download"); //判断是否显示提示条件

            //设置箭头定位
            ImageView imageView = null;
            LinearLayout.LayoutParams layoutParams = null;
            if (hd_index > -1) {
                View task = hd_tx.findViewWithTag("hd_task_" + hd_index);
                view.measure(0, 0);//宽高初始化 要不view.getMeasuredWidth拿到的就是0
                imageView = task.findViewById(R.id.tixian_jiantou);
                layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                // Arrow centers under the tile: left + half the measured width - 18dp. Example:
                // left 296 px, width 296 px, density 3: 296 + 148 - 54 = 390 px. Before a layout
                // pass getLeft() is still 0, which is why a stored value is reused during
                // re-renders.
                last_jiantou_left = showdefsel && last_jiantou_left > 0 ? last_jiantou_left : view.getLeft() + (view.getMeasuredWidth() / 2) - diptopx(18);
                layoutParams.leftMargin = last_jiantou_left;
                imageView.setLayoutParams(layoutParams);
                if (show) {
                    selview(task, cond_type);
                    task.findViewById(R.id.show_pro).setVisibility(View.VISIBLE);//显示进度条布局
                    task.findViewById(R.id.showdesc).setVisibility(View.GONE);//隐藏说明
                    task.setVisibility(View.VISIBLE);//显示布局
                } else {
                    task.setVisibility(View.GONE);//隐藏布局
                }
            }
            if (cg_index > -1) {
                View task = cg_tx.findViewWithTag("cg_task_" + cg_index);
                view.measure(0, 0);//宽高初始化 要不view.getMeasuredWidth拿到的就是0
                imageView = task.findViewById(R.id.tixian_jiantou);
                layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                last_jiantou_left = showdefsel && last_jiantou_left > 0 ? last_jiantou_left : view.getLeft() + (view.getMeasuredWidth() / 2) - diptopx(18);
                layoutParams.leftMargin = last_jiantou_left;
                imageView.setLayoutParams(layoutParams);
                if (show) {
                    selview(task, cond_type);
                    // The regular group shows the qiandao block here where the other groups show
                    // show_pro.
                    task.findViewById(R.id.qiandao).setVisibility(View.VISIBLE);//显示布局
                    task.findViewById(R.id.showdesc).setVisibility(View.GONE);//隐藏说明
                    task.setVisibility(View.VISIBLE);//显示布局
                } else {
                    task.setVisibility(View.GONE);//隐藏布局
                }
            }
            if (xz_index > -1) {
                View task = xz_tx.findViewWithTag("xz_task_" + xz_index);
                view.measure(0, 0);//宽高初始化 要不view.getMeasuredWidth拿到的就是0
                imageView = task.findViewById(R.id.tixian_jiantou);
                layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                // Download tiles offset the arrow by 24dp instead of 18dp.
                last_jiantou_left = showdefsel && last_jiantou_left > 0 ? last_jiantou_left : view.getLeft() + (view.getMeasuredWidth() / 2) - diptopx(24);
                layoutParams.leftMargin = last_jiantou_left;
                imageView.setLayoutParams(layoutParams);
                if (show) {
                    selview(task, cond_type);
                    task.findViewById(R.id.show_pro).setVisibility(View.VISIBLE);//显示进度条布局
                    task.findViewById(R.id.showdesc).setVisibility(View.GONE);//隐藏说明
                    task.setVisibility(View.VISIBLE);//显示布局
                } else {
                    task.setVisibility(View.GONE);//隐藏布局
                }
            }
        }
    }

    //移除选中项方法
    private void restsel() {
        // Undoes the selection made by check(): clears the tick and border on the tile tagged with
        // selindex, hides that row's task panel, resets the coin amount to 0 and greys the button.
        // Callers check selindex > -1 first, since the lookup by tag needs an existing tile.
        View tixian_view = findViewById(R.id.tixian_view);
        View sel_view = tixian_view.findViewWithTag(selindex);

        //关闭选中提示
        sel_view.findViewById(R.id.item_sel).setVisibility(View.GONE);
        //移除边框
        sel_view.findViewById(R.id.layout_jine).setBackgroundResource(R.drawable.tixian_item_border);

        //判断是哪种形式的提现，并将其关闭
        String tag = tostring(sel_view.findViewById(R.id.layout_jine).getTag());
        int hd_index = tag.contains("hd_view_") ? parseint(tag.replace("hd_view_", "")) : -1;
        int cg_index = tag.contains("cg_view_") ? parseint(tag.replace("cg_view_", "")) : -1;
        int xz_index = tag.contains("xz_view_") ? parseint(tag.replace("xz_view_", "")) : -1;

        if (hd_index > -1) {
            findViewById(R.id.hd_tx).findViewWithTag("hd_task_" + hd_index).setVisibility(View.GONE);//隐藏布局
        }
        if (cg_index > -1) {
            findViewById(R.id.cg_tx).findViewWithTag("cg_task_" + cg_index).setVisibility(View.GONE);//隐藏布局
        }
        if (xz_index > -1) {
            findViewById(R.id.xz_tx).findViewWithTag("xz_task_" + xz_index).setVisibility(View.GONE);//隐藏布局
        }
        //提现币数
        setText(R.id.tixian_jinbi, 0);
        ((ImageView) findViewById(R.id.tixian)).setImageResource(R.drawable.tixian_btn_hui);
        selindex = -1;
    }

    //选中项处理逻辑
    private void selview(View view, String cond_type) {
        // Fills a task panel for the selected item: title, tip, a done/not-done icon from "is_ok",
        // and progress current/target. The max is set from "cond" before setProgress so the bar
        // scales to it; the action button's label and target depend on cond_type and on whether
        // the goal is met.
        ArrayMap<String, Object> map = list.get(selindex);
        setText(view, R.id.title, "提现" + map.get("jine") + "元说明：");//显示金额
        setText(view, R.id.tixian_task_tip, map.get("tixian_tip"));//显示类型提示

        ImageView iscon = view.findViewById(R.id.tixian_task_ischeck);
        iscon.setImageResource(parseint(map.get("is_ok")) == 1 ? R.drawable.check_ok : R.drawable.check_no);

        ProgressBar jindu = view.findViewById(R.id.jindu);
        jindu.setMax(parseint(map.get("cond"))); //最大值
        int cur = 0;
        //判断条件类型
        TextView btn = null;
        if (cond_type.equals("jinbi")) {
            cur = parseint(HelpConfig.usermap.get("today_point"));
            btn = view.findViewById(R.id.btn);
            //已完成按钮
            if (parseint(HelpConfig.usermap.get("today_point")) >= parseint(map.get("cond"))) {
                btn.setText("已完成");
                btn.setOnClickListener(v -> {
                });
                btn.setBackgroundResource(R.drawable.tixian_task_btn_hui);
            }
            //还没完成按钮
            else {
                btn.setText("去赚币");
                btn.setOnClickListener((View v) -> {
                    MainActivity.rect(0);
                    setResult(RESULT_OK, new Intent());
                    finish();
                });
                btn.setBackgroundResource(R.drawable.tixian_task_btn);
            }
        } else if (cond_type.equals("sign")) {
            cur = sign_in_days;
            btn = view.findViewById(R.id.btn);
            //已签到
            if (sign_in_status == 1) {
                btn.setText("今日已签");
                btn.setOnClickListener(v -> {
                });
                btn.setBackgroundResource(R.drawable.tixian_task_btn_hui);
            }
            //未签到
            else {
                btn.setText("去签到");
                btn.setOnClickListener(v -> {
                    startActivityForResult(new Intent(mContext, QianDaoActivity.class), 1);
                });
                btn.setBackgroundResource(R.drawable.tixian_task_btn);
            }
        } else if (cond_type.equals("coupon")) {
            // Coupons always show the active "领提现券" button, whether or not the ticket count
            // already reaches the target.
            cur = parseint(HelpConfig.usermap.get("ticket"));
            btn = view.findViewById(R.id.btn);
            btn.setText("领提现券");
            btn.setOnClickListener(v -> {
                startActivityForResult(new Intent(mContext, LingQuanActivity.class), 1);
            });
            btn.setBackgroundResource(R.drawable.tixian_task_btn);
        } else if (cond_type.equals("news")) {
            cur = tixian_n_time;
            btn = view.findViewById(R.id.btn);
            //已完成
            if (tixian_n_time >= parseint(map.get("cond"))) {
                btn.setText("已完成");
                btn.setOnClickListener(v -> {
                });
                btn.setBackgroundResource(R.drawable.tixian_task_btn_hui);
            }
            //未完成
            else {
                btn.setText("看资讯");
                btn.setOnClickListener(v -> {
                    MainActivity.rect(0, true);
                    setResult(RESULT_OK, new Intent());
                    finish();
                });
                btn.setBackgroundResource(R.drawable.tixian_task_btn);
            }
        } else if (cond_type.equals("download")) {
            cur = tixian_download;
            btn = view.findViewById(R.id.btn);
            //已完成
            if (tixian_download >= parseint(map.get("cond"))) {
                btn.setText("已完成");
                btn.setOnClickListener(v -> {
                });
                btn.setBackgroundResource(R.drawable.tixian_task_btn_hui);
            }
            //未完成
            else {
                btn.setText("去完成");
                btn.setOnClickListener(v -> {
                    //暂无
                });
                btn.setBackgroundResource(R.drawable.tixian_task_btn);
            }
        }
        // For "news" both the current value and the target pass through HelperUtils.forTime; every
        // other type prints raw numbers.
        setText(view, R.id.tixian_task_cur_pro, cond_type.equals("news") ? HelperUtils.forTime(cur) : cur);//显示进度
        setText(view, R.id.tixian_task_target, "/" + (cond_type.equals("news") ? HelperUtils.forTime(parseint(map.get("cond"))) : map.get("cond")));//显示进度总数
        jindu.setProgress(cur);//显示进度条

        view.setVisibility(View.VISIBLE);//显示布局
    }

    //提现处理逻辑
    private void tixian() {
        // Sends the withdrawal for the selected item and shows a loading dialog that each callback
        // path closes.
        HelperUtils.loadDialog(mContext);
        AsyncCallBack asyncCallBack = new AsyncCallBack() {
            @Override
            public void onSuccess(ArrayMap<String, Object> map) {
                //提现成功提示框
                showCustomTipsDialog(tostring(map.get("title")), tostring(map.get("message")));
                //如果该项有锁，取消选中
                if (parseint(list.get(selindex).get("suo")) == 1) {
                    selindex = -1;
                    last_jiantou_left = 0;
                    showdefsel = true;
                }
                updateuser();
                getdata();
                HelperUtils.removeLoadDialog();
            }

            @Override
            public void onFail(ArrayMap<String, Object> map, Context mContext) {
                // A response with no "code" becomes -1 and falls through to the default failure
                // handling.
                int code = map.containsKey("code") ? parseint(map.get("code")) : -1;
                if (code == 40354) {
                    showCustomTipsDialog("提示" + "", tostring(map.get("message")));
                } else if (code == 40305) {//提现条件未满足
                    try {
                        if (!tostring(list.get(selindex).get("cond_type")).equals("download")) {
                            String title = "温馨提示";
                            if (map.containsKey("details")) {
                                ArrayMap<String, Object> details = (ArrayMap<String, Object>) map.get("details");
                                if (details.containsKey("title")) {
                                    title = tostring(details.get("title"));
                                }
                            }
                            showtip(title, tostring(map.get("message")), tostring(list.get(selindex).get("cond_type")));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {//弹出接口返回提示
                    super.onFail(map, mContext);
                }
                HelperUtils.removeLoadDialog();
            }

            @Override
            public void onError() {
                HelperUtils.removeLoadDialog();
            }
        };

        // The amount is compared with the string "0.3", so only a String value matches; then
        // "pos=98&" (download) or "pos=99&" is prepended. Example: amount "1" gives
        // "gate=wechat&amount=1&" followed by the common params.
        new AsyncConnection(mContext, asyncCallBack).execute(
                "https://cash-api.example/api/v2/cash/exchange",
                (list.get(selindex).get("jine").equals("0.3") ? "pos=" + (tostring(list.get(selindex).get("cond_type")).equals("download") ? "98" : "99") + "&" : "") + "gate=wechat&amount=" + list.get(selindex).get("jine") + "&" + HelperUtils.getparam(mContext)
        );
    }

    /**
     * Any child started with request code 1 (coupon or sign-in screen) that returns RESULT_OK
     * makes this screen return RESULT_OK and close too.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }

    /**
     * The balance is read from HelpConfig.usermap, while coins and tickets come from the passed
     * map. Points of 1000000 or more are shown in units of ten thousand: 1234567 becomes "123万+".
     */
    @Override
    protected void setProFile(ArrayMap<String, Object> map) {
        if (map != null) {
            setText(R.id.money, "≈" + HelpConfig.usermap.get("balance") + "元");
            setText(R.id.jinbi, parseint(map.get("point")) >= 1000000 ? (parseint(map.get("point")) / 10000) + "万+" : tostring(map.get("point")));
            setText(R.id.tixianquan, map.get("ticket"));
        }
    }

    /**
     * Runs on first show and on every return, so returning from binding, sign-in or coupon screens
     * reloads the profile and withdrawal options. The cached profile is drawn first, then
     * updateuser() and getdata() fetch fresh data.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (hasgowx) {
            hasgowx = false;
            HelperUtils.removeLoadDialog();
        }
        if (HelpConfig.usermap != null) {
            setProFile(HelpConfig.usermap);
        }
        updateuser();
        getdata();
    }
}
