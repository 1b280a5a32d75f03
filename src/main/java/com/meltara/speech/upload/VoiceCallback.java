package com.meltara.speech.upload;

public interface VoiceCallback {
}
