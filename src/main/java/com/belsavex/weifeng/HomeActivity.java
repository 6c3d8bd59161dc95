/*
 * Home screen that pages through product fragments, finds a gimbal over Bluetooth LE, connects to
 * it and opens the screen for the product type the gimbal reports. Tapping the connect text checks
 * location and camera permission and GPS. showBLEConnectDialog then checks Bluetooth, starts a
 * scan that fills mListDevices and shows the results in a bottom DialogPlus list; picking a row
 * connects through the shared BluetoothLeSender. Once connected, a timer polls for the product
 * type over both the camera and mobile protocols. The listeners set in onResume open
 * MainCamActivity or ShootActivity on the first matching reply. mHandler carries the 10 s search
 * timeout, the 8 s connect-failure check and the reset of the double-back exit flag.
 */
package com.belsavex.weifeng;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelUuid;
import android.provider.Settings;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.belsavex.weifeng.activity.ShootActivity;
import com.belsavex.weifeng.activity.VersionAboutActivity;
import com.belsavex.weifeng.activity_cam.MainCamActivity;
import com.belsavex.weifeng.adapter.BluetoothBLEAdapter;
import com.belsavex.weifeng.bluetoothle.bean.BleDeviceInfo;
import com.belsavex.weifeng.bluetoothle.bean.CmdParseBean;
import com.belsavex.weifeng.bluetoothle.bean.GimbalProductManager;
import com.belsavex.weifeng.bluetoothle.clibrary.single_tlv_frame;
import com.belsavex.weifeng.bluetoothle.clibrary.single_tlv_message;
import com.belsavex.weifeng.bluetoothle.msghandler.BluetoothLeDatasReceiver;
import com.belsavex.weifeng.bluetoothle.msghandler.BluetoothLeSender;
import com.belsavex.weifeng.bluetoothle.msghandler.CameraCmdPack;
import com.belsavex.weifeng.bluetoothle.msghandler.MobileCmdPack;
import com.belsavex.weifeng.fragment.HomeFragment;
import com.belsavex.weifeng.utils.LogUtils;
import com.belsavex.weifeng.utils.UtilsWF;
import com.belsavex.weifeng.utils.WFAppPreference;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.ListHolder;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.CirclePageIndicator;
import com.wang.avi.AVLoadingIndicatorView;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Class Description : 首页
 */
public class HomeActivity extends BaseActivity {

	/**
	 * Filled in by the generated ViewBinder; this and the other bound fields must stay non-private
	 * so the binder can assign them.
	 */
	@Bind(R.id.view_page_home)
	ViewPager viewPageHome;
	@Bind(R.id.home_help)
	ImageView homeHelp;
	@Bind(R.id.circle_indicator_home)
	CirclePageIndicator circleIndicatorHome;
	@Bind(R.id.home_connect_device_tx)
	TextView homeConnectDeviceTx;

	private BluetoothAdapter mBluetoothAdapter;
	private BluetoothManager bluetoothManager;
	private BluetoothLeScanner bluetoothLeScanner;
	private ScanCallback mLeScanCallback2;
	private BluetoothBLEAdapter blelistadapter;
	private ArrayList<BleDeviceInfo> mListDevices;
	/**
	 * When false, the next onRestart or onActivityResult skips posting the 10 s search timeout
	 * once, then resets it to true; it is set false when a product screen returns its disconnect
	 * result.
	 */
	private boolean canSearch = true;
	private static final String TAG = HomeActivity.class.getSimpleName();
	public static boolean isWi310 = false;
	private BluetoothLeSender mBluetoothLeSender;
	private static final int REQUEST_CODE_OPEN_GPS = 112;
	private static final int REQUEST_CODE_MAIN_CAM = 123;
	private static final int REQUEST_CODE_SHOOT = 124;
	/**
	 * Static flag that is true during the 2 s window after the first back press; MyHandler clears
	 * it when the delayed message arrives.
	 */
	private static boolean isExit = false;
	/**
	 * Static connection flag, set true in onConnected and false on disconnect, refresh, search
	 * timeout, the failure check and each new connect attempt.
	 */
	private static boolean connected = false;
	/**
	 * Gates the product-type polling; it is false from onStop until 100 ms after the next
	 * onResume.
	 */
	public boolean canReceiveData = true;
	/**
	 * While true, a list tap does not schedule another 8 s failure check; it is cleared by
	 * onConnected or by that check.
	 */
	private static boolean isConnecting = false;
	private DialogPlus dialogPlus;
	/**
	 * Product-type polling timer; a new one is created on each connection, and the old one is
	 * cancelled first and in onStop.
	 */
	private Timer requestProductInfoTimer;
	/**
	 * Header views of the device dialog; they stay null until showDialog first builds it, which
	 * changeUIState checks through connectLoading.
	 */
	private TextView connectStateText;
	private ImageView connectRefreshImg;
	private AVLoadingIndicatorView connectLoading;
	@Override
	protected int getLayoutId() {
		return R.layout.activity_home;
	}

	/**
	 * Index of the selected home page; the help button uses it to pick the product title passed to
	 * the about screen.
	 */
	private int position=0;
	/**
	 * Tasks posted here run on the thread that constructs the activity, the main thread; search,
	 * the failure check and the exit-flag reset all go through it.
	 */
	private MyHandler mHandler = new MyHandler(this);
	Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
		// The adapter takes its page count from HomeFragment; the second argument is only stored.
		GuideAdapter guideAdapter = new GuideAdapter(getSupportFragmentManager(), 0);
		viewPageHome.setAdapter(guideAdapter);
		viewPageHome.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// Remembered so the help button can look up the title of the page the user is
				// viewing.
				HomeActivity.this.position = position;
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		// The indicator tracks the pager's pages; an offscreen limit of 1 keeps one neighbouring
		// page on each side alive.
		circleIndicatorHome.setViewPager(viewPageHome);
		viewPageHome.setOffscreenPageLimit(1);
		// Shared sender instance; this activity registers the connection listener and later
		// connects and disconnects through it.
		mBluetoothLeSender = BluetoothLeSender.getInstance(this);

		mBluetoothLeSender.setOnConnectedListener(new BluetoothLeSender.OnConnectedListener() {
			@Override
			public void onConnected() {
				// The old timer is cancelled before a new one is made, so a reconnect does not
				// leave two pollers sending requests.
				if (requestProductInfoTimer != null) requestProductInfoTimer.cancel();
				requestProductInfoTimer = new Timer("reqeust product information");
				// The first poll runs after 400 ms and then every 500 ms on the timer thread. It
				// keeps going until onStop, for example when a product screen opens, or the next
				// connection cancels it.
				requestProductInfoTimer.schedule(new TimerTask() {
					@Override
					public void run() {
						if (canReceiveData) requestProductStyle();
					}
				}, 400,500);
				// The header shows connected, with the refresh icon visible and the loading
				// spinner hidden.
				changeUIState(getString(R.string.connected),View.VISIBLE,View.GONE);
				isConnecting = false;
				connected = true;
			}
			@Override public void onDisConnected() {
				connected = false;
			}
		});
	}

	/**
	 * 向设备请求回复枪型
	 */
	private void requestProductStyle() {
		// Both requests go out on each poll because the gimbal may use either protocol; whichever
		// listener in initReceiver recognises the reply decides which screen opens.
		requestIsCameraGimbal ();
		requestIsMobileGimbal ((byte) 1);
	}

	/**
	 * 相机云台
	 */
	private void requestIsCameraGimbal() {
		// Camera command 0 with a one-byte zero payload; its reply comes back as cmd 0 in the
		// camera listener.
		byte[] bytes = CameraCmdPack.packMsg((byte) 0, new byte[]{0x00});
		mBluetoothLeSender.sendbyteArrayQueue(bytes);
	}

	/**
	 * 手机云台
	 */
	private void requestIsMobileGimbal(byte addr) {
		// Encodes an obtain-info TLV message for the given address and queues it; the reply
		// arrives as TLV_OBTAIN_INFO in the mobile listener.
		final single_tlv_frame.Single_Tlv_Message_Typedef.ByReference ref1 = new single_tlv_frame.Single_Tlv_Message_Typedef.ByReference();
		single_tlv_message.tlv_obtain_info_t.ByReference byReference = new single_tlv_message.tlv_obtain_info_t.ByReference();
		byReference.addr = addr;
		byte[] bytes = MobileCmdPack.Tlv_Obtain_Info_Msg_Encode(ref1, byReference);
		mBluetoothLeSender.sendbyteArrayQueue(bytes);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Polling and navigation are re-enabled 100 ms after resume. Until then isEntering can
		// still be true from the last navigation, so a late reply cannot open a second product
		// screen.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// canReceiveData参数设置为true，指定能够返回数据
				canReceiveData = true;
				isEntering = false;
			}
		}, 100);
		// The receiver listeners are registered on every resume, after returning from a product
		// screen as well.
		initReceiver();
	}

	/**
	 * 进入页面的标识
	 */
	private boolean isEntering = false;

	/**
	 * 注册枪型回复的监听，识别到产品后跳转到对应界面
	 */
	private void initReceiver() {
		/** 首次请求回复的枪型 (手机云台)*/
		BluetoothLeDatasReceiver.getInstance().setMobileCmdReceiverListener(
				new BluetoothLeDatasReceiver.MobileCmdReceiverListener() {
					// Handles mobile-protocol replies; only TLV_OBTAIN_INFO is acted on and other
					// message ids are ignored.
					@Override public void onMobileCmdReceived(
							single_tlv_frame.Single_Tlv_Message_Typedef.ByReference bean) {
						LogUtils.e(TAG, "====&&&&&&&&&========="+(int) bean.msgid);
						switch (bean.msgid) {
							case single_tlv_message.Tlv_Msgid_Enum.TLV_OBTAIN_INFO:
								// The product type is read as the two bytes at payload offsets 15
								// and 16 of the obtain-info reply.
								byte[] productTypes = new byte[2];
								System.arraycopy(bean.payload, 15, productTypes, 0, 2);
								boolean setCheckBytes = GimbalProductManager.setCheckBytes(productTypes);
								// ShootActivity opens only when setCheckBytes accepts the bytes
								// and the current protocol is the mobile one. isEntering lets only
								// the first such reply of a polling run navigate.
								if (setCheckBytes && (GimbalProductManager.currProtocol == GimbalProductManager.ProtocolStyle.Mobile_Protocol)) {
									if (!isEntering){
										isEntering = true;
										LogUtils.e(TAG, "跳往");
										// The start is posted to the main thread with
										// runOnUiThread.
										runOnUiThread(new Runnable() {
											@Override public void run() {
												Intent intent = new Intent(HomeActivity.this, ShootActivity.class);
												startActivityForResult(intent, REQUEST_CODE_SHOOT);
												// Records in preferences that this kind of gimbal
												// has connected.
												WFAppPreference.saveBoolean(HomeActivity.this, "isConnectedWi310_config", true);
											}
										});
									}
								}
								//进入主界面
								break;
							default:
								break;
						}
					}
				});

		/** 首次请求回复的枪型 (相机云台)*/
		BluetoothLeDatasReceiver.getInstance().setCamCmdReceiverListener(
				new BluetoothLeDatasReceiver.CamCmdReceiverListener() {
					// Handles camera-protocol replies; only command 0, the answer to
					// requestIsCameraGimbal, is acted on.
					@Override public void onCamCmdReceived(CmdParseBean bean) {

						switch (bean.cmd) {
							case 0:
								CameraCmdPack.Cmd_00_connect_msg cmd_connect_msg = new CameraCmdPack.Cmd_00_connect_msg();
								// Unpacks the command 0 reply so its productType bytes can be
								// checked.
								cmd_connect_msg.unPack(bean, cmd_connect_msg);
								boolean setCheckBytes = GimbalProductManager.setCheckBytes(cmd_connect_msg.productType);
								showToast("setCheckBytes=="+setCheckBytes);
								// Unlike the mobile path, no protocol check is made here; accepted
								// bytes alone open MainCamActivity, again only once per isEntering
								// window.
								if (setCheckBytes){
									if (!isEntering){
										isEntering = true;
										showToast("跳往相机款的界面");
										runOnUiThread(new Runnable() {
											@Override public void run() {
												Intent intent = new Intent(HomeActivity.this, MainCamActivity.class);
												startActivityForResult(intent, REQUEST_CODE_MAIN_CAM);
												WFAppPreference.saveBoolean(HomeActivity.this, "isConnectedWi710_config", true);
											}
										});
									}
								}
								break;
							default:
								break;
						}
					}
				});
	}

	/**
	 * Both views are routed here through the binder and told apart by id.
	 */
	@OnClick({ R.id.home_connect_device_tx, R.id.home_help })
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.home_connect_device_tx: {
				// Each check must pass before the next one: location permission, camera
				// permission, then GPS. With GPS off, the dialog offers the location settings, and
				// onActivityResult reopens the device dialog if GPS is then on.
				if (UtilsWF.requestPermissions(this, Manifest.permission.ACCESS_COARSE_LOCATION,
						 getString(R.string.location_permission))) {
					if (UtilsWF.requestPermissions(this, Manifest.permission.CAMERA,
							getString(R.string.camera_permission))) {
						if (checkGPSIsOpen()) {
							showBLEConnectDialog();
						} else {
							new AlertDialog.Builder(this).setTitle(R.string.warm_prompt)
									.setMessage(R.string.gps_open_notification)
									.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
										}
									}).setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
									startActivityForResult(intent, REQUEST_CODE_OPEN_GPS);
								}
							}).setCancelable(false).show();
						}
					}
				}
			}
			break;
			case R.id.home_help:{

				Intent intent = new Intent(this, VersionAboutActivity.class);
				// position indexes productListTitle, so that array needs an entry for every home
				// page.
				intent.putExtra("selected_product_config",getResources().getStringArray(R.array.productListTitle)[position]);
				startActivity(intent);
			} break;
			default:
				break;
		}
	}

	/**
	 * Returns true only when BLE is supported, the manager and adapter exist and the adapter is
	 * already enabled. Without the LE feature the activity finishes. A disabled adapter is asked
	 * to enable and false is returned, so the user must tap again once Bluetooth is on.
	 */
	private boolean initBluetooth() {
		if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
			showToast(getString(R.string.ble_not_supported), ToastStyle.TOAST_ERROR);
			finish();
			return false;
		}

		ScanFilter scanFilter = new ScanFilter.Builder().setServiceUuid(
				ParcelUuid.fromString("0000fff0-0000-1000-8000-00805f9b34fb")).build();

		new ScanSettings.Builder();

		// Only reached when BLE is supported.
		bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
		if (bluetoothManager == null) {
			showToast(getString(R.string.ble_not_supported), ToastStyle.TOAST_ERROR);
			return false;
		}

		mBluetoothAdapter = bluetoothManager.getAdapter();
		if (mBluetoothAdapter != null) {
			// The scanner can still be null here, for example with Bluetooth off, so the scan
			// callers fetch it again before giving up.
			bluetoothLeScanner = mBluetoothAdapter.getBluetoothLeScanner();
		}
		if (mBluetoothAdapter == null) {
			showToast(getString(R.string.ble_not_supported), ToastStyle.TOAST_ERROR);
			return false;
		} else { // 蓝牙开启
			if (!mBluetoothAdapter.isEnabled()) {
				mBluetoothAdapter.enable();
				return false;
			} else mBluetoothAdapter.enable();
		}
		return true;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Clicks on the connect text are re-enabled, and the 10 s search timeout is posted unless
		// a product screen reported a disconnect.
		homeConnectDeviceTx.setClickable(true);

		// 当canSearch设置为true指搜索10秒自动停止。
		if (canSearch) mHandler.postDelayed(search, 10000);
		// The skip applies only once.
		canSearch = true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Stopping cancels the poller, stops the polling, and drops every pending handler task,
		// including the search timeout, the failure check and the exit-flag reset.
		if (requestProductInfoTimer != null) {
			requestProductInfoTimer.cancel();
			requestProductInfoTimer = null;
		}
		canReceiveData = false;
		mHandler.removeCallbacksAndMessages(null);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The BLE link is closed when the home screen is destroyed.
		mBluetoothLeSender.disconnectToBle();
	}

	private void setmLeScanCallback() {
		// A fresh empty list and callback are made each time the dialog opens; the list adapter is
		// built afterwards around this same list.
		mListDevices = new ArrayList<BleDeviceInfo>();
		mLeScanCallback2 = new ScanCallback() {
			@Override public void onScanResult(int callbackType, ScanResult result) {
				super.onScanResult(callbackType, result);
				BleDeviceInfo bleDeviceInfo = new BleDeviceInfo(result.getDevice(), result.getRssi());
				// Devices are de-duplicated by MAC address: a repeat result only updates the
				// stored RSSI. For example, two results from one address add one row and then
				// refresh its signal value.
				if (mListDevices.size() > 0) {
					boolean IsAdd = false; // 表示列表中已存在该设备
					for (int i = 0; i < mListDevices.size(); i++) {
						if (mListDevices.get(i).getBluetoothDevice().getAddress()
								.equals(bleDeviceInfo.getBluetoothDevice().getAddress())) IsAdd = true;
					}
					if (IsAdd) {
						// 根据设备标识更新绑定的Rssi值
						BleDeviceInfo device = findDeviceInfo(bleDeviceInfo.getBluetoothDevice());
						if (device != null) device.updateRssi(result.getRssi());

						blelistadapter.notifyDataSetChanged();
					} else {
						mListDevices.add(bleDeviceInfo);
						blelistadapter.notifyDataSetChanged();
					}
				} else {
					mListDevices.add(bleDeviceInfo);
					blelistadapter.notifyDataSetChanged();
				}
			}

			// Batch results and scan failures are passed to the base class with no further
			// handling.
			@Override public void onBatchScanResults(List<ScanResult> results) {
				super.onBatchScanResults(results);
			}

			@Override public void onScanFailed(int errorCode) {
				super.onScanFailed(errorCode);
			}
		};
	}

	/**
	 * Calls the hidden getConnectionState by reflection; if the adapter reports connected, it
	 * returns the first bonded device whose hidden isConnected reports true. Any reflection
	 * failure is printed and gives null.
	 */
	public BluetoothDevice getDevice(BluetoothAdapter adapter) {
		if (adapter == null) return null;
		try {
			Method isConnectMethod = BluetoothAdapter.class.getDeclaredMethod("getConnectionState", (Class[]) null);
			isConnectMethod.setAccessible(true);
			int state = (int) isConnectMethod.invoke(adapter, (Object[]) null);
			if (state == BluetoothAdapter.STATE_CONNECTED) {
				LogUtils.i("蓝牙连接状态", "BluetoothAdapter.STATE_CONNECTED");
				Set<BluetoothDevice> devices = adapter.getBondedDevices();
				LogUtils.i("蓝牙连接状态", "devices:" + devices.size());
				for (BluetoothDevice device : devices) {
					Method isConnectedMethod = BluetoothDevice.class.getDeclaredMethod("isConnected", (Class[]) null);
					isConnectMethod.setAccessible(true);
					boolean isConnected = (boolean) isConnectedMethod.invoke(device, (Object[]) null);
					if (isConnected) return device;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Linear search of mListDevices by address; returns null when no entry matches.
	 */
	private BleDeviceInfo findDeviceInfo(BluetoothDevice bluetoothDevice) {
		for (int i = 0; i < mListDevices.size(); i++) {
			BluetoothDevice device = mListDevices.get(i).getBluetoothDevice();
			if (device.getAddress().equals(bluetoothDevice.getAddress())) {
				return mListDevices.get(i);
			}
		}
		return null;
	}

	protected void showBLEConnectDialog() {
		// 开启蓝牙的判断
		if (!initBluetooth()) return;

		// Order matters: Bluetooth must be ready first, then a new list and callback, then an
		// already connected bonded device goes at the top with an RSSI of -60, then the scan
		// starts and the dialog opens.
		setmLeScanCallback();
		BluetoothDevice bluetoothDevice = getDevice(mBluetoothAdapter);
		// The info object is built even when the device is null, but it is only added when the
		// device exists and its address contains a colon.
		BleDeviceInfo bleInfo = new BleDeviceInfo(bluetoothDevice, -60);
		// 使用getBluetoothLeScanner进行扫描
		if (bluetoothDevice != null && bluetoothDevice.getAddress().contains(":"))
			mListDevices.add(bleInfo);
		if (bluetoothLeScanner != null) {
			// Classic discovery is started alongside the LE scan.
			mBluetoothAdapter.startDiscovery();
			bluetoothLeScanner.startScan(mLeScanCallback2);
		} else {
			// A second fetch of the scanner, which can be non-null once the adapter is up.
			bluetoothLeScanner = mBluetoothAdapter.getBluetoothLeScanner();
			if (bluetoothLeScanner != null) {
				mBluetoothAdapter.startDiscovery();
				bluetoothLeScanner.startScan(mLeScanCallback2);
			} else showToast(getString(R.string.please_restart_application), ToastStyle.TOAST_ERROR);
		}
		// The adapter wraps the same list the scan callback adds to, so notifyDataSetChanged shows
		// new devices.
		blelistadapter = new BluetoothBLEAdapter(this, mListDevices);
		showDialog(this, blelistadapter);
	}

	/**
	 * Each call posts another 10 s search timeout; dismiss, onStop and onActivityResult remove
	 * pending ones.
	 */
	public void connectStateChange() {
		mHandler.postDelayed(search, 10000);
	}

	/*dialogPlus框架
	 *
	 */
	public void showDialog(Context context, BaseAdapter ListViewAdapter) {
		// Builds the bottom device list: tapping a row connects to it, and the header buttons
		// close, refresh or go straight to the phone camera. The dialog is shown only after its
		// header views are found.
		ListHolder listHolder = new ListHolder();
		DialogPlusBuilder dialogPlusBuilder = DialogPlus.newDialog(context);
		OnItemClickListener itemClickListener = new OnItemClickListener() {
			@Override public void onItemClick(DialogPlus dialog, Object item, View view, int position) {

				// 开启蓝牙的判断
				if (!initBluetooth()) return;
				// The 8 s check shows a failure in the header if the sender is still not connected
				// and connection_state is true, which the lines below set. It resets both flags
				// either way.
				if (!isConnecting) {
					mHandler.postDelayed(new Runnable() {
						@Override public void run() {
							// 判断当connectState为connectFailure以及点击item的事件
							if (!mBluetoothLeSender.getConnectionState() && UtilsWF.getConstantBoolean(
									HomeActivity.this, "connection_state"))
								changeUIState(getString(R.string.connect_failure),View.VISIBLE,View.GONE);
							isConnecting = false;
							connected = false;
						}
					}, 8000);
				}
				if (mBluetoothAdapter != null) {
					// Discovery and the LE scan stop before connecting, and the pending search
					// timeout is dropped.
					mBluetoothAdapter.cancelDiscovery();
				}
				// 停止蓝牙的搜索
				if (bluetoothLeScanner != null) bluetoothLeScanner.stopScan(mLeScanCallback2);
				mHandler.removeCallbacks(search);
				//连接上的设备的位置
				BleDeviceInfo bleInfo = mListDevices.get(position);
				// position is the tapped row's index in mListDevices, which backs the list
				// adapter.
				String deviceAddress = bleInfo.getBluetoothDevice().getAddress();
				LogUtils.i(TAG, "onItemClick:地址Address" + deviceAddress);
				// The chosen address and name are saved before connecting, and connection_state is
				// set true so the failure check can report.
				UtilsWF.saveConstantString(HomeActivity.this, "bluetoothle_address", deviceAddress);
				UtilsWF.saveConstantString(HomeActivity.this, "bluetoothname", bleInfo.getBluetoothDevice().getName());
				UtilsWF.saveConstantBoolean(HomeActivity.this, "connection_state", true);
				if (bleInfo.getBluetoothDevice().getBondState() != BluetoothDevice.BOND_NONE) {
					LogUtils.e(TAG, "设备处于已配对");
				}
				// The GATT state picks the action. Disconnected starts a connect after 100 ms;
				// connected first disconnects, then reconnects 100 ms later; other states do
				// nothing.
				final int connStaste = bluetoothManager.getConnectionState(bleInfo.getBluetoothDevice(),
						BluetoothProfile.GATT);
				LogUtils.e(TAG, "connStaste:PopwindowMangager===>" + connStaste);
				// While connecting or disconnecting a tap does nothing.
				switch (connStaste) {
				case BluetoothProfile.STATE_DISCONNECTED:
					mHandler.postDelayed(new Runnable() {
						@Override public void run() {
							changeUIState(getString(R.string.ble_in_connectting),View.GONE,View.VISIBLE);
							mBluetoothLeSender.connectToBLE();
							isConnecting = true;
							connected = false;
						}
					}, 100);
					break;
				case BluetoothProfile.STATE_CONNECTED:
					mBluetoothLeSender.disconnectToBle();
					// 断开连接，直接进行连接
					mHandler.postDelayed(new Runnable() {
						@Override public void run() {
							changeUIState(getString(R.string.ble_in_connectting),View.GONE,View.VISIBLE);
							mBluetoothLeSender.connectToBLE();
							isConnecting = true;
							connected = false;
						}
					}, 100);
					break;
				default:
					break;
				}
			}
		};

		// Handles clicks on the dialog header's views by id.
		final OnClickListener clickListener = new OnClickListener() {
			@Override public void onClick(DialogPlus dialog, View view) {
				switch (view.getId()) {
				// 关闭dialogPlus框架
					case R.id.close_bluetooth_dialog:
						if (dialogPlus != null) {
							// The reference is cleared so the dialog is not dismissed twice.
							dialogPlus.dismiss();
							dialogPlus = null;
						}
						break;
					// Refresh clears the list, puts the connected device back at the top, restarts
					// the 10 s timeout and starts the scan again.
					case R.id.bluetooth_connect_refresh:
						// 右上角刷新
						changeUIState(getString(R.string.search_device),View.GONE,View.VISIBLE);
						connected = false;
						connectStateChange();
						mListDevices.clear();
						BluetoothDevice bluetoothDevice = getDevice(mBluetoothAdapter);
						BleDeviceInfo bleInfo = new BleDeviceInfo(bluetoothDevice, -60);
						// 使用getBluetoothLeScanner进行扫描
						if (bluetoothDevice != null && bluetoothDevice.getAddress().contains(":"))
							mListDevices.add(bleInfo);
						blelistadapter.notifyDataSetChanged();
						if (bluetoothLeScanner != null) {
							mBluetoothAdapter.startDiscovery();
							bluetoothLeScanner.startScan(mLeScanCallback2);
						} else {
							bluetoothLeScanner = mBluetoothAdapter.getBluetoothLeScanner();
							if (bluetoothLeScanner != null) {
								mBluetoothAdapter.startDiscovery();
								bluetoothLeScanner.startScan(mLeScanCallback2);
							} else
								showToast(getString(R.string.please_restart_application), BaseActivity.ToastStyle.TOAST_ERROR);
						}
						break;
					// Taps on the title do nothing.
					case R.id.connect_gimbal_bluetooth_title_tx:
						break;
					// Opening the phone camera without a gimbal needs camera and then storage
					// permission.
					case R.id.direct_enter_mobile_camera:
						// 跳转到ShootActivity
						if (UtilsWF.requestPermissions(HomeActivity.this, Manifest.permission.CAMERA,
								getString(R.string.camera_permission))) {
							if (UtilsWF.requestPermissions(HomeActivity.this,
									Manifest.permission.WRITE_EXTERNAL_STORAGE,
									getString(R.string.sd_card_permission))) {
								startActivity(new Intent(context, ShootActivity.class));
							}
						}
						break;
					default:
						break;
				}
			}
		};
		int gravity = Gravity.BOTTOM;
		OnDismissListener onDismissListener = new OnDismissListener() {
			// On dismiss, every pending handler task is dropped and the connect text stays
			// unclickable for 800 ms, so it cannot reopen the dialog at once; then scanning stops.
			@Override public void onDismiss(DialogPlus dialog) {
				// 将所有的消息都删除
				mHandler.removeCallbacksAndMessages(null);
				homeConnectDeviceTx.setClickable(false);
				mHandler.postDelayed(new Runnable() {
					@Override public void run() {
						homeConnectDeviceTx.setClickable(true);
					}
				}, 800);
				stopBleScanner();
			}
		};

		// Bottom-anchored, cancelable dialog with a 300 dp list and a white content background.
		dialogPlusBuilder.setHeader(R.layout.bluetooth_connect_header_layout)
				.setOnClickListener(clickListener)
				.setOnItemClickListener(itemClickListener)
				.setContentHeight(UtilsWF.dip2px(this, 300))
				.setCancelable(true)
				.setGravity(gravity)
				.setContentHolder(listHolder)
				.setAdapter(ListViewAdapter)
				.setOnDismissListener(onDismissListener)
				.setContentBackgroundResource(R.color.white);
		dialogPlus = dialogPlusBuilder.create();
		// The header views are looked up only after create, and changeUIState needs them to exist.
		connectLoading = (AVLoadingIndicatorView) dialogPlus.getHeaderView().findViewById(R.id.bluetooth_connect_loading);
		connectStateText = (TextView) dialogPlus.getHeaderView().findViewById(R.id.connect_state_text);
		connectStateText.setText(getString(R.string.search_device));
		connectRefreshImg = (ImageView) dialogPlus.getHeaderView().findViewById(R.id.bluetooth_connect_refresh);
		changeUIState(getString(R.string.search_device),View.GONE,View.VISIBLE);
		// Starts the 10 s timeout that ends this scan.
		connectStateChange();
		dialogPlus.show();
	}

	/**
	 * Cancels discovery, stops the LE scan and drops the callback; the next dialog creates a new
	 * one. Exceptions are only printed.
	 */
	private void stopBleScanner() {
		try {
			if (bluetoothLeScanner != null) {
				if (mBluetoothAdapter != null) {
					mBluetoothAdapter.cancelDiscovery();
				}
				bluetoothLeScanner.stopScan(mLeScanCallback2);
			}
			if (mLeScanCallback2 != null) mLeScanCallback2 = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Does nothing until the dialog exists; otherwise it sets the header text, the refresh icon
	 * and the spinner. Searching, for example, hides refresh and shows the spinner.
	 */
	private void changeUIState(String state, int refreshVisibility,int loadingVisibility) {
		if (connectLoading != null) {
			connectStateText.setText(state);
			connectRefreshImg.setVisibility(refreshVisibility);
			connectLoading.setVisibility(loadingVisibility);
		}
	}

	/**
	 * Timeout task that stops the LE scan. The header says the search finished if any device was
	 * listed, otherwise that none was found.
	 */
	Runnable search = new Runnable() {
		@Override
		public void run() {
			// 停止蓝牙扫描
			if (bluetoothLeScanner != null) bluetoothLeScanner.stopScan(mLeScanCallback2);
			// The list can be null when this runs from onRestart before any dialog was opened.
			if (mListDevices != null && mListDevices.size() != 0) {
				changeUIState(getString(R.string.search_finished),View.VISIBLE,View.GONE);
			} else {
				changeUIState(getString(R.string.not_found_ble_device),View.VISIBLE,View.GONE);
			}
			connected = false;
		}
	};

	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Coming back from the location settings reopens the device dialog only if GPS is now on.
		if (requestCode == REQUEST_CODE_OPEN_GPS) {
			if (checkGPSIsOpen()) {
				showBLEConnectDialog();
			}
		}
		//回视相机云台进行条目显示
		if (resultCode == MainCamActivity.RESULT_CODE_MAIN_CAM && requestCode == REQUEST_CODE_MAIN_CAM) {
			// A product screen returned its disconnect result: the header shows disconnected and
			// the search timeout is skipped once.
			changeUIState(getString(R.string.disconnect),View.VISIBLE,View.GONE);
			canSearch = false;
		}
		//手机云台
		if ((resultCode == ShootActivity.RESULT_CODE_SHOOT) && (requestCode == REQUEST_CODE_SHOOT)) {
			changeUIState(getString(R.string.disconnect),View.VISIBLE,View.GONE);
			canSearch = false;
		}
		// Every return from a child screen or settings restarts the 10 s search timeout once,
		// unless the child screen reported a disconnect.
		mHandler.removeCallbacks(search);
		if (canSearch) mHandler.postDelayed(search, 10000);
		canSearch = true;
	}

	@Override public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back never reaches the default handling; exit() decides between warning and quitting.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The first press sets the flag and posts an empty message that clears it after 2 s. A second
	 * press within that window finishes and ends the process with System.exit(0).
	 */
	private void exit() {
		if (!isExit) {
			isExit = true;
			showToast(getString(R.string.press_again_to_exit));
			mHandler.sendEmptyMessageDelayed(0, 2000);
		} else {
			finish();
			System.exit(0);
		}
	}

	/**
	 * Holds the activity only weakly, so pending posts do not keep it alive; any message clears
	 * the static exit flag while the activity is still referenced.
	 */
	public static class MyHandler extends Handler {
		private WeakReference<HomeActivity> ref;

		MyHandler(HomeActivity activity) {
			ref = new WeakReference<HomeActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (ref.get() != null) {
				isExit = false;
			}
		}
	}

	/**
	 * Only the GPS provider counts; network location alone gives false, as does a missing location
	 * service.
	 */
	private boolean checkGPSIsOpen() {
		LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		if (locationManager == null) return false;
		return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	/**
	 * Class Description : Adapter for the home page fragments
	 */
	public class GuideAdapter extends FragmentPagerAdapter {

		/**
		 * Stored from the constructor but not read by this adapter.
		 */
		private int type = 0;

		public GuideAdapter(FragmentManager fm, int mType) {
			super(fm);
			this.type = mType;
		}

		@Override
		public Fragment getItem(int position) {
			// position modulo the count wraps an index back into range, for example 4 with 3 pages
			// gives 1; the count must not be zero.
			return HomeFragment.newInstance(position % getCount());
		}

		@Override
		public int getCount() {
			// The page count comes from HomeFragment, so the fragments and productListTitle must
			// agree on it.
			return HomeFragment.getmCount();
		}
	}
}
