/* Stand-in for the voice-read ad SDK's AudioPlayManager, missing from the shipped sources. */
package com.meltara.speech.voicereadsdk.media.audio;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceManager;

/** The SDK's one sound player, over MediaPlayer; a sound that cannot be played ends at once with an error code. */
public class AudioPlayManager implements IAudioStrategy {
    public static final int PLAY_ERROR = -1;
    private static final AudioPlayManager INSTANCE = new AudioPlayManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    private IAudioListener listener;
    private String currentUrl;
    private Context context;
    private Object owner;
    private boolean prepared;

    public static IAudioStrategy getAudioStrategy() {
        return INSTANCE;
    }

    @Override
    public void init(Context context) {
        this.context = context.getApplicationContext();
        owner = context;
    }

    /** Only the page that initialised the player last releases it (the next page starts before the last one ends). */
    @Override
    public void release(Context context) {
        if (owner == context) {
            stop();
            listener = null;
            owner = null;
        }
    }

    @Override
    public void play(String url) {
        stop();
        currentUrl = url;
        prepared = false;
        MediaPlayer mp = new MediaPlayer();
        player = mp;
        try {
            if (url != null && url.startsWith("asset:///")) {
                Context ctx = context != null ? context : SpeechVoiceManager.getVoiceManager().getContext();
                AssetFileDescriptor fd = ctx.getAssets().openFd(url.substring("asset:///".length()));
                mp.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                fd.close();
            } else {
                mp.setDataSource(url);
            }
            mp.setOnPreparedListener(p -> {
                if (p != player) {
                    return;
                }
                prepared = true;
                p.start();
                if (listener != null) {
                    listener.playReady();
                }
            });
            mp.setOnCompletionListener(p -> end(p, 0));
            mp.setOnErrorListener((p, what, extra) -> {
                end(p, PLAY_ERROR);
                return true;
            });
            mp.prepareAsync();
        } catch (Exception e) {
            Log.w("AudioPlayManager", "cannot play " + url, e);
            handler.post(() -> end(mp, PLAY_ERROR));
        }
    }

    private void end(MediaPlayer p, int code) {
        if (p != player) {
            return;
        }
        p.release();
        player = null;
        if (listener != null) {
            listener.playEnd(code);
        }
    }

    @Override
    public void pause() {
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
        }
    }

    @Override
    public void replay() {
        if (player != null && prepared && !player.isPlaying()) {
            player.start();
        }
    }

    @Override
    public void stop() {
        MediaPlayer p = player;
        player = null;
        if (p != null) {
            p.release();
        }
    }

    @Override
    public void setAudioListener(IAudioListener listener) {
        this.listener = listener;
    }

    @Override
    public String getCurrentPlayUrl() {
        return currentUrl;
    }

    @Override
    public long getDuration() {
        return player != null && prepared ? player.getDuration() : 0;
    }

    @Override
    public long getCurrentPosition() {
        return player != null && prepared ? player.getCurrentPosition() : 0;
    }
}
