/*
 * Turns a task's reward data into a blocking dialog that walks the user through a trial-install
 * task. Start asks the server for a ticket, then a receiver watches for package installs while an
 * ad plays. After that the elapsed use time is reported, and the reply either shows a
 * remaining-time step or pays out. Shared state lives in TaskFragment statics (ticket, start time,
 * installed package) and in the fragment's receiver field. The payout path and the close button
 * both reset this state, and the receiver is registered at most once and unregistered on ad close
 * or on dialog close.
 */
package com.lorneria.ddjb.view.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.ArrayMap;
import android.view.View;
import android.view.Window;

import com.lorneria.ddjb.R;
import com.lorneria.ddjb.ad.AdLoad;
import com.lorneria.ddjb.config.HelpConfig;
import com.lorneria.ddjb.net.AsyncCallBack;
import com.lorneria.ddjb.net.AsyncConnection;
import com.lorneria.ddjb.utils.HelperUtils;
import com.lorneria.ddjb.view.dialog.DeiFenUtils;

import java.util.Random;

class TaskFragmentClosure22 extends AsyncCallBack
{
    final TaskFragment taskFragment;

    TaskFragmentClosure22(TaskFragment taskfragment)
    {
        super();
        taskFragment = taskfragment;
    }

    public void onSuccess(ArrayMap<String,Object> arraymap)
    {
        // show() is called before setContentView because AlertDialog builds its own layout when
        // shown, and that layout would replace a view set earlier.
        AlertDialog dialog = new AlertDialog.Builder(taskFragment.mActivity).create();
        Window window = dialog.getWindow();
        dialog.show();
        window.setContentView(R.layout.dialog_shiwan);
        // Not cancelable, so a back press cannot dismiss the dialog without the close button's
        // cleanup running.
        dialog.setCancelable(false);
        taskFragment.setText(window, R.id.jine, "+" + arraymap.get("coin"));
        taskFragment.setText(window, R.id.tixianquan, "+" + arraymap.get("coupon"));
        taskFragment.setText(window, R.id.content, "\u70b9\u51fb\u4e0b\u65b9\u6309\u94ae\u89c2\u770b\u5b8c\u6574\u5e7f\u544a\u89c6\u9891\uff0c\u518d\u4e0b\u8f7d\u89c6\u9891\u5185\u63a8\u8350\u7684APP\u5e76\u6ce8\u518c\u4f53\u9a8c60\u79d2\u4ee5\u4e0a\uff0c\u6700\u540e\u8fd4\u56de\u9886\u53d6\u5956\u52b1\u3002");
        taskFragment.setText(window, R.id.tip, "<font color='#FC0C0C'>\u6ce8\uff1a</font>\u82e5\u65e0APP\u4e0b\u8f7d\u8bf7\u91cd\u65b0\u5f00\u59cb\u4efb\u52a1");
        window.findViewById(R.id.tip).setVisibility(View.VISIBLE);
        window.findViewById(R.id.start_shiwan).setVisibility(View.VISIBLE);
        window.findViewById(R.id.btn).setOnClickListener(view -> {
            // Task id 31 skips the permission check. Any other id needs hasPermission, and without
            // it the user is sent to openquanxian instead of the task starting.
            if (taskFragment.shiwanid != 31 && !taskFragment.hasPermission())
            {
                taskFragment.openquanxian();
            } else
            {
                (new AsyncConnection(taskFragment.mActivity, new AsyncCallBack() {

                    public void onSuccess(ArrayMap<String,Object> startmap)
                    {
                        // Stored statically so the later claim, built deep inside nested
                        // callbacks, reads the ticket from TaskFragment.
                        TaskFragment.shiwanTicket = taskFragment.tostring(startmap.get("ticket"));
                        // The null check keeps a second start from registering the same receiver
                        // twice. The receiver listens for package additions while the ad runs.
                        if (taskFragment.shiWanThreeCallReceiver == null)
                        {
                            taskFragment.shiWanThreeCallReceiver = taskFragment.new ShiWanThreeInstallBroadcastReceiver();
                            IntentFilter intentfilter = new IntentFilter();
                            intentfilter.addAction(Intent.ACTION_PACKAGE_ADDED);
                            intentfilter.addDataScheme("package");
                            taskFragment.mActivity.registerReceiver(taskFragment.shiWanThreeCallReceiver, intentfilter);
                        }
                        // Id 31 loads ad slot 30, and every other id loads slot 29.
                        AdLoad.getInstance().loadTopOnAd(taskFragment.mActivity, taskFragment.shiwanid != 31 ? 29 : 30, "", new AdLoad.LoadAdCallBack() {

                            public void onClose()
                            {
                                // Unregistered first, so the receiver does not outlive the ad
                                // whether or not a package was seen.
                                if (taskFragment.shiWanThreeCallReceiver != null)
                                {
                                    taskFragment.mActivity.unregisterReceiver(taskFragment.shiWanThreeCallReceiver);
                                    taskFragment.shiWanThreeCallReceiver = null;
                                }
                                // Empty means no installed package was recorded, so nothing is
                                // claimed and the ticket stays set for a retry.
                                if (taskFragment.strempty(TaskFragment.shiWanThreeInsertpackage))
                                {
                                    HelperUtils.showToast(taskFragment.mActivity, "\u8bf7\u6309\u8981\u6c42\u5b8c\u6210\u4efb\u52a1");
                                    return;
                                }
                                long l;
                                // For id 31 the elapsed time is wall-clock time since
                                // startUseTime. For other ids it is getUseTime of the installed
                                // package minus startUseTime; for example, 185000 - 120000 gives
                                // 65000.
                                if (taskFragment.shiwanid == 31)
                                {
                                    l = System.currentTimeMillis() - TaskFragment.startUseTime;
                                } else
                                {
                                    l = taskFragment.getUseTime(TaskFragment.shiWanThreeInsertpackage) - TaskFragment.startUseTime;
                                }
                                // Also kept in countUserTime. In the t parameter, l = 65000 with a
                                // random draw of 7 becomes 6500007 followed by the uuid, since
                                // nextInt(99) gives 0 to 98 and %02d pads it to two digits.
                                TaskFragment.countUserTime = l;
                                // t is the elapsed time followed by a two-digit random number and the user uuid
                                (new AsyncConnection(taskFragment.mActivity, new AsyncCallBack() {

                                    public void onSuccess(ArrayMap<String,Object> resultmap)
                                    {
                                        // The task dialog closes on any successful reply.
                                        dialog.dismiss();
                                        // A time field means more use time is needed.
                                        // showshiwanstep receives it, and the ticket, start time
                                        // and package are kept for the next claim.
                                        if (resultmap.containsKey("time"))
                                        {
                                            taskFragment.showshiwanstep(taskFragment.parseint(resultmap.get("time")));
                                            return;
                                        }
                                        // On a payout, the step dialog is dismissed if one is
                                        // open, and every static task field is reset so the next
                                        // task starts from empty state.
                                        if (taskFragment.shiwanstepdialog != null)
                                        {
                                            taskFragment.shiwanstepdialog.dismiss();
                                            taskFragment.shiwanstepdialog = null;
                                        }
                                        TaskFragment.startUseTime = 0L;
                                        TaskFragment.shiwanTicket = "";
                                        TaskFragment.shiWanThreeInsertpackage = "";
                                        DeiFenUtils.getInstance().show(taskFragment.mActivity, 0, taskFragment.parseint(resultmap.get("coin")), 0.0F, taskFragment.parseint(resultmap.get("coupon")), "", "", new DeiFenUtils.DeiFenCall() {

                                            public void onClose()
                                            {
                                                // Refreshes the fragment once the reward dialog
                                                // closes.
                                                taskFragment.onResume();
                                            }
                                        });
                                    }
                                })).execute(new String[] {
                                    (new StringBuilder()).append("https://api.taskapp.example/api/v3/videodown3/index").append("?").append("id=").append(taskFragment.shiwanid).append("&").append("ticket=").append(TaskFragment.shiwanTicket).append("&").append("t=").append(l).append(String.format("%02d", new Object[] {
                                        Integer.valueOf((new Random()).nextInt(99))
                                    })).append(HelpConfig.usermap.get("uuid")).toString(), null
                                });
                            }
                        });
                    }
                }, "GET")).execute(new String[] {
                    "https://api.taskapp.example/api/v3/videodown3/start?id=" + taskFragment.shiwanid, null
                });
            }
        });
        // Cancelling the task mirrors the payout reset: the receiver is removed if still
        // registered, and the ticket, start time and package are cleared.
        window.findViewById(R.id.close).setOnClickListener(view -> {
            dialog.dismiss();
            if (taskFragment.shiWanThreeCallReceiver != null)
            {
                taskFragment.mActivity.unregisterReceiver(taskFragment.shiWanThreeCallReceiver);
                taskFragment.shiWanThreeCallReceiver = null;
            }
            TaskFragment.startUseTime = 0L;
            TaskFragment.shiwanTicket = "";
            TaskFragment.shiWanThreeInsertpackage = "";
        });
    }
}
