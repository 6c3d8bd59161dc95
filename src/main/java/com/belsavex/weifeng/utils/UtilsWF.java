/*
 * Static helpers shared across the app: runtime permission checks, lookups from string resources,
 * hex and number formatting, whole-stream and asset reads, display and unit conversion, and notch
 * detection through reflection or system features. The typed getters and setters read and write
 * one private SharedPreferences file named "config", so any key written by one save method is
 * visible to the matching get method. Values missing from that file come back as false, "" or 0. A
 * single non-static member, `showTipDialog`, keeps the last dialog it built in an instance field.
 */
package com.belsavex.weifeng.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;
import android.os.LocaleList;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.View;

import com.belsavex.weifeng.R;
import com.belsavex.weifeng.widget.NormalAlertDialog;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class UtilsWF {
    /**
     * Request code handed to `ActivityCompat.requestPermissions`; the activity's
     * `onRequestPermissionsResult` receives it back and can match on it.
     */
    public final static int REQUEST_PERMISSION_CODE = 0x28;

    public static final int ROUNDED_IN_SCREEN_VOIO = 0x00000008;
    /**
     * Flag value passed as the argument to the reflected `isFeatureSupport` call in
     * `hasNotchInScreenAtVivo`.
     */
    public static final int NOTCH_IN_SCREEN_VOIO = 0x00000020;

    /**
     * Check Permissions.
     */
    public static boolean requestPermissions(Activity ctx, String permission, String permissionSummary) {
        // Returns true at once if the permission is already granted. Otherwise it starts the
        // system request, which runs asynchronously, and returns false, so the caller must wait
        // for the result callback before it acts.
        boolean result = ContextCompat.checkSelfPermission(ctx, permission) == PackageManager.PERMISSION_GRANTED;
        if (!result) {
            ActivityCompat.requestPermissions(ctx, new String[]{permission}, REQUEST_PERMISSION_CODE);
            return false;
        } else {
            return true;
        }
    }

    public static boolean requestPermissions(Activity ctx, String permission) {
        boolean result = ContextCompat.checkSelfPermission(ctx, permission) == PackageManager.PERMISSION_GRANTED;
        if (!result) {
            ActivityCompat.requestPermissions(ctx, new String[]{permission}, REQUEST_PERMISSION_CODE);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Permissions.
     */
    public static String permissionToString(Context ctx, String permission) {
        // Starts from the generic message, so any permission not listed below returns that text.
        // Fine and coarse location share one message.
        String tip = ctx.getString(R.string.we_need_permission);
        switch (permission) {
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                tip = ctx.getString(R.string.we_need_storage_permission);
                break;
            case Manifest.permission.RECORD_AUDIO:
                tip = ctx.getString(R.string.we_need_audio_permission);
                break;
            case Manifest.permission.CAMERA:
                tip = ctx.getString(R.string.we_need_camera_permission);
                break;
            case Manifest.permission.ACCESS_FINE_LOCATION:
                tip = ctx.getString(R.string.we_need_location_permission);
                break;
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                tip = ctx.getString(R.string.we_need_location_permission);
                break;
            default:
                break;
        }
        return tip;
    }

    public static String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder("");
        // A null or empty array yields null, not "".
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            // Masking with 0xFF keeps negative bytes from sign-extending, which would print
            // (byte)-1 as "ffffffff". A zero is padded in front of single hex digits so that every
            // byte gives exactly two lowercase characters, e.g. {0x0A, (byte)0xFF} gives "0aff".
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }

    /**
     * Most recent dialog built by `showTipDialog`. It is cleared only when that same dialog's
     * button dismisses it.
     */
    NormalAlertDialog dialogTip;

    public void showTipDialog(final Context ctx, String title, String conent) {
        // One-element holder so the click listener, which is created before `build()` returns, can
        // still reach the exact dialog it belongs to. The listener clears `dialogTip` only if it
        // still points to that dialog, so a newer dialog shown meanwhile keeps its reference.
        final NormalAlertDialog[] shown = new NormalAlertDialog[1];
        dialogTip = new NormalAlertDialog.Builder(ctx)
                .setHeight(0.23f) //高度设置
                .setWidth(0.65f)  //宽度设置
                .setTitleVisible(true)
                .setTitleText(title)
                .setTitleTextColor(R.color.black)
                .setContentText(conent)
                .setContentTextColor(R.color.black)
                .setSingleMode(true)
                .setSingleButtonText(ctx.getString(R.string.ok))
                .setSingleListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shown[0].dismiss();
                        if (dialogTip == shown[0]) {
                            dialogTip = null;
                        }
                    }
                })
                .setSingleButtonTextColor(R.color.dialog_btn_blue)
                .setCanceledOnTouchOutside(true)
                .build();
        shown[0] = dialogTip;
        dialogTip.show();
    }

    /**
     * Returns screen coordinates just below the view's bottom edge: x moves 3dp to the right, and
     * y moves down by the view's height plus 6dp, with the dp values converted by
     * `DisplayUtils.dp2px`. If the view has not been laid out yet, its height is 0.
     */
    public static int[] getViewPosition(Context ctx, View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int dp6 = DisplayUtils.dp2px(ctx, 6);
        location[1] += dp6 + view.getHeight();
        int dp3 = DisplayUtils.dp2px(ctx, 3);
        location[0] += dp3;
        return location;
    }

    public static void saveConstantBoolean(Context context, String keyStr,
                                           boolean valStr) {
        // All save and get methods use the same file name and mode, so they must stay in step.
        // `apply()` writes to disk asynchronously, but the in-memory value is visible to a
        // following get straight away.
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(keyStr, valStr);
        editor.apply();
    }

    public static void saveConstantString(Context context, String keyStr,
                                          String valStr) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(keyStr, valStr);
        editor.apply();
    }

    public static void saveConstantInt(Context context, String keyStr,
                                       int valStr) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(keyStr, valStr);
        editor.apply();
    }

    public static boolean getConstantBoolean(Context context, String string) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "config", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            // A missing key returns false. `getConstantString` and `getConstantInt` fall back to
            // "" and 0 the same way.
            return sharedPreferences.getBoolean(string, false);
        }
        return false;
    }

    public static String getConstantString(Context context, String string) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "config", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            return sharedPreferences.getString(string, "");
        }
        return "";
    }

    public static int getConstantInt(Context context, String string) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "config", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            return sharedPreferences.getInt(string, 0);
        }
        return 0;
    }

    /**
     * Copies the whole file into memory in 1024-byte chunks. Any exception during the read is
     * printed and swallowed, so the method then returns null instead of throwing. Only a failure
     * while closing the streams can escape as an IOException.
     */
    public static byte[] getBytes4File(File file) throws IOException {
        byte[] buffer = null;
        FileInputStream fis = null;
        BufferedInputStream bis = null;
        DataInputStream dis = null;
        ByteArrayOutputStream bos = null;
        DataOutputStream dos = null;
        try {
            fis = new FileInputStream(file);
            bis = new BufferedInputStream(fis);
            dis = new DataInputStream(bis);
            bos = new ByteArrayOutputStream();
            dos = new DataOutputStream(bos);

            byte[] tempData = new byte[1024];
            int readLength = 0;
            while ((readLength = dis.read(tempData)) >= 0) {
                dos.write(tempData, 0, readLength);
            }
            buffer = bos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                fis.close();
            }
            if (dis != null) {
                dis.close();
            }
            if (bis != null) {
                bis.close();
            }
            if (bos != null) {
                bos.close();
            }
            if (dos != null) {
                dos.close();
            }
        }

        return buffer;
    }

    /**
     * Same copy loop as the File overload, but for a stream the caller supplies. The stream is
     * closed in `finally`, so the caller cannot use it afterwards.
     */
    public static byte[] getBytes4File(InputStream fis) throws IOException {
        byte[] buffer = null;
        BufferedInputStream bis = null;
        DataInputStream dis = null;
        ByteArrayOutputStream bos = null;
        DataOutputStream dos = null;
        try {
            bis = new BufferedInputStream(fis);
            dis = new DataInputStream(bis);
            bos = new ByteArrayOutputStream();
            dos = new DataOutputStream(bos);

            byte[] tempData = new byte[1024];
            int readLength = 0;
            while ((readLength = dis.read(tempData)) >= 0) {
                dos.write(tempData, 0, readLength);
            }
            buffer = bos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                fis.close();
            }
            if (dis != null) {
                dis.close();
            }
            if (bis != null) {
                bis.close();
            }
            if (bos != null) {
                bos.close();
            }
            if (dos != null) {
                dos.close();
            }
        }

        return buffer;
    }

    /**
     * Reads the asset as text line by line and joins the lines with no separator, so line breaks
     * are not kept. On any error it returns the bytes read so far, which can be an empty array.
     */
    public static byte[] getFromAssets(Context context, String fileName) {
        String Result = "";
        try (InputStreamReader inputReader = new InputStreamReader(
                    context.getAssets().open(fileName));
             BufferedReader bufReader = new BufferedReader(inputReader)) {
            String line = "";
            while ((line = bufReader.readLine()) != null)
                Result += line;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Result.getBytes();
    }

    /**
     * `diglen` 1, 2 or 3 selects that many decimal places, and any other value falls back to 2.
     * For example, 3.14159 with 2 gives "3.14", and 0.5 with 1 gives "0.5". The pattern always
     * keeps at least one integer digit, and the decimal separator follows the default locale.
     */
    public static String formatDoubleDecimal(double doubleval, int diglen) {
        DecimalFormat decf = null;

        if (diglen == 1) {
            decf = new DecimalFormat("######0.0");
        } else if (diglen == 2) {
            decf = new DecimalFormat("######0.00");
        } else if (diglen == 3) {
            decf = new DecimalFormat("######0.000");
        } else {
            decf = new DecimalFormat("######0.00");
        }

        return decf.format(doubleval);
    }

    public static String translateFilterName(Context ctx, String filterName) {
        // Maps known filter identifiers to localized display names. An unknown name, or null, is
        // returned unchanged.
        String tranfilter = filterName;
        if ("mono".equals(filterName)) {
            tranfilter = ctx.getString(R.string.native_filter_black_white);
        } else if ("negative".equals(filterName)) {
            tranfilter = ctx.getString(R.string.native_filter_negative_pic);
        } else if ("solarize".equals(filterName)) {
            tranfilter = ctx.getString(R.string.native_filter_over_exposure);
        } else if ("sepia".equals(filterName)) {
            tranfilter = ctx.getString(R.string.native_filter_old_picture);
        } else if ("posterize".equals(filterName)) {
            tranfilter = ctx.getString(R.string.native_filter_color_separation);
        } else if ("whiteboard".equals(filterName)) {
            tranfilter = ctx.getString(R.string.native_filter_white_board);
        } else if ("blackboard".equals(filterName)) {
            tranfilter = ctx.getString(R.string.native_filter_black_board);
        } else if ("aqua".equals(filterName)) {
            tranfilter = ctx.getString(R.string.native_filter_aqua);
        } else if ("vintage-cold".equals(filterName)) {
            tranfilter = ctx.getString(R.string.native_filter_vintage_cold);
        } else if ("point-blue".equals(filterName)) {
            tranfilter = ctx.getString(R.string.native_filter_point_blue);
        } else if ("point-red-yellow".equals(filterName)) {
            tranfilter = ctx.getString(R.string.native_filter_point_red_yellow);
        } else if ("emboss".equals(filterName)) {
            tranfilter = ctx.getString(R.string.native_filter_emboss);
        } else if ("sketch".equals(filterName)) {
            tranfilter = ctx.getString(R.string.native_filter_sketch);
        } else if ("neon".equals(filterName)) {
            tranfilter = ctx.getString(R.string.native_filter_neon);
        } else if ("beauty".equals(filterName)) {
            tranfilter = ctx.getString(R.string.native_filter_beauty_face);
        } else if ("none".equals(filterName)) {
            tranfilter = ctx.getString(R.string.native_filter_none);
        }
        return tranfilter;
    }

    public static boolean isNetworkEnable() {
        // Uses the application singleton rather than a caller context. A missing
        // ConnectivityManager, or no active network, gives false.
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) com.belsavex.weifeng.WeiFengApp.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isZh() {
        Locale locale;
        // On API 24 and above, the first entry of the user's locale list is used. Earlier versions
        // fall back to the default locale. Any language code containing "zh" counts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = LocaleList.getDefault().get(0);
        } else {
            locale = Locale.getDefault();
        }
        String language = locale.getLanguage();
        if (language != null) {
            return language.contains("zh");
        }
        return false;
    }

    /**
     * Looks up a vendor helper class by name and calls its static no-argument method. Each
     * failure, including a missing class or method, is logged and leaves the result false. The
     * `return` in `finally` makes the method return `ret` even when an exception was thrown.
     */
    public static boolean hasNotchInScreen(Context context) {
        boolean ret = false;
        Class HwNotchSizeUtil;
        try {
            ClassLoader cl = context.getClassLoader();
            HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            LogUtils.e("getCmd", "hasNotchInScreen ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            LogUtils.e("getCmd", "hasNotchInScreen NoSuchMethodException");
        } catch (Exception e) {
            LogUtils.e("getCmd", "hasNotchInScreen Exception");
        } finally {
            return ret;
        }
    }

    public static boolean hasNotchInOppo(Context context) {
        // True only when the device declares this system feature string. No reflection is
        // involved.
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    /**
     * Same reflective pattern as `hasNotchInScreen`, but it calls `isFeatureSupport(int)` with
     * `NOTCH_IN_SCREEN_VOIO`. Every failure yields false.
     */
    public static boolean hasNotchInScreenAtVivo(Context context) {
        boolean ret = false;
        Class FtFeature;
        try {
            ClassLoader cl = context.getClassLoader();
            FtFeature = cl.loadClass("com.util.FtFeature");
            Method get = FtFeature.getMethod("isFeatureSupport", int.class);
            ret = (boolean) get.invoke(FtFeature, NOTCH_IN_SCREEN_VOIO);
        } catch (ClassNotFoundException e) {
            LogUtils.e("getCmd", "hasNotchInScreen ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            LogUtils.e("getCmd", "hasNotchInScreen NoSuchMethodException");
        } catch (Exception e) {
            LogUtils.e("getCmd", "hasNotchInScreen Exception");
        } finally {
            return ret;
        }
    }

    public boolean apiLevelMoreThan(int level) {
        // The comparison is inclusive, so the current API level itself returns true.
        return Build.VERSION.SDK_INT >= level;
    }

    public static int getWidth(Context context) {
        // A null context returns 0 instead of throwing.
        if (context != null) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            return dm.widthPixels;
        }
        return 0;
    }

    public static Bitmap getNinePatchBitmap(int resId, int width, int height, Context context) {
        // Decodes the resource, then uses its nine-patch chunk to stretch it to width by height.
        // The result is drawn into a new ARGB_8888 bitmap, so the returned image has exactly those
        // dimensions.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        byte[] bytes = bitmap.getNinePatchChunk();
        NinePatchDrawable drawable = new NinePatchDrawable(context.getResources(), bitmap, bytes, new Rect(), null);
        drawable.setBounds(0, 0, width, height);
        Bitmap bp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bp);
        drawable.draw(canvas);
        return bp;
    }

    /**
     * Dp to Px.
     *
     * @return int value.
     */
    public static int dip2px(Context context, float dipValue) {
        Resources resources = context.getResources();
        float scale = resources.getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive results to the nearest pixel. For example,
        // 10dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * Px to Dp.
     *
     * @return int value.
     */
    public static int px2dip(Context context, float pxValue) {
        Resources resources = context.getResources();
        float scale = resources.getDisplayMetrics().density;
        // Inverse of `dip2px` with the same rounding. For example, 100px at density 3 gives 33.33
        // + 0.5, which truncates to 33.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Collects the values of the class's declared fields. The Class object is passed as the
     * receiver, so static fields yield their values. For instance fields `field.get` throws; the
     * exception is printed and that field is skipped. The cast to V is unchecked, so a wrong
     * element type shows up only when the caller reads the list.
     */
    public static <V, T> List<V> getObjAttr(Class<T> t) {
        List<V> list = new ArrayList<>();
        Field[] declaredFields = t.getDeclaredFields();
        for (Field field : declaredFields) {
            String name = field.getName();
            try {
                // Access is opened only for the read and then restored, so the field's
                // accessibility flag is left as it was found.
                boolean acc = field.isAccessible();
                if (!acc) {
                    field.setAccessible(true);
                }
                list.add((V) field.get(t));
                if (!acc) {
                    field.setAccessible(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }
    /*
     * 获取旋转角度
     */

    public static int getOrientationDegree(int orientation) {
        int degree = 0;
        // Snaps an angle in degrees to the nearest quarter turn. For example, 100 gives 90, 200
        // gives 180, and 320 gives 0. Negative input and anything above 315, including values past
        // 360, also give 0.
        if ((orientation >= 0 && orientation <= 45) || (orientation > 315)) {
            degree = 0;
        } else if (orientation > 45 && orientation <= 135) {
            degree = 90;
        } else if (orientation > 135 && orientation <= 225) {
            degree = 180;
        } else if (orientation > 225 && orientation <= 315) {
            degree = 270;
        } else {
            degree = 0;
        }
        return degree;
    }

}
