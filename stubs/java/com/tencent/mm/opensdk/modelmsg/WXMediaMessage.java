/*
 * Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk), which no registry serves: only the members the app calls.
 */
package com.tencent.mm.opensdk.modelmsg;

/**
 * IMediaObject declares no methods here, unlike the OpenSDK's, which also has type, checkArgs,
 * serialize and unserialize.
 */
public class WXMediaMessage {
    /** What a message carries: a web page or a mini program. */
    public interface IMediaObject {
    }

    public IMediaObject mediaObject;
    public String title;
    public String description;
    public byte[] thumbData;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
