/* Stand-in for the voice-read ad SDK's LifecycleEvents, missing from the shipped sources. */
package com.meltara.speech.util;

/** The page's lifecycle as the new-user guide takes it (the guide keeps it only). */
public class LifecycleEvents {
}
