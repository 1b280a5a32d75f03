/*
 * A model loader that accepts every File, ignoring width, height and options, and wraps the file
 * unchanged in a FileDataFetcher.
 */
package com.jd.ad.sdk.file;

import com.jd.ad.sdk.engine.DataFetcher;
import com.jd.ad.sdk.loading.ModelLoader;
import com.jd.ad.sdk.loading.Options;

import java.io.File;

public class FileLoader implements ModelLoader<File, File> {

    @Override
    public DataFetcher<File> createFetcher(File file, int width, int height, Options options) {
        return new FileDataFetcher(file);
    }

    @Override
    public boolean canHandle(File file, Options options) {
        return true;
    }
}
