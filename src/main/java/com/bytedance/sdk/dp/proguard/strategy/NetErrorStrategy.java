/*
 * Counts failed requests and fires the listener once the thresholds from StrategyConfig are met.
 * onError counts calls that carry no status code, and onResponse counts statuses outside 200–399.
 * Each keeps a count plus the distinct hosts and paths seen, and it triggers only when the count,
 * the distinct hosts and the distinct paths all reach their limits. A success status clears
 * everything.
 */
package com.bytedance.sdk.dp.proguard.strategy;

import com.bytedance.sdk.dp.proguard.config.StrategyConfig;
import com.bytedance.sdk.dp.proguard.netconfig.RequestInfo;
import com.bytedance.sdk.dp.proguard.util.Logger;

import java.util.HashMap;

public class NetErrorStrategy extends BaseStrategy {
    /**
     * Value passed on the next trigger: true after construction or after a success, false after
     * any trigger until the next success.
     */
    private boolean focused = true;
    private int requestErrorCount = 0;
    /**
     * These maps act as sets of distinct hosts and paths; the stored 0 is unused and only size
     * matters.
     */
    private HashMap<String, Integer> errorHosts = new HashMap<>();
    private HashMap<String, Integer> errorPaths = new HashMap<>();
    private int failCount = 0;
    private HashMap<String, Integer> failHosts = new HashMap<>();
    private HashMap<String, Integer> failPaths = new HashMap<>();


    public NetErrorStrategy(RequestInfo info) {
        super(info);
    }

    private void resetState() {
        Logger.log("NetErrorStrategy", "resetTNCControlState", "reset data");
        // All counters and sets are cleared together, so each count stays in step with its sets.
        if (requestErrorCount > 0 || failCount > 0) {
            requestErrorCount = 0;
            errorHosts.clear();
            errorPaths.clear();
            failCount = 0;
            failHosts.clear();
            failPaths.clear();
        }
    }

    private void triggerTnc() {
        Logger.log("NetErrorStrategy", "triggerTNC", "strategy trigger focus: ", focused);
        notifyListener(focused);
        resetState();
        // Set after the reset, so later triggers report false until a success restores true.
        focused = false;
    }

    public void onResponse(int statusCode, String host, String path, StrategyConfig config) {
        // Zero or negative codes are ignored, touching neither the counters nor focused.
        if (statusCode > 0) {
            if (statusCode >= 200 && statusCode < 400) {
                Logger.log("NetErrorStrategy", "onResponse", "success");
                resetState();
                focused = true;
            } else {
                // Example with limits 3, 2 and 1: three 500s from one host don't trigger, because
                // only one distinct host was seen; a fourth from a second host does (count 4,
                // hosts 2, paths 1).
                failCount++;
                failHosts.put(host, 0);
                failPaths.put(path, 0);
                Logger.log("NetErrorStrategy", "onResponse", "net error mReqToCnt:", requestErrorCount);
                if (failCount >= config.failCountLimit
                        && failHosts.size() >= config.failHostLimit
                        && failPaths.size() >= config.failPathLimit) {
                    triggerTnc();
                }
            }

        }
    }

    public void onError(String host, String path, StrategyConfig config) {
        // Kept apart from the failure counters, so errors and bad statuses never add up toward the
        // same limits.
        requestErrorCount++;
        errorHosts.put(host, 0);
        errorPaths.put(path, 0);
        Logger.log("NetErrorStrategy", "onError", "net error  mReqToCnt:", requestErrorCount);
        if (requestErrorCount >= config.errorCountLimit
                && errorHosts.size() >= config.errorHostLimit
                && errorPaths.size() >= config.errorPathLimit) {
            triggerTnc();
        }
    }
}
