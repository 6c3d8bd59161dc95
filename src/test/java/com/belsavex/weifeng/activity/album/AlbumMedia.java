package com.belsavex.weifeng.activity.album;

import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Photos and videos under DCIM/WF as the camera leaves them, on a phone's storage/emulated/0. */
final class AlbumMedia {
    static File wf;

    private AlbumMedia() {
    }

    static void setUp(File tmp) {
        File external = new File(tmp, "storage/emulated/0");
        ShadowEnvironment.setExternalStorageDirectory(external.toPath());
        wf = new File(external, "DCIM/WF");
    }

    static File photo(String stamp, long time, int size) throws IOException {
        return write("WFPhoto/IMG_" + stamp + ".jpg", time, size);
    }

    /** Writes the video and its thumbnail; returns the thumbnail, which the album lists. */
    static File video(String stamp, long time) throws IOException {
        write("WFVideo/VID_" + stamp + ".mp4", time, 4000);
        return write("cached/VID_" + stamp + ".jpg", time, 300);
    }

    static File videoOf(File thumbnail) {
        return new File(wf, "WFVideo/" + thumbnail.getName().replace(".jpg", ".mp4"));
    }

    private static File write(String name, long time, int size) throws IOException {
        File f = new File(wf, name);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[size]);
        }
        f.setLastModified(time);
        return f;
    }
}
