/*
 * Shows the app's saved pictures in a grid, built from two folders that FileOperateUtil resolves
 * under the storage root "DCIM/WF". The grid is rebuilt on every resume. In normal mode, tapping
 * an item opens AlbumItemActivity with that item's path. A long press or the enter button switches
 * to selection mode, where the grid reports selection changes back through onCheckedChanged. That
 * callback updates the counter and turns the delete and move buttons on or off. Delete asks for
 * confirmation, then removes the selected source files, reloads the grid and leaves selection
 * mode.
 */
package com.belsavex.weifeng.activity.album;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsavex.weifeng.Interface.DialogOnClickListener;
import com.belsavex.weifeng.R;
import com.belsavex.weifeng.widget.NormalAlertDialog;
import com.quamemex.FileOperateUtil;
import com.quamemex.album.view.AlbumGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class AlbumActivity extends Activity implements View.OnClickListener, AlbumGridView.OnCheckedChangeListener {
    public static final String TAG = "AlbumActivity";
    /**
     * view
     **/

    private LinearLayout mBackView;
    private TextView mEnterView;
    private TextView mLeaveView;
    private TextView mSelectAllView;
    private Button mCutButton;
    private RelativeLayout mDeleteButton;
    private AlbumGridView mAlbumView;
    private TextView mSelectedCounterView;
    private  View     emptyView;
    /**
     * Absolute paths from the latest loadAlbum. Null until the first load; the empty checks and
     * the delete-all comparison read it.
     */
    private ArrayList<String> paths;
    /**
     * A relative storage name, set at the end of onCreate and passed to
     * FileOperateUtil.getFolderPath on every load.
     */
    private String mSaveRoot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.album_activity);
        emptyView= findViewById(R.id.empty_tv_album);
        TextView finishView = (TextView) findViewById(R.id.albumaty_finish);
        finishView.setText(getString(R.string._return));

        mAlbumView = (AlbumGridView) findViewById(R.id.albumview);
        mEnterView = (TextView) findViewById(R.id.header_bar_enter_selection);
        mLeaveView = (TextView) findViewById(R.id.header_bar_leave_selection);
        mSelectAllView = (TextView) findViewById(R.id.select_all);
        mSelectedCounterView = (TextView) findViewById(R.id.header_bar_select_counter);
        mDeleteButton = (RelativeLayout) findViewById(R.id.deletepic);
        mCutButton = (Button) findViewById(R.id.move);
        mBackView = (LinearLayout) findViewById(R.id.header_bar_back);
        mSelectedCounterView.setText("0");

        mEnterView.setOnClickListener(this);
        mLeaveView.setOnClickListener(this);
        mSelectAllView.setOnClickListener(this);
        mDeleteButton.setOnClickListener(this);
        mCutButton.setOnClickListener(this);
        mBackView.setOnClickListener(this);

        mAlbumView.setEmptyView(emptyView);

        /**
         * 点击跳转
         */
        mAlbumView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In selection mode taps are left to the grid's own checking. Otherwise the path
                // comes from the tapped view's tag, so the adapter must set it.
                if (mAlbumView.getEditable()) {
                    return;
                }

                Intent intent = new Intent(AlbumActivity.this, AlbumItemActivity.class);
                intent.putExtra("path", view.getTag().toString());
                startActivity(intent);
            }
        });
        mAlbumView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                // The long press is consumed in both cases, so no normal item click follows it.
                if (mAlbumView.getEditable()) {
                    return true;
                }

                enterEdit();
                return true;
            }
        });

        mSaveRoot = "DCIM/WF";
    }

    /**
     * Lists files ending in the type from folder kinds 1 and 2 under storage and merges them. It
     * orders them through FileOperateUtil.sortList with false, then sets a new adapter on the
     * absolute paths. A null or empty result from either folder adds nothing.
     */
    public void loadAlbum(String storage, String type) {
        List<File> jpgfiles = FileOperateUtil.listFiles(
                FileOperateUtil.getFolderPath(this, 1, storage), type);

        List<File> thumbnailNfiles = FileOperateUtil.listFiles(
                FileOperateUtil.getFolderPath(this, 2, storage), type);
        ArrayList<File> files = new ArrayList<File>();
        if (jpgfiles != null && jpgfiles.size() > 0) {
            files.addAll(jpgfiles);
        }
        if (thumbnailNfiles != null && thumbnailNfiles.size() > 0) {
            files.addAll(thumbnailNfiles);
        }

        FileOperateUtil.sortList(files, false);
        paths = new ArrayList<String>();
        if (files.size() > 0) {
            for (File f : files) {
                paths.add(f.getAbsolutePath());
            }
        }
        mAlbumView.setAdapter(mAlbumView.new AlbumViewAdapter(paths));

        // When the first folder exists but is empty, paths is cleared after being handed to the
        // adapter. Example: 0 files in the first folder and 3 in the second give 3 paths, which
        // are then emptied before the grid is notified.
        if(jpgfiles!=null && jpgfiles.size()==0&&mAlbumView!=null&&paths!=null){
            paths.clear();
            mAlbumView.notifyDataSetChanged();
        }
    }

    /**
     * 暂时针对有视频缩略图的，如果现实缩略图的时候，检查对应的视频是否存在，如果不存在就删除
     */
    private List<File> whetherTheOrienIsExist(List<File> files){

        File file;
        String path;
        // Example: "/x/thumbnail/VID_5.jpg" maps to "/x/VID_/VID_5.mp4", and any other path only
        // has "thumbnail" replaced by "IMG_". If the mapped file does not exist, the file is
        // removed from the given list and deleted from disk.
        for (int i=0;i<files.size();i++) {
            file =files.get(i);
            path = file.getAbsolutePath();
            if (path != null && path.contains("VID_")) {
                path = path.replace("thumbnail", "VID_");
                path = path.replace("jpg", "mp4");
                if (!new File(path).exists()) {
                    files.remove(file);
                    file.delete();
                }
            }else if(path!=null){
                path = path.replace("thumbnail", "IMG_");
                if (!new File(path).exists()) {
                    files.remove(file);
                    file.delete();
                }
            }
        }
        return files;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen returns, so files added or deleted elsewhere show up.
        loadAlbum(mSaveRoot, ".jpg");
        if (mAlbumView!=null&&paths!=null&&paths.size()>0){
            mAlbumView.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_bar_back:
                this.finish();
                break;
            case R.id.header_bar_enter_selection:
                enterEdit();
                break;
            case R.id.header_bar_leave_selection:
                leaveEdit();
                break;
            case R.id.select_all:
                selectAllClick();
                break;
            case R.id.deletepic:
                showdeleteDialog();
                break;
            default:
                break;
        }
    }

    private void enterEdit() {
        // The grid becomes editable only when there are paths, but the header and bottom bar
        // switch anyway. Delete and move stay disabled until onCheckedChanged reports a selection.
        if (mAlbumView!=null&&paths!=null&&paths.size()>0) {
            mAlbumView.setEditable(true, this);
        }
        mSelectAllView.setText(getResources().getString(R.string.album_phoot_select_all));
        mDeleteButton.setEnabled(false);
        mCutButton.setEnabled(false);
        findViewById(R.id.header_bar_navi).setVisibility(View.GONE);
        findViewById(R.id.header_bar_select).setVisibility(View.VISIBLE);
        findViewById(R.id.album_bottom_bar).setVisibility(View.VISIBLE);
    }

    private void leaveEdit() {
        if (mAlbumView!=null&&paths!=null&&paths.size()>0) {
            mAlbumView.setEditable(false);
        }
        mCutButton.setEnabled(false);
        findViewById(R.id.header_bar_navi).setVisibility(View.VISIBLE);
        findViewById(R.id.header_bar_select).setVisibility(View.GONE);
        findViewById(R.id.album_bottom_bar).setVisibility(View.GONE);
    }

    private void selectAllClick() {
        // The label text itself holds the toggle state: it shows "select all" until pressed and
        // then shows "unselect all".
        if (mSelectAllView.getText().equals(getResources().getString(R.string.album_phoot_select_all))) {
            if (mAlbumView!=null&&paths!=null&&paths.size()>0){
                mAlbumView.selectAll(this);
            }

            mSelectAllView.setText(getResources().getString(R.string.album_phoot_unselect_all));
        } else {
            if (mAlbumView!=null&&paths!=null&&paths.size()>0) {
                mAlbumView.unSelectAll(this);
            }

            mSelectAllView.setText(getResources().getString(R.string.album_phoot_select_all));
        }
    }


    NormalAlertDialog dialog2;
    public void showdeleteDialog(){

        dialog2 =  new NormalAlertDialog.Builder(this)
                .setHeight(0.23f)  //屏幕高入传0.0-1.0
                .setWidth(0.65f)   //屏幕宽度传入0.0-1.0
                .setTitleVisible(true)
                .setTitleText(getString(R.string.common_delete))
                .setTitleTextColor(R.color.black)
                .setContentText(getString(R.string.are_you_sure_to_delete)+"?")
                .setContentTextColor(R.color.black)
                .setLeftButtonText(getString(R.string.cancel))
                .setLeftButtonTextColor(R.color.black)
                .setRightButtonText(getString(R.string.ok))
                .setRightButtonTextColor(R.color.black)
                .setOnclickListener(new DialogOnClickListener() {
                    @Override
                    public void clickLeftButton(View view) {
                        dialog2.dismiss();
                        dialog2 = null;
                    }

                    @Override
                    public void clickRightButton(View view) {

                        // Deletes the source file behind each selected path through
                        // FileOperateUtil before anything is refreshed.
                        Set<String> pathSet = mAlbumView.getSelectedItems();
                        for (String path : pathSet) {

                            FileOperateUtil.deleteSourceFile(path, AlbumActivity.this);

                        }

                        // When the selection covered every path, the grid's views and the counter
                        // are cleared. Any exception is printed so that the reload below still
                        // runs.
                        if (paths != null && paths.size() == pathSet.size()) {
                            try {
                                mAlbumView.removeAllViews();
                                mSelectedCounterView.setText("0");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // Rebuilds the grid from disk so that deleted files disappear, then
                        // restores the normal header.
                        loadAlbum(mSaveRoot, ".jpg");

                        leaveEdit();

                        dialog2.dismiss();
                        dialog2 = null;
                    }
                })
                .build();
        dialog2.show();

    }

    @Override
    public void onCheckedChanged(Set<String> selectedPath) {
        // The counter shows the selection size, and delete and move are enabled only while at
        // least one item is selected.
        mSelectedCounterView.setText(String.valueOf(selectedPath.size()));
        if (selectedPath.size() > 0) {
            mDeleteButton.setEnabled(true);
            mCutButton.setEnabled(true);
        } else {
            mDeleteButton.setEnabled(false);
            mCutButton.setEnabled(false);
        }
    }
}
