package com.belsavex.weifeng.cam_module.business_solution;

import android.util.SparseArray;

import com.clj.fastble.BleManager;
import com.belsavex.weifeng.R;
import com.belsavex.weifeng.WeiFengApp;
import com.belsavex.weifeng.bluetoothle.msghandler.CameraCmdPack;
import com.belsavex.weifeng.cam_module.business_interface.ICameraParam;
import com.belsavex.weifeng.manager.GimbalProductManager;

public class CamParamAdjust implements ICameraParam {

    public static final String[] paramName = {
            WeiFengApp.getInstance().getString(R.string.camera_model),
            WeiFengApp.getInstance().getString(R.string.aperture_setting),
            WeiFengApp.getInstance().getString(R.string.shutter_speed),
            WeiFengApp.getInstance().getString(R.string.sensitivity_setting),
            WeiFengApp.getInstance().getString(R.string.exposure_compensation),
            WeiFengApp.getInstance().getString(R.string.white_balance)};

    public static final int[] paramIcons = {
            R.drawable.ic_camera,
            R.drawable.ic_aperture,
            R.drawable.ic_shutter,
            R.drawable.ic_iso,
            R.drawable.ic_exposure,
            R.drawable.ic_wb};


    //**************************** Camera Adjust Parameters Table********************************//
    private static final char[] Tab_Aperture = new char[]{
    };

    private static final char[] Tab_WB_M = new char[]{
    };


    private static final char[] Tab_EPosure = new char[]{
    };


    private static final char[] Tab_STSpeed = new char[]{
    };


    private static final char[] Tab_ISO = new char[]{
    };

    public static final String[] apertureValues = {
            "3.5", "4.0", "4.5", "5.0", "5.6", "6.3", "7.1", "8.0",
            "9.0", " 10", " 11", " 13", " 14", " 16", " 18", " 20",
            " 22", " 25", " 29", " 32"};

    public static final String[] shutterValues = {
            "  30", "  40", "  50", "  60", "  80", "  100", "  125", "  160",
            "  200", "  250", "  320", " 400", " 500", " 640", " 800", "1000",
            " 1250", " 1600", "2000", "2500", "3200", "4000"};

    public static final String[] isoValues = {
            "0(auto)",
            "    100", "    125", "    160", "    200", "    250", "    320", "    400", "    500", "    640", "    800",
            "   1000", "   1250", "   1600", "   2000", "   2500", "   3200", "   4000", "   5000", "   6400", "   8000",
            "  10000", "  12800"};

    public static final String[] exposureValues = {
            "  -5", "-4.7", "-4.3", "  -4", "-3.7", "-3.3", "  -3", "-2.7",
            "-2.3", "  -2", "-1.7", "-1.3", "  -1", "-0.7", "-0.3", "   0",
            " 0.3", " 0.7", "   1", " 1.3", " 1.7", "   2", " 2.3", " 2.7",
            "   3", " 3.3", " 3.7", "   4", " 4.3", " 4.7", "   5",
    };

    public static final String[] wbValues = {"", WeiFengApp.getInstance().getString(R.string.sun_light),
            WeiFengApp.getInstance().getString(R.string.shadow),
            WeiFengApp.getInstance().getString(R.string.cloudy_day),
            WeiFengApp.getInstance().getString(R.string.tungsten_lamp),
            WeiFengApp.getInstance().getString(R.string.white_fluorescent_lamp),
            WeiFengApp.getInstance().getString(R.string.camera_flash),
            WeiFengApp.getInstance().getString(R.string.custom),
            WeiFengApp.getInstance().getString(R.string.color_temperature)
    };
    public static String[] camModels = {"     Canon-USB", "     Sony-Multi", "Panasonic-CTIA", "     Nikon-USB", "        Others"};
    public static SparseArray<Byte> aperture = new SparseArray<>();


    //**************************** Camera Control ********************************//

    /**
     * @param value index into the supported camera port list
     */
    @Override
    public void setCameraModel(byte value) {
        CameraCmdPack.Cmd_14_camera_msg cmd_14_camera_msg = new CameraCmdPack.Cmd_14_camera_msg((byte) 1, (byte) GimbalProductManager.getSupportCameraPort().get(value).getId());
        byte[] datas = cmd_14_camera_msg.packSelf();
        BleManager.getInstance().sendByteData(datas);
    }

    /**
     * @param value 0(3.5) - 19(32)
     */
    @Override
    public void setAperture(byte value) {
        byte i = (byte) (value + 6);                                               //Aperture Value Code
        CameraCmdPack.Cmd_14_camera_msg cmd_14_camera_msg = new CameraCmdPack.Cmd_14_camera_msg((byte) 4, (byte) 0, i);
        byte[] datas = cmd_14_camera_msg.packSelf();
        BleManager.getInstance().sendByteData(datas);
    }

    /**
     * @param value 0(30) - 21(4000)
     */
    @Override
    public void setShutter(byte value) {
        byte i = (byte) (value + 30);                                         //Shutter Speed Code
        CameraCmdPack.Cmd_14_camera_msg cmd_14_camera_msg = new CameraCmdPack.Cmd_14_camera_msg((byte) 4, (byte) 1, i);
        byte[] datas = cmd_14_camera_msg.packSelf();
        BleManager.getInstance().sendByteData(datas);
    }

    /**
     * @param value 0(Auto) - 22(12800)
     */
    @Override
    public void setIso(byte value) {
        CameraCmdPack.Cmd_14_camera_msg cmd_14_camera_msg = new CameraCmdPack.Cmd_14_camera_msg((byte) 4, (byte) 2, value);
        byte[] datas = cmd_14_camera_msg.packSelf();
        BleManager.getInstance().sendByteData(datas);
    }

    /**
     * @param value 0(-5) - 30(+5)
     */
    @Override
    public void setExposure(byte value) {
        CameraCmdPack.Cmd_14_camera_msg cmd_14_camera_msg = new CameraCmdPack.Cmd_14_camera_msg((byte) 4, (byte) 3, value);
        byte[] datas = cmd_14_camera_msg.packSelf();
        BleManager.getInstance().sendByteData(datas);
    }

    /**
     * @param value 0 - 7, 8(color temperature control)
     */
    @Override
    public void setWB(byte value) {
        if (value > 1) {
            value++;
        }
        CameraCmdPack.Cmd_14_camera_msg cmd_14_camera_msg = new CameraCmdPack.Cmd_14_camera_msg((byte) 4, (byte) 4, value);
        byte[] datas = cmd_14_camera_msg.packSelf();
        BleManager.getInstance().sendByteData(datas);
    }

    //**************************** Camera Control ********************************//

    private int binarySearch(int[] srcArray, int des) {
        int low = 0;
        int high = srcArray.length - 1;

        int mid = low + (high - low) / 2;

        while (srcArray[mid] != des && high > low) {
            if (srcArray[mid] > des) {
                high = --mid;
            } else if (srcArray[mid] < des) {
                low = ++mid;
            }

            mid = (low + high) / 2;

        }
        if (srcArray[mid] != des) {
            mid = -1;

        }

        return mid;
    }

    private int binaryfSearch(float[] srcArray, int des) {
        int low = 0;
        int high = srcArray.length - 1;

        int mid = low + (high - low) / 2;

        while (srcArray[mid] != des && high > low) {
            if (srcArray[mid] > des) {
                high = --mid;
            } else if (srcArray[mid] < des) {
                low = ++mid;
            }

            mid = (low + high) / 2;

        }
        if (srcArray[mid] != des) {
            mid = -1;

        }

        return mid;
    }


    //**************************** Camera Adjust Parameters Table ********************************//
    public static int decodeValue(byte camModel, byte keyCode, byte index) {
        int value = 0;
        if (keyCode == 0) {
            for (int i = 0; i < Tab_Aperture.length; i++) {
                if ((byte) Tab_Aperture[i] == index) {
                    value = i - 6;                                   //Aperture Value
                    if (value < 0) value = 0;
                    break;
                }
            }
        } else if (keyCode == 1) {
            for (int i = 0; i < Tab_STSpeed.length; i++) {
                if ((byte) Tab_STSpeed[i] == index) {
                    value = i - 30;                                  //Shutter Speed Value
                    break;
                }
            }
        } else if (keyCode == 2) {
            for (int i = 0; i < Tab_ISO.length; i++) {
                if ((byte) Tab_ISO[i] == index) {
                    value = i;                                       //ISO Value
                    break;
                }
            }
        } else if (keyCode == 3) {
            for (int i = 0; i < Tab_EPosure.length; i++) {
                if ((byte) Tab_EPosure[i] == index) {
                    value = i;                                       //ExposureALValue
                    break;
                }
            }
        } else if (keyCode == 4) {
            for (int i = 0; i < Tab_WB_M.length; i++) {
                if ((byte) Tab_WB_M[i] == index) {
                    value = i;   //WhiteBalanceValue
                    if (value > 1) {
                        value = value - 1;
                    }
                    break;
                }
            }
        } else {
            value = 0;
        }
        return value;
    }

    //################################### App Parameter List ################################//
    public static String[] getFkList(int keyCode) {
        String[] result;
        switch (keyCode) {
            case 0:
                result = camModels;
                break;
            case 1:
                result = apertureValues;
                break;
            case 2:
                result = shutterValues;
                break;
            case 3:
                result = isoValues;
                break;
            case 4:
                result = exposureValues;
                break;
            case 5:
                result = wbValues;
                break;
            default:
                result = null;
        }

        return result;
    }

    public static int getCamModel(byte camModel) {
        int value;
        switch (camModel) {
            case 0:
                value = 0;
                break;
            case 2:
                value = 1;
                break;
            case 3:
                value = 2;
                break;
            case 5:
                value = 3;
                break;
            case 6:
                value = 4;
                break;
            default:
                value = -1;

        }
        return value;
    }
}
