/*
 * Connects the calibration screen's layout to its activity. bind looks up twenty-six buttons by
 * resource id in the given source and stores each one in the matching field of the target. It also
 * gives each button a click listener that forwards to target.onViewClicked, so one switch in the
 * activity handles every press. unbind later clears those same field references. Each button goes
 * through the same steps in a fixed order: lookup, cast, then listener. A missing id or a wrong
 * view type stops binding at that button with an exception that carries the quoted description.
 */
package com.belsavex.weifeng.activity;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belsavex.weifeng.R;

/**
 * Implements ButterKnife.ViewBinder so the library can call bind with its Finder, the activity and
 * the root object to search. T is bounded by the activity type, so the field writes and
 * onViewClicked calls below compile without casts. The fields are written directly, so they must
 * be non-private and in this package.
 */
public class ManufactoryCali310WuHan$$ViewBinder<T extends ManufactoryCali310WuHan> implements ButterKnife.ViewBinder<T> {
    /**
     * bind must complete before any button field is read, because the activity's handlers rely on
     * these assignments.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every button. The listeners capture only the final target, never
        // this variable, so reassigning it does not change any listener already attached.
        View view;
        // findRequiredView throws instead of returning null when the id is absent, and its message
        // uses the quoted text naming the field and the handler method. The same view object then
        // serves both the field and the listener.
        view = finder.findRequiredView(source, R.id.button_cali_gyro, "field 'buttonCaliGyro' and method 'onViewClicked'");
        // castView checks that the found view is a Button. A view of another type raises an
        // exception naming the field instead of a bare ClassCastException.
        target.buttonCaliGyro = (Button) finder.castView(view, R.id.button_cali_gyro, "field 'buttonCaliGyro'");
        // DebouncingOnClickListener shares one enabled flag across all its instances. A click
        // clears the flag and posts its reset to the view, so a second press on any of these
        // buttons before that reset runs is dropped rather than sending a duplicate request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view itself is passed on so the activity can tell buttons apart by
                // view.getId(). This gyro press reaches sendSensorCali with sensor 0 and step 1.
                target.onViewClicked(v);
            }
        });
        // The zero-location press reaches sendCmd with address 0x07 and command 0x03.
        view = finder.findRequiredView(source, R.id.button_zero_location, "field 'buttonZeroLocation' and method 'onViewClicked'");
        target.buttonZeroLocation = (Button) finder.castView(view, R.id.button_zero_location, "field 'buttonZeroLocation'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The three electronic zero-position buttons for pitch, yaw and roll map in the activity
        // to addresses 4, 1 and 2. Each is sent with a fixed flux reference of 600.
        view = finder.findRequiredView(source, R.id.button_elec_cali_pitch, "field 'buttonElecCaliPitch' and method 'onViewClicked'");
        target.buttonElecCaliPitch = (Button) finder.castView(view, R.id.button_elec_cali_pitch, "field 'buttonElecCaliPitch'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Yaw zero-position calibration, which the activity sends to address 1.
        view = finder.findRequiredView(source, R.id.button_elec_cali_yaw, "field 'buttonElecCaliYaw' and method 'onViewClicked'");
        target.buttonElecCaliYaw = (Button) finder.castView(view, R.id.button_elec_cali_yaw, "field 'buttonElecCaliYaw'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Roll zero-position calibration, which the activity sends to address 2.
        view = finder.findRequiredView(source, R.id.button_elec_cali_rol, "field 'buttonElecCaliRol' and method 'onViewClicked'");
        target.buttonElecCaliRol = (Button) finder.castView(view, R.id.button_elec_cali_rol, "field 'buttonElecCaliRol'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The save buttons follow the same pitch, yaw, roll order. Each press sends command 0x02
        // to address 4, 1 or 2.
        view = finder.findRequiredView(source, R.id.button_elec_save_pitch, "field 'buttonElecSavePitch' and method 'onViewClicked'");
        target.buttonElecSavePitch = (Button) finder.castView(view, R.id.button_elec_save_pitch, "field 'buttonElecSavePitch'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.button_elec_save_yaw, "field 'buttonElecSaveYaw' and method 'onViewClicked'");
        target.buttonElecSaveYaw = (Button) finder.castView(view, R.id.button_elec_save_yaw, "field 'buttonElecSaveYaw'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.button_elec_save_rol, "field 'buttonElecSaveRol' and method 'onViewClicked'");
        target.buttonElecSaveRol = (Button) finder.castView(view, R.id.button_elec_save_rol, "field 'buttonElecSaveRol'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Enter-debug and exit-debug both write parameter 9 at address 7: 1.0 to enter and 0.0 to
        // exit.
        view = finder.findRequiredView(source, R.id.button_enter_debug, "field 'buttonEnterDebug' and method 'onViewClicked'");
        target.buttonEnterDebug = (Button) finder.castView(view, R.id.button_enter_debug, "field 'buttonEnterDebug'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.button_debug_exit, "field 'buttonDebugExit' and method 'onViewClicked'");
        target.buttonDebugExit = (Button) finder.castView(view, R.id.button_debug_exit, "field 'buttonDebugExit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The torque test buttons send a torque reference of 300 to address 4, 1 or 2 for pitch,
        // yaw and roll.
        view = finder.findRequiredView(source, R.id.button_torque_pit, "field 'buttonTorquePit' and method 'onViewClicked'");
        target.buttonTorquePit = (Button) finder.castView(view, R.id.button_torque_pit, "field 'buttonTorquePit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.button_torque_yaw, "field 'buttonTorqueYaw' and method 'onViewClicked'");
        target.buttonTorqueYaw = (Button) finder.castView(view, R.id.button_torque_yaw, "field 'buttonTorqueYaw'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.button_torque_rol, "field 'buttonTorqueRol' and method 'onViewClicked'");
        target.buttonTorqueRol = (Button) finder.castView(view, R.id.button_torque_rol, "field 'buttonTorqueRol'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The positive torque-direction buttons write 1 to parameter 0x15 at the axis address.
        view = finder.findRequiredView(source, R.id.button_torque_pit_positive, "field 'buttonTorquePitPositive' and method 'onViewClicked'");
        target.buttonTorquePitPositive = (Button) finder.castView(view, R.id.button_torque_pit_positive, "field 'buttonTorquePitPositive'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.button_torque_yaw_positive, "field 'buttonTorqueYawPositive' and method 'onViewClicked'");
        target.buttonTorqueYawPositive = (Button) finder.castView(view, R.id.button_torque_yaw_positive, "field 'buttonTorqueYawPositive'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.button_torque_rol_positive, "field 'buttonTorqueRolPositive' and method 'onViewClicked'");
        target.buttonTorqueRolPositive = (Button) finder.castView(view, R.id.button_torque_rol_positive, "field 'buttonTorqueRolPositive'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The reverse torque-direction buttons write -1 to the same parameter 0x15, again at
        // address 4, 1 or 2.
        view = finder.findRequiredView(source, R.id.button_torque_pit_reverse, "field 'buttonTorquePitReverse' and method 'onViewClicked'");
        target.buttonTorquePitReverse = (Button) finder.castView(view, R.id.button_torque_pit_reverse, "field 'buttonTorquePitReverse'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.button_torque_yaw_reverse, "field 'buttonTorqueYawReverse' and method 'onViewClicked'");
        target.buttonTorqueYawReverse = (Button) finder.castView(view, R.id.button_torque_yaw_reverse, "field 'buttonTorqueYawReverse'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.button_torque_rol_reverse, "field 'buttonTorqueRolReverse' and method 'onViewClicked'");
        target.buttonTorqueRolReverse = (Button) finder.castView(view, R.id.button_torque_rol_reverse, "field 'buttonTorqueRolReverse'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The electronic-direction buttons mirror the torque-direction ones but write parameter
        // 0x13, with 1 for these positive blocks.
        view = finder.findRequiredView(source, R.id.button_elec_pit_positive, "field 'buttonElecPitPositive' and method 'onViewClicked'");
        target.buttonElecPitPositive = (Button) finder.castView(view, R.id.button_elec_pit_positive, "field 'buttonElecPitPositive'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.button_elec_yaw_positive, "field 'buttonElecYawPositive' and method 'onViewClicked'");
        target.buttonElecYawPositive = (Button) finder.castView(view, R.id.button_elec_yaw_positive, "field 'buttonElecYawPositive'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.button_elec_rol_positive, "field 'buttonElecRolPositive' and method 'onViewClicked'");
        target.buttonElecRolPositive = (Button) finder.castView(view, R.id.button_elec_rol_positive, "field 'buttonElecRolPositive'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The reverse electronic-direction buttons write -1 to parameter 0x13 at the axis address.
        view = finder.findRequiredView(source, R.id.button_elec_pit_reverse, "field 'buttonElecPitReverse' and method 'onViewClicked'");
        target.buttonElecPitReverse = (Button) finder.castView(view, R.id.button_elec_pit_reverse, "field 'buttonElecPitReverse'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.button_elec_yaw_reverse, "field 'buttonElecYawReverse' and method 'onViewClicked'");
        target.buttonElecYawReverse = (Button) finder.castView(view, R.id.button_elec_yaw_reverse, "field 'buttonElecYawReverse'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.button_elec_rol_reverse, "field 'buttonElecRolReverse' and method 'onViewClicked'");
        target.buttonElecRolReverse = (Button) finder.castView(view, R.id.button_elec_rol_reverse, "field 'buttonElecRolReverse'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // This is the last binding. The exit button resets the debug parameter to 0.0 before the
        // activity finishes, so leaving the screen also writes the leave-debug value.
        view = finder.findRequiredView(source, R.id.button_exit_test, "field 'buttonExitTest' and method 'onViewClicked'");
        target.buttonExitTest = (Button) finder.castView(view, R.id.button_exit_test, "field 'buttonExitTest'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Clears all twenty-six field references that bind set, in the same order. Only these fields
     * change; nothing is looked up here.
     */
    @Override
    public void unbind(T target) {
        // After this, any code that reads these fields sees null, so the activity must not touch
        // its buttons until bind runs again.
        target.buttonCaliGyro = null;
        target.buttonZeroLocation = null;
        target.buttonElecCaliPitch = null;
        target.buttonElecCaliYaw = null;
        target.buttonElecCaliRol = null;
        target.buttonElecSavePitch = null;
        target.buttonElecSaveYaw = null;
        target.buttonElecSaveRol = null;
        target.buttonEnterDebug = null;
        target.buttonDebugExit = null;
        target.buttonTorquePit = null;
        target.buttonTorqueYaw = null;
        target.buttonTorqueRol = null;
        target.buttonTorquePitPositive = null;
        target.buttonTorqueYawPositive = null;
        target.buttonTorqueRolPositive = null;
        target.buttonTorquePitReverse = null;
        target.buttonTorqueYawReverse = null;
        target.buttonTorqueRolReverse = null;
        target.buttonElecPitPositive = null;
        target.buttonElecYawPositive = null;
        target.buttonElecRolPositive = null;
        target.buttonElecPitReverse = null;
        target.buttonElecYawReverse = null;
        target.buttonElecRolReverse = null;
        target.buttonExitTest = null;
    }
}
