/*
 * Relays a click to the owning TiXianActivity's onShowTixianClick, handing over the map and three
 * layouts captured at construction, so one activity method can serve several views that each carry
 * their own data.
 */
package com.lorneria.ddjb.view.activity;

import android.util.ArrayMap;
import android.view.View;
import android.widget.LinearLayout;

public final class TiXianClickListener implements View.OnClickListener {

    public final TiXianActivity activity;

    public final ArrayMap map;

    public final LinearLayout layout;

    public final LinearLayout linearLayout;

    public final LinearLayout second;

    public TiXianClickListener(TiXianActivity activity, ArrayMap map, LinearLayout layout, LinearLayout linearLayout, LinearLayout second) {
        this.activity = activity;
        this.map = map;
        this.layout = layout;
        this.linearLayout = linearLayout;
        this.second = second;
    }

    @Override
    public final void onClick(View v) {
        // The clicked view is passed last, after the captured values.
        this.activity.onShowTixianClick(this.map, this.layout, this.linearLayout, this.second, v);
    }
}
