/*
 * Builds a non-cancelable task dialog after the first request succeeds, showing the reply's coin
 * and coupon values as "+" amounts. Its button starts the task with a GET request whose reply is
 * handled by LingQuanActivity$16$1. Its close button undoes what that callback set up: it
 * unregisters the install receiver and resets the static start time, ticket and package fields.
 */
package com.lorneria.ddjb.view.activity;

import android.app.AlertDialog;
import android.util.ArrayMap;
import android.view.View;
import android.view.Window;

import com.lorneria.ddjb.R;
import com.lorneria.ddjb.net.AsyncCallBack;
import com.lorneria.ddjb.net.AsyncConnection;

class LingQuanActivity$16 extends AsyncCallBack {
    final LingQuanActivity activity;

    LingQuanActivity$16(LingQuanActivity lingQuanActivity) {
        activity = lingQuanActivity;
    }

    @Override
    public void onSuccess(ArrayMap<String, Object> data) {
        AlertDialog dialog = new AlertDialog.Builder(activity.mActivity).create();
        Window window = dialog.getWindow();
        // show() runs before setContentView so that the custom layout replaces the dialog's
        // default content.
        dialog.show();
        window.setContentView(R.layout.dialog_shiwan);
        dialog.setCancelable(false);
        activity.setText(window, R.id.jine, "+" + data.get("coin"));
        activity.setText(window, R.id.tixianquan, "+" + data.get("coupon"));
        activity.setText(window, R.id.content, "点击下方按钮观看完整广告视频，再下载视频内推荐的APP并注册体验60秒以上，最后返回领取奖励。");
        activity.setText(window, R.id.tip, "<font color='#FC0C0C'>注：</font>若无APP下载请重新开始任务");
        window.findViewById(R.id.tip).setVisibility(View.VISIBLE);
        window.findViewById(R.id.start_shiwan).setVisibility(View.VISIBLE);
        window.findViewById(R.id.btn).setOnClickListener(view -> {
            // Id 31 skips the permission check. For any other id, a missing permission sends the
            // user to openquanxian, and no request is made on that tap.
            if (activity.shiwanid != 31 && !activity.hasPermission()) {
                activity.openquanxian();
            } else {
                new AsyncConnection(activity.mActivity, new LingQuanActivity$16$1(this, dialog), "GET").execute("https://api.reward-app.example/api/v3/videodown3/start?id=" + activity.shiwanid, null);
            }
        });
        window.findViewById(R.id.close).setOnClickListener(view -> {
            dialog.dismiss();
            if (activity.shiWanThreeCallReceiver != null) {
                activity.mActivity.unregisterReceiver(activity.shiWanThreeCallReceiver);
                activity.shiWanThreeCallReceiver = null;
            }
            // Clearing these shared statics makes a later task start with a zero start time, an
            // empty ticket and no recorded package.
            LingQuanActivity.startUseTime = 0L;
            LingQuanActivity.shiwanTicket = "";
            LingQuanActivity.shiWanThreeInsertpackage = "";
        });
    }
}
