/*
 * Fetches the signed-in member's profile with an asynchronous GET when an access token exists,
 * stores the returned map in the shared HelpConfig.usermap, passes it on to an optional caller
 * callback, then logs an analytics event if the profile flags estimated earnings.
 */
package com.lorneria.ddjb.data;

import android.content.Context;
import android.util.ArrayMap;

import com.lorneria.ddjb.config.HelpConfig;
import com.lorneria.ddjb.net.AsyncCallBack;
import com.lorneria.ddjb.net.AsyncConnection;
import com.lorneria.ddjb.utils.HelperUtils;
import com.umeng.analytics.MobclickAgent;

public class UserData {
    private Context mContext;
    private AsyncCallBack asyncCallBack = null;

    public UserData(Context mContext) {
        this.mContext = mContext;
    }

    public UserData(Context mContext, AsyncCallBack asyncCallBack) {
        this.mContext = mContext;
        this.asyncCallBack = asyncCallBack;
    }

    public void update() {
        // No request is sent without a token, and islogin becomes true before the request
        // finishes, whatever its outcome.
        if (!HelperUtils.strEmpty(HelpConfig.access_token)) {
            HelpConfig.islogin = true;

            AsyncConnection connection = new AsyncConnection(mContext, new AsyncCallBack() {
                @Override
                public void onSuccess(ArrayMap<String, Object> usermap) {
                    HelpConfig.usermap = usermap;
                    if (asyncCallBack != null) {
                        asyncCallBack.onSuccess(usermap);
                    }
                    // String.valueOf lets both 1 and "1" match here, and a non-numeric has_ecpm
                    // makes parseInt throw.
                    if (usermap.containsKey("has_ecpm") && Integer.parseInt(String.valueOf(usermap.get("has_ecpm"))) == 1) {
                        //是否有预估收益
                        //友盟事件统计
                        MobclickAgent.onEvent(mContext, "ecpm");
                    }
                }

                // Failures are ignored, so usermap keeps its previous value and the caller
                // callback is not told.
                @Override
                public void onFail(ArrayMap<String, Object> map, Context mContext) {

                }
            }, "GET");
            connection.execute("https://api.service.example/api/v2/member/profile", null);
        }
    }


}
