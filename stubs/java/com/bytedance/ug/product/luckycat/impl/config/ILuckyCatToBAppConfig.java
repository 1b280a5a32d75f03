/*
 * Stand-in for the LuckyCat SDK (com.bytedance.ug), which no registry serves: the host app's ids, settings and schema handling.
 */
package com.bytedance.ug.product.luckycat.impl.config;

import android.app.Activity;
import android.content.Context;

import org.json.JSONObject;

public interface ILuckyCatToBAppConfig {
    int getAppId();

    boolean openSchema(Context context, String schema);

    JSONObject getExtraConfig();

    String getAndroidId();

    String getOaid();

    String getAccountPlatformId();

    void goToTaskTab(Activity activity, String enterFrom);
}
