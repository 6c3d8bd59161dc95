/*
 * Settings screen that shows the current camera model and load profile and opens further gimbal
 * pages. The layout calls click(view, index) through setModel(this). Index 0 opens a picker of
 * supported cameras, and indices 1 and 2 open the parameter and balance pages. Choosing a camera
 * updates the text and sends a Cmd_14 message with the camera id, then a second Cmd_14 message 100
 * ms later. The two text views follow the camModel and profile LiveData of SettingsViewModel.
 */
package com.belsavex.weifeng.cam_module.gimbal_settings;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.clj.fastble.BleManager;
import com.example.baselibrary.base.BaseFragment;
import com.belsavex.weifeng.R;
import com.belsavex.weifeng.bluetoothle.msghandler.CameraCmdPack;
import com.belsavex.weifeng.cam_module.beans.CardBean;
import com.belsavex.weifeng.databinding.FragmentSettingsBinding;
import com.belsavex.weifeng.manager.GimbalProductManager;
import com.belsavex.weifeng.utils.LogUtils;

import java.util.ArrayList;

public class SettingsFragment extends BaseFragment<SettingsViewModel, FragmentSettingsBinding> {
    public static final String TAG = "SettingsFragment";
    /**
     * Built the first time the picker is opened, then reused.
     */
    private OptionsPickerView cameraOptionsPicker;
    /**
     * Starts empty; initCamModelList fills it once, and the picker reads the same list.
     */
    private ArrayList<CardBean> cameraStyles = new ArrayList<>();
    private String camModel;

    public static SettingsFragment newInstance() {
        Bundle args = new Bundle();
        SettingsFragment fragment = new SettingsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        initCamModelList();
        // The profile value indexes this array directly, so a profile of 2 shows load_medium.
        String[] strings = {getString(R.string.load_ultralow), getString(R.string.load_low), getString(R.string.load_medium), getString(R.string.load_high)};
        // setModel(this) lets the layout call click, and setLifecycleOwner lets LiveData bindings
        // in the layout update.
        dataBinding.setModel(this);
        dataBinding.setLifecycleOwner(this);
        viewModel.getCamModel().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // The loop has no break, so if several beans share an id the last match sets the
                // text. If no bean matches, the text stays unchanged.
                for (CardBean bean : cameraStyles) {
                    if (bean.getId() == integer) {
                        dataBinding.cameraModelTx.setText(bean.getCardNo());
                    }
                }
                LogUtils.d(TAG,"==="+integer);
            }
        });
        viewModel.getProfile().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                dataBinding.cameraParamTx.setText(strings[integer]);
            }
        });
    }

    @Override
    protected void initView() {

    }

    @Override
    protected int onCreate() {
        return R.layout.fragment_settings;
    }

    @Override
    protected void showError(Object errorMessage) {

    }

    private void initParamString() {


    }

    private void initCamModelList() {
        // Skips fetching again when initData runs a second time and the list is already filled.
        if (cameraStyles.size() != 0) {
            return;
        }
        cameraStyles = GimbalProductManager.getSupportCameraPort();
    }

    /**
     * The index comes from the layout's click bindings; any value other than 0, 1 or 2 does
     * nothing.
     */
    public void click(View view, int index) {
        switch (index) {
            case 0:
                initCustomOptionsPicker();
                break;
            case 1:
                startFragment(ParamFragment.newInstance(), R.id.content, "ParamFragment");
                break;
            case 2:
                startFragment(BalanceFragment.newInstance(), R.id.content, "BalanceFragment");
                break;
        }
    }


    private void initCustomOptionsPicker() {
        if (cameraOptionsPicker == null) {
            cameraOptionsPicker = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
                // options1 is the position in cameraStyles. The other two options are unused
                // because the picker has only one level.
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    LogUtils.d(TAG,"==="+options1);
                    dataBinding.cameraModelTx.setText(cameraStyles.get(options1).getCardNo());
                    // The chosen bean's id is cast to byte and sent in a one-argument-plus-id
                    // Cmd_14 message.
                    byte[] dataBytes = new CameraCmdPack.Cmd_14_camera_msg(((byte) 1), ((byte) cameraStyles.get(options1).getId())).packSelf();
                    BleManager.getInstance().sendByteData(dataBytes);
                    // This second message is built now but sent 100 ms later from a Runnable
                    // posted on a view, so it follows the first one on the main thread.
                    final byte[] dataBytes1 = new CameraCmdPack.Cmd_14_camera_msg(((byte) 0)).packSelf();
                    dataBinding.cameraParamTx.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            BleManager.getInstance().sendByteData(dataBytes1);
                        }
                    }, 100);
                }
            })

                    .setLayoutRes(R.layout.pickerview_select_camera_style, new CustomListener() {

                        @Override
                        public void customLayout(View v) {

                            final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);

                            tvFinish.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // returnData hands the current selection to the
                                    // OnOptionsSelectListener above; dismiss then closes the
                                    // dialog.
                                    cameraOptionsPicker.returnData();
                                    cameraOptionsPicker.dismiss();
                                }
                            });

                        }
                    })


                    .isDialog(true)
                    .build();
            cameraOptionsPicker.setPicker(cameraStyles);//一级选择器
        }
        cameraOptionsPicker.show();
    }

    @Override
    protected SettingsViewModel initViewModel() {
        // Scoped to this fragment, unlike ParamItemFragment, whose view model belongs to its
        // parent fragment.
        return ViewModelProviders.of(this).get(SettingsViewModel.class);
    }

    /**
     * Replaces the content of R.id.content and adds the change to the back stack, so pressing back
     * returns here. It does nothing if the fragment or the fragment manager is null.
     */
    private void startFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            fragmentManager.beginTransaction()
                    .replace(R.id.content, fragment)
                    .addToBackStack(null)
                    .commit();
        }
    }
}
