/* Stand-in for the JD ad SDK's file fetcher: the file itself, if it is there. */
package com.jd.ad.sdk.file;

import com.jd.ad.sdk.engine.DataFetcher;

import java.io.File;
import java.io.FileNotFoundException;

public class FileDataFetcher implements DataFetcher<File> {
    private final File file;

    public FileDataFetcher(File file) {
        this.file = file;
    }

    @Override
    public File loadData() throws FileNotFoundException {
        if (!file.isFile()) {
            throw new FileNotFoundException(file.getPath());
        }
        return file;
    }

    @Override
    public Class<File> getDataClass() {
        return File.class;
    }
}
