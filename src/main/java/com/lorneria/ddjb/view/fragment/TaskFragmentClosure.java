/*
 * Passes the title and desc fields of a successful reply, with the fragment's current taskid, to
 * TaskFragment.dianvideo.
 */
package com.lorneria.ddjb.view.fragment;

import android.util.ArrayMap;

import com.lorneria.ddjb.net.AsyncCallBack;

class TaskFragmentClosure extends AsyncCallBack
{
    final TaskFragment taskFragment;

    TaskFragmentClosure(TaskFragment taskfragment)
    {
        super();
        taskFragment = taskfragment;
    }

    public void onSuccess(ArrayMap<String, Object> arraymap)
    {
        TaskFragment taskfragment = taskFragment;
        // taskid is read when the reply arrives, not when the request was sent.
        taskfragment.dianvideo(taskfragment.taskid, taskFragment.tostring(arraymap.get("title")), taskFragment.tostring(arraymap.get("desc")));
    }
}
