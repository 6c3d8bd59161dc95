/*
 * Shows one page of gimbal parameter rows for the page index stored in its arguments, and turns
 * the user's edits into Bluetooth commands. The view model comes from the parent fragment, so
 * every page shares one ParamItemBean LiveData and takes its own item list from it by index. Edits
 * reach sendCmd in two ways: as direct value changes from a row, or from a seek bar in a bubble
 * dialog opened by tapping a row's center view. sendCmd packs a command chosen by page index and
 * row position and sends it through BleManager. The onPressed flag and the dialog's visibility
 * stop incoming updates from rewriting the list while the user is still adjusting.
 */
package com.belsavex.weifeng.cam_module.gimbal_settings;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.clj.fastble.BleManager;
import com.example.baselibrary.base.BaseFragment;
import com.belsavex.weifeng.CustomDialog.BubbleDialog;
import com.belsavex.weifeng.CustomDialog.BubbleLayout;
import com.belsavex.weifeng.CustomDialog.Util;
import com.belsavex.weifeng.R;
import com.belsavex.weifeng.bluetoothle.msghandler.CameraCmdPack;
import com.belsavex.weifeng.databinding.FragmentParamItemBinding;
import com.belsavex.weifeng.widget.CamParamAdjustView;

import java.util.List;

public class ParamItemFragment extends BaseFragment<ParamViewModel, FragmentParamItemBinding> {
    private static final String TAG = "ParamItemFragment";
    /**
     * Page index read from the arguments. It selects this page's entry in getParamIndexList(), and
     * sendCmd uses it to build the axis byte 2 - index or to pick the single-row page 3.
     */
    private int index;
    private RecyclerViewAdapter adapter;
    /**
     * True while a row or the seek bar is being touched. While it is true, the observer in
     * initData skips list refreshes.
     */
    private boolean onPressed;
    /**
     * Created in initView so that isShowing() can be called before any row is tapped. Each
     * center-view click replaces it with a new dialog.
     */
    private BubbleDialog bubbleDialog;

    /**
     * The index is stored under "position", which is the key initView reads back.
     */
    public static ParamItemFragment newInstance(int index) {
        Bundle args = new Bundle();
        args.putInt("position", index);
        ParamItemFragment fragment = new ParamItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected ParamViewModel initViewModel() {
        // Scoped to the parent fragment, so sibling pages share one ParamViewModel and therefore
        // one polling loop. This requires the fragment to be nested inside another fragment.
        return ViewModelProviders.of(getParentFragment()).get(ParamViewModel.class);
    }

    @Override
    protected void initView() {
        index = getArguments().getInt("position");
        bubbleDialog = new BubbleDialog(context);

        RecyclerView recyclerView = dataBinding.recyclerView;
        adapter = new RecyclerViewAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter.setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onClickCenterView(CamParamAdjustView view, float value, int position) {
                View bubbleView = LayoutInflater.from(context).inflate(R.layout.cam_param_adjust_dialog, null);
                // The seek bar's range copies the row's getMax(), so a row with max 100 gets a bar
                // from 0 to 100.
                int max = view.getMax();
                SeekBar seekBar = bubbleView.findViewById(R.id.seekbar_param);
                seekBar.setMax(max);
                seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Progress 0 is displayed as 1, so the row never shows 0 while the user
                        // drags. For example, dragging to 0 shows 1.
                        if (progress == 0) {
                            view.setParamValue(progress + 1);
                        } else {
                            view.setParamValue(progress);
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                        onPressed = true;
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        // The value is sent once, when the drag ends, not on every step. It uses
                        // the same clamp as the display, so releasing at 0 sends 1.
                        sendCmd(index, position, seekBar.getProgress() == 0 ? 1 : seekBar.getProgress());
                        onPressed = false;
                    }
                });
                // The listener is attached before this call, so a change in progress triggers
                // onProgressChanged, which writes the value back into the row.
                seekBar.setProgress((int) value);
                BubbleLayout bubbleLayout = new BubbleLayout(context);
                bubbleLayout.setBubbleColor(Color.WHITE);
                bubbleLayout.setLookLength(Util.dpToPx(context, 10));
                bubbleLayout.setLookWidth(Util.dpToPx(context, 10));
                bubbleLayout.setBubbleRadius(Util.dpToPx(context, 5));
                // A fresh dialog is built for each click. initData's observer checks isShowing()
                // on whichever dialog is current.
                bubbleDialog = new BubbleDialog(context);
                bubbleDialog.addContentView(bubbleView)
                        .setClickedView(view)
                        .setPosition(BubbleDialog.Position.BOTTOM)
                        .setBubbleLayout(bubbleLayout)
                        .setLayout(ViewGroup.LayoutParams.MATCH_PARENT, Util.dpToPx(context, 100), 0).show();
            }

            @Override
            public void onPressed(boolean bool, int position) {
                // Copies the row's press state, so list refreshes are held back for as long as the
                // press lasts.
                onPressed = bool;
            }

            @Override
            public void onParamChanged(float value, int paraItemPosition) {
                // Every value change from a row is sent at once, using the row position as the
                // item position in the command.
                sendCmd(index, paraItemPosition, value);
            }
        });
    }

    @Override
    protected void initData() {
        // loadData fills this page's item list and posts the bean, so the observer receives its
        // first value with the list already built.
        viewModel.loadData(index, context);
        viewModel.getParamItemBeanMld().observe(this, new Observer<ParamItemBean>() {
            @Override
            public void onChanged(ParamItemBean paramItemBean) {
                // Every page receives every update to the shared bean; each page reads only the
                // entry at its own index.
                List<ParamItemBean.Item> items = paramItemBean.getParamIndexList().get(index).getItems();
                // Do not refresh the list while the user is adjusting a value
                if (!onPressed && !bubbleDialog.isShowing()) {
                    adapter.setNewData(items);
                }
            }
        });
    }

    @Override
    protected int onCreate() {
        return R.layout.fragment_param_item;
    }

    @Override
    protected void showError(Object errorMessage) {

    }

    /**
     * Page 3, row 0 sends a Cmd_0f message with the value cast to short, which holds values such
     * as 500. Every other case chooses a message by row position and uses 2 - index as the axis
     * byte, so page 0 sends 2 and page 2 sends 0.
     */
    private void sendCmd(int index, int position, float value) {
        byte[] dataBytes = null;
        // Reduces the value to 0 or 1 for row 0. For example, 0 gives 0, and both 1 and 57 give 1.
        int param = value > 0 ? 1 : 0;
        if (index == 3 && position == 0) {
            dataBytes = new CameraCmdPack.Cmd_0f_inception_msg(((byte) 2), ((short) value)).packSelf();
        } else {
            // The row positions 0–4 follow the order that loadData builds: follow enable, follow
            // speed, deadband, motor power, control speed. Rows 1–4 send the value cast to byte.
            dataBytes = position == 0 ? new CameraCmdPack.Cmd_02_follow_msg(((byte) 0), ((byte) (2 - index)), ((byte) param)).packSelf() :
                    position == 1 ? new CameraCmdPack.Cmd_02_follow_msg(((byte) 3), ((byte) (2 - index)), ((byte) value)).packSelf() :
                            position == 2 ? new CameraCmdPack.Cmd_02_follow_msg(((byte) 4), ((byte) (2 - index)), ((byte) value)).packSelf() :
                                    position == 3 ? new CameraCmdPack.Cmd_08_power_msg(((byte) (2 - index)), ((byte) value)).packSelf() :
                                            position == 4 ? new CameraCmdPack.Cmd_04_extern_speed_ctrl_msg(((byte) 2), ((byte) (2 - index)), ((byte) value)).packSelf() : null;

        }
        BleManager.getInstance().sendByteData(dataBytes);
    }
}
