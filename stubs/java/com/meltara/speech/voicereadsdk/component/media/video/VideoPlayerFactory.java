/* Stand-in for the voice-read ad SDK's VideoPlayerFactory, missing from the shipped sources. */
package com.meltara.speech.voicereadsdk.component.media.video;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

import com.meltara.speech.voicereadsdk.media.audio.AudioPlayManager;
import com.meltara.speech.voicereadsdk.media.audio.IAudioListener;
import com.meltara.speech.voicereadsdk.ui.widget.AspectRatioFrameLayout;

public class VideoPlayerFactory {
    public static IVideoPlayer newVideoPlayer(Context context) {
        return new MediaVideoPlayer();
    }

    /** A video (or live stream) on a TextureView over MediaPlayer; one that cannot be played ends with an error code. */
    static class MediaVideoPlayer implements IVideoPlayer, TextureView.SurfaceTextureListener {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private MediaPlayer player;
        private IAudioListener listener;
        private TextureView textureView;
        private AspectRatioFrameLayout ratioLayout;
        private Surface surface;
        private String url;
        private boolean prepared;
        private boolean playWhenReady;

        @Override
        public void setVideoTextureView(TextureView view) {
            textureView = view;
            if (view != null) {
                view.setSurfaceTextureListener(this);
            }
        }

        @Override
        public void attachRatioFrameLayout(AspectRatioFrameLayout layout) {
            ratioLayout = layout;
        }

        @Override
        public void setAudioListener(IAudioListener listener) {
            this.listener = listener;
        }

        @Override
        public void removeAudioListener(IAudioListener listener) {
            if (this.listener == listener) {
                this.listener = null;
            }
        }

        @Override
        public void setMediaUrl(String url) {
            this.url = url;
            stop();
        }

        @Override
        public void play() {
            playWhenReady = true;
            if (player != null && prepared) {
                player.start();
            } else if (player == null) {
                prepare();
            }
        }

        @Override
        public void prepare() {
            stop();
            prepared = false;
            MediaPlayer mp = new MediaPlayer();
            player = mp;
            try {
                mp.setDataSource(url);
                if (surface != null) {
                    mp.setSurface(surface);
                }
                mp.setOnPreparedListener(p -> {
                    if (p != player) {
                        return;
                    }
                    prepared = true;
                    if (ratioLayout != null && p.getVideoHeight() > 0) {
                        ratioLayout.setAspectRatio(p.getVideoWidth() * 1f / p.getVideoHeight());
                    }
                    if (playWhenReady) {
                        p.start();
                    }
                    if (listener != null) {
                        listener.playReady();
                    }
                });
                mp.setOnInfoListener((p, what, extra) -> {
                    if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START && listener instanceof IVideoListener) {
                        ((IVideoListener) listener).onPlayBuffering();
                    }
                    return false;
                });
                mp.setOnCompletionListener(p -> end(p, 0));
                mp.setOnErrorListener((p, what, extra) -> {
                    end(p, AudioPlayManager.PLAY_ERROR);
                    return true;
                });
                mp.prepareAsync();
            } catch (Exception e) {
                Log.w("VideoPlayer", "cannot play " + url, e);
                handler.post(() -> end(mp, AudioPlayManager.PLAY_ERROR));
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
        public void restart() {
            if (player != null && prepared && playWhenReady && !player.isPlaying()) {
                player.start();
            }
        }

        @Override
        public void stop() {
            MediaPlayer p = player;
            player = null;
            prepared = false;
            if (p != null) {
                p.release();
            }
        }

        @Override
        public void release() {
            playWhenReady = false;
            stop();
            listener = null;
        }

        @Override
        public long getCurrentPosition() {
            return player != null && prepared ? player.getCurrentPosition() : 0;
        }

        @Override
        public long getDuration() {
            return player != null && prepared ? player.getDuration() : 0;
        }

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
            surface = new Surface(texture);
            if (player != null) {
                player.setSurface(surface);
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
            surface = null;
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture texture) {
        }
    }
}
