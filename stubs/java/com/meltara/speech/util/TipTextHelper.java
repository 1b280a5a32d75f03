/* Stand-in for the voice-read ad SDK's TipTextHelper, missing from the shipped sources. */
package com.meltara.speech.util;

import android.view.View;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

import java.util.HashMap;
import java.util.Map;

/** The reading page's tip line for each state of the recording; one class for util/helper.TipTextHelper. */
public class TipTextHelper {
    private static final Map<String, String> TIPS = new HashMap<>();

    static {
        TIPS.put("tip_waiting", "请点击下方按钮，大声朗读");
        TIPS.put("tip_reading", "正在录音，请大声朗读…");
        TIPS.put("tip_success", "朗读成功");
        TIPS.put("tip_verify", "正在校验中…");
        TIPS.put("tip_no_net", "网络异常，请重新朗读");
        TIPS.put("tip_failed", "朗读内容不正确，请重新朗读");
        TIPS.put("tip_voice_repeat", "请勿重复朗读同一段录音");
        TIPS.put("tip_no_voice", "没有听到声音，请大声朗读");
        TIPS.put("tip_no_short_voice", "录音时间太短，请完整朗读");
    }

    public static void showTip(TextView view, SingleAdDetailResult adDetail, String key) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            String tip = TIPS.get(key);
            view.setText(tip == null ? "" : tip);
        }
    }

    public static void setTip(TextView view, SingleAdDetailResult adDetail, String key) {
        showTip(view, adDetail, key);
    }
}
