/* Stand-in for the voice-read ad SDK's BrowseCheckResult, missing from the shipped sources. */
package com.meltara.speech.voicereadsdk.bean.resp;

public class BrowseCheckResult {

}
