/* Stand-in for the voice-read ad SDK's AudioRecorder, missing from the shipped sources. */
package com.meltara.speech.voicereadsdk.utils;

import android.content.Context;
import android.media.AudioRecord;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Records 16 kHz mono PCM from the microphone into a file on a background thread until its status is set to STOP,
 * then hands the file to its listener (VoiceUploader), or the error.
 */
public class AudioRecorder {
    public enum Status { STATUS_NO_READY, STATUS_READY, STATUS_START, STATUS_STOP }

    public interface RecordListener {
        void onRecordError(String message);

        void uploadFile(File file);
    }

    // the longest recording, after which it stops by itself
    public static final long MAX_RECORD_MS = 15000;
    // 16 kHz, mono, 16 bit
    static final int BYTES_PER_SECOND = 32000;

    public final Context context;
    public String fileName;
    public int bufferSize;
    public AudioRecord audioRecord;
    public volatile Status status = Status.STATUS_NO_READY;
    public RecordListener listener;

    public AudioRecorder(Context context) {
        this.context = context;
    }

    public void startRecording() {
        AudioRecord record = audioRecord;
        if (status != Status.STATUS_READY || record == null) {
            if (listener != null) {
                listener.onRecordError("录音尚未准备好");
            }
            return;
        }
        File file = new File(context.getCacheDir(), fileName == null ? "xlx_voice_record.pcm" : fileName);
        status = Status.STATUS_START;
        new Thread(() -> {
            long started = SystemClock.elapsedRealtime();
            byte[] buffer = new byte[Math.max(bufferSize, 1024)];
            try (FileOutputStream out = new FileOutputStream(file)) {
                record.startRecording();
                long written = 0;
                while (status == Status.STATUS_START && SystemClock.elapsedRealtime() - started < MAX_RECORD_MS) {
                    int n = record.read(buffer, 0, buffer.length);
                    if (n > 0) {
                        out.write(buffer, 0, n);
                        written += n;
                    }
                    // a microphone gives its bytes in real time: no faster than that
                    long ahead = written * 1000 / BYTES_PER_SECOND - (SystemClock.elapsedRealtime() - started);
                    Thread.sleep(Math.max(ahead, n > 0 ? 0 : 20));
                }
                record.stop();
            } catch (Exception e) {
                status = Status.STATUS_NO_READY;
                if (listener != null) {
                    listener.onRecordError(String.valueOf(e));
                }
                return;
            }
            status = Status.STATUS_READY;
            if (listener != null) {
                listener.uploadFile(file);
            }
        }, "AudioRecorder").start();
    }
}
