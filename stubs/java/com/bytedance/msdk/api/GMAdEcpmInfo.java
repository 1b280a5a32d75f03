/*
 * Stand-in for the GroMore mediation SDK (com.bytedance.msdk), which no registry serves: what getShowEcpm() tells
 * about a shown ad. The stand-in is no ad network and earns nothing, so the price is "0", the network is "gromore"
 * and the network's slot id is the ad unit id.
 */
package com.bytedance.msdk.api;

public class GMAdEcpmInfo {
    private final String adUnitId;

    public GMAdEcpmInfo(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getPreEcpm() {
        return "0";
    }

    public String getAdnName() {
        return "gromore";
    }

    public String getAdNetworkRitId() {
        return adUnitId;
    }
}
