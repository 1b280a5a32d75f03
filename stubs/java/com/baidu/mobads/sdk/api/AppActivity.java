/*
 * Stand-in for the Baidu content SDK (com.baidu.mobads.sdk.api), which no registry serves: the landing page of a
 * feed item. It shows the item and the next ones of its feed; opening an item reports act "jump", scrolling "scroll",
 * a video played to its end "vcomplete" (with contentId), and leaving reports the exit, all to the view or manager
 * that loaded the item. The app looks for "AppActivity" in the foreground activity's name to add its reading overlay.
 */
package com.baidu.mobads.sdk.api;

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

import java.util.HashMap;
import java.util.Locale;

public class AppActivity extends Activity {

    /** Who hears the landing page. */
    interface Lp {
        void status(HashMap<String, Object> map);

        void exit();
    }

    private static CpuData opening;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private CpuData item;
    private ScrollView scroll;
    private LinearLayout page;
    private long lastScroll;
    private boolean exited;

    static void open(Context context, CpuData item) {
        opening = item;
        Intent intent = new Intent(context, AppActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        item = opening;
        if (item == null) {
            exited = true;
            finish();
            return;
        }
        scroll = new ScrollView(this);
        scroll.setBackgroundColor(item.lpDark ? Color.rgb(0x22, 0x22, 0x22) : Color.WHITE);
        page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        page.setPadding(pad, pad, pad, pad);
        scroll.addView(page);
        setContentView(scroll);
        scroll.getViewTreeObserver().addOnScrollChangedListener(() -> {
            long now = System.currentTimeMillis();
            if (now - lastScroll >= 1000) {
                lastScroll = now;
                report("scroll");
            }
        });
        show(item);
    }

    /** Shows an item (the first, or one picked from the list below it) and reports the jump to it. */
    private void show(CpuData d) {
        item = d;
        handler.removeCallbacksAndMessages(null);
        page.removeAllViews();
        int sp = d.lpFontSp > 0 ? d.lpFontSp : CpuLpFontSize.REGULAR.sp;
        int text = d.lpDark ? Color.rgb(0xDD, 0xDD, 0xDD) : Color.rgb(0x31, 0x35, 0x38);
        TextView title = text(d.getTitle(), sp + 4, text);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        String meta = d.getAuthor();
        if ("video".equals(d.getType())) {
            meta += String.format(Locale.ROOT, " · 视频 %d:%02d", d.getDuration() / 60, d.getDuration() % 60);
            handler.postDelayed(() -> report("vcomplete"), d.getDuration() * 1000L);
        }
        text(meta, sp - 4, Color.GRAY);
        text(d.content, sp, text);
        int at = d.feed.indexOf(d);
        if (d.feed.size() > 1) {
            text("相关推荐", sp, text).setTypeface(Typeface.DEFAULT_BOLD);
            for (int i = 1; i <= 3 && i < d.feed.size(); i++) {
                CpuData next = d.feed.get((at + i) % d.feed.size());
                text(next.getTitle(), sp, Color.rgb(0x33, 0x66, 0xCC)).setOnClickListener(v -> show(next));
            }
        }
        scroll.scrollTo(0, 0);
        lastScroll = System.currentTimeMillis();
        report("jump");
    }

    private TextView text(String s, int sp, int color) {
        TextView t = new TextView(this);
        t.setText(s);
        t.setTextSize(sp);
        t.setTextColor(color);
        t.setPadding(0, 0, 0, (int) (12 * getResources().getDisplayMetrics().density));
        page.addView(t);
        return t;
    }

    private void report(String act) {
        if (item.lp != null && !exited) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("act", act);
            map.put("contentId", item.id);
            map.put("type", item.getType());
            item.lp.status(map);
        }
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
            if (item.lp != null) {
                item.lp.exit();
            }
        }
        super.finish();
    }
}
