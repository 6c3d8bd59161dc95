/*
 * Lets the user fetch two instruction PDFs through the Aria download library, showing each
 * download in a progress bar and a single text button. onCreate picks file paths and URLs by
 * language, then initDownload registers the activity with Aria and restores each button label and
 * percentage from a stored task or an existing file. The button label doubles as the state:
 * onViewClicked reads it to decide between stopping, resuming or creating a task, and the
 * annotated Aria callbacks rewrite it as tasks start, stop or finish. Tasks are matched to their
 * manual by comparing the task key with the URL chosen in onCreate.
 */
package com.belsavex.weifeng.activity;

import android.Manifest;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.arialyy.annotations.Download;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.download.target.HttpNormalTarget;
import com.arialyy.aria.core.task.DownloadTask;
import com.arialyy.aria.core.inf.IEntity;
import com.belsavex.weifeng.BaseActivity;
import com.belsavex.weifeng.R;
import com.belsavex.weifeng.utils.LogUtils;
import com.belsavex.weifeng.utils.UtilsWF;
import com.belsavex.weifeng.widget.HorizontalProgressBarWithNumber;

import java.io.File;

/**
 * 下载Wi310/Wi710 指导手册
 */
public class DownloadActivity extends BaseActivity {
    public static final String TAG = "DownloadActivity";
    // System property weifeng.download.host points these at another server (tests use a local one)
    static final String HOST = System.getProperty("weifeng.download.host", "https://dl.djicdn.com");
    public static final String DOWNLOAD_URL_WI710 = HOST + "/downloads/Ronin-S/Ronin_S_User_Manual_v1.2_CHS.pdf";
    public static final String DOWNLOAD_URL_WI310 = HOST + "/downloads/Ronin-S/Ronin-S%20In%20the%20Box%20(multi).pdf";
    /**
     * The _EN URLs are chosen when UtilsWF.isZh() is false; startDownload still maps them to the
     * right save path because it checks both Wi710 constants.
     */
    public static final String DOWNLOAD_URL_WI710_EN = HOST + "/downloads/Ronin-S/Ronin_S_User_Manual_v1.2_CHS.pdf";
    public static final String DOWNLOAD_URL_WI310_EN = HOST + "/downloads/Ronin-S/Ronin-S%20In%20the%20Box%20(multi).pdf";

    /**
     * Set in onCreate by language; it is also the value the callbacks compare task.getKey()
     * against to tell the two downloads apart.
     */
    private String wi710DownloadUrl;
    private String wi310DownloadUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_download;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The bound view fields are used right after this call, so they must be set by the time
        // super.onCreate returns.
        super.onCreate(savedInstanceState);
       appToolbarTitleTv.setText(getString(R.string.instruction_book));
        // Both branches build paths like <external storage>/Download/Wi710_instruction.pdf; the
        // English branch adds an _en suffix, so the two language copies are separate files.
        if (UtilsWF.isZh()) {
            wi710BookPath = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/Download/" + "Wi710_instruction" + ".pdf";
            wi310BookPath = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/Download/" + "Wi310_instruction" + ".pdf";
            wi710DownloadUrl = DOWNLOAD_URL_WI710;
            wi310DownloadUrl = DOWNLOAD_URL_WI310;
        } else {
            wi710BookPath = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/Download/" + "Wi710_instruction_en" + ".pdf";
            wi310BookPath = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/Download/" + "Wi310_instruction_en" + ".pdf";
            wi710DownloadUrl = DOWNLOAD_URL_WI710_EN;
            wi310DownloadUrl = DOWNLOAD_URL_WI310_EN;
        }
         // Must run after the paths are set, because it checks for existing files at them.
         initDownload();
    }

    /**
     * Registers this activity with Aria so the annotated callbacks below can reach it, then
     * restores each button's label and percentage from the task Aria holds for that URL.
     */
    private void initDownload() {
        Aria.download(this).register();
        HttpNormalTarget wi710DownloadTarget = Aria.download(this)
                .load(taskId(DOWNLOAD_URL_WI710));
        // The percent comes from the stored task, so a download stopped at 40% shows 40 again when
        // the screen reopens.
        wi710DownloadProgress.setProgress(wi710DownloadTarget.getPercent());
        // Stopped shows resume, running shows cancel and complete shows open; any other state
        // keeps the layout's initial label, which onViewClicked treats as a request to start.
        if (wi710DownloadTarget.getTaskState() == IEntity.STATE_STOP) {
            wi710DownloadOrEnterTv.setText(getString(R.string.resume_download));
        } else if (wi710DownloadTarget.getTaskState() == IEntity.STATE_RUNNING) {
            wi710DownloadOrEnterTv.setText(getString(R.string.cancel));
        } else if (wi710DownloadTarget.getTaskState() == IEntity.STATE_COMPLETE) {
            wi710DownloadOrEnterTv.setText(getString(R.string.open));
        }
        // A file already on disk counts as finished unless the task is stopped or running; such a
        // task keeps its own label, since its file can be a partial download.
        if (fileIsExists(wi710BookPath) && (wi710DownloadTarget.getTaskState() != IEntity.STATE_STOP)
                && (wi710DownloadTarget.getTaskState() != IEntity.STATE_RUNNING)) {
            wi710DownloadOrEnterTv.setText(getString(R.string.open));
            wi710DownloadProgress.setProgress(100);
        }

        // Same restore steps for the Wi310 manual.
        HttpNormalTarget wi310DownloadTarget = Aria.download(this)
                .load(taskId(DOWNLOAD_URL_WI310));
        wi310DownloadProgress.setProgress(wi310DownloadTarget.getPercent());
        if (wi310DownloadTarget.getTaskState() == IEntity.STATE_STOP) {
            wi310DownloadOrEnterTv.setText(getString(R.string.resume_download));
        } else if (wi310DownloadTarget.getTaskState() == IEntity.STATE_RUNNING) {
            wi310DownloadOrEnterTv.setText(getString(R.string.cancel));
        } else if (wi310DownloadTarget.getTaskState() == IEntity.STATE_COMPLETE) {
            wi310DownloadOrEnterTv.setText(getString(R.string.open));
        }
        if (fileIsExists(wi310BookPath) && (wi310DownloadTarget.getTaskState() != IEntity.STATE_STOP)
                && (wi310DownloadTarget.getTaskState() != IEntity.STATE_RUNNING)) {
            wi310DownloadOrEnterTv.setText(getString(R.string.open));
            wi310DownloadProgress.setProgress(100);
        }
    }

    public static final String OPEN_PDF_PATH = "open_pdf_path";
    /**
     * Static fields shared across instances: each onCreate overwrites them with the paths for the
     * current language, and they stay null until the first onCreate.
     */
    public static String wi710BookPath;
    public static String wi310BookPath;

    /**
     * Reads the current button text as the state: cancel stops the task, open does nothing here,
     * and any other text (resume or the initial label) goes to startDownload. The storage
     * permission check comes first; when UtilsWF.requestPermissions returns false, nothing else
     * happens on that click.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.wi710_download_or_enter_tv:
                if (UtilsWF.requestPermissions(DownloadActivity.this,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        getString(R.string.sd_card_permission))) {
                    if (wi710DownloadOrEnterTv.getText().equals(getString(R.string.cancel))) {
                        Aria.download(this).load(taskId(wi710DownloadUrl)).stop();
                    } else if (!wi710DownloadOrEnterTv.getText().equals(getString(R.string.open))) {
                        startDownload(wi710DownloadUrl);
                    }
                }
                break;
            case R.id.wi310_download_or_enter_tv:
                if (UtilsWF.requestPermissions(DownloadActivity.this,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        getString(R.string.sd_card_permission))) {
                    if (wi310DownloadOrEnterTv.getText().equals(getString(R.string.cancel))) {
                        Aria.download(this).load(taskId(wi310DownloadUrl)).stop();
                    } else if (!wi310DownloadOrEnterTv.getText().equals(getString(R.string.open))) {
                        // This button checks the network before starting and shows an error toast
                        // when it is unavailable.
                        if (UtilsWF.isNetworkEnable()) {
                            startDownload(wi310DownloadUrl);
                        } else {
                            showToast(getString(R.string.no_network), BaseActivity.ToastStyle.TOAST_ERROR);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Picks the save path from the URL, then either resumes the task Aria already has for it or
     * creates a new one. Any URL other than the two Wi710 constants is saved to the Wi310 path.
     */
    private void startDownload(String downloadUrl) {
        String path = "";
        if ((downloadUrl.equals(DOWNLOAD_URL_WI710)
                || downloadUrl.equals(DOWNLOAD_URL_WI710_EN))) {
            path = wi710BookPath;
        } else {
            path = wi310BookPath;
        }
        // A stored entity means a task already exists, for example one stopped by a cancel click,
        // so it is resumed by id instead of a second task being created for the same URL.
        if (taskId(downloadUrl) != -1) {
            Aria.download(this).load(taskId(downloadUrl)).resume();
            return;
        }
        Aria.download(this)
                .load(downloadUrl)
                .setFilePath(path, true) //设置文件保存的完整路径
                .create();
    }

    /**
     * Returns the id of the first download entity Aria has stored for the URL, or -1 when there is
     * none; startDownload uses -1 to choose between creating and resuming.
     */
    private long taskId(String url) {
        DownloadEntity entity = Aria.download(this).getFirstDownloadEntity(url);
        return entity == null ? -1 : entity.getId();
    }


    /**
     * Aria invokes these annotated handlers for tasks of this registered activity; each handler
     * compares the task key with the two URLs to pick the manual it updates.
     */
    @Download.onWait
    void onWait(DownloadTask task) {
        LogUtils.w(TAG, "=============onWait==================");
        if (task.getKey().equals(wi710DownloadUrl)) {
            LogUtils.e(TAG, "==Download.onWait ==> " + task.getDownloadEntity().getFileName());
        } else if (task.getKey().equals(wi310DownloadUrl)) {
        }
    }

    @Download.onPre
    protected void onPre(DownloadTask task) {
        LogUtils.w(TAG, "=============onPre==================");
        if (task.getKey().equals(wi710DownloadUrl)) {

        } else if (task.getKey().equals(wi310DownloadUrl)) {
        }
    }

    /**
     * Switches the label to cancel, so the next click on that button stops the task.
     */
    @Download.onTaskStart
    void taskStart(DownloadTask task) {
        LogUtils.w(TAG, "=============taskStart==================");
        if (task.getKey().equals(wi710DownloadUrl)) {
            wi710DownloadOrEnterTv.setText(getString(R.string.cancel));
        } else if (task.getKey().equals(wi310DownloadUrl)) {
            wi310DownloadOrEnterTv.setText(getString(R.string.cancel));
        }
    }


    /**
     * Called repeatedly while data arrives; only the progress bar changes here, and the label
     * keeps the cancel text set by taskStart or taskResume.
     */
    @Download.onTaskRunning
    protected void running(DownloadTask task) {
        LogUtils.w(TAG, "=============running==================");
        LogUtils.d(TAG, String.format("%s_running_%s", getClass().getName(), hashCode()));
        if (task.getKey().equals(wi710DownloadUrl)) {
            wi710DownloadProgress.setProgress(task.getPercent());

        } else if (task.getKey().equals(wi310DownloadUrl)) {
            wi310DownloadProgress.setProgress(task.getPercent());
        }
    }

    @Download.onTaskResume
    void taskResume(DownloadTask task) {
        LogUtils.w(TAG, "=============taskResume==================");
        if (task.getKey().equals(wi710DownloadUrl)) {
            wi710DownloadOrEnterTv.setText(getString(R.string.cancel));
        } else if (task.getKey().equals(wi310DownloadUrl)) {
            wi310DownloadOrEnterTv.setText(getString(R.string.cancel));
        }
    }

    /**
     * A stopped task shows resume, and the next click sends it through startDownload, which
     * resumes the existing task by id.
     */
    @Download.onTaskStop
    void taskStop(DownloadTask task) {
        LogUtils.w(TAG, "=============taskStop==================");
        if (task.getKey().equals(wi710DownloadUrl)) {
            wi710DownloadOrEnterTv.setText(getString(R.string.resume_download));
        } else if (task.getKey().equals(wi310DownloadUrl)) {
            wi310DownloadOrEnterTv.setText(getString(R.string.resume_download));
        }
    }

    @Download.onTaskCancel
    void taskCancel(DownloadTask task) {
        LogUtils.w(TAG, "=============taskCancel==================");
        if (task.getKey().equals(wi710DownloadUrl)) {
        } else if (task.getKey().equals(wi310DownloadUrl)) {

        }
    }

    /**
     * Only a toast is shown; the label and the progress bar keep their current values.
     */
    @Download.onTaskFail
    void taskFail(DownloadTask task, Exception e) {
        LogUtils.w(TAG, "=============taskFail==================");
        if (task.getKey().equals(wi710DownloadUrl)) {
            showToast(getString(R.string.download_failure), BaseActivity.ToastStyle.TOAST_ERROR);
        } else if (task.getKey().equals(wi310DownloadUrl)) {
            showToast(getString(R.string.download_failure), BaseActivity.ToastStyle.TOAST_ERROR);
        }
    }

    /**
     * Sets progress to 100 and the label to open; once the label reads open, onViewClicked does
     * nothing for that button.
     */
    @Download.onTaskComplete
    void taskComplete(DownloadTask task) {
        LogUtils.w(TAG, "=============taskComplete==================");
        if (task.getKey().equals(wi710DownloadUrl)) {
            wi710DownloadProgress.setProgress(100);
            wi710DownloadOrEnterTv.setText(getString(R.string.open));
        } else if (task.getKey().equals(wi310DownloadUrl)) {
            wi310DownloadProgress.setProgress(100);
            wi310DownloadOrEnterTv.setText(getString(R.string.open));
        }
    }

    /**
     * Called when the server cannot continue a download from a byte offset; the toast names the
     * manual whose link is affected.
     */
    @Download.onNoSupportBreakPoint
    public void onNoSupportBreakPoint(DownloadTask task) {
        LogUtils.e(TAG, "该下载链接不支持断点");
        if (task.getKey().equals(wi710DownloadUrl)) {
            showToast("Wi710该下载链接不支持断点");
        } else if (task.getKey().equals(wi310DownloadUrl)) {
            showToast("Wi310该下载链接不支持断点");
        }
    }

    /**
     * Returns true only when a file exists at path. A null path, possible before the first
     * onCreate sets the static paths, makes the File constructor throw; that exception is caught
     * and reported as false.
     */
    public boolean fileIsExists(String path) {
        try {
            File file = new File(path);
            if (!file.exists()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Assigned by the generated ViewBinder and cleared by its unbind; package-private so that
     * binder, in the same package, can write them.
     */
    TextView appToolbarTitleTv;
    HorizontalProgressBarWithNumber wi710DownloadProgress;
    TextView wi710DownloadOrEnterTv;
    RelativeLayout wi710InstructionBookDetail;
    HorizontalProgressBarWithNumber wi310DownloadProgress;
    TextView wi310DownloadOrEnterTv;
    RelativeLayout wi310InstructionBookDetail;
}
