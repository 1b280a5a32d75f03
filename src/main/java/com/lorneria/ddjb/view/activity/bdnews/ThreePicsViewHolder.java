package com.lorneria.ddjb.view.activity.bdnews;

import android.view.View;
import android.widget.ImageView;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.lorneria.ddjb.R;

import java.util.List;

/**
 * 三图资讯：标题，三张图一行，来源
 */
public class ThreePicsViewHolder extends AbstractViewHolder {

    private final ImageView[] images = new ImageView[3];

    public ThreePicsViewHolder(View convertView) {
        super(convertView);
        images[0] = convertView.findViewById(R.id.bd_image1);
        images[1] = convertView.findViewById(R.id.bd_image2);
        images[2] = convertView.findViewById(R.id.bd_image3);
    }

    @Override
    public void initWidgetWithData(IBasicCPUData data, int position) {
        super.initWidgetWithData(data, position);
        List<String> urls = pictures(data, 3);
        for (int i = 0; i < images.length; i++) {
            loadImage(images[i], urls, i);
        }
    }
}
