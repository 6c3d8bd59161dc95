/*
 * Runs the gimbal motion-control screen. A pager has three tabs, for yaw, pitch and roll, and each
 * tab hosts a MotionItemFragment. Buttons below the pager toggle flags on the shared
 * MotionControlBean singleton or send camera shutter and record commands over BLE. After every
 * click the singleton is pushed back through the view model's LiveData, and its observer
 * re-renders the button states and refreshes the pager. A separate recording LiveData swaps the
 * shutter icon and locks the photo/video switch. The progress ring started on each shutter press
 * disables the controls until its end callback re-enables them according to that recording state.
 */
package com.belsavex.weifeng.cam_module.gimbal_controller.motion_control;

import android.media.MediaActionSound;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.clj.fastble.BleManager;
import com.example.baselibrary.base.BaseFragment;
import com.belsavex.weifeng.R;
import com.belsavex.weifeng.bluetoothle.msghandler.CameraCmdPack;
import com.belsavex.weifeng.databinding.FragmentMotionControl1Binding;
import com.belsavex.weifeng.widget.CompletedView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class MotionControlDemoFragment extends BaseFragment<MotionControl1ViewModel,FragmentMotionControl1Binding>
        implements View.OnClickListener, CompletedView.OnProgressChangedListener, CompoundButton.OnCheckedChangeListener {


    public static final String TAG = "MotionControlDemoFragment";
    /**
     * Tab titles are built in initView, and index i matches fragments.get(i) and pager position i.
     */
    private String titles[];
    /**
     * Page fragments are created once in initView, and the adapter serves them from here, so the
     * page count always equals titles.length.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Shared singleton, so flag changes made here are visible to every other holder of
     * getInstance().
     */
    private MotionControlBean motionControlBean = MotionControlBean.getInstance();
    /**
     * Created and preloaded in initView, then released in onDestroy.
     */
    private MediaActionSound mMediaActionSound;

    public MotionControlDemoFragment() {
    }

    public static MotionControlDemoFragment newInstance() {
        Bundle args = new Bundle();
        MotionControlDemoFragment fragment = new MotionControlDemoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected MotionControl1ViewModel initViewModel() {
        // Scoped to this fragment, so the view model lives as long as this fragment does.
        return ViewModelProviders.of(this).get(MotionControl1ViewModel.class);
    }

    @Override
    protected void initView() {
        mMediaActionSound = new MediaActionSound();
        // Preloading the shutter sound lowers the delay on the first play in onClick.
        mMediaActionSound.load(MediaActionSound.SHUTTER_CLICK);

        titles = new String[]{getString(R.string.yaw_axis),getString(R.string.gimbal_pitch),getString(R.string.roll_axis)};

        ViewPager viewPager = dataBinding.viewPager;
        TabLayout tabLayout = dataBinding.tabLayout;
        // Tab i gets titles[i] and the page MotionItemFragment.newInstance(i), which gives 0, 1
        // and 2 for the three axes.
        for (int i = 0; i < titles.length; i++) {
            fragments.add(MotionItemFragment.newInstance( i));
            tabLayout.addTab(tabLayout.newTab().setText(titles[i]),i);
        }

        // With the limit equal to the page count (3), all axis pages stay alive while the user
        // swipes.
        viewPager.setOffscreenPageLimit(fragments.size());
        // The child fragment manager is used because the pages are nested inside this fragment.
        viewPager.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);

        dataBinding.speedOrAngle.setOnClickListener(this);
        dataBinding.rollEnable.setOnClickListener(this);
        dataBinding.motionEnable.setOnClickListener(this);
        dataBinding.motionEnable.setOnClickListener(this);
        dataBinding.returnCenter.setOnClickListener(this);
        dataBinding.completeViewProgress.setOnProgressChangedListener(this);
        dataBinding.switchShootAndVideoCb.setOnCheckedChangeListener(this);
        dataBinding.shootPictureImg.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        dataBinding.setLifecycleOwner(this);
        // Observers registered after loadData still get the latest value, because LiveData
        // delivers the current value to a newly active observer.
        viewModel.loadData();

        viewModel.getMotionControlBeanLd().observe(this, new Observer<MotionControlBean>() {
            @Override
            public void onChanged(MotionControlBean motionControlBean) {

                dataBinding.motionEnable.setSelected(motionControlBean.isMotionEnable());
                dataBinding.rollEnable.setSelected(motionControlBean.isRollEnable());
                // Selected means speed mode, the inverse of isAngle, and this matches the label
                // set on the next line.
                dataBinding.speedOrAngle.setSelected(!motionControlBean.isAngle());

                dataBinding.speedOrAngle.setText(motionControlBean.isAngle()?R.string.angle_mode:R.string.speed_mode);
                // Makes the pager re-query the adapter after a bean change.
                dataBinding.viewPager.getAdapter().notifyDataSetChanged();

            }
        });

        // While recording, the mode switch is locked, the shutter stays enabled to stop the
        // recording, and the switch is forced to match the recording state.
        viewModel.getIsInrecording().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // The recording value must be non-null because it is unboxed here.
                if (aBoolean){
                    dataBinding.shootPictureImg.setImageResource(R.drawable.camera_take_video_selector);
                    dataBinding.switchShootAndVideoCb.setEnabled(false);
                    dataBinding.shootPictureImg.setEnabled(true);
                }else {
                    dataBinding.shootPictureImg.setImageResource(R.drawable.camera_take_photo_selector);
                    dataBinding.switchShootAndVideoCb.setEnabled(true);
                    dataBinding.shootPictureImg.setEnabled(true);
                }
                // setChecked fires onCheckedChanged only when the state actually changes, which
                // writes the record mode back into the view model and the bean.
                dataBinding.switchShootAndVideoCb.setChecked(aBoolean);
            }
        });

    }



    @Override
    protected int onCreate() {
        return R.layout.fragment_motion_control1;
    }

    @Override
    protected void showError(Object errorMsg) {

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMediaActionSound != null) {
            // Frees the native sound resources that were loaded in initView.
            mMediaActionSound.release();
        }
    }
    @Override
    public void onClick(View v) {

        // Each branch changes the singleton or sends a command, and then the bean is republished
        // at the end of the method.
        switch (v.getId()){
            case R.id.motion_enable:
                motionControlBean.setMotionEnable(!motionControlBean.isMotionEnable());
                break;
            case R.id.roll_enable:
                motionControlBean.setRollEnable(!motionControlBean.isRollEnable());
                break;
            case R.id.speed_or_angle:
                // Toggles the mode, then tells the view model to enable the sensor in angle mode
                // and disable it in speed mode.
                motionControlBean.setAngle(!motionControlBean.isAngle());
                if (motionControlBean.isAngle()){
                    viewModel.sendSensorEnableSwitch(true);
                }else {
                    viewModel.sendSensorEnableSwitch(false);
                }
                break;
            case R.id.return_center:
                viewModel.returnCenter(activity);
                break;

            case R.id.shoot_picture_img:
                // Starts the timed ring (1500), and its start and end callbacks lock and unlock
                // the shutter and switch.
                dataBinding.completeViewProgress.startProgressDelayTime(1500);
                // Priority order: an active recording is always stopped first, record mode starts
                // a recording, and otherwise a photo is taken. For example, with recording false
                // and record mode true, START_REC is sent.
                if (motionControlBean.getGimbalParam().isRecording()) {
                    // The command carries 2 followed by the enum constant's ordinal cast to a
                    // byte, and then the matching system sound plays.
                    byte[] data = new CameraCmdPack.Cmd_14_camera_msg((byte) 2,
                            (byte) CameraCmdPack.Cmd_14_camera_msg.CAMERA_TAKE_PHOTOS_FOCUS_REC.STOP_REC.ordinal()).packSelf();
                    BleManager.getInstance().sendByteData(data);
                    mMediaActionSound.play(MediaActionSound.STOP_VIDEO_RECORDING);
                }else if (motionControlBean.isRecordMode()){
                    byte[] data = new CameraCmdPack.Cmd_14_camera_msg((byte) 2,
                            (byte) CameraCmdPack.Cmd_14_camera_msg.CAMERA_TAKE_PHOTOS_FOCUS_REC.START_REC.ordinal()).packSelf();
                    BleManager.getInstance().sendByteData(data);
                    mMediaActionSound.play(MediaActionSound.START_VIDEO_RECORDING);
                }else{
                    byte[] data = new CameraCmdPack.Cmd_14_camera_msg((byte) 2,
                            (byte) CameraCmdPack.Cmd_14_camera_msg.CAMERA_TAKE_PHOTOS_FOCUS_REC.TAKE_PHOTO.ordinal()).packSelf();
                    BleManager.getInstance().sendByteData(data);
                    mMediaActionSound.play(MediaActionSound.SHUTTER_CLICK);
                }
                break;
        }

        // Runs on every click, the shutter included, and re-emits the same bean instance so that
        // the observer re-renders the buttons.
        viewModel.getMotionControlBeanLd().setValue(motionControlBean);
    }

    @Override
    public void onProgressStart() {
        // Both controls stay locked while the ring runs, so repeated shutter presses or mode
        // changes are blocked.
        dataBinding.shootPictureImg.setEnabled(false);
        dataBinding.switchShootAndVideoCb.setEnabled(false);
    }

    @Override
    public void onProgressing(int progress) {

    }

    @Override
    public void onProgressEnd() {
        // While recording, only the shutter is re-enabled, so the mode switch stays locked. The
        // value must be non-null because it is unboxed.
        if (viewModel.getIsInrecording().getValue()){
            //拍照是结束录制
            dataBinding.shootPictureImg.setEnabled(true);
        }else{
            dataBinding.shootPictureImg.setEnabled(true);
            dataBinding.switchShootAndVideoCb.setEnabled(true);
        }
    }

    /**
     * Serves the pre-built page list and titles by position.
     */
    private class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked){
            dataBinding.shootPictureImg.setImageResource(R.drawable.camera_take_video_selector);
        }else {
            dataBinding.shootPictureImg.setImageResource(R.drawable.camera_take_photo_selector);
        }

        viewModel.getIsInrecordMode().setValue(isChecked);
        motionControlBean.setRecordMode(isChecked);

    }
}
