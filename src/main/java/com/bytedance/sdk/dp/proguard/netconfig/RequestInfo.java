/*
 * Abstract description of the app that a config request is made for. Subclasses must supply the
 * app id, version, context, hosts and enabled flag; host, path, address and debug default to null
 * or false. getStorage returns the DefaultConfigStorage only when usesStorage is overridden to
 * return true, and otherwise returns null.
 */
package com.bytedance.sdk.dp.proguard.netconfig;

import android.content.Context;
import android.location.Address;

import com.bytedance.sdk.adtnc.storage.DefaultConfigStorage;

public abstract class RequestInfo {
    /**
     * Created for every instance, even when getStorage never hands it out.
     */
    ConfigStorage storage = new DefaultConfigStorage();

    public String getHost() {
        return null;
    }

    public String getPath() {
        return null;
    }

    public Address resolveAddress(Context context) {
        return null;
    }

    public abstract String getAppId();

    public abstract int getAppVersion();

    public abstract boolean isEnabled();

    public abstract Context getContext();

    public abstract String[] getHosts();

    public boolean isDebugEnabled() {
        return false;
    }

    public boolean usesStorage() {
        return false;
    }

    public final ConfigStorage getStorage() {
        return (usesStorage()) ? storage : null;
    }
}
