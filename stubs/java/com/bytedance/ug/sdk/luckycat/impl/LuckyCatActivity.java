/*
 * Stand-in for the LuckyCat SDK (com.bytedance.ug), which no registry serves: the page a LuckyCat schema opens,
 * showing the task tab. Permission answers go to the permission config.
 */
package com.bytedance.ug.sdk.luckycat.impl;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfigManager;
import com.bytedance.ug.sdk.luckycat.api.LuckyCatSDK;

public class LuckyCatActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frame = new FrameLayout(this);
        frame.setId(View.generateViewId());
        setContentView(frame);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(frame.getId(), LuckyCatSDK.getTaskTabFragment().getFragment()).commit();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (LuckyCatToBConfigManager.getInstance().getPermissionConfig() != null) {
            LuckyCatToBConfigManager.getInstance().getPermissionConfig()
                    .onRequestPermissionsResult(this, permissions, grantResults, true);
        }
    }
}
