/*
 * Builds and shows two popup windows over ShootActivity's camera screen. The first is a
 * camera-parameter panel whose seek bars and HDR checkbox send values to CameraContainer. The
 * second is a Bluetooth panel that either shows the saved connected device or runs a BLE scan and
 * lists what it finds. Slider positions are kept in the public int fields and sceneMode, so a
 * reopened camera panel starts where the last one stopped. The Bluetooth path runs initBluetooth
 * first; setmLeScanCallback then creates a fresh static mListDevices that the scan callback, the
 * list adapter and the item click handler all share. Picking a device saves its address, name and
 * connection flag through UtilsWF and asks the activity's mbluetoothLe to connect; dismissing the
 * panel stops the scan.
 */
package com.belsavex.weifeng.manager;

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
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.ParcelUuid;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belsavex.weifeng.BaseActivity;
import com.belsavex.weifeng.BaseActivity.ToastStyle;
import com.belsavex.weifeng.R;
import com.belsavex.weifeng.activity.ShootActivity;
import com.belsavex.weifeng.adapter.BluetoothLeAdapter;
import com.belsavex.weifeng.bluetoothle.bean.BleDeviceInfo;
import com.belsavex.weifeng.utils.DisplayUtils;
import com.belsavex.weifeng.utils.LogUtils;
import com.belsavex.weifeng.utils.UtilsWF;
import com.quamemex.camera.view.CameraContainer;
import com.quamemex.camera.view.CameraView.ZoomChangeListener;
import com.wang.avi.AVLoadingIndicatorView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
*    
* 类名称：PopupWindowManager
* 类描述：PopupWindow管理类
*/
public class PopupWindowManager {
	public static final String TAG = "PopupWindowManager"; 
	/**
	 * The constructor casts the given BaseActivity to ShootActivity, so passing any other activity
	 * type throws ClassCastException.
	 */
	private final ShootActivity shootActivity;
	/**
	 * Set by initBluetooth; the item click handler uses it to read the GATT connection state of
	 * the chosen device.
	 */
	private BluetoothManager bluetoothManager; 
	private BluetoothAdapter mBluetoothAdapter;
	/**
	 * Can still be null after initBluetooth while the adapter is off, so showBluetoothConnect
	 * fetches it again before scanning.
	 */
	private BluetoothLeScanner bluetoothLeScanner;
	/**
	 * Created anew by setmLeScanCallback for each scan, handed to both startScan and stopScan, and
	 * set to null when the Bluetooth panel closes.
	 */
	private ScanCallback mLeScanCallback2 ;
	/**
	 * Built from a default ScanSettings.Builder, so it uses the platform's default scan mode.
	 */
	private ScanSettings bleScanSettings;
	private BluetoothLeAdapter blelistadapter;
	/**
	 * initBluetooth appends one service-UUID filter on each call and nothing here removes entries,
	 * so after n openings the list holds n equal filters.
	 */
	private List<ScanFilter> scanFilters = new ArrayList<ScanFilter>();
	/**
	 * Static and replaced on every scan by setmLeScanCallback. The adapter displays this same
	 * list, and a clicked row's position is used as an index into it, so the two must stay in the
	 * same order.
	 */
	public static List<BleDeviceInfo> mListDevices;		//广播设备信息集合
	/**
	 * Reassigned on each showBluetoothConnect call; the click and dismiss handlers read the field,
	 * so they act on the most recent window.
	 */
	public PopupWindow blePopupwindow;			//蓝牙设置弹窗
	/**
	 * Root view of the most recently inflated camera panel; each call to showCameraParamSettings
	 * replaces it with a new tree.
	 */
	public View cameraParamPopwindow;
	private final CameraContainer cameraContainer;
	private final RelativeLayout mCameraParent;
	/**
	 * Assigned only in the connected branch of showBluetoothConnect, so it stays null until that
	 * branch has run once.
	 */
	public TextView mBluetoothName;
	
	public PopupWindowManager(BaseActivity activity,CameraContainer cameraContainer,RelativeLayout mCameraParent) {
		shootActivity = (ShootActivity) activity;
		this.cameraContainer = cameraContainer;
		this.mCameraParent = mCameraParent;
	}
	/** 记录曝光补偿值 */
	public int exposure_defaultInt = 6;
	/** 记录快门速度 调节 */
	public int shutterSpe_defaultInt = 3;
	/** 记录白平衡调节 */
	public int whiteBal_defaultInt = 0;
	/** 记录ISO调节 */
	public int iso_defaultInt = 3;
	/** 记录焦距调节 */
	public int focusDis_defaultInt = 0;
	/** 拍照滤镜调节 */
	public int native_filterInt = 0;
	/**
	 * Null until the HDR checkbox is first used, then "hdr" or "auto". Only "hdr" makes the
	 * checkbox start checked when the panel is reopened.
	 */
	private String sceneMode;
	/**
	 * 设置分辨率和拍照参数设置这个popupwindow弹出窗口的高度设置
	 */
	public void showCameraParamSettings(final ImageView cameraCameraParamImg) {
		// Sets the activity's mOldOrientation to -1 before the panel opens; showBluetoothConnect
		// does the same.
		shootActivity.mOldOrientation = -1;
		// A new view tree is inflated on every call, so every listener below is attached to new
		// views and keeps only these locals and the instance fields.
		cameraParamPopwindow = LayoutInflater.from(shootActivity)
				.inflate(R.layout.camera_param_setting, null);
		final View bottomItem = cameraParamPopwindow
				.findViewById(R.id.camera_setting_bottom_item);
		final View cameraSettingHeader = cameraParamPopwindow
				.findViewById(R.id.camera_setting_header);
		// 滤镜调节
		View closeCameraSettings = cameraParamPopwindow
				.findViewById(R.id.close_camera_settings);

		final View filterView = cameraParamPopwindow
				.findViewById(R.id.camera_native_filter);
		final SeekBar filterSeekBar = (SeekBar) filterView
				.findViewById(R.id.filter_seekbar);
		final TextView filterNameTv = (TextView) filterView
				.findViewById(R.id.filter_name_text);
		// When this list is null or empty, the whole filter row is hidden in the else branch.
		final List<String> supportedColorEffects = cameraContainer.getSupportedColorEffects();
		if(supportedColorEffects != null && supportedColorEffects.size() > 0){
			for (int i = 0; i < supportedColorEffects.size(); i++) {
				LogUtils.e(TAG, "===滤镜=="+supportedColorEffects.get(i));
			}
			// With a maximum of size-1, every slider position is a valid list index. For example,
			// 5 effects give progress 0..4.
			filterSeekBar.setMax(supportedColorEffects.size()-1);
			// Clamps a stored index that the current list cannot hold. For example, a stored 7
			// with 5 effects becomes 4.
			if (native_filterInt > supportedColorEffects.size()-1) {
				native_filterInt = supportedColorEffects.size()-1;
			}
			// This runs before the change listener is attached, so restoring the position does not
			// call setColorEffect again.
			filterSeekBar.setProgress(native_filterInt);
			// native_filterInt is kept within the current list, which may be shorter than before.
			String currentFilterName = UtilsWF.translateFilterName(shootActivity,
					supportedColorEffects.get(native_filterInt));
			filterNameTv.setText(currentFilterName);
			filterSeekBar
			.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {

				}
				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
				}
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,
						boolean fromUser) {
					// Progress never exceeds size-1 because of setMax above, so get(progress)
					// stays in range.
					native_filterInt = progress;
					if (supportedColorEffects.size() > 0) {
						String filterModel = supportedColorEffects
								.get(progress);
						cameraContainer.setColorEffect(filterModel);
						// 翻译一下滤镜名称 如果符合条件
						String translateFilterName = UtilsWF
								.translateFilterName(shootActivity, filterModel);
						filterNameTv.setText(translateFilterName);
					}
				}
			});
		}else {
			// The filter seek bar still receives a touch listener below, but it cannot be touched
			// while its row is GONE.
			filterView.setVisibility(View.GONE);
		}
		// 拍照设置曝光补偿值
		final View exposureComp = cameraParamPopwindow
				.findViewById(R.id.exposure_compensation);
		final SeekBar seekBarExposure = (SeekBar) exposureComp
				.findViewById(R.id.camera_setting_seekbar_text);
		// Exposure uses 13 steps, 0..12, and the default 6 is the midpoint. The raw step is passed
		// to setExposureValue unchanged.
		seekBarExposure.setMax(12);
		// Set before the listener is attached, so restoring the position does not call the camera.
		seekBarExposure.setProgress(exposure_defaultInt);
		seekBarExposure
		.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				LogUtils.e(TAG, "onProgressChanged:曝光补偿== " + progress);
				exposure_defaultInt = progress;
				cameraContainer.setExposureValue(progress);
			}
		});
		// 快门速度调节
		View shutter = cameraParamPopwindow.findViewById(R.id.shutter_speed);
		final SeekBar seekBarShutterText = (SeekBar) shutter
				.findViewById(R.id.camera_setting_seekbar_text);
		seekBarShutterText.setThumb(shootActivity.getResources().getDrawable(
				R.drawable.camera_setting_shutter_speed));
		seekBarShutterText.setThumbOffset(0);
		TextView exposurText = (TextView) shutter
				.findViewById(R.id.text_camera_item_text);
		exposurText.setText(R.string.shutter_speed);
		// Shutter uses 7 steps, 0..6, and the default 3 is the midpoint.
		seekBarShutterText.setMax(6);
		seekBarShutterText.setProgress(shutterSpe_defaultInt);
		seekBarShutterText
		.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				LogUtils.e(TAG, "onProgressChanged:快门速度== " + progress);
				// Only the field is updated; the shutter slider makes no camera call here.
				shutterSpe_defaultInt = progress;
			}
		});
		// 白平衡
		final View whiteBalanceC = cameraParamPopwindow
				.findViewById(R.id.white_balance_camera);
		final SeekBar seekBarWhiteBalance = (SeekBar) whiteBalanceC
				.findViewById(R.id.camera_setting_seekbar_img);
		// White balance uses 5 steps, 0..4, and the default is 0.
		seekBarWhiteBalance.setMax(4);
		seekBarWhiteBalance.setProgress(whiteBal_defaultInt);
		int whiteBal_defaultInt2 = whiteBal_defaultInt;
		seekBarWhiteBalance
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				LogUtils.e(TAG, "onProgressChanged:白平衡== " + progress);
				// The field takes the new step even when the camera rejects it, so a reopened
				// panel shows the rejected position.
				whiteBal_defaultInt = progress;
				boolean setWhiteBalance = cameraContainer.setWhiteBalance(progress, true);
				if (!setWhiteBalance) {
					shootActivity.showToast(shootActivity.getString(R.string.not_support_this_phone),ToastStyle.TOAST_ERROR);
				}
			}
		});
		// ISO调节
		View iso = cameraParamPopwindow.findViewById(R.id.iso_camera_setting);
		final SeekBar seekBarISOText = (SeekBar) iso
				.findViewById(R.id.camera_setting_seekbar_text);
		seekBarISOText.setThumb(shootActivity.getResources().getDrawable(
				R.drawable.camera_setting_iso));
		seekBarISOText.setThumbOffset(0);
		TextView isoText = (TextView) iso
				.findViewById(R.id.text_camera_item_text);
		isoText.setText("ISO");
		// ISO uses 7 steps, 0..6, with the default 3 in the middle.
		seekBarISOText.setMax(6);
		seekBarISOText.setProgress(iso_defaultInt);
		seekBarISOText
		.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				LogUtils.e(TAG, "onProgressChanged:ISO== " + progress);
				iso_defaultInt = progress;
				cameraContainer.setIsoValue(progress,true);
			}
		});
		// 焦距
		final View seekBarSettingFocusDis = cameraParamPopwindow
				.findViewById(R.id.focus_distance);
		final SeekBar seekbarFocusDistance = (SeekBar) seekBarSettingFocusDis
				.findViewById(R.id.camera_setting_seekbar_img);
		seekbarFocusDistance.setThumb(shootActivity.getResources().getDrawable(
				R.drawable.camera_setting_focus_distance));
		seekbarFocusDistance.setThumbOffset(0);
		TextView textFocusDistance = (TextView) seekBarSettingFocusDis
				.findViewById(R.id.text_camera_item_img);
		textFocusDistance.setText(R.string.focal_distance);
		// The range comes from the camera's maximum zoom. The start position is the camera's
		// current zoom rather than the stored field, which is overwritten here.
		seekbarFocusDistance.setMax(cameraContainer.getMaxZoom());
		focusDis_defaultInt = cameraContainer.getZoom();
		seekbarFocusDistance.setProgress(focusDis_defaultInt);
		// When the camera reports a zoom value that differs from the stored one, the slider is
		// moved. That setProgress fires onProgressChanged below, which calls setZoom with the same
		// value and updates the field.
		cameraContainer.setZoomChangeListener(new ZoomChangeListener() {
			@Override
			public void changeSeek(int progress) {
				if (progress != focusDis_defaultInt) {
					seekbarFocusDistance.setProgress(progress);
				}
			}
		});
		seekbarFocusDistance
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						LogUtils.e(TAG, "onProgressChanged:焦距== " + progress);
						// setZoom is called only inside 0..getMaxZoom, but the field is updated
						// for any progress.
						if (progress >= 0
								&& progress <= cameraContainer.getMaxZoom()) {
							cameraContainer.setZoom(progress);
						}
						focusDis_defaultInt = progress;
					}
				});
		// 其它参数设置 HDR 频闪 自动曝光色调映射
		final View otherParamSettings = cameraParamPopwindow
				.findViewById(R.id.other_param_settings);
		final CheckBox hdrCheckbox = (CheckBox) cameraParamPopwindow.findViewById(R.id.camera_param_hdr_cb);
		// Restored before the change listener is attached, so checking the box here does not call
		// setHDRmode.
		if (this.sceneMode!=null&&this.sceneMode.equals("hdr")) {
			hdrCheckbox.setChecked(true);
		}
		hdrCheckbox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				sceneMode = "auto";
				if (isChecked) {
					sceneMode = "hdr";
					// If HDR is refused, unchecking the box re-enters this listener with isChecked
					// false, which calls setHDRmode("auto"); sceneMode is then set to "auto" again
					// here.
					boolean hdrmode = cameraContainer.setHDRmode(sceneMode);
					if (!hdrmode) {
						hdrCheckbox.setChecked(false);
						sceneMode = "auto";
						shootActivity.showToast(shootActivity.getString(R.string.not_support_HDR),ToastStyle.TOAST_ERROR);
					}else {
						shootActivity.showToast(shootActivity.getString(R.string.open_hdr_will_waste_more_time),ToastStyle.TOAST_INFO);
					}
				}else {
					sceneMode = "auto";
					cameraContainer.setHDRmode(sceneMode);
				}
			}
		});
		// 恢复默认设置
		View resetDefaultSettings = cameraParamPopwindow
				.findViewById(R.id.reset_default_settings);
		// 里面包含了六个TextView和相对应的Seekbar
		int dp2px = DisplayUtils.dp2px(shootActivity, 80.0f);
		// 45 dp converted to pixels; the panel is shown that far down, plus one pixel.
		int dp2px1 = DisplayUtils.dp2px(shootActivity, 45.0f);
		// The window fills the parent's width and wraps its content's height. It is created
		// non-focusable and made focusable a few lines below.
		final PopupWindow cameraParamSettings = new PopupWindow(
				cameraParamPopwindow, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT,false);
		// A non-null background is needed for outside touches to dismiss the window on older
		// platform versions.
		cameraParamSettings.setBackgroundDrawable(new BitmapDrawable());
		cameraParamSettings.setOutsideTouchable(true);
		cameraParamSettings.setFocusable(true);
		cameraParamSettings.setAnimationStyle(R.style.animationbottom_enterexit);
		cameraParamSettings.update();
		// Anchored to mCameraParent's window at x 0 and y dp2px1+1, with no gravity applied.
		cameraParamSettings.showAtLocation(mCameraParent, Gravity.NO_GRAVITY, 0, dp2px1+1);
		/** 点击时间响应 */
		OnClickListener onClickListener = new OnClickListener() {
			@Override
			public void onClick(View view) {
				switch (view.getId()) {
				case R.id.close_camera_settings:
					cameraParamSettings.dismiss();
					break;
				// Resets five fields to their declared defaults; the filter and HDR choice are
				// left as they are. Because the listeners are already attached, each setProgress
				// that changes a position also resends that value to the camera. For example,
				// focus moves to 0 and setZoom(0) is called.
				case R.id.reset_default_settings:
					exposure_defaultInt = 6;
					shutterSpe_defaultInt = 3;
					whiteBal_defaultInt = 0;
					iso_defaultInt = 3;
					focusDis_defaultInt = 0;
					seekBarExposure.setProgress(exposure_defaultInt);
					seekBarShutterText.setProgress(shutterSpe_defaultInt);
					seekBarWhiteBalance.setProgress(whiteBal_defaultInt);
					seekBarISOText.setProgress(iso_defaultInt);
					seekbarFocusDistance.setProgress(focusDis_defaultInt);
					break;
				default:
					break;
				}
			}
		};
		closeCameraSettings.setOnClickListener(onClickListener);
		resetDefaultSettings.setOnClickListener(onClickListener);
		
		// 拖动某个SeekBar时隐藏其它设置项，松开后再显示出来
		OnTouchListener seekbartaouchListener = new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					exposureComp.setVisibility(View.INVISIBLE);
					cameraSettingHeader.setVisibility(View.INVISIBLE);
					whiteBalanceC.setVisibility(View.INVISIBLE);
					seekBarSettingFocusDis.setVisibility(View.INVISIBLE);
					bottomItem.setVisibility(View.INVISIBLE);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					exposureComp.setVisibility(View.VISIBLE);
					cameraSettingHeader.setVisibility(View.VISIBLE);
					whiteBalanceC.setVisibility(View.VISIBLE);
					seekBarSettingFocusDis.setVisibility(View.VISIBLE);
					bottomItem.setVisibility(View.VISIBLE);
					break;
				default:
					break;
				}
				return false;
			}
		};
		filterSeekBar.setOnTouchListener(seekbartaouchListener);
		// Each listener below follows the same pattern for one slider. Each hides a slightly
		// different set of views, and none hides the row being dragged.
		OnTouchListener seekbartaouchListener2 = new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					filterView.setVisibility(View.INVISIBLE);
					cameraSettingHeader.setVisibility(View.INVISIBLE);
					whiteBalanceC.setVisibility(View.INVISIBLE);
					seekBarSettingFocusDis.setVisibility(View.INVISIBLE);
					bottomItem.setVisibility(View.INVISIBLE);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					filterView.setVisibility(View.VISIBLE);
					cameraSettingHeader.setVisibility(View.VISIBLE);
					whiteBalanceC.setVisibility(View.VISIBLE);
					seekBarSettingFocusDis.setVisibility(View.VISIBLE);
					bottomItem.setVisibility(View.VISIBLE);
					break;
				default:
					break;
				}
				return false;
			}
		};
		OnTouchListener seekbartaouchListener3 = new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					filterView.setVisibility(View.INVISIBLE);
					exposureComp.setVisibility(View.INVISIBLE);
					cameraSettingHeader.setVisibility(View.INVISIBLE);
					seekBarExposure.setVisibility(View.INVISIBLE);
					whiteBalanceC.setVisibility(View.INVISIBLE);
					seekBarSettingFocusDis.setVisibility(View.INVISIBLE);
					bottomItem.setVisibility(View.INVISIBLE);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					filterView.setVisibility(View.VISIBLE);
					exposureComp.setVisibility(View.VISIBLE);
					cameraSettingHeader.setVisibility(View.VISIBLE);
					seekBarExposure.setVisibility(View.VISIBLE);
					whiteBalanceC.setVisibility(View.VISIBLE);
					seekBarSettingFocusDis.setVisibility(View.VISIBLE);
					bottomItem.setVisibility(View.VISIBLE);
					break;
				default:
					break;
				}
				return false;
			}
		};
		OnTouchListener seekbartaouchListener4 = new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					filterView.setVisibility(View.INVISIBLE);
					exposureComp.setVisibility(View.INVISIBLE);
					cameraSettingHeader.setVisibility(View.INVISIBLE);
					seekBarExposure.setVisibility(View.INVISIBLE);
					seekBarSettingFocusDis.setVisibility(View.INVISIBLE);
					bottomItem.setVisibility(View.INVISIBLE);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					filterView.setVisibility(View.VISIBLE);
					exposureComp.setVisibility(View.VISIBLE);
					cameraSettingHeader.setVisibility(View.VISIBLE);
					seekBarExposure.setVisibility(View.VISIBLE);
					seekBarSettingFocusDis.setVisibility(View.VISIBLE);
					bottomItem.setVisibility(View.VISIBLE);
					break;
				default:
					break;
				}
				return false;
			}
		};
		OnTouchListener seekbartaouchListener5 = new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					filterView.setVisibility(View.INVISIBLE);
					exposureComp.setVisibility(View.INVISIBLE);
					cameraSettingHeader.setVisibility(View.INVISIBLE);
					seekBarExposure.setVisibility(View.INVISIBLE);
					whiteBalanceC.setVisibility(View.INVISIBLE);
					seekBarSettingFocusDis.setVisibility(View.INVISIBLE);
					bottomItem.setVisibility(View.INVISIBLE);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					filterView.setVisibility(View.VISIBLE);
					exposureComp.setVisibility(View.VISIBLE);
					cameraSettingHeader.setVisibility(View.VISIBLE);
					seekBarExposure.setVisibility(View.VISIBLE);
					whiteBalanceC.setVisibility(View.VISIBLE);
					seekBarSettingFocusDis.setVisibility(View.VISIBLE);
					bottomItem.setVisibility(View.VISIBLE);
					break;
				default:
					break;
				}
				return false;
			}
		};
		OnTouchListener focusSeekBarListener = new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					filterView.setVisibility(View.INVISIBLE);
					exposureComp.setVisibility(View.INVISIBLE);
					cameraSettingHeader.setVisibility(View.INVISIBLE);
					seekBarExposure.setVisibility(View.INVISIBLE);
					whiteBalanceC.setVisibility(View.INVISIBLE);
					bottomItem.setVisibility(View.INVISIBLE);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					filterView.setVisibility(View.VISIBLE);
					exposureComp.setVisibility(View.VISIBLE);
					cameraSettingHeader.setVisibility(View.VISIBLE);
					seekBarExposure.setVisibility(View.VISIBLE);
					whiteBalanceC.setVisibility(View.VISIBLE);
					bottomItem.setVisibility(View.VISIBLE);
					break;
				default:
					break;
				}
				return false;
			}
		};
		// Listeners are attached after the panel is shown, so the first touch on any slider
		// already sees them.
		seekBarExposure.setOnTouchListener(seekbartaouchListener2);
		seekBarShutterText.setOnTouchListener(seekbartaouchListener3);
		seekBarWhiteBalance.setOnTouchListener(seekbartaouchListener4);
		seekBarISOText.setOnTouchListener(seekbartaouchListener5);
		seekbarFocusDistance.setOnTouchListener(focusSeekBarListener);

		ImageView cItemImg1 = (ImageView) seekBarSettingFocusDis
				.findViewById(R.id.c_item_img1);
		ImageView cItemImg2 = (ImageView) seekBarSettingFocusDis
				.findViewById(R.id.c_item_img2);
		ImageView cItemImg3 = (ImageView) seekBarSettingFocusDis
				.findViewById(R.id.c_item_img3);
		ImageView cItemImg4 = (ImageView) seekBarSettingFocusDis
				.findViewById(R.id.c_item_img4);
		// Sets four fixed images on the focus row.
		cItemImg1.setImageDrawable(shootActivity.getResources().getDrawable(
				R.drawable.c_focus_distance_mountain_4));

		cItemImg2.setImageDrawable(shootActivity.getResources().getDrawable(
				R.drawable.c_focus_distance_house_3));
		cItemImg3.setImageDrawable(shootActivity.getResources().getDrawable(
				R.drawable.c_focus_distance_person_2));
		cItemImg4.setImageDrawable(shootActivity.getResources().getDrawable(
				R.drawable.c_focus_distance_snow_1));
		// The settings icon shows its pressed image while the panel is open, and the dismiss
		// listener puts the selector back.
		cameraCameraParamImg.setImageResource(R.drawable.camera_param_settings_p);
		cameraParamSettings.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				cameraCameraParamImg.setImageResource(R.drawable.camera_param_settings_selector);
			}
		});
	}

	/**
	 * 蓝牙连接弹窗
	 */
	public View showBluetoothConnect(boolean connected) {
		// Returns null when initBluetooth fails, so callers must handle a null result.
		if (!initBluetooth()) return null;
		shootActivity.mOldOrientation = -1;
		LayoutInflater inflater = LayoutInflater.from(shootActivity);
		View bluetooth_popupwindow = inflater.inflate(R.layout.bluetooth_connect_poplayout, null);
		final View connectWithBleList = bluetooth_popupwindow.findViewById(R.id.connect_with_blelist);
		final View disconnectButton = bluetooth_popupwindow.findViewById(R.id.disconnect_ble_popupwindow);
		View showDisconnectInfo = bluetooth_popupwindow.findViewById(R.id.show_disconnect_info);
		View closeButton = bluetooth_popupwindow.findViewById(R.id.close_bluetooth_connect_popup_rel);
		View searchText = bluetooth_popupwindow.findViewById(R.id.textView_search);
		AVLoadingIndicatorView loading_search_ble = (AVLoadingIndicatorView)bluetooth_popupwindow.findViewById(R.id.loading_search_ble);
		loading_search_ble.show();
		searchText.setVisibility(View.VISIBLE);
		ListView bluetoothConnectListLv = (ListView)bluetooth_popupwindow.findViewById(R.id.bluetooth_connect_list_lv);
		// A square window two thirds of the screen width on each side. For example, point.x 1080
		// gives 720 by 720.
		blePopupwindow = new PopupWindow(bluetooth_popupwindow,  shootActivity.point.x * 2 / 3, shootActivity.point.x * 2 / 3, false);
		OnClickListener listener = new OnClickListener() {
			@Override
			public void onClick(View view) {
				switch (view.getId()) {
				// Clears the saved flag and address before disconnecting, so the ten-second check
				// set by a pending item click shows no failure toast.
				case R.id.disconnect_ble_popupwindow:
					//断开蓝牙连接
					UtilsWF.saveConstantBoolean(shootActivity, "connection_state",false);
					UtilsWF.saveConstantString(shootActivity, "bluetoothle_address", "");
					shootActivity.mbluetoothLe.disconnectToBle();
					if (blePopupwindow != null) {
						blePopupwindow.dismiss();
					}
					break;
				case R.id.close_bluetooth_connect_popup_rel:
					if (blePopupwindow != null) {
						blePopupwindow.dismiss();
					}
					break;
				default:
					break;
				}
			}
		};
		disconnectButton.setOnClickListener(listener);
		closeButton.setOnClickListener(listener);
		// 检测蓝牙的连接状态才决定是处理搜索界面还是展示 已经链接过的界面
		if (connected && UtilsWF.getConstantBoolean(shootActivity, "connection_state")) {
			// Sends a parameter request through the activity's wfParameters with arguments 1 and
			// 10 before showing the saved details.
			shootActivity.wfParameters.sendStringParameterRequest(1, 10);
			showDisconnectInfo.setVisibility(View.VISIBLE);
			connectWithBleList.setVisibility(View.GONE);
			// The address and name read here are the ones saved by the item click handler below.
			String bluetoothle_address = UtilsWF.getConstantString(shootActivity, "bluetoothle_address");
			TextView bluetooth_address = (TextView) bluetooth_popupwindow.findViewById(R.id.bluetooth_address);
			bluetooth_address.setText(bluetoothle_address);
			mBluetoothName = (TextView) bluetooth_popupwindow.findViewById(R.id.bluetooth_name_tv);
			String bluetoothname = UtilsWF.getConstantString(shootActivity, "bluetoothname");
			mBluetoothName.setText(bluetoothname);
		} else {
			showDisconnectInfo.setVisibility(View.GONE);
			connectWithBleList.setVisibility(View.VISIBLE);
			// Must run before the adapter is built at the end of this branch, because the adapter
			// is bound to the list created there.
			setmLeScanCallback();
			BluetoothDevice device = getDevice(mBluetoothAdapter);
			// The entry is built even when device is null, but it is added only for a non-null
			// device whose address contains a colon, with a fixed RSSI of -60.
			BleDeviceInfo bleDeviceInfo = new BleDeviceInfo(device, 0-60);
			if (device!=null) {
				if (device.getAddress().contains(":")) {
					mListDevices.add(bleDeviceInfo);
				}
			}
			// Starts classic discovery as well as the filtered BLE scan. When the scanner is null,
			// it is fetched again, since getBluetoothLeScanner returns null while the adapter is
			// off and enable() in initBluetooth does not finish at once.
			if (bluetoothLeScanner != null) {
				mBluetoothAdapter.startDiscovery();
				bluetoothLeScanner.startScan(scanFilters, bleScanSettings,mLeScanCallback2);
			} else {
				bluetoothLeScanner = mBluetoothAdapter.getBluetoothLeScanner();
				if (bluetoothLeScanner != null) {
					mBluetoothAdapter.startDiscovery();
					bluetoothLeScanner.startScan(scanFilters, bleScanSettings,mLeScanCallback2);
				} else {
					shootActivity.showToast(shootActivity.getString(R.string.please_restart_application),ToastStyle.TOAST_ERROR);
				}
			}
			blelistadapter = new BluetoothLeAdapter(shootActivity, mListDevices);//封装好的blelistadapter
			bluetoothConnectListLv.setAdapter(blelistadapter);
			// The empty view is inserted into the ListView's parent at index 1 and registered as
			// the empty view, so it shows until the first device is listed.
			View inflate = inflater.inflate(R.layout.listview_empty, null);
			((ViewGroup)bluetoothConnectListLv.getParent()).addView(inflate, 1);
		    bluetoothConnectListLv.setEmptyView(inflate);
			//ListView 的单项点击，连接其中一项
			bluetoothConnectListLv.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {
					// Discovery is cancelled before connecting; the BLE scan itself is stopped
					// later, when the dismiss at the end triggers the dismiss listener.
					if (mBluetoothAdapter != null) {
						mBluetoothAdapter.cancelDiscovery();
					}
					// The position matches mListDevices because the adapter displays this same
					// list.
					BleDeviceInfo bleDeviceInfo = mListDevices.get(position);
					String device_Address = bleDeviceInfo.getBluetoothDevice().getAddress();
					LogUtils.i(TAG,"onItemClick:地址Address" + device_Address);
					// The flag is saved as true before connecting, so the delayed check below can
					// tell whether the user has disconnected meanwhile.
					UtilsWF.saveConstantString(shootActivity, "bluetoothle_address",device_Address);
					UtilsWF.saveConstantString(shootActivity, "bluetoothname", bleDeviceInfo.getBluetoothDevice().getName());
					UtilsWF.saveConstantBoolean(shootActivity, "connection_state",true);
					// After 10000 ms, the indicator is reset and a failure toast shown only if the
					// activity is still not connected and the saved flag is still true.
					shootActivity.mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							if (!shootActivity.isConnected) {
								if (UtilsWF.getConstantBoolean(shootActivity, "connection_state")) {
									shootActivity.loadingIndicator.setVisibility(View.INVISIBLE);
									shootActivity.cameraGimbalBluetoothImg.setVisibility(View.VISIBLE);
									shootActivity.showToast(shootActivity.getString(R.string.connect_failure),ToastStyle.TOAST_ERROR);
								}
							}
						}
					}, 10000);
					// The loading indicator replaces the gimbal Bluetooth icon until the delayed
					// check or other code restores it.
					shootActivity.loadingIndicator.setVisibility(View.VISIBLE);
					shootActivity.cameraGimbalBluetoothImg.setVisibility(View.INVISIBLE);
					BluetoothDevice bluetoothDevice = bleDeviceInfo.getBluetoothDevice();
					// The bond state is only logged and does not change the connection path.
					int bondState = bluetoothDevice.getBondState();
					if (bondState != BluetoothDevice.BOND_NONE) {
						LogUtils.e(TAG,"设备处于已配对");
					}
					// A device whose GATT profile is connected is disconnected first and then
					// connected again; other states, such as connecting, trigger no call.
					int connStaste = bluetoothManager.getConnectionState(bleDeviceInfo.getBluetoothDevice(), BluetoothProfile.GATT);
					LogUtils.e(TAG,"connStaste:PopwindowMangager===>" + connStaste);
					switch (connStaste) {
					case BluetoothProfile.STATE_CONNECTED:
						// 去断开链接再连接
						shootActivity.mbluetoothLe.disconnectToBle();
						shootActivity.mbluetoothLe.connectToBLE();
						break;
					case BluetoothProfile.STATE_DISCONNECTED:
						//开启蓝牙连接
						shootActivity.mbluetoothLe.connectToBLE();
						break;
					}
					blePopupwindow.dismiss();
				}
			});
			/** 弹窗关闭时停止扫描 */
			blePopupwindow.setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss() {
					// Any exception from cancelling discovery or stopping the scan is caught and
					// printed, so closing the window never throws. This listener is set only in
					// the scanning branch.
					try {
						if (bluetoothLeScanner != null) {
							if (mBluetoothAdapter != null) {
								mBluetoothAdapter.cancelDiscovery();
							}
							bluetoothLeScanner.stopScan(mLeScanCallback2);
						}
						// Dropping the callback is harmless because setmLeScanCallback builds a
						// new one on the next scan.
						if (mLeScanCallback2 != null) {
							mLeScanCallback2 = null;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
		// As with the camera panel, a non-null background lets outside touches dismiss this
		// window.
		blePopupwindow.setBackgroundDrawable(new BitmapDrawable());
		blePopupwindow.setAnimationStyle(R.style.animation_popwindow_fade);
		blePopupwindow.update();
		blePopupwindow.setOutsideTouchable(true);
		blePopupwindow.setFocusable(true);
		LogUtils.e(TAG, "=========测试蓝牙代码");
		// An x offset of point.x/6 centres the window horizontally. For example, with 1080 the
		// offset is 180, the width is 720 and 180 remains on the right. The window is placed a
		// quarter of the screen height down.
		blePopupwindow.showAtLocation(mCameraParent, Gravity.NO_GRAVITY, shootActivity.point.x/ 6, shootActivity.point.y / 4);
		// The inflated root view is returned to the caller.
		return bluetooth_popupwindow;
	}
	/**
	 * Must run before the adapter is created and before startScan, because both the adapter and
	 * the callback use the list created here.
	 */
	private void setmLeScanCallback() {
		mListDevices = new ArrayList<BleDeviceInfo>();
		mLeScanCallback2 = new ScanCallback() {
			@Override
			public void onScanResult(int callbackType, ScanResult result) {
				super.onScanResult(callbackType, result);
				// Each result is wrapped with its current RSSI before it is matched by device
				// address.
				BleDeviceInfo bleDeviceInfo = new BleDeviceInfo(result.getDevice(), result.getRssi());
				// A device already in the list only has its RSSI updated, and a new address is
				// appended. The adapter is notified in every case, so each result redraws the
				// list.
				if (mListDevices.size() > 0) {
					boolean flag = false;
					for (int i = 0; i < mListDevices.size(); i++) {
						if (mListDevices.get(i).getBluetoothDevice().getAddress().equals(bleDeviceInfo.getBluetoothDevice().getAddress())) {
							flag = true;
						}
					}
					if (flag) {
						BleDeviceInfo info = findDeviceInfo(bleDeviceInfo.getBluetoothDevice());
						if (info != null) {
							info.updateRssi(result.getRssi()); // 更新蓝牙设备信息
						}
						blelistadapter.notifyDataSetChanged(); // 刷新
					} else {
						mListDevices.add(bleDeviceInfo); // 添加蓝牙设备信息到集合中
						blelistadapter.notifyDataSetChanged(); // 刷新
					}
				} else {
					mListDevices.add(bleDeviceInfo);
					blelistadapter.notifyDataSetChanged();
				}
			}
			// Batch results and scan failures only call the superclass, so they add nothing to the
			// list.
			@Override
			public void onBatchScanResults(List<ScanResult> results) {
				super.onBatchScanResults(results);
			}
			@Override
			public void onScanFailed(int errorCode) {
				super.onScanFailed(errorCode);
			}
		};
	}
	// 通过蓝牙设备查找设备信息
	private BleDeviceInfo findDeviceInfo(BluetoothDevice device) {
		// Linear search by address that returns the first match, or null when no listed device has
		// that address.
		for (int i = 0; i < mListDevices.size(); i++) {
			if (mListDevices.get(i).getBluetoothDevice().getAddress().equals(device.getAddress())) {
				return mListDevices.get(i);
			}
		}
		return null;
	}
	//查找到已经连接的设备
	public BluetoothDevice getDevice(BluetoothAdapter mBluetoothAdapter) { 
		// A null adapter gives null without any reflection.
		if (mBluetoothAdapter == null) { 
			return null; 
		} 
		try { 
			// Calls BluetoothAdapter's non-public getConnectionState by reflection; its int result
			// is unboxed at the next line.
			Method method2 = BluetoothAdapter.class.getDeclaredMethod("getConnectionState", (Class[]) null);
			method2.setAccessible(true);
			int state = (int)method2.invoke(mBluetoothAdapter, (Object[])null); 
			// Only in the connected state are bonded devices checked, each through
			// BluetoothDevice's non-public isConnected, and the first one that reports true is
			// returned.
			if (state == BluetoothAdapter.STATE_CONNECTED) {
				LogUtils.i("蓝牙连接状态", "BluetoothAdapter.STATE_CONNECTED");
				Set<BluetoothDevice> devices = mBluetoothAdapter.getBondedDevices(); 
				LogUtils.i("蓝牙连接状态", "devices:"+devices.size());
				for (BluetoothDevice device : devices) { 
					Method isConnectedMethod = BluetoothDevice.class.getDeclaredMethod("isConnected", (Class[]) null);
					method2.setAccessible(true);
					boolean isConnected = (boolean) isConnectedMethod.invoke(device, (Object[])null);
					if (isConnected) {
						return device;
					}
				} 
			}
		} catch (Exception e) { 
			// Any reflection or platform exception is printed, and the method then falls through
			// to return null.
			e.printStackTrace(); 
		} 
		return null; 
	}
	/**
	 * 初始化蓝牙
	 */
	private boolean initBluetooth() {
		// 检测当前手机是否支持BLE
		if (!shootActivity.getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_BLUETOOTH_LE)) {
			// Without the BLE feature, a toast is shown, the activity is finished and false is
			// returned, so the caller shows no window.
			shootActivity.showToast(shootActivity.getString(R.string.ble_not_supported), ToastStyle.TOAST_ERROR);
			shootActivity.finish();
			return false;
		}
		// 设置BLE 扫描 模式
		ScanFilter filter1 = new ScanFilter.Builder()
				.setServiceUuid(
						ParcelUuid
								.fromString("0000fff0-0000-1000-8000-00805f9b34fb"))
				.build();
		ScanSettings.Builder builder = new ScanSettings.Builder();
		scanFilters.add(filter1);
		bleScanSettings = builder.build();
		// 初始化蓝牙设备
		bluetoothManager = (BluetoothManager) shootActivity
				.getSystemService(Context.BLUETOOTH_SERVICE);
		// A null adapter shows the same toast but does not finish the activity.
		mBluetoothAdapter = bluetoothManager.getAdapter();
		// 判断获取蓝牙设备信息是否为空
		if (mBluetoothAdapter == null) {
			shootActivity.showToast(shootActivity.getString(R.string.ble_not_supported), ToastStyle.TOAST_ERROR);
			return false;
		}
		bluetoothLeScanner = mBluetoothAdapter.getBluetoothLeScanner();
		// Asks the platform to turn Bluetooth on. true is returned whatever this request does, and
		// the scanner fetched above may still be null.
		mBluetoothAdapter.enable();
		return true;
	}
}
