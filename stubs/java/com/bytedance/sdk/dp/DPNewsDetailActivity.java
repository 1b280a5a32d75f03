/*
 * Stand-in for the Pangle DP content SDK (com.bytedance.sdk.dp), which no registry serves: the detail page of a
 * feed item. Opening it reports onDPNewsDetailEnter (and for a video onDPVideoPlay, then onDPVideoOver after its
 * length), leaving it onDPNewsDetailExit, each with the item's map (group_id, title, ...).
 */
package com.bytedance.sdk.dp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Map;

public class DPNewsDetailActivity extends Activity {

    private static Map<String, Object> opening;
    private static IDPNewsListener openingListener;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Map<String, Object> item;
    private IDPNewsListener listener;
    private boolean exited;

    static void open(Context context, Map<String, Object> item, IDPNewsListener listener) {
        opening = item;
        openingListener = listener;
        Intent intent = new Intent(context, DPNewsDetailActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        item = opening;
        listener = openingListener;
        if (item == null) {
            exited = true;
            finish();
            return;
        }
        ScrollView scroll = new ScrollView(this);
        scroll.setBackgroundColor(Color.WHITE);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        page.setPadding(pad, pad, pad, pad);
        scroll.addView(page);
        setContentView(scroll);
        text(page, String.valueOf(item.get("title")), 22, Color.BLACK).setTypeface(Typeface.DEFAULT_BOLD);
        text(page, DPFeedFragment.meta(item), 14, Color.GRAY);
        text(page, String.valueOf(item.get("content")), 18, Color.DKGRAY);
        if (listener != null) {
            listener.onDPNewsDetailEnter(item);
            if ("video".equals(item.get("type")) && item.get("duration") instanceof Number) {
                listener.onDPVideoPlay(item);
                handler.postDelayed(() -> listener.onDPVideoOver(item), ((Number) item.get("duration")).longValue() * 1000);
            }
        }
    }

    private TextView text(LinearLayout page, String s, int sp, int color) {
        TextView t = new TextView(this);
        t.setText(s);
        t.setTextSize(sp);
        t.setTextColor(color);
        t.setPadding(0, 0, 0, sp);
        page.addView(t);
        return t;
    }

    /** Back leaves the page the way finish() does, reporting the exit. */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void finish() {
        if (!exited) {
            exited = true;
            handler.removeCallbacksAndMessages(null);
            if (listener != null) {
                listener.onDPNewsDetailExit(item);
            }
        }
        super.finish();
    }
}
