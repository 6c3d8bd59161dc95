/*
 * Creates a page for one axis, whose index arrives through the arguments. Two seek bars show that
 * axis's MotionAxisParam values. Each progress change is written straight back into the same
 * shared param object, so edits outlive the fragment. One listener serves both bars and tells them
 * apart by view id.
 */
package com.belsavex.weifeng.cam_module.gimbal_controller.motion_control;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import com.belsavex.weifeng.R;

/**
 * One axis tab of motion control: the axis's sensitivity and force (MotionControlBean), 0 to 10.
 */
public class MotionItemFragment extends Fragment {
    private static final String ARG_AXIS = "axis";

    /**
     * Keeping the axis index in arguments rather than a field lets it survive fragment recreation.
     */
    public static MotionItemFragment newInstance(int axis) {
        Bundle args = new Bundle();
        args.putInt(ARG_AXIS, axis);
        MotionItemFragment fragment = new MotionItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_motion_item, container, false);
        // The axis must be a valid index into getMotionAxisParms, or get throws. Creation must go
        // through newInstance, since getArguments is otherwise null.
        final MotionControlBean.MotionAxisParam param =
                MotionControlBean.getInstance().getMotionAxisParms().get(getArguments().getInt(ARG_AXIS));
        SeekBar sensitivity = view.findViewById(R.id.motion_sensitivity_seek);
        SeekBar force = view.findViewById(R.id.motion_force_seek);
        // Set before the listeners are attached, so these first values are not written back.
        sensitivity.setProgress(param.sensitivity);
        force.setProgress(param.force);
        SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Any bar other than the sensitivity one counts as force. Changes made in code are
                // written too, since fromUser is not checked.
                if (seekBar.getId() == R.id.motion_sensitivity_seek) param.sensitivity = progress;
                else param.force = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        sensitivity.setOnSeekBarChangeListener(listener);
        force.setOnSeekBarChangeListener(listener);
        return view;
    }
}
