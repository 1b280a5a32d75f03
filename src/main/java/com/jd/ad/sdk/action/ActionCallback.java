package com.jd.ad.sdk.action;

import android.content.Context;

import com.jd.ad.sdk.model.Domain;
import com.jd.ad.sdk.model.ResultData;

@Deprecated
public interface ActionCallback {
    /**
     * Conduct an action.
     *
     * @param context A valid Android {@link Context}.
     */
    void perform(Context context, Domain domain, ResultData jadResultData);
}
