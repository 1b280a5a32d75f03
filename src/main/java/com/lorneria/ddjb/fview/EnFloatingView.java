/*
 * Floating magnet view whose content is inflated from a given layout resource into itself.
 */
package com.lorneria.ddjb.fview;

import android.content.Context;

public class EnFloatingView extends FloatingMagnetView {

    public EnFloatingView(Context context, int layoutId) {
        super(context, null);
        inflate(context, layoutId, this);

    }
}
