/*
 * Stand-in for the Pangrowth reward SDK (com.bytedance.pangrowth), which no registry serves: the SDK's own pendant click listener.
 */
package com.bytedance.pangrowth.dpsdk;

import com.bytedance.pangrowthsdk.luckycat.api.IPangrowthDefaultPendantClickListener;

public class DefaultPendantClickListener implements IPangrowthDefaultPendantClickListener {
}
