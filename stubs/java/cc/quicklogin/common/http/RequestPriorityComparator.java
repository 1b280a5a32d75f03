/*
 * Stand-in for a missing part of the quicklogin one-key login SDK (cc.quicklogin.common): the higher priority first.
 */
package cc.quicklogin.common.http;

import java.util.Comparator;

public class RequestPriorityComparator implements Comparator<ApiRequest> {
    @Override
    public int compare(ApiRequest a, ApiRequest b) {
        return Integer.compare(b.getPriority(), a.getPriority());
    }
}
