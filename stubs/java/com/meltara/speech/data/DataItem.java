/* Stand-in for the voice-read ad SDK's DataItem (the dead items/* classes implement it), missing from the shipped sources. */
package com.meltara.speech.data;

public interface DataItem {
}
