// Test stand-in for the MediaRecorder's file handling: the framework's own prepare() opens (creates) the
// output file before the native recorder starts; Robolectric's shadow skips that, so this one does it.
// No encoder runs on the host, so the file stays empty; at stop the recorded video's first frame (a blank
// frame of the video size, as the sensor stand-in gives) is made known to Robolectric's MediaMetadataRetriever.
package com.quamemex.camera.view;

import android.graphics.Bitmap;
import android.media.MediaRecorder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.IOException;
import java.io.RandomAccessFile;

@Implements(MediaRecorder.class)
public class ShadowFileMediaRecorder extends ShadowMediaRecorder {

    @Implementation
    @Override
    protected void prepare() {
        if (getOutputPath() != null) {
            try {
                new RandomAccessFile(getOutputPath(), "rw").close();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        super.prepare();
    }

    @Implementation
    @Override
    protected void stop() {
        super.stop();
        if (getOutputPath() != null && getVideoWidth() > 0 && getVideoHeight() > 0) {
            ShadowMediaMetadataRetriever.addFrame(getOutputPath(), 0,
                    Bitmap.createBitmap(getVideoWidth(), getVideoHeight(), Bitmap.Config.ARGB_8888));
        }
    }
}
