/* Stand-in for the JD ad SDK's legacy action result (the action/* API; nothing reads it). */
package com.jd.ad.sdk.model;

public class ResultData {
}
