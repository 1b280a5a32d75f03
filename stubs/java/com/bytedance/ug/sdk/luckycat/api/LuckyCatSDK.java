/*
 * Stand-in for the LuckyCat SDK (com.bytedance.ug), which no registry serves: its version, its task tab and its
 * pages (a schema opens LuckyCatActivity, which shows the task tab).
 */
package com.bytedance.ug.sdk.luckycat.api;

import android.content.Context;
import android.content.Intent;

import com.bytedance.ug.sdk.luckycat.api.model.SchemaModel;
import com.bytedance.ug.sdk.luckycat.api.view.ITaskTabFragment;
import com.bytedance.ug.sdk.luckycat.impl.LuckyCatActivity;
import com.bytedance.ug.sdk.luckycat.impl.TaskTabPage;

public final class LuckyCatSDK {
    public static final int VERSION_CODE = 10010;
    public static final String VERSION_NAME = "1.0.1";

    private LuckyCatSDK() {
    }

    public static ITaskTabFragment getTaskTabFragment() {
        return new TaskTabPage();
    }

    public static void openSchema(Context context, SchemaModel model) {
        Intent intent = new Intent(context, LuckyCatActivity.class)
                .putExtra("page_type", model.getPageType())
                .putExtra("hide_bar", model.isHideBar());
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
