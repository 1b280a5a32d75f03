/*
 * Works like TaskFragmentClosure, but forwards a task id fixed at construction, with the reply's
 * title and desc, to TaskFragment.dianvideo.
 */
package com.lorneria.ddjb.view.fragment;

import android.util.ArrayMap;

import com.lorneria.ddjb.net.AsyncCallBack;

class TaskFragmentClosure9 extends AsyncCallBack
{
    /**
     * Captured once, so later changes to the fragment's taskid don't reach this callback.
     */
    final int id;
    final TaskFragment taskFragment;

    public void onSuccess(ArrayMap<String, Object> arraymap)
    {
        taskFragment.dianvideo(id, taskFragment.tostring(arraymap.get("title")), taskFragment.tostring(arraymap.get("desc")));
    }

    TaskFragmentClosure9(TaskFragment taskfragment, int i)
    {
        super();
        taskFragment = taskfragment;
        id = i;
    }
}
