/*
 * Alert dialog that asks for a permission, with a title, a tip, a confirm button and an underlined
 * cancel button. The constructor inflates the layout right away, so the createPermissionDialog
 * factory can fill in the texts and install listeners before the dialog is shown. The layout
 * becomes the content view only in onCreate. Both buttons go through the single-method
 * DialogListener, and a button with no listener just dismisses the dialog.
 */
package com.meltara.speech.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.MicPermission;

public class PermissionDialog extends BaseDialog {

    public ViewGroup rootView;
    /**
     * One callback type serves both buttons; the cancel button also calls onConfirm, on
     * cancelListener.
     */
    public interface DialogListener {
        void onConfirm(PermissionDialog dialog);
    }

    public TextView titleView;
    public TextView tipView;
    public TextView confirmView;
    public DialogListener confirmListener;
    public TextView cancelView;
    public DialogListener cancelListener;

    /**
     * Builds the photo-album authorization prompt from fixed texts. Confirm requests external
     * storage write access and then dismisses; cancel only dismisses.
     */
    public static PermissionDialog createPermissionDialog(Activity activity) {
        MicPermission mic = new MicPermission("相册授权", "授权后可实现您图片的取用与上传，快去授权上传截图拿奖励吧", "快去授权", "不授权，不要奖励");
        PermissionDialog dialog = new PermissionDialog(activity);

        String title = mic.getTitle();
        // The views are found in the constructor, so these checks only matter if the layout lacks
        // one of the ids.
        if (dialog.titleView != null) {
            dialog.titleView.setText(title);
        }

        String tip = mic.getTip();
        if (dialog.tipView != null) {
            dialog.tipView.setText(tip);
        }

        String btn = mic.getBtn();
        if (dialog.confirmView != null) {
            dialog.confirmView.setText(btn);
        }

        String cancelBtn = mic.getCancelBtn();
        if (dialog.cancelView != null) {
            dialog.cancelView.setText(cancelBtn);
        }

        dialog.confirmListener = (PermissionDialog d) -> requestStoragePermission(activity, d);
        dialog.cancelListener = (PermissionDialog d) -> d.dismiss();

        return dialog;
    }

    public static void requestStoragePermission(Activity activity, PermissionDialog permissionDialog) {
        // Request code 2 is what the activity's permission-result callback will receive for this
        // request. The dialog closes without waiting for the user's answer.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
        permissionDialog.dismiss();
    }

    public PermissionDialog(Context context) {
        super(context, R.style.xlx_voice_dialog);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        // Inflated with no parent so it can be passed to setContentView later in onCreate, while
        // its child views are already available for setup.
        rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.xlx_voice_dialog_alert, null);
        titleView = rootView.findViewById(R.id.xlx_voice_tv_title);
        tipView = rootView.findViewById(R.id.xlx_voice_tv_content);
        confirmView = rootView.findViewById(R.id.xlx_voice_tv_confirm);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onConfirm(PermissionDialog.this);
                } else {
                    dismiss();
                }
            }
        });
        cancelView = rootView.findViewById(R.id.xlx_voice_tv_cancel);
        // Anti-aliasing is set before setFlags, and setFlags then replaces all paint flags with
        // the underline flag alone, so the anti-alias setting does not survive.
        cancelView.getPaint().setAntiAlias(true);
        cancelView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onConfirm(PermissionDialog.this);
                } else {
                    dismiss();
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view tree was built in the constructor; attaching it here means texts set before
        // show() are already in place.
        setContentView(rootView);
    }
}
