/*
 * Stand-in for the JD ad SDK's ad node, as the banner renderer names it; the fullest name of the node family (see
 * data.AdContent), the one the parser makes.
 */
package com.jd.ad.sdk.model;

import com.jd.ad.sdk.data.AdNode;

public class AdItem extends AdNode {
}
