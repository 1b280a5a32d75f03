/*
 * Full-width dialog that shows one image under a title and closes when its root layout is tapped.
 * The constructor stores the URL, title and context, inflates the layout, binds the views, then
 * loads the image. The fields must be set before initViews and loadImage2 run, because both read
 * them.
 */
package com.meltara.speech.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.meltara.speech.util.ImageLoader;
import com.meltara.speech.util.SafeClickListener;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.ui.widget.XzVoiceRoundImageView;

public class ImageZoomDialog extends BaseDialog {
    public static final int NONE = 0;
    public XzVoiceRoundImageView pictureView;
    public TextView titleView;
    /**
     * Starts as empty; loadImage2 skips loading when this is null or empty, so the picture view
     * keeps whatever the layout gives it.
     */
    public String imageUrl = "";
    public String title;
    public Context context;
    public ImageZoomDialog(Context context, String imageUrl,String title) {
        super(context, R.style.xlx_voice_dialog);
        this.imageUrl = imageUrl;
        this.title = title;
        this.context = context;
        setContentView(R.layout.xlx_voice_dialog_upload_picture_amplification);
        initViews();
        loadImage2();
    }

    public final void loadImage2() {
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoader.getInstance().loadImage(context, imageUrl, pictureView);
        }
    }
    public final void initViews() {
        titleView = findViewById(R.id.xlx_voice_tv_title);
        pictureView = findViewById(R.id.xlx_voice_iv_sample_picture);
        titleView.setText(title);
        findViewById(R.id.root_layout).setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        try {
            super.show();
            // The width is widened to full screen only after super.show(). Any failure while
            // showing or changing the layout is swallowed.
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            getWindow().setAttributes(params);
        } catch (Throwable ignore) {
        }
    }
}
