/* Stand-in for the JD ad SDK's native material. */
package com.jd.ad.sdk.feed;

import com.jd.ad.sdk.core.an.JadMaterialData;

import java.util.ArrayList;
import java.util.List;

public class MaterialData implements JadMaterialData {
    private String title;
    private String description;
    private String source;
    private String label;
    private List<String> imageUrls = new ArrayList<>();

    @Override
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public List<String> getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }
}
