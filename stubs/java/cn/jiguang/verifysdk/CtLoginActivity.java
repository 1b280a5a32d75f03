/*
 * Stand-in for Jiguang's auth page (cn.jiguang.verifysdk.CtLoginActivity, see JVerificationInterface): the device's
 * number masked, the login button, the privacy box and the app's custom views, placed as the UI config says (dp
 * from the top). The app's AuthPageEventListener hears 2 page opened, 6 / 7 box checked / unchecked, 8 login tapped,
 * 1 page closed. A tap on the login button lands on the topmost view over it (the app may cover the button with its
 * own); with the box unchecked the page asks for it and gives no token. Login answers 6000 with the token
 * "<phone>.<random>", leaving the page 6002.
 */
package cn.jiguang.verifysdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.UUID;

import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.PrivacyBean;
import cn.jiguang.verifysdk.api.VerifyListener;

public class CtLoginActivity extends Activity {
    private static JVerifyUIConfig config;
    private static String phone;
    private static String operator;
    private static boolean autoFinish;
    private static VerifyListener listener;
    private static AuthPageEventListener events;
    private static CtLoginActivity open;

    private RelativeLayout root;
    private CheckBox box;

    /** Opens the auth page for one login. */
    public static void start(Context context, JVerifyUIConfig config, String phone, String operator, boolean autoFinish,
                             VerifyListener listener, AuthPageEventListener events) {
        CtLoginActivity.config = config;
        CtLoginActivity.phone = phone;
        CtLoginActivity.operator = operator;
        CtLoginActivity.autoFinish = autoFinish;
        CtLoginActivity.listener = listener;
        CtLoginActivity.events = events;
        Intent intent = new Intent(context, CtLoginActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** A new UI config while the page is open sets its privacy box. */
    public static void privacy(boolean checked) {
        if (open != null) {
            open.box.setChecked(checked);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        open = this;
        root = new RelativeLayout(this);
        TextView number = new TextView(this);
        number.setText(phone.substring(0, 3) + "****" + phone.substring(7));
        number.setTextSize(32);
        root.addView(number, place(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 200));
        Button login = new Button(this);
        login.setId(android.R.id.button1);
        login.setText("本机号码一键登录");
        login.setOnClickListener(this::login);
        root.addView(login, place(dp(config.logBtnWidth), dp(config.logBtnHeight), config.logBtnOffsetY));
        StringBuilder terms = new StringBuilder("登录即同意");
        for (PrivacyBean bean : config.privacy) {
            terms.append(bean.name);
        }
        box = new CheckBox(this);
        box.setId(android.R.id.checkbox);
        box.setText(terms);
        box.setChecked(config.privacyState);
        box.setOnCheckedChangeListener((v, checked) -> event(checked ? 6 : 7, checked ? "checkbox checked" : "checkbox unchecked"));
        int below = config.logBtnOffsetY + config.logBtnHeight + 10;
        root.addView(box, place(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, below));
        for (JVerifyUIConfig.CustomView custom : config.customViews) {
            if (custom.view.getParent() != null) {
                ((ViewGroup) custom.view.getParent()).removeView(custom.view);
            }
            custom.view.setOnClickListener(v -> {
                custom.callback.onClicked(this, v);
                if (custom.finish) {
                    close(6002, "用户取消获取loginToken");
                }
            });
            root.addView(custom.view);
        }
        setContentView(root);
        event(2, "login activity started.");
    }

    private void login(View button) {
        View top = over(button);
        if (top != button) {
            top.performClick();
            return;
        }
        if (!box.isChecked()) {
            Toast.makeText(this, "请先阅读并同意服务条款", Toast.LENGTH_SHORT).show();
            return;
        }
        event(8, "login button clicked.");
        listener.onResult(6000, phone + "." + UUID.randomUUID().toString().replace("-", ""), operator);
        if (autoFinish) {
            close(0, null);
        }
    }

    /** The topmost shown, clickable view over the middle of the button (the button itself if none covers it). */
    private View over(View button) {
        int x = (button.getLeft() + button.getRight()) / 2;
        int y = (button.getTop() + button.getBottom()) / 2;
        for (int i = root.getChildCount() - 1; i >= 0; i--) {
            View v = root.getChildAt(i);
            if (v.getVisibility() == View.VISIBLE && v.isClickable()
                    && x >= v.getLeft() && x < v.getRight() && y >= v.getTop() && y < v.getBottom()) {
                return v;
            }
        }
        return button;
    }

    @Override
    public void onBackPressed() {
        close(6002, "用户取消获取loginToken");
    }

    private void close(int code, String message) {
        if (isFinishing()) {
            return;
        }
        if (code != 0) {
            listener.onResult(code, message, operator);
        }
        finish();
        if (open == this) {
            open = null;
        }
        event(1, "login activity closed.");
    }

    private void event(int cmd, String msg) {
        if (events != null) {
            events.onEvent(cmd, msg);
        }
    }

    private RelativeLayout.LayoutParams place(int width, int height, int top) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.topMargin = dp(top);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        return params;
    }

    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
