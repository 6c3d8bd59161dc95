/*
 * Builds media folder paths under external storage, lists and sorts files, and deletes a media
 * file together with its paired files. Images sit in WFPhoto, videos in WFVideo and thumbnail jpgs
 * in cached, and a thumbnail is paired with its source by swapping the folder name and the jpg/mp4
 * text in the path. getSourceType sorts a path into one of these kinds by substring,
 * deleteSourceFile picks which paths to delete from that kind, and deleteFile removes each one and
 * sends a media-scan broadcast. Every listing goes through the File-based listFiles, which filters
 * by name and sorts newest first.
 */
package com.quamemex;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.msageek.cameralibrary.R;

import java.io.File;
import java.io.FilenameFilter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 文件处理工具类
 */

public class FileOperateUtil {

    public static final String TAG = "FileOperateUtil";

    /**
     * ROOT matches no case in getFolderPath, so it yields only the base folder, ending in a
     * separator.
     */
    public final static int ROOT = 0;
    public final static int TYPE_IMAGE = 1;
    public final static int TYPE_CACHED = 2;
    public final static int TYPE_VIDEO = 3;

    public static final String MEDIA_FORMAT_JPG = "jpg";
    public static final String MEDIA_FORMAT_MP4 = "mp4";

    public static final String TYPE_IMAGE_DIR = "WFPhoto";
    public static final String TYPE_CACHED_DIR = "cached";
    public static final String TYPE_VIDEO_DIR = "WFVideo";

    /**
     * Only builds the string and creates no directories. Example: customFileName "WF" with
     * TYPE_IMAGE gives "<external storage>/WF/WFPhoto".
     */
    public static String getFolderPath(Context context, int type, String customFileName) {
        StringBuilder sb = new StringBuilder();
        sb.append(Environment.getExternalStorageDirectory().getAbsolutePath());
        sb.append(File.separator);
        sb.append(customFileName);
        sb.append(File.separator);

        switch (type) {
            case TYPE_CACHED:
                sb.append(TYPE_CACHED_DIR);
                break;
            case TYPE_IMAGE:
                sb.append(TYPE_IMAGE_DIR);
                break;
            case TYPE_VIDEO:
                sb.append(TYPE_VIDEO_DIR);
                break;
        }

        return sb.toString();
    }

    /**
     * 源类型
     */
    public enum SourceType {
        SOURCE_VIDEO_CACHED,    // 缓存视频
        SOURCE_VIDEO,           // 视频
        SOURCE_IMAGE,           // 照片
        SOURCE_UNKNOWN          // 未知类型
    }

    /**
     * 判断源类型
     *
     * @param srcPath
     * @return
     */
    public static SourceType getSourceType(String srcPath) {
        // The cached test must come first: a path such as ".../cached/VID_1.jpg" is a cached video
        // thumbnail. The tests look anywhere in the path, so a folder name found elsewhere in it
        // also counts.
        if (srcPath != null) {
            if (srcPath.contains("VID_") && srcPath.contains(TYPE_CACHED_DIR)) {
                return SourceType.SOURCE_VIDEO_CACHED;
            } else if (srcPath.contains("VID_") && srcPath.contains(TYPE_VIDEO_DIR)) {
                return SourceType.SOURCE_VIDEO;
            } else if (srcPath.contains("IMG_") && srcPath.contains(TYPE_IMAGE_DIR)) {
                return SourceType.SOURCE_IMAGE;
            }
        }
        // A null path, or one that matches no pattern, ends up here.
        return SourceType.SOURCE_UNKNOWN;
    }

    /**
     * 获取目录文件
     *
     * @param folderPath
     * @return
     */
    public static List<File> listFiles(String folderPath, final String prefix, final String type) {
        // This overload takes the prefix before the type, and the File overload takes the type
        // first, so the order is swapped here.
        return listFiles(new File(folderPath), type, prefix);
    }

    /**
     * 获取目录文件
     *
     * @param folderPath
     * @return
     */
    public static List<File> listFiles(String folderPath, final String type) {
        // A null prefix means the suffix is the only filter.
        return listFiles(new File(folderPath), type, null);
    }


    /**
     * 获取目录下所有文件
     *
     * @param folder
     */
    public static List<File> listFiles(File folder, final String type, final String prefix) {
        // A folder that is missing or is not a directory gives null rather than an empty list, so
        // callers must check for null.
        if (folder == null || !folder.exists() || !folder.isDirectory()) {
            return null;
        }

        File[] files = folder.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File file, String name) {
                // The type is tested with endsWith, so "jpg" and ".jpg" both match "a.jpg". The
                // prefix may appear anywhere in the name, not only at its start.
                if (prefix == null || prefix.equals("")) {
                    return name.endsWith(type);
                } else {
                    return name.contains(prefix) && name.endsWith(type);
                }
            }
        });

        // File.listFiles returns null when the folder cannot be read, and that null is passed on
        // to the caller.
        if (files != null) {
            List<File> fileList = new ArrayList<>(Arrays.asList(files));
            // false puts the newest file first.
            sortList(fileList, false);
            return fileList;
        }

        return null;
    }

    /**
     * 文件排序
     *
     * @param list
     */
    public static void sortList(List<File> list, final boolean isAsc) {
        // isAsc true sorts oldest first. Collections.sort is stable, so files with equal
        // modification times keep their listing order.
        Collections.sort(list, new Comparator<File>() {
            public int compare(File file1, File file2) {
                if (file1.lastModified() > file2.lastModified()) {
                    if (isAsc) {
                        return 1;
                    } else {
                        return -1;
                    }
                } else if (file1.lastModified() == file2.lastModified()) {
                    return 0;
                } else {
                    if (isAsc) {
                        return -1;
                    } else {
                        return 1;
                    }
                }
            }
        });
    }

    /**
     * 创建文件名
     *
     * @param suffix
     * @return
     */
    public static String createFileNmae(String suffix) {
        // Local time to the second gives 14 digits, so two calls within the same second return the
        // same name.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        String name = format.format(new Date());
        // "jpg" and ".jpg" both give "<14 digits>.jpg". A null suffix throws.
        if (suffix.startsWith(".")) {
            return name + suffix;
        } else {
            return name + "." + suffix;
        }
    }


    /**
     * 删除缩略图文件
     *
     * @param thumbPath
     * @return
     */
    public static boolean deleteThumbFile(String thumbPath, Context context) {
        boolean success = false;

        File thumbFile = new File(thumbPath);
        // If the thumbnail is missing, nothing else is looked for and the result is false.
        if (!thumbFile.exists()) {
            return success;
        }
        success = thumbFile.delete();

        // replace changes every occurrence of "cached" in the path, not only the folder name.
        String imagePath = thumbPath.replace(TYPE_CACHED_DIR, TYPE_IMAGE_DIR);
        File imageFile = new File(imagePath);
        if (imageFile.exists()) {
            // If a matching image exists, its delete result replaces the thumbnail's result, and
            // the video case is skipped.
            success = imageFile.delete();
            // The scan updates the media store entry for the file that was just deleted.
            MediaScannerConnection.scanFile(context,
                    new String[]{imageFile.getAbsolutePath()}, null, null);
            return success;
        }

        // Example: ".../cached/VID_1.jpg" becomes ".../WFVideo/VID_1.mp4". Each "jpg" in the whole
        // path becomes "mp4".
        String videoPath = thumbPath.replace(TYPE_CACHED_DIR, TYPE_VIDEO_DIR).replace(MEDIA_FORMAT_JPG, MEDIA_FORMAT_MP4);
        File videoFile = new File(videoPath);
        if (videoFile.exists()) {
            success = videoFile.delete();
            MediaScannerConnection.scanFile(context,
                    new String[]{videoFile.getAbsolutePath()}, null, null);
        }

        // If neither a source image nor a source video exists, this is the result of deleting the
        // thumbnail.
        return success;
    }

    /**
     * 删除源文件文件、缓存图等
     *
     * @param path
     * @param context
     */
    public static void deleteSourceFile(String path, Context context) {
        // Example: ".../WFVideo/VID_1.mp4" maps to the thumbnail ".../cached/VID_1.jpg". The
        // thumbnail is deleted first, then the video.
        if (getSourceType(path).equals(SourceType.SOURCE_VIDEO)) {
            // 删除Thumb目录下的文件
            String thumbPath = path.replace(TYPE_VIDEO_DIR, TYPE_CACHED_DIR);
            thumbPath = thumbPath.replace(MEDIA_FORMAT_MP4, MEDIA_FORMAT_JPG);
            FileOperateUtil.deleteFile(thumbPath, context);

            // 删除拍摄视频
            FileOperateUtil.deleteFile(path, context);
        } else if (getSourceType(path).equals(SourceType.SOURCE_VIDEO_CACHED)) {
            // 删除相应视频、缓存图
            String srcPath = path.replace(TYPE_CACHED_DIR, TYPE_VIDEO_DIR);
            srcPath = srcPath.replace(MEDIA_FORMAT_JPG, MEDIA_FORMAT_MP4);
            // A cached thumbnail path deletes both the thumbnail and its source video, in that
            // order.
            FileOperateUtil.deleteFile(path, context);
            FileOperateUtil.deleteFile(srcPath, context);
        } else if (getSourceType(path).equals(SourceType.SOURCE_IMAGE)) {
            // 删除图片
            FileOperateUtil.deleteFile(path, context);
        } else {
            // Unknown or null paths land here and only show a toast; nothing is deleted.
            Toast.makeText(context, context.getString(R.string.file_not_exist), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 删除文件
     *
     * @param path
     * @return
     */
    public static boolean deleteFile(String path, Context context) {
        boolean success = false;
        File file = new File(path);
        // The absolute path is read before deleting so the broadcast can name the file afterwards.
        String sPath = file.getAbsolutePath();
        if (!file.exists()) {
            return success;
        }

        success = file.delete();
        // The broadcast is sent whenever a delete is tried, even one that fails.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.parse("file://" + sPath)));
        return success;
    }
}
