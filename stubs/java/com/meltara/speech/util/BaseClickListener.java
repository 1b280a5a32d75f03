/* Stand-in for the voice-read ad SDK's BaseClickListener, missing from the shipped sources. */
package com.meltara.speech.util;

import android.view.View;

public abstract class BaseClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        onViewClick(v);
    }

    public abstract void onViewClick(View v);
}
