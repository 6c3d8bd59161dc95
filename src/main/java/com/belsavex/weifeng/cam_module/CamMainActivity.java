/*
 * Hosts the gimbal screens and manages the BLE link to the gimbal. initView places MainCamFragment
 * in the content container, and onChange adjusts the toolbar as fragments report their names;
 * initData binds the view model's camera-model and toast streams, registers for ObserverManager
 * connection events and turns on notifications. Notified bytes go to BluetoothLeDatasReceiver, and
 * a confirmed subscription triggers the IMU and camera request. Tapping the signal view opens a
 * popup for the current device; its reconnect path checks permissions, location and the adapter,
 * scans for the stored MAC, connects and re-enables notifications, while the callbacks test the
 * popup field for null.
 */
package com.belsavex.weifeng.cam_module;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Handler;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.data.BleScanState;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.observer.Observer;
import com.clj.fastble.observer.ObserverManager;
import com.example.baselibrary.base.BaseActivity;
import com.example.baselibrary.base.BaseNoModelFragment;
import com.belsavex.weifeng.R;
import com.belsavex.weifeng.bluetoothle.bean.SingleCamMessage;
import com.belsavex.weifeng.bluetoothle.msghandler.BluetoothLeDatasReceiver;
import com.belsavex.weifeng.bluetoothle.msghandler.CameraCmdPack;
import com.belsavex.weifeng.cam_module.gimbal_main.MainCamFragment;
import com.belsavex.weifeng.databinding.ActivityCamMain2Binding;
import com.belsavex.weifeng.manager.GimbalProductManager;
import com.belsavex.weifeng.utils.LogUtils;
import com.belsavex.weifeng.utils.ToastUtil;
import com.belsavex.weifeng.utils.UtilsWF;
import com.belsavex.weifeng.widget.CustomPopWindow;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CamMainActivity extends BaseActivity<CamMainViewModel, ActivityCamMain2Binding>
        implements BaseNoModelFragment.OnFragmentChangeListener, Observer {
    private static final String TAG = "CamMainActivity";
    private Map<Integer, String> cameraModel = new HashMap<>();
    /**
     * The one open connection popup, or null; showPopWindow closes any previous one before
     * building a new one, and the dismiss listener resets this to null so the scan callbacks can
     * tell whether it is still showing.
     */
    private CustomPopWindow bleConnectPopWindow;
    private ScanCallback mLeScanCallback2;
    private BluetoothLeScanner bluetoothLeScanner;

    @Override
    protected void initView() {
        // The toolbar starts with the home-return icon; onChange swaps it for the plain back icon
        // when another fragment name is reported.
        setSupportActionBar(dataBinding.toolBar);
        dataBinding.toolBar.setNavigationIcon(R.drawable.return_home_back);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        dataBinding.bleSignalView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCamBluetoothInfo(v);
            }
        });
        dataBinding.toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Added under the tag MainCamFragment, the same string onChange compares against to decide
        // the home-screen toolbar.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, MainCamFragment.newInstance(), "MainCamFragment")
                .commit();
    }

    @Override
    protected void initData() {
        // The lifecycle owner lets LiveData bound in the layout through the model update the views
        // on its own.
        dataBinding.setLifecycleOwner(this);
        dataBinding.setModel(viewModel);
        // Maps the camera-model id to a display name by scanning the supported camera ports for a
        // matching id; the first match sets the text and returns, and no match leaves the old text
        // in place.
        viewModel.getCamModel().observe(this, new androidx.lifecycle.Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                for (int i = 0; i < GimbalProductManager.getSupportCameraPort().size(); i++) {
                    if (GimbalProductManager.getSupportCameraPort().get(i).getId() == integer) {
                        dataBinding.include.cameraStyleTx.setText(GimbalProductManager.getSupportCameraPort().get(i).getCameraModel());
                        return;
                    }
                }
            }
        });
        // Value 2 is posted by the view model for a 0x13 message with first payload byte 9 and
        // shows the gb_arrives_startp string; any other value, 0 or 1 from a 0x0a calibration
        // reply, shows the calibration success toast.
        viewModel.getToastInfo().observe(this, new androidx.lifecycle.Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (integer == 2) {
                    ToastUtil.showToast(CamMainActivity.this, getString(R.string.gb_arrives_startp));
                } else {
                    ToastUtil.showToast(CamMainActivity.this, getString(R.string.calibration_success), ToastUtil.ToastStyle.TOAST_OK);
                }
            }
        });
        // Seeds camModel from the stored GimbalParam, so the toolbar text is set before any new
        // 0x14 reply; the observer above is already attached to receive it.
        viewModel.initData();
        // This registration is what routes disconnected events to disConnected, and it is undone
        // in onDestroy.
        ObserverManager.getInstance().addObserver(this);
        // Turns on BLE notifications for the current connection; once confirmed, this also sends
        // the IMU and camera-model request.
        enableReceiveNotify();
    }

    @Override
    protected void onDestroy() {
        // Removed before the superclass teardown so ObserverManager stops calling back into this
        // activity once it is gone.
        ObserverManager.getInstance().deleteObserver(this);
        super.onDestroy();
    }

    @Override
    protected CamMainViewModel initViewModel() {
        // Scoped to the activity, so any fragment that asks for CamMainViewModel with this
        // activity as owner shares this instance and its receiver registration.
        return ViewModelProviders.of(this).get(CamMainViewModel.class);
    }

    @Override
    public void onChange(String name) {
        // Only the MainCamFragment name shows the title image; every other name, listed below or
        // not, shows the text title with the back icon.
        if (name.equals("MainCamFragment")) {
            dataBinding.toolBar.setNavigationIcon(R.drawable.return_home_back);
            dataBinding.titleImg.setVisibility(View.VISIBLE);
            dataBinding.titleTx.setVisibility(View.GONE);
        } else {
            dataBinding.toolBar.setNavigationIcon(R.drawable.app_back);
            dataBinding.titleImg.setVisibility(View.GONE);
            dataBinding.titleTx.setVisibility(View.VISIBLE);
        }

        // Two steps: the name picks an index, then the index picks a string. A name not listed
        // keeps -1, which matches no case, so the text title keeps what it showed before;
        // MainCamFragment takes this path while the text is hidden.
        int title = -1;
        switch (name) {
            case "ControllerFragment":
                title = 0;
                break;
            case "SettingsFragment":
                title = 1;
                break;
            // Uses CaliFragment.TAG, so the calibration title appears only when that fragment
            // reports exactly this constant.
            case CaliFragment.TAG:
                title = 2;
                break;
            case "TimeLapseFragment":
                title = 3;
                break;
            case "ParamFragment":
                title = 4;
                break;
            case "BalanceFragment":
                title = 5;
                break;
            case "MotionControlDemoFragment":
                title = 6;
                break;
        }
        switch (title) {
            case 0:
                dataBinding.titleTx.setText(getString(R.string.gimbal_control));
                break;
            case 1:
                dataBinding.titleTx.setText(getString(R.string.gimbal_settings));
                break;
            case 2:
                dataBinding.titleTx.setText(getString(R.string.calibration));
                break;
            case 3:
                dataBinding.titleTx.setText(getString(R.string.time_lapse));
                break;
            case 4:
                dataBinding.titleTx.setText(getString(R.string.parameters_settings));
                break;
            case 5:
                dataBinding.titleTx.setText(getString(R.string.balance_adjust));
                break;
            case 6:
                dataBinding.titleTx.setText(getString(R.string.sensor_control));
                break;
        }
    }

    public void showCamBluetoothInfo(View v) {
        // Asks the library whether its stored current device is connected; the popup is then built
        // in its connected or disconnected state.
        boolean connected = BleManager.getInstance().isConnected(BleManager.getInstance().getCurrentConnetedBleDevice());
        showPopWindow(connected);
    }


    /**
     * A successful reconnect closes the popup from the connect callback, so nothing is needed
     * here.
     */
    @Override
    public void connected(BleDevice device) {

    }

    @Override
    public void disConnected(BleDevice device) {
        // A dropped link reopens the popup in its disconnected state, offering reconnect; if the
        // library holds no current device, only a not-found toast appears.
        showPopWindow(false);
    }

    private void showPopWindow(boolean isConnected) {
        // Closing the old popup first keeps at most one on screen; its dismiss listener also stops
        // any running scan and nulls the field before the new popup is assigned.
        if (bleConnectPopWindow != null) {
            bleConnectPopWindow.dissmiss();
        }
        // Without a stored device there is nothing to show or reconnect to, so the method stops
        // after the toast.
        if (BleManager.getInstance().getCurrentConnetedBleDevice() == null) {
            ToastUtil.showToast(this, getString(R.string.not_found_ble_device));
            return;
        }
        // Sends the same camera message with byte 8 that requestIMUAndCameraModel logs as a
        // serial-number query, each time the popup opens.
        byte[] packet = new CameraCmdPack.Cmd_14_camera_msg((byte) (8)).packSelf();
        BleManager.getInstance().sendByteData(packet);
        View connectView = LayoutInflater.from(this).inflate(R.layout.cam_bluetooth_popwindow, null);
        TextView bluetoothNameTv = connectView.findViewById(R.id.bluetooth_name_tv);
        TextView bluetoothAddressTv = connectView.findViewById(R.id.bluetooth_address);
        View closeView = connectView.findViewById(R.id.close_bluetooth_connect_popup_rel);
        TextView reconnectTx = connectView.findViewById(R.id.reconnect_tx);
        RelativeLayout popwindow = connectView.findViewById(R.id.reconnect_ble_popupwindow);
        RelativeLayout camConnecttingRl = connectView.findViewById(R.id.cam_connectting_rl);
        TextView serialNumberTx = connectView.findViewById(R.id.serial_number_tx);
        // The serial number shown is the value stored under current_serila_number, not the reply
        // to the request just sent, which arrives asynchronously.
        serialNumberTx.setText(UtilsWF.getConstantString(this, "current_serila_number"));
        BleDevice device = BleManager.getInstance().getCurrentConnetedBleDevice();
        if (device != null) {
            bluetoothNameTv.setText(device.getName());
        }
        bluetoothAddressTv.setText(BleManager.getInstance().getCurrentConnetedBleDevice() == null ? "" : BleManager.getInstance().getCurrentConnetedBleDevice().getMac());
        // When connected, the reconnect action and the connecting indicator are both hidden; when
        // not, reconnect is shown and the indicator keeps its layout default.
        if (isConnected) {
            reconnectTx.setVisibility(View.GONE);
            camConnecttingRl.setVisibility(View.GONE);
        } else {
            reconnectTx.setVisibility(View.VISIBLE);
        }
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int i = view.getId();
                if (i == R.id.close_bluetooth_connect_popup_rel) {
                    bleConnectPopWindow.dissmiss();
                } else if (i == R.id.reconnect_tx) {
                    ToastUtil.showToast(CamMainActivity.this, getString(R.string.please_make_sure_gimbal_is_on));
                    // Shows the connecting indicator and hides reconnect before scanning, so a
                    // second tap cannot start another scan from this popup.
                    camConnecttingRl.setVisibility(View.VISIBLE);
                    reconnectTx.setVisibility(View.GONE);
                    startScanWithConnect();
                }
            }
        };
        closeView.setOnClickListener(listener);
        reconnectTx.setOnClickListener(listener);
        // Shown centered over the whole window; touching outside dismisses it, which runs the
        // listener below.
        bleConnectPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(connectView)
                .setOutsideTouchable(true)
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // mLeScanCallback2 is never assigned in this class, so stopScan receives
                        // whatever the field holds; a running fastble scan started by reconnect is
                        // cancelled here.
                        if (bluetoothLeScanner != null) {
                            bluetoothLeScanner.stopScan(mLeScanCallback2);
                        }
                        // Closing the popup also stops a fastble reconnect scan that is still in
                        // progress.
                        if (BleManager.getInstance().getScanSate() == BleScanState.STATE_SCANNING) {
                            BleManager.getInstance().cancelScan();
                        }
                        // The scan and connect callbacks test this field to know whether the popup
                        // is still open.
                        bleConnectPopWindow = null;
                    }
                }).create().showAtLocation(
                        getWindow().getDecorView(), Gravity.CENTER, 0, 0
                );
    }

    public void startScanWithConnect() {
        // Stops before scanning unless every permission, location and adapter check in
        // initBluetooth passes.
        boolean init = initBluetooth();
        if (!init) return;
        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
            }

            @Override
            public void onScanning(BleDevice bleDevice) {
                LogUtils.e("BaseActivity", "重新连接，扫描设备地址：" + bleDevice.getMac());
                // Only a scanned device whose MAC equals the library's stored current device is
                // connected to; other scan results are ignored.
                if (bleDevice != null && bleDevice.getMac().equals(
                        BleManager.getInstance().getCurrentConnetedBleDevice() == null ? "" : BleManager.getInstance().getCurrentConnetedBleDevice().getMac()
                )) {
                    BleManager.getInstance().connect(bleDevice,  new BleGattCallback() {
                        @Override
                        public void onStartConnect() {
                            LogUtils.e("BaseActivity", "重新连接，开始连接");
                        }

                        @Override
                        public void onConnectFail(BleDevice bleDevice, BleException exception) {
                            LogUtils.e("BaseActivity", "重新连接，连接失败");
                        }

                        @Override
                        public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                            LogUtils.e("BaseActivity", "重新连接，连接成功");
                            // Storing the new device and GATT makes it the device that
                            // getCurrentConnetedBleDevice returns for later sends and checks.
                            BleManager.getInstance().setCurrentConnectedDevice(bleDevice, gatt);
                            // Notifications are enabled and observers told of the connection 200
                            // ms later, while the popup is closed at once, which also cancels the
                            // scan if it is still running.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    enableReceiveNotify();
                                    ObserverManager.getInstance().notifyObserverConnected(bleDevice);
                                }
                            }, 200);
                            if (bleConnectPopWindow != null) {
                                bleConnectPopWindow.dissmiss();
                            }
                        }

                        @Override
                        public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
                            // Forwards the drop to every registered observer, including this
                            // activity's disConnected, which reopens the popup.
                            ObserverManager.getInstance().notifyObserverDisconnected(device);
                        }
                    });
                }
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                // A finished scan with no live connection while the popup is open counts as a
                // failed reconnect and closes the popup.
                if (bleConnectPopWindow != null && !BleManager.getInstance().isConnected(BleManager.getInstance().getCurrentConnetedBleDevice())) {
                    ToastUtil.showToast(CamMainActivity.this, getString(R.string.connect_failure), ToastUtil.ToastStyle.TOAST_ERROR);
                    if (bleConnectPopWindow != null) {
                        bleConnectPopWindow.dissmiss();
                    }
                }
            }
        });
    }

    /**
     * Returns false when no LocationManager is available; otherwise reports only whether the GPS
     * provider is on, so network location alone does not count.
     */
    protected boolean checkGPSIsOpen() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return false;
        }
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public boolean initBluetooth() {
        // the camera permission is only requested once location has been granted
        boolean flag = UtilsWF.requestPermissions(this, Manifest.permission.ACCESS_COARSE_LOCATION,
                getString(R.string.location_permission))
                && UtilsWF.requestPermissions(this, Manifest.permission.CAMERA,
                getString(R.string.camera_permission));
        // Returns false at once if either permission check fails, before location or the adapter
        // is looked at.
        if (!flag) {
            return false;
        }
        // A disabled GPS provider leads to the settings dialog below instead of any Bluetooth
        // check.
        if (checkGPSIsOpen()) {
            if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
                ToastUtil.showToast(CamMainActivity.this, getString(R.string.ble_not_supported), ToastUtil.ToastStyle.TOAST_ERROR);
                return false;
            }
            BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            if (bluetoothManager == null) {
                ToastUtil.showToast(CamMainActivity.this, getString(R.string.ble_not_supported), ToastUtil.ToastStyle.TOAST_ERROR);
                return false;
            }
            BluetoothAdapter adapter = bluetoothManager.getAdapter();
            if (adapter == null) {
                ToastUtil.showToast(CamMainActivity.this, getString(R.string.ble_not_supported), ToastUtil.ToastStyle.TOAST_ERROR);
                return false;
            }
            // Returns true only when the adapter was already on. If it was off, enable() is
            // requested and false is returned, so the caller does not scan in this call even if
            // the adapter turns on soon after.
            if (!adapter.isEnabled()) {
                adapter.enable();
                return false;
            } else {
                adapter.enable();
                return true;
            }
        } else {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.warm_prompt).setMessage(R.string.gps_open_notification)
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 跳转到手机原生设置页面
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            // Opens the system location settings screen with request code 112.
                            startActivityForResult(intent, 112);
                        }
                    }).setCancelable(false).show();
            // The dialog is non-cancelable and shown without waiting, so this returns false while
            // it is still on screen.
            return false;
        }
    }

    public void enableReceiveNotify() {
        // Every notified packet is handed whole to BluetoothLeDatasReceiver, the receiver
        // CamMainViewModel attaches itself to for onCameraData.
        BleManager.getInstance().receiveNotify(new BleNotifyCallback() {
            @Override
            public void onNotifySuccess() {
                LogUtils.e("BASE", "======onNotifySuccess成功======");
                // The request goes out 200 ms after the subscription is confirmed, so its replies
                // come back over notifications that are already on.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestIMUAndCameraModel();
                    }
                }, 200);
            }

            @Override
            public void onNotifyFailure(BleException exception) {
            }

            @Override
            public void onCharacteristicChanged(byte[] data) {
                BluetoothLeDatasReceiver.getInstance().receiveData(data);
            }
        });
    }

    protected void requestIMUAndCameraModel() {
        // Three requests go out in one write: combinationByte joins an IMU monitor request with
        // arguments 0 and 1 and two camera messages with bytes 0 and 8. The view model reads a
        // 0x14 message whose first payload byte is 0 as the camera model, and 0x0b messages as
        // battery, angles and state.
        byte[] packet1 = new CameraCmdPack.Cmd_0b_imu_monitor_msg((byte) 0, (byte) 1).packSelf();
        byte[] packet2 = new CameraCmdPack.Cmd_14_camera_msg((byte) (0)).packSelf();
        byte[] packet3 = new CameraCmdPack.Cmd_14_camera_msg((byte) (8)).packSelf();
        LogUtils.e("BaseActivity", "===发送序列号查询===" + UtilsWF.bytesToHexString(packet3));
        byte[] data = SingleCamMessage.combinationByte(packet1, packet2, packet3);
        BleManager.getInstance().sendByteData(data);
    }

    @Override
    protected int onCreate() {
        return R.layout.activity_cam_main2;
    }

    @Override
    protected void showError(Object errorMsg) {

    }

}
