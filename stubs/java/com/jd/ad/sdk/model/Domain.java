/* Stand-in for the JD ad SDK's legacy action domain (the action/* API; nothing reads it). */
package com.jd.ad.sdk.model;

public class Domain {
}
