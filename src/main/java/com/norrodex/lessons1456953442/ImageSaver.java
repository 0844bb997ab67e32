package com.norrodex.lessons1456953442;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Saves an image of the page in the device's Pictures folder.
 */
public class ImageSaver {

    public ImageSaver(Context context) {
    }

    /**
     * download the image and save it under the file name of its address's last path segment; runs off the UI thread
     * @param name image address
     */
    public void saveImage(String name) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // Opaque addresses such as data: URIs have no path segments, so they give null here and
        // nothing is saved.
        String fileName = Uri.parse(name).getLastPathSegment();
        // an address without a path names no file
        if (fileName == null) {
            Log.d("ImageSaver", "Could not save " + name);
            return;
        }
        // only the name: folders in the segment would lead out of Pictures
        File file = new File(dir, new File(fileName).getName());
        // Both streams are closed on every path, and an existing file of the same name is
        // overwritten.
        try (InputStream in = new URL(name).openStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            // Failures are only logged; the caller is not told.
            Log.d("ImageSaver", "Could not save " + name, e);
        }
    }
}
