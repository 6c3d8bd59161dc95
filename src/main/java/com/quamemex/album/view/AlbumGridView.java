/*
 * Grid of thumbnails built by its inner adapter from file paths, with each cell tagged with its
 * path. The selection is a set of paths kept here: in edit mode a tap toggles the tapped cell's
 * path. Each change to edit mode or to the selection refreshes the adapter and passes a copy of
 * the set to the given listener. Outside edit mode, taps go to the normal item click handling.
 */
package com.quamemex.album.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Grid of album thumbnails; in edit mode a tap checks or unchecks an item instead of opening it.
 */
public class AlbumGridView extends GridView {

    public static final String TAG = "AlbumGridView";
    private boolean mEditable;
    /**
     * This set keeps insertion order, so duplicates collapse and the listener sees paths in the
     * order they were picked.
     */
    private final Set<String> mSelected = new LinkedHashSet<>();
    private OnCheckedChangeListener mListener;

    public AlbumGridView(Context context) {
        super(context);
    }

    public AlbumGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEditable(boolean editable) {
        // This overload keeps the current listener; both overloads clear the selection.
        setEditable(editable, mListener);
    }

    /** Enters or leaves edit mode with an empty selection, reported to the listener. */
    public void setEditable(boolean editable, OnCheckedChangeListener listener) {
        mEditable = editable;
        mListener = listener;
        mSelected.clear();
        notifyChecked(listener);
    }

    public boolean getEditable() {
        return mEditable;
    }

    public void selectAll(OnCheckedChangeListener listener) {
        if (getAdapter() instanceof AlbumViewAdapter) {
            // Only the inner adapter's paths can be added. With any other adapter the selection
            // stays as it is but is still reported.
            mSelected.addAll(((AlbumViewAdapter) getAdapter()).paths);
        }
        notifyChecked(listener);
    }

    public void unSelectAll(OnCheckedChangeListener listener) {
        mSelected.clear();
        notifyChecked(listener);
    }

    public Set<String> getSelectedItems() {
        // Returns a copy, so callers can't change the selection by editing the returned set.
        return new LinkedHashSet<>(mSelected);
    }

    public void notifyDataSetChanged() {
        if (getAdapter() instanceof BaseAdapter) {
            ((BaseAdapter) getAdapter()).notifyDataSetChanged();
        }
    }

    @Override
    public boolean performItemClick(View view, int position, long id) {
        // Without edit mode, or when the cell has no tag, the tap goes to the normal item click
        // listener.
        if (!mEditable || view == null || view.getTag() == null) {
            return super.performItemClick(view, position, id);
        }
        String path = view.getTag().toString();
        // When remove returns false the path was not selected, so it is added; tapping the same
        // cell twice leaves the selection as it was.
        if (!mSelected.remove(path)) {
            mSelected.add(path);
        }
        notifyChecked(mListener);
        return true;
    }

    private void notifyChecked(OnCheckedChangeListener listener) {
        notifyDataSetChanged();
        if (listener != null) {
            listener.onCheckedChanged(getSelectedItems());
        }
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(Set<String> selectedPath);
    }

    public class AlbumViewAdapter extends BaseAdapter {
        private final ArrayList<String> paths;

        public AlbumViewAdapter(ArrayList<String> paths) {
            this.paths = paths;
        }

        @Override
        public int getCount() {
            return paths == null ? 0 : paths.size();
        }

        @Override
        public Object getItem(int position) {
            return paths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each cell is built once as an image with a check box in the corner, then reused. The
            // check box takes no clicks, so taps reach the grid.
            FrameLayout cell = (FrameLayout) convertView;
            if (cell == null) {
                cell = new FrameLayout(getContext());
                ImageView image = new ImageView(getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setBackgroundColor(Color.DKGRAY);
                cell.addView(image, new FrameLayout.LayoutParams(-1, -1));
                CheckBox check = new CheckBox(getContext());
                check.setClickable(false);
                check.setFocusable(false);
                cell.addView(check, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.RIGHT));
            }
            // Cells are square to the column width, or 240 px before the columns are measured; the
            // same size guides the decode.
            int size = getColumnWidth() > 0 ? getColumnWidth() : 240;
            cell.setLayoutParams(new AbsListView.LayoutParams(-1, size));
            String path = paths.get(position);
            // A reused cell decodes only when it now shows another path, which avoids decoding
            // again on every refresh.
            if (!path.equals(cell.getTag())) {
                cell.setTag(path);
                ((ImageView) cell.getChildAt(0)).setImageBitmap(AlbumViewPager.decode(path, size));
            }
            CheckBox check = (CheckBox) cell.getChildAt(1);
            check.setVisibility(mEditable ? VISIBLE : GONE);
            check.setChecked(mSelected.contains(path));
            return cell;
        }
    }
}
