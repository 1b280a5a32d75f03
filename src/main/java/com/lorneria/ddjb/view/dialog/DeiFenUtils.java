/*
 * Shows a reward dialog listing the coins, fragments and vouchers just earned, with an optional
 * double button that plays a rewarded ad and then re-opens the dialog with the amounts the ad
 * returns. One shared instance holds the current dialog and its window. The private helpers read
 * that window, so they only work after show has assigned it. show sets HelpConfig.hasdialog, and
 * only the close button clears it and then calls the caller's DeiFenCall. User balance rows are
 * filled in later by an asynchronous UserData update.
 */
package com.lorneria.ddjb.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Html;
import android.util.ArrayMap;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lorneria.ddjb.R;
import com.lorneria.ddjb.ad.AdLoad;
import com.lorneria.ddjb.ad.InterstitialAdLoad;
import com.lorneria.ddjb.config.HelpConfig;
import com.lorneria.ddjb.data.UserData;
import com.lorneria.ddjb.net.AsyncCallBack;
import com.lorneria.ddjb.utils.HelperUtils;

import java.math.BigDecimal;

public class DeiFenUtils {
    private static DeiFenUtils deiFenUtils;

    /**
     * Creates the single instance on first use; the second null check inside the lock stops two
     * threads that both passed the first check from each building one.
     */
    public static DeiFenUtils getInstance() {
        if (deiFenUtils == null) {
            synchronized (DeiFenUtils.class) {
                if (deiFenUtils == null) {
                    deiFenUtils = new DeiFenUtils();
                }
            }
        }
        return deiFenUtils;
    }

    /**
     * Window of the most recently shown dialog; each show call replaces it, so setText and
     * findViewById always target the latest dialog.
     */
    private Window window;

    private <T extends View> T findViewById(int id) {
        return window.findViewById(id);
    }

    /**
     * Text is parsed as HTML, so markup in values such as tip or HelpConfig.fanbeitext is
     * rendered; any object goes through String.valueOf first, so null shows as "null".
     */
    protected void setText(int id, Object text) {
        TextView textView = window.findViewById(id);
        textView.setText(Html.fromHtml(String.valueOf(text)));
    }

    /**
     * Drops trailing zeros without exponent form, e.g. 2.0f becomes "2.0" and then "2", and 1.50
     * becomes "1.5"; toPlainString keeps 10 as "10" rather than "1E+1".
     */
    protected String delzero(Object text) {
        BigDecimal bigDecimal = new BigDecimal(String.valueOf(text));
        return bigDecimal.stripTrailingZeros().toPlainString();
    }

    AlertDialog dialog;

    /**
     * Each amount above zero reveals its own row, and fanbei above zero reveals the double button,
     * which uses positionid as the ad slot.
     */
    public void show(Context context, int fanbei, int jinbi, float suipian, int tixianquan, String positionid, String tip, DeiFenCall deiFenCall) {
        try {
            HelpConfig.hasdialog = true;
            dialog = new AlertDialog.Builder(context).create();
            window = dialog.getWindow();
            // The content view is set after show because the AlertDialog installs its own layout
            // when it is first shown, which would replace content set earlier.
            dialog.show();
            window.setContentView(R.layout.dialog_deifen);
            dialog.setCancelable(false);

            if (fanbei > 0) {
                // When the ad closes, this dialog is dismissed and show runs again with fanbei 0,
                // so the doubled dialog offers no second double. The ad result must carry integer
                // "reward" and "coupon" values, or Integer.parseInt throws.
                findViewById(R.id.fanbei).setOnClickListener(v -> AdLoad.getInstance().loadTopOnAd(context, 1, positionid, new AdLoad.LoadAdCallBack() {
                    @Override
                    public void onClose(ArrayMap<String, Object> result) {
                        dialog.dismiss();
                        show(context, 0, Integer.parseInt(String.valueOf(result.get("reward"))), 0, Integer.parseInt(String.valueOf(result.get("coupon"))), "", "", deiFenCall);
                    }
                }));
                setText(R.id.fanbei_text, HelpConfig.fanbeitext);
                findViewById(R.id.fanbei).setVisibility(View.VISIBLE);
            }

            if (jinbi > 0) {
                setText(R.id.jinbi, "+" + jinbi);
                findViewById(R.id.show_jinbi).setVisibility(View.VISIBLE);
            }

            if (suipian > 0) {
                setText(R.id.suipian, "+" + delzero(suipian));
                findViewById(R.id.show_suipian).setVisibility(View.VISIBLE);
            }

            if (tixianquan > 0) {
                setText(R.id.tixianquan, "+" + delzero(tixianquan));
                findViewById(R.id.show_tixianquan).setVisibility(View.VISIBLE);
            }

            if (!HelperUtils.strEmpty(tip)) {
                setText(R.id.tip, tip);
            }

            // Balance rows appear only when the reply arrives, and only for reward types shown
            // above; "point", "balance" and "fragment_quota" come from the result map.
            new UserData(context, new AsyncCallBack() {
                @Override
                public void onSuccess(ArrayMap<String, Object> result) {
                    if (jinbi > 0) {
                        setText(R.id.myjinbi_tag, "我的金币：" + result.get("point"));
                        setText(R.id.myjinbi, "≈" + result.get("balance") + "元");
                        findViewById(R.id.show_myjinbi).setVisibility(View.VISIBLE);
                    }

                    if (suipian > 0) {
                        setText(R.id.suipian_tip, "集齐" + result.get("fragment_quota") + "枚手机碎片兑换手机");
                        findViewById(R.id.suipian_tip).setVisibility(View.VISIBLE);
                    }
                }
            }).update();

            // The interstitial ad is started with empty callbacks, so the dialog closes and the
            // caller is notified right away without waiting for the ad.
            findViewById(R.id.channel).setOnClickListener(v -> {
                InterstitialAdLoad.getInstance().getTopOnAd(context, 18, new InterstitialAdLoad.LoadAdCallBack() {
                    @Override
                    public void onClose() {

                    }

                    @Override
                    public void onFail() {

                    }
                });
                dialog.dismiss();
                HelpConfig.hasdialog = false;
                if (deiFenCall != null) {
                    deiFenCall.onClose();
                }
            });

        } catch (Exception e) {
            // Any exception while building the dialog is only printed; hasdialog may already be
            // true and deiFenCall is not called.
            e.printStackTrace();
        }

    }

    /**
     * Callback the caller passes to show; onClose runs once the close button dismisses the dialog.
     */
    public static abstract class DeiFenCall {
        public abstract void onClose();
    }
}
