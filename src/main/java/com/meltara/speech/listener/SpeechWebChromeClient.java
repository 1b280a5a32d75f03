/*
 * Auto-confirms page alerts without showing a dialog, copies non-empty page titles into the owning
 * activity's title bar, and answers web permission requests by granting microphone capture when it
 * is asked for.
 */
package com.meltara.speech.listener;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebLocationActivity;

public class SpeechWebChromeClient extends WebChromeClient {

    /**
     * Owner whose titleBar receives page titles.
     */
    public final SpeechWebLocationActivity activity;

    public SpeechWebChromeClient(SpeechWebLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        //不需要绑定按键事件或者按键后没反应，可以这样来写
        result.confirm();
        // Returning true tells WebView the alert is handled, so no default dialog appears;
        // confirm() lets the page's script continue.
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // Null or empty titles are skipped, so the bar keeps its previous text.
        if (!TextUtils.isEmpty(title)) {
            activity.titleBar.setTitle(title);
        }
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String[] resources = request.getResources();
            for (String resource : resources) {
                if (TextUtils.equals(resource, PermissionRequest.RESOURCE_AUDIO_CAPTURE)) {
                    // Only audio capture is granted; other resources in the same request get no
                    // grant call here.
                    request.grant(new String[]{PermissionRequest.RESOURCE_AUDIO_CAPTURE});
                }
            }
        }
    }
}
