package com.jd.ad.sdk.action;

import android.content.Context;

import com.jd.ad.sdk.model.Action;

@Deprecated
public interface ActionListener {
    /**
     * Fire an {@code Action}.
     *
     * @param context Any Android {@link Context}.
     * @param action  The {@link Action} to act upon.
     */
    void perform(Context context, Action action);
}
