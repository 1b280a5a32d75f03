package com.jd.ad.sdk.action;

import android.content.Context;

import com.jd.ad.sdk.model.Domain;
import com.jd.ad.sdk.model.ResultData;

/**
 * Basic class for default and custom actions.
 *
 */
public abstract class ActionBase implements ActionCallback {
    @Override
    public void perform(Context context, Domain jad_domain, ResultData jadResultData) {

    }
}
