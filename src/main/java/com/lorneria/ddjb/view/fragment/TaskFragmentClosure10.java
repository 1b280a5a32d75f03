/*
 * Takes the ticket field of a successful reply and loads an ad through AdLoad with it. When that
 * ad closes, it refreshes the TaskFragment and shows a DeiFenUtils dialog built from the reward
 * and coupon values in the close callback's map.
 */
package com.lorneria.ddjb.view.fragment;

import android.util.ArrayMap;

import com.lorneria.ddjb.ad.AdLoad;
import com.lorneria.ddjb.net.AsyncCallBack;
import com.lorneria.ddjb.view.dialog.DeiFenUtils;

class TaskFragmentClosure10 extends AsyncCallBack
{
    final TaskFragment taskFragment;

    TaskFragmentClosure10(TaskFragment taskfragment)
    {
        super();
        taskFragment = taskfragment;
    }

    public void onSuccess(ArrayMap<String,Object> arraymap)
    {
        AdLoad.getInstance().loadTopOnAd(taskFragment.mActivity, 9, taskFragment.tostring(arraymap.get("ticket")), new AdLoad.LoadAdCallBack() {

            public void onClose(ArrayMap<String,Object> rewardmap)
            {
                // The refresh calls are issued before the dialog shows, and closing the dialog
                // then calls onResume on the fragment.
                taskFragment.updateuser();
                taskFragment.gettask();
                DeiFenUtils.getInstance().show(taskFragment.mActivity, 0, taskFragment.parseint(rewardmap.get("reward")), 0.0F, taskFragment.parseint(rewardmap.get("coupon")), "", "", new DeiFenUtils.DeiFenCall() {

                    public void onClose()
                    {
                        taskFragment.onResume();
                    }
                });
            }
        });
    }
}
