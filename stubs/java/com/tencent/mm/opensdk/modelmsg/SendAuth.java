/*
 * Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk), which no registry serves: only the members the app calls.
 */
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public class SendAuth {
    public static class Req extends BaseReq {
        public String scope;
        public String state;

        @Override
        public String toString() {
            return "SendAuth scope=" + scope + " state=" + state;
        }
    }

    /** The user's answer: a one-time code the app's server exchanges, and the request's state. */
    public static class Resp extends BaseResp {
        public String code;
        public String state;
    }
}
