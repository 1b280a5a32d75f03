/* Stand-in for the voice-read ad SDK's ImageInfoHolder, missing from the shipped sources. */
package com.meltara.speech.image;

import java.util.ArrayList;
import java.util.List;

public class ImageInfoHolder {
    public List<String> imageUrls = new ArrayList<>();

    public ImageInfoHolder(List<String> imageUrls) {
        if (imageUrls != null) {
            this.imageUrls = imageUrls;
        }
    }
}
