/*
 * Receives live video data polls. On success it sets the flag, stores the server's poll interval
 * in milliseconds, applies the data and schedules the next poll. An error also schedules a poll,
 * so polling goes on either way.
 */
package com.meltara.speech.listener;

import com.meltara.speech.net.ApiCallback;
import com.meltara.speech.net.ApiException;
import com.meltara.speech.voicereadsdk.bean.resp.LiveVideoDataInfo;

import java.io.IOException;

public class VideoDataCallback extends ApiCallback<LiveVideoDataInfo> {

    public final LiveVideoBaseActivity owner;

    @Override
    public void onSuccess(LiveVideoDataInfo data) {
        LiveVideoBaseActivity.setEnabledFlag(owner, true);
        owner.pollIntervalMs = data.getImPollMilliseconds();
        owner.updateLiveData(data);
        owner.schedulePoll();
    }
    @Override
    public void onError(ApiException exception) {
        super.onError(exception);
        // An IOException cause, such as a network failure, clears the flag; any other error sets
        // it.
        LiveVideoBaseActivity.setEnabledFlag(owner, !(exception.getCause() instanceof IOException));
        owner.schedulePoll();
    }

    public VideoDataCallback(LiveVideoBaseActivity owner) {
        this.owner = owner;
    }
}
