/*
 * Opens the link from the server reply's url field in whichever app handles it. If parsing the url
 * or starting the activity throws, it shows a toast instead.
 */
package com.lorneria.ddjb.view.fragment;

import android.content.Intent;
import android.net.Uri;
import android.util.ArrayMap;

import com.lorneria.ddjb.net.AsyncCallBack;
import com.lorneria.ddjb.utils.HelperUtils;

class TaskFragmentClosure11 extends AsyncCallBack
{
    final TaskFragment taskFragment;

    TaskFragmentClosure11(TaskFragment taskfragment)
    {
        super();
        taskFragment = taskfragment;
    }

    public void onSuccess(ArrayMap<String, Object> arraymap)
    {
        try
        {
            Uri uri = Uri.parse(taskFragment.tostring(arraymap.get("url")));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // 0x10000000 is Intent.FLAG_ACTIVITY_NEW_TASK, so the target app opens in its own
            // task.
            intent.setFlags(0x10000000);
            taskFragment.startActivity(intent);
            return;
        }
        catch (Exception exception)
        {
            HelperUtils.showToast(taskFragment.mActivity, "\u8BF7\u5148\u5B89\u88C5\u652F\u4ED8\u5B9DApp");
        }
    }
}
