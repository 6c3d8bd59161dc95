/*
 * Shows a list of camera parameters, each with a spinner of choices, and forwards a user's choice
 * to CamParamAdjust by row index. Each resume starts a timer that sends five Cmd_14_camera_msg
 * requests over BLE, one for each index from 0 to 4. The view model signals when matching camera
 * replies arrive, and the fragment then redraws the whole list so each spinner reads its current
 * selection again. The column count given to newInstance travels through the arguments bundle and
 * decides between a linear list and a grid.
 */
package com.belsavex.weifeng.cam_module.gimbal_settings;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.clj.fastble.BleManager;
import com.example.baselibrary.base.BaseFragment;
import com.belsavex.weifeng.R;
import com.belsavex.weifeng.bluetoothle.msghandler.CameraCmdPack;
import com.belsavex.weifeng.cam_module.business_solution.CamParamAdjust;
import com.belsavex.weifeng.cam_module.gimbal_settings.dummy.DummyContent;
import com.belsavex.weifeng.databinding.FragmentCamSettingBinding;

import java.util.Timer;
import java.util.TimerTask;

/**
 * A fragment representing a list of camera parameter items.
 */
public class CamSettingFragment extends BaseFragment<CamSettingViewModel, FragmentCamSettingBinding>
        implements MyItemRecyclerViewAdapter.OnListFragmentInteractionListener {

    private static final String ARG_COLUMN_COUNT = "column-count";
    public static final String TAG = "CamSettingFragment";
    /**
     * Defaults to 1, so a fragment created without arguments uses a single-column linear list.
     */
    private int mColumnCount = 1;

    private CamParamAdjust camParamAdjust = new CamParamAdjust();


    /**
     * The column count goes into the arguments bundle rather than a field because fragment
     * arguments survive recreation. onCreate(Bundle) reads it back.
     */
    public static CamSettingFragment newInstance(int columnCount) {
        CamSettingFragment fragment = new CamSettingFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int onCreate() {
        return R.layout.fragment_cam_setting;
    }

    @Override
    protected void showError(Object o) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mColumnCount = getArguments().getInt(ARG_COLUMN_COUNT);
        }
    }


    /**
     * The request counter is shared across resumes and written from the timer's thread. It goes
     * back to 0 only when a timer finishes its run.
     */
    int cnt = 0;
    @Override
    public void onResume() {
        super.onResume();
        // A one-element array lets the anonymous task clear the reference to its own Timer, which
        // it could not do by reassigning a captured local variable.
        final Timer[] requestTimer = {new Timer("request_camera_parameters")};
        // Fires every 100 ms from 100 ms after each resume. Each firing sends one request with cnt
        // (0 to 4) as its second byte and advances cnt. The firing that finds cnt at 5 sends
        // nothing, resets cnt and cancels the timer.
        requestTimer[0].schedule(new TimerTask() {
            @Override
            public void run() {
                if(cnt < 5) {
                    // For example, with cnt at 3 this packs Cmd_14_camera_msg(5, 3) and sends it.
                    byte[] msg = new CameraCmdPack.Cmd_14_camera_msg((byte) 5,(byte) cnt).packSelf();
                    BleManager.getInstance().sendByteData(msg);
                    cnt++;
                }else{
                    cnt = 0;
                    // Cancelling stops the timer thread after the five requests are sent. Without
                    // it, cnt would already be 0 on the next firing and the five requests would
                    // repeat forever.
                    requestTimer[0].cancel();
                    requestTimer[0] = null;
                }

            }
        },100,100);
    }

    @Override
    protected void initView() {
        dataBinding.setLifecycleOwner(this);
        // Set the adapter
        View view = dataBinding.getRoot();
        // The layout manager and adapter are set only when the binding root is the RecyclerView
        // itself.
        if (view instanceof RecyclerView) {
            Context context = view.getContext();
            RecyclerView recyclerView = (RecyclerView) view;
            // A count of 1 or less, including zero or a negative value, gives a vertical list. A
            // count of 3, for example, gives a three-column grid.
            if (mColumnCount <= 1) {
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
            } else {
                recyclerView.setLayoutManager(new GridLayoutManager(context, mColumnCount));
            }
            // Passing this fragment as the listener routes every spinner choice into
            // onListFragmentInteraction.
            recyclerView.setAdapter(new MyItemRecyclerViewAdapter(DummyContent.ITEMS, this));
        }
    }

    @Override
    protected void initData() {
        // Any value posted to notify, even a repeated 0, rebinds every row, and rebinding resets
        // each spinner to the selection stored in GimbalParam.
        viewModel.getNotify().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                dataBinding.list.getAdapter().notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    protected CamSettingViewModel initViewModel() {
        return ViewModelProviders.of(this).get(CamSettingViewModel.class);
    }

    @Override
    public void onListFragmentInteraction(int index, int value) {
        // Maps the row index to a CamParamAdjust setter. For example, index 2 with value 3 calls
        // setShutter((byte) 3). Indexes outside 0 to 5 are ignored, and values above 127 wrap to
        // negative in the byte cast, so 200 becomes -56.
        switch(index){
            case 0:
                camParamAdjust.setCameraModel((byte)value);
                break;
            case 1:
                camParamAdjust.setAperture((byte)value);
                break;
            case 2:
                camParamAdjust.setShutter((byte)value);
                break;
            case 3:
               camParamAdjust.setIso((byte)value);
               break;
            case 4:
                camParamAdjust.setExposure((byte)value);
                break;
            case 5:
                camParamAdjust.setWB((byte)value);
                break;
        }
    }
}
