package com.jd.ad.sdk.action;

import android.content.Context;

import com.jd.ad.sdk.model.Action;

/**
 * Concrete ActionListener classes are free to extend this class or to implement ActionListener directly.
 */
@SuppressWarnings("deprecation")
public abstract class AbstractAction extends ActionBase implements ActionListener {
    /**
     * {@inheritDoc}
     */
    @Override
    public void perform(Context context, Action action) {

    }

    public boolean isEnabled() {
        return true;
    }
}
