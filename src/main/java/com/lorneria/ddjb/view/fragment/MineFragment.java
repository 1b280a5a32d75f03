/*
 * Builds the user's account page. onLoad sizes a spacer to the status bar height, fills an ad
 * container, and wires the click entries. Most entries check the shared HelpConfig.islogin flag
 * when tapped and open WxLoginActivity if it is false. setProFile copies fields from a user map
 * into the views, or shows placeholders when the map is null. onResume repaints from
 * HelpConfig.usermap each time the page returns.
 */
package com.lorneria.ddjb.view.fragment;

import android.content.Intent;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lorneria.ddjb.R;
import com.lorneria.ddjb.ad.ExpressAdLoad;
import com.lorneria.ddjb.config.HelpConfig;
import com.lorneria.ddjb.view.WxLoginActivity;
import com.lorneria.ddjb.view.activity.DetailActivity;
import com.lorneria.ddjb.view.activity.InfoActivity;
import com.lorneria.ddjb.view.activity.KeFuActivity;
import com.lorneria.ddjb.view.activity.LingQuanActivity;
import com.lorneria.ddjb.view.activity.QianDaoActivity;
import com.lorneria.ddjb.view.activity.SettingActivity;
import com.lorneria.ddjb.view.activity.TiXianActivity;
import com.lorneria.ddjb.view.dialog.DialogCall;

public class MineFragment extends BaseFragment {
    /**
     * Created at the start of onLoad, so it is null before onLoad runs; it is used only to fill
     * the ad container.
     */
    private ExpressAdLoad expressAdLoad;

    @Override
    protected void onLoad(View view) {
        expressAdLoad = new ExpressAdLoad(mActivity);
        setStatusBarFullTransparent(true);

        // The spacer's height is set to the status bar height so content starts below the bar once
        // it is made fully transparent. The cast assumes the spacer sits in a LinearLayout; any
        // other parent throws ClassCastException.
        TextView topheight = (TextView) findViewById(R.id.topheight);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) topheight.getLayoutParams();
        lp.height = getStatusBarHeight();

        // Setting the params again requests a new layout, so the changed height takes effect.
        topheight.setLayoutParams(lp);

        expressAdLoad.getTopOnAd((LinearLayout) findViewById(R.id.ad));

        // The islogin flag is read when the entry is tapped, not when the listener is set, so
        // logging in later changes where the same tap goes.
        findViewById(R.id.dangqianyue).setOnClickListener((vv) -> {
            startActivity(HelpConfig.islogin ? TiXianActivity.class : WxLoginActivity.class);
        });

        findViewById(R.id.qiandao_go).setOnClickListener((vv) -> {
            startActivity(HelpConfig.islogin ? QianDaoActivity.class : WxLoginActivity.class);
        });

        findViewById(R.id.userinfo).setOnClickListener((vv) -> {
            startActivity(HelpConfig.islogin ? InfoActivity.class : WxLoginActivity.class);
        });


        findViewById(R.id.mytixianquan).setOnClickListener((vv) -> {
            if (HelpConfig.islogin) {
                // A logged-in user sees an explanatory dialog first; only its confirm callback
                // opens LingQuanActivity.
                showTipsDialog("什么是提现券？", "提现券用于“活动提现”，可通过签到和做任务领取。", "领提现券", true, new DialogCall() {
                    @Override
                    public void onConfirm() {
                        startActivity(LingQuanActivity.class);
                    }
                });
            } else {
                startActivity(WxLoginActivity.class);
            }
        });

        findViewById(R.id.mysuipian).setOnClickListener((vv) -> {
            if (HelpConfig.islogin) {
                // Several entries open DetailActivity and differ only in the "act" string extra:
                // "suipian", "jinbi", "tixianquan" or "yaoqing".
                Intent intent = new Intent(mActivity, DetailActivity.class);
                intent.putExtra("act", "suipian");
                startActivity(intent);
            } else {
                startActivity(WxLoginActivity.class);
            }
        });

        findViewById(R.id.jinbijilu).setOnClickListener((vv) -> {
            if (HelpConfig.islogin) {
                Intent intent = new Intent(mActivity, DetailActivity.class);
                intent.putExtra("act", "jinbi");
                startActivity(intent);
            } else {
                startActivity(WxLoginActivity.class);
            }
        });

        findViewById(R.id.tixianquanmx).setOnClickListener((vv) -> {
            if (HelpConfig.islogin) {
                Intent intent = new Intent(mActivity, DetailActivity.class);
                intent.putExtra("act", "tixianquan");
                startActivity(intent);
            } else {
                startActivity(WxLoginActivity.class);
            }
        });

        // Opens exactly what mysuipian opens: DetailActivity with act "suipian".
        findViewById(R.id.wodesuipian).setOnClickListener((vv) -> {
            if (HelpConfig.islogin) {
                Intent intent = new Intent(mActivity, DetailActivity.class);
                intent.putExtra("act", "suipian");
                startActivity(intent);
            } else {
                startActivity(WxLoginActivity.class);
            }
        });

        // Support and settings open without any login check.
        findViewById(R.id.zaixiankefu).setOnClickListener((vv) -> {
            startActivity(KeFuActivity.class);
        });

        findViewById(R.id.wodeyaoqing).setOnClickListener((vv) -> {
            if (HelpConfig.islogin) {
                Intent intent = new Intent(mActivity, DetailActivity.class);
                intent.putExtra("act", "yaoqing");
                startActivity(intent);
            } else {
                startActivity(WxLoginActivity.class);
            }
        });

        findViewById(R.id.setting).setOnClickListener((vv) -> {
            startActivity(SettingActivity.class);
        });
    }

    @Override
    protected void setProFile(ArrayMap<String, Object> usermap) {
        // A non-null map fills balance, ticket, fragment, uuid and nickname into their views; a
        // null map resets every field to a placeholder and shows the default avatar.
        if (usermap != null) {
            setText(R.id.money, usermap.get("balance"));
            setText(R.id.money_tag, "元");
            setText(R.id.tixianquan, usermap.get("ticket"));
            setText(R.id.suipian, usermap.get("fragment"));
            setText(R.id.uid, usermap.get("uuid"));
            setText(R.id.username, usermap.get("nickname"));

            RequestOptions options = new RequestOptions();
            options.transform(new CircleCrop());
            // Glide starts only while the fragment is attached and the activity is not finishing,
            // because getActivity() returns null once detached. An empty avatar string leaves the
            // current image in place.
            if (isAdded() && !mActivity.isFinishing()) {
                if (!strempty(tostring(usermap.get("avatar")))) {
                    Glide.with(getActivity()).load(tostring(usermap.get("avatar"))).apply(options).into((ImageView) findViewById(R.id.avatar));
                }
            }
        } else {
            // Logged-out display: dashes for the numbers and "未登录" for the name.
            setText(R.id.uid, "-");
            setText(R.id.username, "未登录");
            setText(R.id.money, "-");
            setText(R.id.money_tag, "元");
            setText(R.id.tixianquan, "-");
            setText(R.id.suipian, "-");
            ((ImageView) findViewById(R.id.avatar)).setImageResource(R.drawable.def_avatar);
        }
    }

    @Override
    public void onResume() {
        // Repaints from the cached HelpConfig.usermap every time the page comes back to the
        // foreground, then calls updateuser().
        super.onResume();
        setProFile(HelpConfig.usermap);
        updateuser();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_mine;
    }
}
