package com.meltara.speech.listener;

import com.meltara.speech.net.ApiCallback;
import com.meltara.speech.net.ApiException;
import com.meltara.speech.voicereadsdk.bean.resp.LiveVideoDataInfo;

import java.io.IOException;

public class VideoDataCallback extends ApiCallback<LiveVideoDataInfo> {

    public final LiveRoomActivity owner;

    @Override
    public void onSuccess(LiveVideoDataInfo data) {
        LiveRoomActivity.setEnabledFlag(owner, true);
        owner.pollIntervalMs = data.getImPollMilliseconds();
        owner.startLiveStream(data);
        owner.schedulePoll();
    }
    @Override
    public void onError(ApiException exception) {
        super.onError(exception);
        LiveRoomActivity.setEnabledFlag(owner, !(exception.getCause() instanceof IOException));
        owner.schedulePoll();
    }

    public VideoDataCallback(LiveRoomActivity owner) {
        this.owner = owner;
    }
}
