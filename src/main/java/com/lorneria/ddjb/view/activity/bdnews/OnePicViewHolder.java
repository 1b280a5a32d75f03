package com.lorneria.ddjb.view.activity.bdnews;

import android.view.View;
import android.widget.ImageView;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.lorneria.ddjb.R;

/**
 * 单图资讯：标题、来源，右侧一张图
 */
public class OnePicViewHolder extends AbstractViewHolder {

    private final ImageView image;

    public OnePicViewHolder(View convertView) {
        super(convertView);
        image = convertView.findViewById(R.id.bd_image);
    }

    @Override
    public void initWidgetWithData(IBasicCPUData data, int position) {
        super.initWidgetWithData(data, position);
        loadImage(image, pictures(data, 1), 0);
    }
}
