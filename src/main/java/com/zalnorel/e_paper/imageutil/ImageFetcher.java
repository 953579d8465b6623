/*
 * Turns a URL into a bitmap for ImageWorker by keeping one downloaded file per URL in a folder of
 * the app's cache dir. The first request downloads to a temporary file and renames it into place,
 * and later requests, from any fetcher on that folder, only decode the file.
 */
package com.zalnorel.e_paper.imageutil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Downloads images into its own folder under the app's cache dir, and decodes them from there.
 */
public class ImageFetcher extends ImageWorker {

    private final File mCacheDir;

    public ImageFetcher(Context context, String cacheDirName) {
        super(context.getResources());
        mCacheDir = new File(context.getCacheDir(), cacheDirName);
        mCacheDir.mkdirs();
    }

    @Override
    protected Bitmap processBitmap(String url) throws Exception {
        // The name is the whole URL form-encoded, so its slashes cannot make subfolders; e.g. a
        // URL ending sd/3.png gives a name ending sd%2F3.png.
        File file = new File(mCacheDir, URLEncoder.encode(url, "UTF-8"));
        if (!file.exists()) {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                // A failed download is a failure, whatever the body would decode to.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                // Only a complete copy is renamed to the cached name, so an interrupted download
                // is never later taken as cached.
                File part = File.createTempFile("download", null, mCacheDir);
                try (InputStream in = connection.getInputStream()) {
                    Files.copy(in, part.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
                part.renameTo(file);
            } finally {
                connection.disconnect();
            }
        }
        return BitmapFactory.decodeFile(file.getPath());
    }
}
