/*
 * Shows a splash screen that fades in, counts down two seconds and then asks for four runtime
 * permissions one at a time; a pass label lets the user skip the wait. Once every permission is
 * granted, it lists the device cameras into the shared application object, sets default
 * preferences, loads any saved calibration for the chosen camera and starts HomeActivity. The
 * permission flow moves through `permissionList` by way of the shared `index` counter, one request
 * per result callback. `forceExit` stops a countdown that ends after destruction from starting
 * that flow.
 */
package com.belsavex.weifeng.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Size;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import boofcv.io.calibration.CalibrationIO;
import boofcv.struct.calib.CameraPinholeRadial;

import com.belsavex.weifeng.HomeActivity;
import com.belsavex.weifeng.Interface.DialogOnClickListener;
import com.belsavex.weifeng.R;
import com.belsavex.weifeng.WeiFengApp;
import com.belsavex.weifeng.activity.tracking.CameraSpecs;
import com.belsavex.weifeng.utils.LogUtils;
import com.belsavex.weifeng.utils.RomUtils;
import com.belsavex.weifeng.utils.UtilsWF;
import com.belsavex.weifeng.widget.NormalAlertDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WelcomeActivity extends AppCompatActivity {


    private static final String TAG = "WelcomeActivity";

    private TextView passTv;
    /**
     * Set in onDestroy and read by the timer's onFinish, so a countdown that ends after the
     * activity is gone does not start permission requests.
     */
    private boolean forceExit                  = false;
    private StartTimerTask countDownTimer;  //倒数计时器

    /************************ 相机初始化相关 **********************/
    private WeiFengApp app;

    /************************ 相机初始化相关 **********************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initOtherView();
    }

    private void initOtherView() {
        View welcomeView = View.inflate(this, R.layout.activity_welcome, null);
        // 2000 ms in total with a tick each second; it is only started once the fade-in animation
        // ends.
        countDownTimer = new StartTimerTask(1000*2,1000);
        passTv  =  welcomeView.findViewById(R.id.pass_tv);
        passTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isRunning starts true and turns false in onFinish, so a tap after the countdown
                // ended skips the cancel and just starts the permission flow.
                if(countDownTimer != null && countDownTimer.getRunStatus()){
                    countDownTimer.cancel(); //停止计时
                }
                redirectTo();
            }
        });
        setContentView(welcomeView);
        // Fades from half to full opacity over 300 ms; the listener below starts the countdown
        // when the fade ends.
        AlphaAnimation aa = new AlphaAnimation(0.5f,1.0f);
        aa.setDuration(300);
        welcomeView.startAnimation(aa);
        aa.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // passTv comes from findViewById and is null only when the layout has no pass_tv;
                // then there is nothing to show a countdown on, so the permission flow starts at
                // once.
                if(passTv != null) {
                    countDownTimer.start();; //开始倒数
                } else {
                    redirectTo();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // The stored value is true only when none of the three checks (the Vivo one, the Oppo one
        // and the generic one) reports a notch.
        boolean hasnotchinscreen = !((RomUtils.isVivo() && UtilsWF.hasNotchInScreenAtVivo(this) ) || (RomUtils.isOppo() && UtilsWF.hasNotchInOppo(this)) || UtilsWF.hasNotchInScreen(this));
        UtilsWF.saveConstantBoolean(this,"hasnotchinscreen",hasnotchinscreen );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        forceExit = true;
    }
    /**
     * Reached only after all four permissions are granted. When app.specs stays empty it returns
     * without starting HomeActivity and without finishing this screen.
     */
    public  void redirectToEnter(){
        initCamera();
        if (app.specs.isEmpty()) {
            return;
        }
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        this.finish();
    }

    private void redirectTo(){
        requestAllPermission();
    }

    /**
     * Requested in this order, one per system prompt: camera, external storage write, audio
     * recording, coarse location.
     */
    String[] permissions={Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.RECORD_AUDIO,Manifest.permission.ACCESS_COARSE_LOCATION};

    List<String> permissionList = new ArrayList<>();

    /**
     * Copies the four permissions into permissionList and asks only for the one at index, which is
     * 0 on the first call. The remaining ones are requested from onRequestPermissionsResult as
     * each one is granted. It returns true in every case.
     */
    public boolean requestAllPermission(){
        if(permissions!= null && permissions.length> 0){
            for(int i = 0; i < permissions.length; i++){
                permissionList.add(permissions[i]);
            }

            ActivityCompat.requestPermissions(this,new String[] {permissionList.get(index)},REQUEST_PERMISSION_CODE);
            return true;
        }

        return true;
    }

    NormalAlertDialog dialog2;
    final static int REQUEST_PERMISSION_CODE = 40;
    /**
     * Position in permissionList of the permission being requested. It grows by one on each grant,
     * and reaching permissions.length means every permission has been granted.
     */
    int index = 0;
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);


        LogUtils.e("RequstPermission","权限申请来了requestCode"+requestCode+"========"+grantResults.length);
        switch (requestCode){
            case REQUEST_PERMISSION_CODE:
                // Each request carries a single permission, so grantResults normally holds one
                // entry; a denial stops the loop with break.
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i]==PackageManager.PERMISSION_DENIED) {
                        //判断点击的刚多了是否勾选“以后都不再提示”
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissionList.get(index))){
                            showDialog(this,getString(R.string.need_request_permission),UtilsWF.permissionToString(this,permissionList.get(index)),getString(R.string.cancel),getString(R.string.setting),true);
                        }
                        else {
                            LogUtils.w(TAG, "index==" + index);
                            finish();
                        }
                        break;
                    }else if(grantResults[i]==PackageManager.PERMISSION_GRANTED){
                        //当前权限已授予，继续申请下一个
                        index++;
                        LogUtils.w(TAG, "index====" + index);
                        // Example: after the fourth grant index goes from 3 to 4, which equals the
                        // length 4, so camera setup runs. After the first grant index is 1, so the
                        // storage permission is requested next with the same request code.
                        if(index == this.permissions.length){
                            redirectToEnter();
                        }else{
                            ActivityCompat.requestPermissions(this,new String[] {permissionList.get(index)},REQUEST_PERMISSION_CODE);
                        }

                    }
                }
                break;
        }
    }


    /**
     * The left button finishes the activity when isPermissionDialog is set, and the right button
     * then opens this app's details page in system settings. Both buttons dismiss the dialog and
     * clear dialog2. A null left or right label falls back to the cancel string.
     */
    public void showDialog(Context context, String title, String content,@Nullable String left,@Nullable String right,boolean isPermissionDialog){
        dialog2 =  new NormalAlertDialog.Builder(context)
                .setHeight(0.23f)  //屏幕高入传0.0-1.0
                .setWidth(0.65f)   //屏幕宽度传入0.0-1.0
                .setTitleVisible(true)
                .setTitleText(title)
                .setTitleTextColor(R.color.black)
                .setContentText(content)
                .setContentTextColor(R.color.black)
                .setLeftButtonText(left==null?context.getString(R.string.cancel):left)
                .setLeftButtonTextColor(R.color.black)
                .setRightButtonText(right==null?context.getString(R.string.cancel):right)
                .setRightButtonTextColor(R.color.green)
                .setOnclickListener(new DialogOnClickListener() {
                    public int REQUEST_PERMISSION_SETTING = 51;
                    @Override
                    public void clickLeftButton(View view) {
                        if(isPermissionDialog) {
                            finish();
                        }
                        dialog2.dismiss();
                        dialog2 = null;

                    }

                    @Override
                    public void clickRightButton(View view) {
                       if(isPermissionDialog) {
                           // Opens the system details screen for this package, where a permission
                           // that can no longer be prompted for can be granted by hand. The cast
                           // means context must be an Activity.
                           Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                           Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                           intent.setData(uri);
                           ((Activity) context).startActivityForResult(intent, REQUEST_PERMISSION_SETTING);
                       }
                        dialog2.dismiss();
                        dialog2 = null;

                    }
                })
                .build();
        dialog2.show();

    }

    /**
     * 初始化摄像头
     */
    private void initCamera() {
        app = (WeiFengApp) getApplication();
        if (app == null) { // should not happen
            throw new RuntimeException("App is null!");
        }

        // NoClassDefFoundError is what surfaces when the camera2 classes are not present on the
        // device. It is shown in a fatal dialog instead of crashing the app.
        try {
            loadCameraSpecs();
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
            abortDialog("Camera2 API Required");
        }
    }
    /**
     * Adds one CameraSpecs entry per camera id to the app-wide list, with its facing and
     * YUV_420_888 output sizes, then picks the defaults. Calling it again replaces the earlier
     * entries.
     */
    private void loadCameraSpecs() {
        CameraManager manager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
        if (manager == null) {
            throw new RuntimeException("No cameras?!");
        }

        try {
            String[] cameraIdList = manager.getCameraIdList();
            app.specs.clear();
            for (String deviceId : cameraIdList) {
                CameraSpecs c = new CameraSpecs();
                // The entry is added before its fields are set. A CameraAccessException while
                // reading characteristics becomes a RuntimeException, and no defaults are chosen.
                app.specs.add(c);
                c.deviceId = deviceId;
                CameraCharacteristics charac = manager.getCameraCharacteristics(deviceId);
                Integer facing = charac.get(CameraCharacteristics.LENS_FACING);
                // A camera that does not report its facing is treated as not back-facing.
                boolean lensBack = facing != null && facing == CameraCharacteristics.LENS_FACING_BACK;
                c.facingBack = lensBack;
                StreamConfigurationMap map = charac.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                if (map != null) {
                    // Only YUV_420_888 output sizes are kept. A camera without a configuration map
                    // keeps an empty size list.
                    Size[] sizes = map.getOutputSizes(ImageFormat.YUV_420_888);
                    if (sizes != null) {
                        c.sizes.addAll(Arrays.asList(sizes));
                    }
                }
            }
        } catch (CameraAccessException e) {
            throw new RuntimeException("No camera access??? Wasn't it just granted?");
        }
        setDefaultPreferences();
    }

    /**
     * Runs on every entry to the app and overwrites any earlier values: the speed display is off
     * and auto reduce is on.
     */
    private void setDefaultPreferences() {
        app.preference.showSpeed = false;
        app.preference.autoReduce = true;

        // The method goes on after showing the dialog. With no specs the loop does nothing and
        // calibration loading is skipped, so cameraId keeps its previous value.
        if (app.specs.size() == 0) {
            dialogNoCamera();
        }

        // choose the first back camera
        for (int i = 0; i < app.specs.size(); i++) {
            CameraSpecs c = app.specs.get(i);
            app.preference.cameraId = c.deviceId;
            if (c.facingBack) {
                break;
            }
        }
        if (!app.specs.isEmpty()) {
            loadIntrinsics(this, app.preference.cameraId, app.preference.calibration, null);
        }
    }
    /**
     * Clears intrinsics and, when given, calibrationFiles, then fills them from the "calibration"
     * folder in the app's external files directory. A missing or unlistable folder leaves both
     * lists empty. When calibrationFiles is not null, its entries line up index by index with
     * intrinsics.
     */
    public static void loadIntrinsics(Activity activity, String cameraId, List<CameraPinholeRadial> intrinsics, List<File> calibrationFiles) {
        intrinsics.clear();
        if (calibrationFiles != null)
            calibrationFiles.clear();
        File d = new File(activity.getExternalFilesDir(null), "calibration");
        if (!d.exists()) {
            return;
        }
        File[] fileEntries = d.listFiles();
        if (fileEntries == null) {
            return;
        }
        // For cameraId "0" the prefix is "camera0", and every file whose name begins with it is
        // parsed.
        String find = "camera" + cameraId;
        for (File child : fileEntries) {
            if (!child.getName().startsWith(find))
                continue;
            try (FileInputStream fis = new FileInputStream(child)) {
                CameraPinholeRadial calib = (CameraPinholeRadial) CalibrationIO.load(new InputStreamReader(fis));
                intrinsics.add(calib);
                if (calibrationFiles != null)
                    calibrationFiles.add(child);
            } catch (RuntimeException | IOException e) {
                continue;
            }
        }
    }
    private void dialogNoCamera() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Your device has no cameras!")
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The dialog cannot be cancelled, so this button is the only way out, and
                        // it ends the whole process rather than just this activity.
                        System.exit(0);
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }
    private void abortDialog(String message) {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setTitle("Fatal error");
        dialog.setMessage(message);
        // Closing the dialog also finishes the splash. redirectToEnter does not start
        // HomeActivity when no camera specs were loaded.
        dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", (d, which) -> {
            d.dismiss();
            this.finish();
        });
        dialog.show();
    }

    /**
     * 倒数计时器
     */
    class StartTimerTask extends CountDownTimer{

        /**
         * Starts true so that a skip tap before the first tick still cancels the timer.
         */
        private boolean isRunning = true;
        public StartTimerTask(long millisInFuture,long countDownInterval){
            super(millisInFuture,countDownInterval);
        }

        public boolean getRunStatus() {
            return isRunning;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            isRunning = true;

            // Integer division truncates, so 1500 ms remaining shows as "1s" in front of the pass
            // text.
            passTv.setText(millisUntilFinished/1000 + "s" + getString(R.string.welcome_delay_pass_));
        }

        @Override
        public void onFinish() {
            isRunning = false;
            // Drops the seconds from the label, then starts the permission flow unless the
            // activity has already been destroyed.
            passTv.setText(getString(R.string.welcome_delay_pass_));
            if(!forceExit) {
                redirectTo();
            }
        }
    }
}
