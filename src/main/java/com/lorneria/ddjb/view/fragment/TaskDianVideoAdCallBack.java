/*
 * Handles the close of a rewarded video ad for one task. On the first close it either warns the
 * user or sends a claim to the server with the stored nonce, and clears that nonce. Once the
 * server replies, it refreshes the task list and shows the coin and coupon earned.
 */
package com.lorneria.ddjb.view.fragment;

import android.app.AlertDialog;
import android.util.ArrayMap;

import com.lorneria.ddjb.ad.AdLoad;
import com.lorneria.ddjb.config.HelpConfig;
import com.lorneria.ddjb.net.AsyncCallBack;
import com.lorneria.ddjb.net.AsyncConnection;
import com.lorneria.ddjb.utils.HelperUtils;
import com.lorneria.ddjb.view.dialog.DeiFenUtils;

class TaskDianVideoAdCallBack extends AdLoad.LoadAdCallBack
{
    final int id;
    final TaskFragment taskFragment;
    final AlertDialog dialog;
    /**
     * Set on the first onClose, so a repeated close callback neither shows the toast again nor
     * sends a second claim.
     */
    private boolean isclose;

    public void onClose()
    {
label0:
        {
            if (!isclose)
            {
                isclose = true;
                // An empty nonce means the ad flow produced no ticket, so no claim is made. A
                // non-empty one breaks out of the labelled block to the request below.
                if (!taskFragment.strempty(HelpConfig.diannoncestr))
                {
                    break label0;
                }
                HelperUtils.showToast(taskFragment.mActivity, "\u8BF7\u6309\u8981\u6C42\u5B8C\u6210\u4EFB\u52A1");
            }
            return;
        }
        (new AsyncConnection(taskFragment.mActivity, new AsyncCallBack() {

            public void onSuccess(ArrayMap<String, Object> arraymap)
            {
                if (dialog != null)
                {
                    dialog.dismiss();
                }
                taskFragment.gettask();
                DeiFenUtils.getInstance().show(taskFragment.mActivity, 0, taskFragment.parseint(arraymap.get("coin")), 0.0F, taskFragment.parseint(arraymap.get("coupon")), "", "", new DeiFenUtils.DeiFenCall() {

                    public void onClose()
                    {
                        taskFragment.onResume();
                    }
                });
            }
        })).execute(new String[] {
            "https://api.taskapp.example/api/v2/videodown/index", (new StringBuilder()).append("id=").append(id).append("&ticket=").append(HelpConfig.diannoncestr).toString()
        });
        // Cleared only after the request string has been built, so this claim still carries the
        // ticket but a later close cannot resend it.
        HelpConfig.diannoncestr = "";
        return;
    }

    TaskDianVideoAdCallBack(TaskFragment taskfragment, AlertDialog alertdialog, int i)
    {
        super();
        taskFragment = taskfragment;
        dialog = alertdialog;
        id = i;
        isclose = false;
    }
}
