package com.lorneria.ddjb.view.activity.bdnews;

import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.bumptech.glide.Glide;
import com.lorneria.ddjb.R;

import java.util.List;

/**
 * 百度资讯列表的一行：标题、来源，点击打开详情页并回调 ClickCall
 */
public abstract class AbstractViewHolder {

    public interface ClickCall {
        void click();
    }

    protected final View convertView;
    private final TextView title;
    private final TextView source;
    private IBasicCPUData data;
    private ClickCall clickCall;

    public AbstractViewHolder(View convertView) {
        this.convertView = convertView;
        title = convertView.findViewById(R.id.bd_title);
        source = convertView.findViewById(R.id.bd_source);
        convertView.setOnClickListener(v -> {
            if (data == null) {
                return;
            }
            data.handleClick(v);
            if (clickCall != null) {
                clickCall.click();
            }
        });
    }

    public void initWidgetWithData(IBasicCPUData data, int position) {
        this.data = data;
        title.setText(data.getTitle());
        source.setText(data.getAuthor());
    }

    /** bgColor: the row's background; fontSize: the title's size in sp, kept as the layout has it when not above 0. */
    public void setAttribute(int bgColor, int fontSize) {
        convertView.setBackgroundColor(bgColor);
        if (fontSize > 0) {
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        }
    }

    public void setClickCall(ClickCall clickCall) {
        this.clickCall = clickCall;
    }

    /** The small pictures if there are enough, else the large ones. */
    protected static List<String> pictures(IBasicCPUData data, int count) {
        List<String> small = data.getSmallImageUrls();
        return small != null && small.size() >= count ? small : data.getImageUrls();
    }

    protected static void loadImage(ImageView view, List<String> urls, int index) {
        if (urls != null && urls.size() > index) {
            Glide.with(view).load(urls.get(index)).into(view);
        } else {
            view.setImageDrawable(null);
        }
    }
}
