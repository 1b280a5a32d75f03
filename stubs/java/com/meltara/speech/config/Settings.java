/* Stand-in for the voice-read ad SDK's Settings, missing from the shipped sources. */
package com.meltara.speech.config;

public class Settings {
}
