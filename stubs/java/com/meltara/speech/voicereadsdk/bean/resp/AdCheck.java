/* Stand-in for the voice-read ad SDK's AdCheck, missing from the shipped sources. */
package com.meltara.speech.voicereadsdk.bean.resp;

public class AdCheck {

}
