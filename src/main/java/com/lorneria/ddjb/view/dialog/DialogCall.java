/*
 * Callback base with empty hooks, so callers override only the confirm, cancel or rect events they
 * need.
 */
package com.lorneria.ddjb.view.dialog;

import android.app.AlertDialog;

public class DialogCall {

    public void onConfirm() {

    }

    public void onConfirm(AlertDialog dialog) {

    }

    public void onCancel() {

    }

    public void onCancel(AlertDialog dialog) {

    }

    public void onRect(){

    }
}
