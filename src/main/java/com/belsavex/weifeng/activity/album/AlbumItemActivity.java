/*
 * Shows the app's saved photos and video thumbnails full screen in a swipeable pager, and lets the
 * user share, edit, inspect or delete the item on screen. onCreate binds the bars and buttons.
 * loadAlbum then lists the .jpg files in the folders FileOperateUtil derives from DCIM/WF, fills
 * the pager and selects the file whose name appears in the intent's "path" extra. currentFileName
 * and upLoadFilePath hold the shown item; the page listener refreshes them, and the share board,
 * edit button, detail popup and delete dialog read them. The share board's callback picks the
 * route: videos go through a system chooser, and images go through the share SDK with a logo
 * watermark.
 */
package com.belsavex.weifeng.activity.album;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belsavex.weifeng.Interface.DialogOnClickListener;
import com.belsavex.weifeng.R;
import com.belsavex.weifeng.utils.FileUtils;
import com.belsavex.weifeng.utils.LogUtils;
import com.belsavex.weifeng.utils.UtilsWF;
import com.belsavex.weifeng.widget.NormalAlertDialog;
import com.quamemex.FileOperateUtil;
import com.quamemex.album.view.AlbumViewPager;
import com.quamemex.photoview.PhotoViewAttacher;
import com.umeng.social.tool.UMImageMark;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Receives clicks from the header and bottom bar buttons, and taps on the photo, which toggle both
 * bars.
 */
public class AlbumItemActivity extends Activity implements View.OnClickListener, PhotoViewAttacher.OnViewTapListener {
    public static final String TAG = "AlbumItemActivity";
    private LinearLayout mBackView;
    private AlbumViewPager mViewPager;

    private RelativeLayout mFavorite, mDeleteButton, mMediaShare;
    private TextView mCountView;
    private String mSaveRoot;
    /**
     * Absolute paths of the pager items in display order, so paths.get(position) is the file on
     * page position; stays null when loadAlbum finds no files.
     */
    private List<String> paths;
    private View mHeaderBar, mBottomBar, mEditMedia;
    private int mWidth, mHeight;
    private AlItemSetOrienListener alItemSetOrienListener;
    private LinearLayout mVideoLiearContainer;
    String currentFileName = null;
    private FrameLayout mFramelayout;
    private ShareAction mShareAction;
    private UMShareListener mShareListener;
    /**
     * Delete confirmation dialog, kept in a field so its button callbacks can dismiss it; reset to
     * null after either button.
     */
    NormalAlertDialog dialog2;

    /**
     * Keeps the counter and both current-path fields in step with the page the user lands on.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            if (null != mViewPager.getAdapter()) {
                // Counter is one-based: selecting position 2 of a 5-item adapter shows "3/5".
                mCountView.setText(String.valueOf(position + 1) + '/' + mViewPager.getAdapter().getCount());
                currentFileName = paths.get(position);
                upLoadFilePath = paths.get(position);
                LogUtils.e(TAG, "onPageSelected: 路径=="+upLoadFilePath);
            } else {
                // No adapter is set when the folders held no files, so the counter reads "0/0".
                mCountView.setText("0/0");
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fullscreen is set before setContentView so the layout is measured without the status
        // bar.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_albumitem);
        mViewPager = (AlbumViewPager) findViewById(R.id.albumviewpager);
        // Keeps up to three pages on each side of the current one alive, so swiping back and forth
        // does not reload nearby images.
        mViewPager.setOffscreenPageLimit(3);

        mBackView = (LinearLayout) findViewById(R.id.header_bar_photo_back);
        mCountView = (TextView) findViewById(R.id.header_bar_photo_count);
        mHeaderBar = findViewById(R.id.album_item_header_bar);
        mBottomBar = findViewById(R.id.album_item_bottom_bar);
        mEditMedia = findViewById(R.id.editor_media);
        mDeleteButton = (RelativeLayout) findViewById(R.id.deletepic);
        mMediaShare = (RelativeLayout) findViewById(R.id.media_share);
        mFavorite = (RelativeLayout) findViewById(R.id.picture_detail);
        mVideoLiearContainer = (LinearLayout) findViewById(R.id.video_linear_container);
        mFramelayout = (FrameLayout) findViewById(R.id.pagerview);

        mBackView.setOnClickListener(this);
        mCountView.setOnClickListener(this);
        mDeleteButton.setOnClickListener(this);
        mMediaShare.setOnClickListener(this);
        mFavorite.setOnClickListener(this);
        mEditMedia.setOnClickListener(this);

        mSaveRoot = "DCIM/WF";
        mViewPager.addOnPageChangeListener(pageChangeListener);
        mViewPager.setOnViewTapListener(this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The launching intent may name a file to open first; without the extra,
            // currentFileName stays null and loadAlbum selects the first item.
            currentFileName = bundle.getString("path");
        }
        // upLoadFilePath tracks the item on screen; it starts as the path from the intent, is set
        // to the shown item when the album loads, and is updated on every page change.
        upLoadFilePath = currentFileName;
        LogUtils.e(TAG, "onCreate: uploadfile=="+upLoadFilePath);

        WindowManager wm = this.getWindowManager();
        Point point = new Point();

        Display display = wm.getDefaultDisplay();
        display.getSize(point);
        int widthtmp = point.x;
        int heighttmp = point.y;
        // Stores the shorter side as mWidth and the longer as mHeight regardless of orientation,
        // so 1080x1920 and 1920x1080 both give 1080 and 1920.
        mWidth = widthtmp <= heighttmp ? widthtmp : heighttmp;
        mHeight = widthtmp < heighttmp ? heighttmp : widthtmp;

        // Enabled here and disabled in onStop; it only records the last reported rotation.
        alItemSetOrienListener = new AlItemSetOrienListener(this);
        alItemSetOrienListener.enable();
        loadAlbum(mSaveRoot, upLoadFilePath);

        mShareListener = new CustomShareListener(this);
        // Only configures the share board; mShareAction.open() in onClick shows it, and the click
        // callback below does the actual sharing.
        mShareAction = new ShareAction(this)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE,
                        SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.MORE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        // A fresh half-transparent app logo mark is built on every board click and
                        // is drawn at the bottom-left of shared images.
                        UMImageMark mark = new UMImageMark();
                        mark.setGravity(Gravity.BOTTOM | Gravity.LEFT);
                        mark.setMarkBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.app_logo));
                        mark.setAlpha(0.5f);
                        mark.setMargins(1, 1, 1, 1);

                        String filePath = upLoadFilePath;
                        // Reads upLoadFilePath at click time, so the share uses whatever page is
                        // on screen when the platform is chosen, not when the board was opened.
                        if (FileOperateUtil.getSourceType(filePath).equals(FileOperateUtil.SourceType.SOURCE_VIDEO)) {
                            shareSingleImage(filePath, "video/*");
                        } else if(FileOperateUtil.getSourceType(filePath).equals(FileOperateUtil.SourceType.SOURCE_VIDEO_CACHED)) {
                            // Maps a thumbnail path to its video file, for example
                            // .../cached/VID_a.jpg becomes .../WFVideo/VID_a.mp4; replace changes
                            // every occurrence of "cached" and "jpg" in the path.
                            String file = filePath.replace("cached", "WFVideo");
                            String file2 = file.replace("jpg", "mp4");
                            shareSingleImage(file2, "video/*");
                        } else {
                            // Images are decoded whole and handed to the share SDK for the
                            // platform the user picked, with mShareListener reporting the outcome.
                            Bitmap bitImage = BitmapFactory.decodeFile(filePath);
                            UMImage image = new UMImage(AlbumItemActivity.this, bitImage, mark);
                            new ShareAction(AlbumItemActivity.this).withMedia(image)
                                    .setPlatform(share_media).setCallback(mShareListener).share();
                        }
                    }
                });

    }

    /**
     * Builds one list from both folders, sorts it with asc false, and shows it in the pager. The
     * selected page is the last file whose name is a substring of path, or 0 when none matches or
     * path is null.
     */
    public void loadAlbum(final String saverRoot, String path) {
        String photoPath = FileOperateUtil.getFolderPath(this, 1, saverRoot);
        String videopath = FileOperateUtil.getFolderPath(this, 2, saverRoot);

        List<File> picFiles = FileOperateUtil.listFiles(photoPath, ".jpg");
        // video entries are listed through their cached .jpg thumbnails
        List<File> videoFiles = FileOperateUtil.listFiles(videopath, ".jpg");
        List<File> mediaFiles = new ArrayList<>();
        // listFiles may return null or an empty list; both are skipped so mediaFiles is never
        // null.
        if (videoFiles != null && videoFiles.size() > 0) {
            mediaFiles.addAll(videoFiles);
        }
        if (picFiles != null && picFiles.size() > 0) {
            mediaFiles.addAll(picFiles);
        }

        boolean asc = false;
        // Sorting happens after merging, so videos and photos are interleaved by the sort key
        // rather than grouped by folder.
        FileOperateUtil.sortList(mediaFiles, asc);
        if (mediaFiles.size() > 0) {
            int select = 0;
            paths = new ArrayList<String>();
            for (File f : mediaFiles) {
                // Matching is by substring, so the intent may pass either a full path or just a
                // file name.
                if (path != null && path.contains(f.getName())) {
                    select = mediaFiles.indexOf(f);
                }
                paths.add(f.getAbsolutePath());
            }
            // The pager's own adapter class is built from paths, which keeps pager positions
            // aligned with paths indices.
            mViewPager.setAdapter(mViewPager.new ViewPagerAdapter(paths));
            mViewPager.setCurrentItem(select);
            // Both current-path fields are set here because setCurrentItem(0) on a fresh adapter
            // may not fire onPageSelected.
            currentFileName = paths.get(select);
            upLoadFilePath = paths.get(select);
            mCountView.setText(String.valueOf(select + 1) + "/" + paths.size());
        } else
            mCountView.setText("0/0");

    }

    /**
     * Opens the given file in an outside app: videos and cached thumbnails play through
     * ACTION_VIEW as video/mp4; images open through an ACTION_EDIT chooser. Other types only show
     * an error toast.
     */
    private void editInGallery(String file) {
        Intent intent = new Intent(Intent.ACTION_EDIT);
        if (FileOperateUtil.getSourceType(file).equals(FileOperateUtil.SourceType.SOURCE_VIDEO)) {
            intent = new Intent(Intent.ACTION_VIEW);
            // FileProvider.getUriForFile throws IllegalArgumentException when the authority has no
            // provider or the file lies outside its configured paths.
            intent.setDataAndType(FileProvider.getUriForFile(this, "com.weifeng.media.fileprovider", new File(file)), "video/mp4");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
        } else if(FileOperateUtil.getSourceType(file).equals(FileOperateUtil.SourceType.SOURCE_VIDEO_CACHED)){
            String parse = file.replace("cached", "WFVideo");
            String file2= parse.replace("jpg","mp4");
            intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(FileProvider.getUriForFile(this, "com.weifeng.media.fileprovider", new File(file2)), "video/mp4");
            startActivity(intent);
        } else if (FileOperateUtil.getSourceType(upLoadFilePath).equals(FileOperateUtil.SourceType.SOURCE_IMAGE)) {
            Uri uri = FileProvider.getUriForFile(AlbumItemActivity.this,
                    "com.weifeng.media.fileprovider", new File(file));
            intent.setDataAndType(uri, "image/*");
            // setFlags replaces any earlier flags, leaving only the read grant the receiving
            // editor needs for the content URI.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(intent, null));
        } else Toast.makeText(AlbumItemActivity.this, getString(R.string.file_open_error), Toast.LENGTH_SHORT).show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands activity results to the share SDK so results from platform screens it launched
        // reach mShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_bar_photo_back:
                finish();
                break;
            case R.id.deletepic:
                // Deletion happens only after the user confirms in the dialog.
                showTipDialog();

                break;
            case R.id.media_share:
                // The board is shown for every press; the checks below only add an error toast
                // when there is no current path or its type is not recognised.
                mShareAction.open();

                if(upLoadFilePath == null) {
                    Toast.makeText(this, getString(R.string.file_open_error), Toast.LENGTH_SHORT).show();
                } else if(FileOperateUtil.getSourceType(upLoadFilePath).equals(FileOperateUtil.SourceType.SOURCE_VIDEO)) {

                }else if(FileOperateUtil.getSourceType(upLoadFilePath).equals(FileOperateUtil.SourceType.SOURCE_VIDEO_CACHED)) {

                } else if(FileOperateUtil.getSourceType(upLoadFilePath).equals(FileOperateUtil.SourceType.SOURCE_IMAGE)){
                } else Toast.makeText(this, getString(R.string.file_open_error), Toast.LENGTH_SHORT).show();

                break;
            case R.id.picture_detail:
                showPicDetailInfo();
                break;

            case R.id.editor_media:
                // Edit uses currentFileName; it is null only when no file was loaded, in which
                // case FileOperateUtil.getSourceType receives null.
                editInGallery(currentFileName);
                break;
        }
    }

    private View fileDetailInfo;
    /**
     * Shows a popup with the current file's name, capture time parsed from the name, storage path
     * and size, plus a button that opens the system image browser.
     */
    private void showPicDetailInfo() {
        final String path = upLoadFilePath;
        fileDetailInfo = LayoutInflater.from(this).inflate(R.layout.file_detail_info, null);
        TextView titles = fileDetailInfo.findViewById(R.id.media_title_names);
        TextView fileSize = fileDetailInfo.findViewById(R.id.file_size);
        View close = fileDetailInfo.findViewById(R.id.close_filedetail_info);
        TextView dateDetail = fileDetailInfo.findViewById(R.id.file_date_detail);
        View dirDetail = fileDetailInfo.findViewById(R.id.enter_file_dir);
        TextView filePath = fileDetailInfo.findViewById(R.id.storage_path);

        WindowManager wm = this.getWindowManager();
        Point point = new Point();
        wm.getDefaultDisplay().getSize(point);

        //参数2,3：弹出窗口的宽，高
        final PopupWindow popWindow = new PopupWindow(fileDetailInfo,
                point.x * 7 / 10, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        // A background drawable is set so that the popup dismisses on outside touches and the back
        // key.
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setAnimationStyle(R.style.animation_camerafunc_enter_exit);
        popWindow.update();
        popWindow.setOutsideTouchable(true);//可以响应页面触发事件
        popWindow.setFocusable(true);
        // The popup is centred horizontally: on a 1080x1920 screen it is 756 wide at x 162 (3/20 +
        // 7/10 + 3/20 = 1) and sits at y 320.
        popWindow.showAtLocation(mFramelayout, Gravity.NO_GRAVITY, point.x * 3/20, point.y / 6);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });

        String fileName;
        if(path != null) {
            fileName = getFileName(path);
            titles.setText(fileName);
            // Assumes the name from getFileName has a four-character prefix followed by
            // yyyyMMddHHmmss, so it needs at least 18 characters. For example "IMG_" plus fourteen
            // digits gives the year from characters 4 to 8 and the seconds from 16 to 18.
            String yy = fileName.substring(4,8);
            String mm = fileName.substring(8,10);
            String dd = fileName.substring(10,12);
            String hh = fileName.substring(12,14);
            String  ffs = fileName.substring(14,16);
            String  ss = fileName.substring(16,18);

            dateDetail.setText(yy+"-"+mm+"-"+dd+"-"+hh+":"+ffs+":"+ss);
        }
        if(path == null) {

            filePath.setText(getString(R.string.Unknown));
        } else {
            // Shows only the part after "emulated/0", so /storage/emulated/0/DCIM/WF/a.jpg
            // displays as /DCIM/WF/a.jpg; paths without that marker are shown whole.
            String[] parts = path.split("emulated/0");
            filePath.setText(parts.length > 1 ? parts[1] : path);
        }

        if(path != null) {
            File desFile = new File(path);
            // A missing file leaves the size view with its layout text; a size lookup error shows
            // "Unknown".
            if(desFile.exists()) {
                try{
                    long length = FileUtils.getFileSize(desFile);
                    String formatPartition = FileUtils.FormatFileSize(length);
                    fileSize.setText(formatPartition);
                } catch (Exception e) {
                    e.printStackTrace();
                    fileSize.setText(getString(R.string.Unknown));
                }
            }
        }

        // All three known types open the same MediaStore image collection; only a null path or an
        // unrecognised type shows the error toast.
        dirDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(path != null) {
                    if(FileOperateUtil.getSourceType(path).equals(FileOperateUtil.SourceType.SOURCE_VIDEO)) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivity(intent);
                    } else if(FileOperateUtil.getSourceType(path).equals(FileOperateUtil.SourceType.SOURCE_VIDEO_CACHED)) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivity(intent);
                    } else if(FileOperateUtil.getSourceType(path).equals(FileOperateUtil.SourceType.SOURCE_IMAGE)){
                        Intent intent = new Intent(Intent.ACTION_VIEW, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivity(intent);
                    } else {
                        Toast.makeText(AlbumItemActivity.this,getString(R.string.file_open_error),Toast.LENGTH_SHORT).show();
                    }
                } else{
                    Toast.makeText(AlbumItemActivity.this, getString(R.string.file_open_error),Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    /**
     * Returns the tail of the path from the "IMG_" marker, or for cached video thumbnails from
     * "VID_" after mapping to the .mp4 path. The path must contain the marker, since indexOf
     * returns -1 otherwise and substring(-1) throws.
     */
    public String getFileName(String file) {
        boolean equals = FileOperateUtil.getSourceType(file).equals(FileOperateUtil.SourceType.SOURCE_VIDEO_CACHED);
        if(equals) {
            String file2 = file.replace("cached","WFVideo");
            String name2 = file2.replace("jpg","mp4");
            int start2 = name2.indexOf("VID_");
            return name2.substring(start2, name2.length());
        }
        int start = file.indexOf("IMG_");
        return file.substring(start,file.length());
    }

    /**
     * Returns without doing anything when the path does not exist. Otherwise it starts the intent
     * directly and then through a chooser; if the first launch throws ActivityNotFoundException,
     * the chooser is not started.
     */
    private void openAssignFolder(String path){
        File file = new File(path);
        if(null == file || !file.exists()){
            return;
        }

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), "file/*");
        try {
            startActivity(intent);
            startActivity(Intent.createChooser(intent, "选择浏览工具"));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void shareSingleImage(String path,String type) {
        Uri uri = FileProvider.getUriForFile(AlbumItemActivity.this,
                "com.weifengcamera.fileprovider", new File(path));
        LogUtils.d("share", "uri:" + uri);
        Intent shareIntent = new Intent();
        // ACTION_SEND动作,表明向外发送数据,即分享
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM,uri);
        shareIntent.setType(type);
        startActivity(Intent.createChooser(shareIntent, getString(R.string.share_to)));
    }

    /**
     * Builds and shows a confirmation dialog sized at 65% of screen width and 23% of height; the
     * right button deletes the current page.
     */
    private void showTipDialog() {
        dialog2 = new NormalAlertDialog.Builder(this)
                .setHeight(0.23f) //屏幕高度*0.23
                .setWidth(0.65f)  //屏幕宽度 *0.65
                .setTitleVisible(true)
                .setTitleText(getString(R.string.common_delete_file))
                .setTitleTextColor(R.color.black)
                .setContentText(getString(R.string.are_you_sure_to_delete)+"?")
                .setContentTextColor(R.color.black)

                .setLeftButtonText(getString(R.string.cancel))
                .setLeftButtonTextColor(R.color.black)
                .setRightButtonText(getString(R.string.ok))
                .setRightButtonTextColor(R.color.highLightColor)

                .setOnclickListener(new DialogOnClickListener() {
                    @Override
                    public void clickLeftButton(View view) {
                        dialog2.dismiss();
                        dialog2 = null;
                    }

                    @Override
                    public void clickRightButton(View view) {
                        try {
                            // The pager removes its current item itself and returns new counter
                            // text, or null to leave the counter unchanged.
                            String mesg = mViewPager.deleteCurrentPath();
                            if(mesg != null) {
                                mCountView.setText(mesg);
                            }
                        }catch (Exception e) {
                            e.printStackTrace();
                        }

                        dialog2.dismiss();
                        dialog2 = null;
                    }
                }).build();
        dialog2.show();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops orientation sensor callbacks while the activity is not visible.
        alItemSetOrienListener.disable();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Runs only for configuration changes the manifest says the activity handles; the open
        // share board is closed so it does not stay laid out for the old screen.
        mShareAction.close();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        alItemSetOrienListener = null;
        // Frees the share SDK's resources tied to this activity.
        UMShareAPI.get(this).release();
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        AlphaAnimation animation;
        // Each tap flips both bars together with a 300 ms fade, using the header's visibility as
        // the state for both.
        if (mHeaderBar.getVisibility() == View.VISIBLE) {
            animation = new AlphaAnimation(1, 0);
            animation.setDuration(300);
            mHeaderBar.startAnimation(animation);
            mBottomBar.startAnimation(animation);

            mHeaderBar.setVisibility(View.GONE);
            mBottomBar.setVisibility(View.GONE);

        } else {
            animation = new AlphaAnimation(0, 1);
            animation.setDuration(300);
            mHeaderBar.startAnimation(animation);
            mBottomBar.startAnimation(animation);
            mHeaderBar.setVisibility(View.VISIBLE);
            mBottomBar.setVisibility(View.VISIBLE);
        }
    }

    int mOldOrientation = -1;
    String upLoadFilePath = null;


    /**
     * Receives sensor orientation in degrees and passes a converted value to controlRotationView.
     */
    private class AlItemSetOrienListener extends OrientationEventListener {
        public AlItemSetOrienListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            // ORIENTATION_UNKNOWN is reported when the device lies flat, and those readings are
            // ignored.
            if (orientation == ORIENTATION_UNKNOWN)
                return;
            int o = UtilsWF.getOrientationDegree(orientation);
            controlRotationView(o);
        }
    }

    private void controlRotationView(int orientation) {
        // mOldOrientation starts at -1, so the first known reading is always stored; later
        // readings are stored only when they differ.
        if (orientation != mOldOrientation) {
            mOldOrientation = orientation;
        }
    }


    private class CustomShareListener implements UMShareListener {

        /**
         * The activity is held weakly and used as the Toast context; get() returns null once it
         * has been collected.
         */
        private WeakReference<AlbumItemActivity> mActivity;

        private CustomShareListener(AlbumItemActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Favourites on the WeChat platform report "collection success" instead of "share
            // success".
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(mActivity.get(), platform + " " + getString(R.string.collection_success), Toast.LENGTH_SHORT).show();
            } else {
                // No success toast is shown for MORE or for the listed platforms; every other
                // platform gets one.
                if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                        && platform != SHARE_MEDIA.EMAIL
                        && platform != SHARE_MEDIA.FLICKR
                        && platform != SHARE_MEDIA.FOURSQUARE
                        && platform != SHARE_MEDIA.TUMBLR
                        && platform != SHARE_MEDIA.POCKET
                        && platform != SHARE_MEDIA.PINTEREST

                        && platform != SHARE_MEDIA.INSTAGRAM
                        && platform != SHARE_MEDIA.GOOGLEPLUS
                        && platform != SHARE_MEDIA.YNOTE
                        && platform != SHARE_MEDIA.EVERNOTE) {
                    Toast.makeText(mActivity.get(), platform + " " + getString(R.string.share_success), Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Failures on the same set of platforms as in onResult are not reported with a toast.
            if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                    && platform != SHARE_MEDIA.EMAIL
                    && platform != SHARE_MEDIA.FLICKR
                    && platform != SHARE_MEDIA.FOURSQUARE
                    && platform != SHARE_MEDIA.TUMBLR
                    && platform != SHARE_MEDIA.POCKET
                    && platform != SHARE_MEDIA.PINTEREST

                    && platform != SHARE_MEDIA.INSTAGRAM
                    && platform != SHARE_MEDIA.GOOGLEPLUS
                    && platform != SHARE_MEDIA.YNOTE
                    && platform != SHARE_MEDIA.EVERNOTE) {
                Toast.makeText(mActivity.get(), platform + " " + getString(R.string.share_failure), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // Cancellation is reported for every platform, including those that get no success or
            // failure toast.
            Toast.makeText(mActivity.get(), platform + " " + getString(R.string.share_cancel), Toast.LENGTH_SHORT).show();
        }
    }

}
