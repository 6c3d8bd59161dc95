/*
 * Provides a gimbal settings screen with two wheel-picker dialogs, one for camera model and one
 * for follow mode, and a link to the parameter screen. onCreate fills the two option lists and
 * builds both pickers once. The click handler only shows them or starts CamParamSettingActivity. A
 * picker choice is written straight into the matching text view.
 */
package com.belsavex.weifeng.activity_cam;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.belsavex.weifeng.BaseActivity;
import com.belsavex.weifeng.R;
import com.belsavex.weifeng.widget.CustomTextView;

import java.util.ArrayList;

public class GimbalSettingsActivity extends BaseActivity {

    private static final String TAG = "GimbalSettingsActivity";
    @Bind(R.id.cam_interface_title) TextView camInterfaceTitle;
    @Bind(R.id.camera_model_tx) CustomTextView cameraModelTx;
    @Bind(R.id.camera_param_tx) CustomTextView cameraParamTx;
    @Bind(R.id.follow_mode_tx) TextView followModeTx;

    private OptionsPickerView followModesOptionPicker;
    /**
     * Filled once in onCreate. Picker indices map directly to positions in this list.
     */
    private ArrayList<CardBean> followModes = new ArrayList<>();
    private OptionsPickerView cameraOptionsPicker;
    private ArrayList<CardBean> cameraStyles = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cam_select;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The bound title view must be set by the time super.onCreate returns, since it is used
        // right after.
        camInterfaceTitle.setText(R.string.parameters_settings);

        initCustomOptionsPicker();
    }


    @OnClick({R.id.camera_model_tx, R.id.camera_param_tx, R.id.follow_mode_tx})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.camera_model_tx:
                // The null checks guard against clicks before initCustomOptionsPicker has run.
                if (cameraOptionsPicker != null) {
                    cameraOptionsPicker.show();
                }
                break;
            case R.id.camera_param_tx:
                // Opens the per-axis parameter screen with no extras.
                Intent intent = new Intent(this, CamParamSettingActivity.class);
                startActivity(intent);
                break;
            case R.id.follow_mode_tx:
                if (followModesOptionPicker != null) {
                    followModesOptionPicker.show();
                }
                break;
            default:
                break;
        }
    }


    private void initCustomOptionsPicker() {
        // The data is added before setPicker so the wheel is filled when it first shows. Calling
        // this twice would duplicate the three entries.
        setFollowModesData();

        followModesOptionPicker =
                new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        // options1 is the selected wheel row. For example, row 1 shows the second
                        // follow-mode label in followModeTx.
                        String text = followModes.get(options1).getPickerViewText();
                        followModeTx.setText(text);
                    }
                }).setLayoutRes(R.layout.pickerview_select_follow_mode, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData delivers the current selection to onOptionsSelect
                                // before the dialog closes. The field is read only at click time,
                                // after build() has assigned it.
                                followModesOptionPicker.returnData();
                                followModesOptionPicker.dismiss();
                            }
                        });
                    }
                })
                        .isDialog(true)
                        .build();

        followModesOptionPicker.setPicker(followModes);

        // Follows the same order as above: data first, then builder, then setPicker.
        setCamerasData();

        cameraOptionsPicker =
                new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        String text = cameraStyles.get(options1).getPickerViewText();
                        cameraModelTx.setText(text);
                    }
                }).setLayoutRes(R.layout.pickerview_select_camera_style, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Same finish handling as the follow-mode picker: report the
                                // selection, then dismiss.
                                cameraOptionsPicker.returnData();
                                cameraOptionsPicker.dismiss();
                            }
                        });
                    }
                })
                        .isDialog(true)
                        .build();

        cameraOptionsPicker.setPicker(cameraStyles);
    }

    private void setFollowModesData() {
        // Ids 0 to 2 match list positions, but the selection handlers use only the position.
        followModes.add(new CardBean(0, "航向跟随"));
        followModes.add(new CardBean(1, "俯仰跟随"));
        followModes.add(new CardBean(2, "横滚跟随"));

    }

    private void setCamerasData() {
        // Five fixed camera models with ids 0 to 4, in display order.
        cameraStyles.add(new CardBean(0, "Sony A7-R"));
        cameraStyles.add(new CardBean(1, "Nikon D850"));
        cameraStyles.add(new CardBean(2, "Canon EOS 6D2 Mark II"));
        cameraStyles.add(new CardBean(3, "Canon 750"));
        cameraStyles.add(new CardBean(4, "Canon EOS-1D X Mark II"));

    }

}
