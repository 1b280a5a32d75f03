package com.lorneria.ddjb.view.activity.bdnews;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.lorneria.ddjb.R;

import java.util.Locale;

/**
 * 视频：标题，封面和时长，来源
 */
public class VideoViewHolder extends AbstractViewHolder {

    private final ImageView cover;
    private final TextView duration;

    public VideoViewHolder(View convertView) {
        super(convertView);
        cover = convertView.findViewById(R.id.bd_image);
        duration = convertView.findViewById(R.id.bd_duration);
    }

    @Override
    public void initWidgetWithData(IBasicCPUData data, int position) {
        super.initWidgetWithData(data, position);
        loadImage(cover, data.getImageUrls() == null || data.getImageUrls().isEmpty() ? data.getSmallImageUrls() : data.getImageUrls(), 0);
        int s = data.getDuration();
        duration.setText(String.format(Locale.ROOT, "%d:%02d", s / 60, s % 60));
        duration.setVisibility(s > 0 ? View.VISIBLE : View.GONE);
    }
}
