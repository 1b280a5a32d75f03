/* Stand-in for the voice-read ad SDK's FileInput, missing from the shipped sources. */
package com.meltara.speech.voicereadsdk.bean.req;

import java.io.File;

public class FileInput {
    public String key;
    public String filename;
    public File file;

    public FileInput(String key, String filename, File file) {
        this.key = key;
        this.filename = filename;
        this.file = file;
    }
}
