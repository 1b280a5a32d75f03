/* Stand-in for the voice-read ad SDK's IVideoPlayer, missing from the shipped sources. */
package com.meltara.speech.voicereadsdk.component.media.video;

import android.view.TextureView;

import com.meltara.speech.voicereadsdk.media.audio.IAudioListener;
import com.meltara.speech.voicereadsdk.ui.widget.AspectRatioFrameLayout;

public interface IVideoPlayer {
    void setVideoTextureView(TextureView view);

    void attachRatioFrameLayout(AspectRatioFrameLayout layout);

    void setAudioListener(IAudioListener listener);

    void removeAudioListener(IAudioListener listener);

    void setMediaUrl(String url);

    void play();

    void prepare();

    void pause();

    void restart();

    void stop();

    void release();

    long getCurrentPosition();

    long getDuration();
}
