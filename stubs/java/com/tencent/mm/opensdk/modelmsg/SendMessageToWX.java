/*
 * Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk), which no registry serves: only the members the app calls.
 */
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public class SendMessageToWX {
    public static class Req extends BaseReq {
        public static final int WXSceneSession = 0;
        public WXMediaMessage message;
        public int scene;

        @Override
        public String toString() {
            return "SendMessageToWX scene=" + scene + " title=" + message.title + " url="
                    + (message.mediaObject instanceof WXWebpageObject ? ((WXWebpageObject) message.mediaObject).webpageUrl : "")
                    + " thumb=" + (message.thumbData == null ? 0 : message.thumbData.length) + "B";
        }
    }

    public static class Resp extends BaseResp {
    }
}
