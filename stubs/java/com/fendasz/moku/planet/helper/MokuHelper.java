/*
 * Stand-in for the Moku screenshot-task SDK (com.fendasz.moku.planet), which no registry serves: its task list is a
 * remote platform, so starting it logs the options and shows a toast.
 */
package com.fendasz.moku.planet.helper;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.fendasz.moku.planet.entity.MokuOptions;

public class MokuHelper {
    public static void startSdk(Context context, MokuOptions options) {
        Log.i("MokuHelper", "startSdk " + options);
        Toast.makeText(context, "任务列表", Toast.LENGTH_SHORT).show();
    }
}
