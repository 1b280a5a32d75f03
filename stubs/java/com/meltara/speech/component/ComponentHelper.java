/* Stand-in for the voice-read ad SDK's ComponentHelper, missing from the shipped sources. */
package com.meltara.speech.component;

public class ComponentHelper {
}
