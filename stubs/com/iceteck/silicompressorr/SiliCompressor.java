// Stand-in for SiliCompressor (iceteck silicompressor), which no registry serves. Real video transcoding needs the
// device's codecs, so compressVideo only copies the video into the destination folder under a new name and returns
// the copy's path. A failed copy is reported as the URISyntaxException callers already catch.
package com.iceteck.silicompressorr;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URISyntaxException;

public class SiliCompressor {

    private static final SiliCompressor INSTANCE = new SiliCompressor();

    public static SiliCompressor with(Context context) {
        return INSTANCE;
    }

    public String compressVideo(String videoFilePath, String destinationDir) throws URISyntaxException {
        String name = new File(videoFilePath).getName();
        int dot = name.lastIndexOf('.');
        File out = new File(destinationDir, "VIDEO_" + System.currentTimeMillis() + (dot > 0 ? name.substring(dot) : ".mp4"));
        InputStream in = null;
        OutputStream os = null;
        try {
            in = new FileInputStream(videoFilePath);
            os = new FileOutputStream(out);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                os.write(buffer, 0, n);
            }
            return out.getPath();
        } catch (IOException e) {
            URISyntaxException failure = new URISyntaxException(videoFilePath, String.valueOf(e));
            failure.initCause(e);
            throw failure;
        } finally {
            try {
                if (in != null) in.close();
                if (os != null) os.close();
            } catch (IOException ignored) {
            }
        }
    }
}
