package com.lorneria.ddjb.utils;

import android.app.Activity;
import android.app.Dialog;
import android.text.Html;
import android.widget.TextView;

import com.lorneria.ddjb.R;

/**
 * 语音试玩说明框
 */
public class YuYinUtils {
    public YuYinUtils(Activity activity) {
    }

    /**
     * @param type        试玩类型
     * @param explorelong 体验时长（秒）
     */
    public void yuyin_shiwan(Activity activity, Object type, int styleRes, Object title, Object desc, Object btn, int explorelong) {
        if (activity.isFinishing()) {
            return;
        }
        Dialog dialog = new Dialog(activity, styleRes);
        dialog.setContentView(R.layout.dialog_tips);
        ((TextView) dialog.findViewById(R.id.title)).setText(Html.fromHtml(String.valueOf(title)));
        ((TextView) dialog.findViewById(R.id.msg)).setText(Html.fromHtml(desc + (explorelong > 0 ? "<br/>体验" + HelperUtils.forTime(explorelong) + "即可完成" : "")));
        ((TextView) dialog.findViewById(R.id.ok)).setText(String.valueOf(btn));
        dialog.findViewById(R.id.ok).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.channel).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }
}
