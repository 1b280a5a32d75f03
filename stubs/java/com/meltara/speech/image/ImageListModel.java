/* Stand-in for the voice-read ad SDK's ImageListModel, missing from the shipped sources. */
package com.meltara.speech.image;

import java.util.ArrayList;
import java.util.List;

public class ImageListModel {
    public List<String> items = new ArrayList<>();
}
