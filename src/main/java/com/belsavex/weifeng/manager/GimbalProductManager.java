/*
 * Holds static, position-parallel product tables plus the current protocol, product and series
 * state. setCheckBytes decodes a two-byte board reply into currProtocol and currProductStyle.
 * getInstance builds one instance, whose constructor overwrites productNames and
 * productInstructions from resource arrays, so these tables hold the built-in defaults until then.
 * getSupportCameraPort returns a fresh list of camera port cards.
 */
package com.belsavex.weifeng.manager;

import android.content.Context;
import android.content.res.TypedArray;

import com.belsavex.weifeng.R;
import com.belsavex.weifeng.cam_module.beans.CardBean;

import java.util.ArrayList;

public class GimbalProductManager {
    public static final byte STYLE_MOBILE = 0;
    public static final byte STYLE_CAMERA = 1;
    public static final byte STYLE_MARS = 2;
    public static final byte STYLE_MOON = 3;
    public static String[] productNames = {"Wi-300","Wi-310","Wi-710","Wi-700"};
    public static int[] productInstructions = {
            R.layout.product_instruction_300,
            R.layout.product_instruction_310,
            R.layout.product_instruction_710,
            R.layout.product_instruction_710
    };
    public static int[] productImgList = {
            R.drawable.gimbal_product_300,
            R.drawable.gimbal_product_310,
            R.drawable.gimbal_product_710,
            R.drawable.gimbal_product_700
    };
    public static int[] productBGImgList = {
            R.drawable.gimbal_product_300_bg_shape,
            R.drawable.gimbal_product_310_bg_shape,
            R.drawable.gimbal_product_710_bg_shape,
            R.drawable.gimbal_product_700_bg_shape
    };
    public static int[] productTitleImgList = {
            R.drawable.gimbal_product_300_title,
            R.drawable.gimbal_product_310_title,
            R.drawable.gimbal_product_710_title,
            R.drawable.gimbal_product_700_title
    };
    /**
     * Positions 0 and 1 share the Wi310 text, positions 2 and 3 the Wi710 text.
     */
    public static int[] productSimpleDescribeTextList = {
            R.string.gimbal_wi310_simple_describe,
            R.string.gimbal_wi310_simple_describe,
            R.string.gimbal_wi710_simple_describe,
            R.string.gimbal_wi710_simple_describe,
    };

    //将从wifigimbal的board获取到的的字节数组一次性分析获取结果
    //第一个字节为模式协议
    //第二个字节为产品型号
    public static boolean setCheckBytes(byte[] data) {
        // Stays false unless the array has exactly two bytes, the protocol nibble is known and the
        // product id is listed. Example: {0x12, 0x11} gives Camera_Protocol, product 0x11 (Wi710),
        // true.
        boolean ret = false;
        // Other lengths return false and leave all state untouched.
        if (data.length == 2) {
            boolean have = false;
            for (int i = 0; i < existedProduct.length; i++) {
                int p = existedProduct[i];
                // data[1] is sign-extended to int, so bytes 0x80 and above become negative and
                // match no listed id.
                if (data[1] == p) {
                    have = true;
                }
            }
            // Only the high nibble of the first byte selects the protocol; the low nibble is
            // ignored.
            if ((data[0] & 0xf0) == 0x10) {
                currProtocol = ProtocolStyle.Camera_Protocol;
            } else if ((data[0] & 0xf0) == 0x00) {
                currProtocol = ProtocolStyle.Mobile_Protocol;
            } else {
                currProtocol = ProtocolStyle.Unknown;
                // Returning here skips the product check, so currProductStyle keeps its previous
                // value.
                return ret;
            }
            if (have) {
                ret = true;
                currProductStyle = data[1];
            } else {
                // An unlisted product still leaves currProtocol updated while the method returns
                // false.
                currProductStyle = ProductStyle.Unknown;
            }
        }
        return ret;
    }

    public static int[] wi710BalanceImgList = {
            R.drawable.gimbal_product_300,
            R.drawable.gimbal_product_310,
            R.drawable.gimbal_product_710,
            R.drawable.gimbal_product_700
    };
    /* 自检： */
    public static int[] balanceCheckTitle = {
            R.string.balance_check_title_board,
            R.string.balance_check_title_rol,
            R.string.balance_check_title_pit,
            R.string.balance_check_title_yaw
    };
    public static int[] balanceCheckDescribe = {
            R.string.balance_check_describe_board,
            R.string.balance_check_describe_rol,
            R.string.balance_check_describe_pit,
            R.string.balance_check_describe_yaw
    };
    /**
     * Ids accepted by setCheckBytes; Wi_Custom is not listed, so a board reporting 0x00 is treated
     * as unknown.
     */
    private static int[] existedProduct = {
            ProductStyle.Wi300,
            ProductStyle.Wi310_NB,
            ProductStyle.Wi310_WH,
            ProductStyle.Wi710,
            ProductStyle.Wi700,
            ProductStyle.Wi500
    };

    /**
     * Rows cover 300, 310 and 710 in that order; each row lists yaw, roll, pitch files.
     */
    public static String[][] upgradeFiles = {
                {"firmware300_yaw.fw","firmware300_roll.fw","firmware300_pitch.fw"},
                {"firmware310_yaw.fw","firmware310_roll.fw","firmware310_pitch.fw"},
                {"firmware710_yaw.fw","firmware710_roll.fw","firmware710_pitch.fw"},
    };

    /**
     * Default product until a successful setCheckBytes replaces it.
     */
    public static int currProductStyle = ProductStyle.Wi310_WH;
    public static int currProtocol = ProtocolStyle.Unknown;
    public static int currSeries = SeriesStyle.Unknown;
    private static GimbalProductManager gimbalProductManager;

    public static ArrayList<CardBean> getSupportCameraPort() {
        ArrayList<CardBean> list = new ArrayList<>();
        list.add(new CardBean(0, "Canon-USB", "Canon"));
        list.add(new CardBean(2, "Sony-Multi", "Sony"));
        list.add(new CardBean(3, "Panasonic-CTIA", "Panasonic"));
        list.add(new CardBean(5, "Nikon-USB", "Nikon"));
        list.add(new CardBean(6, "Others", "Others"));
        return list;
    }

    /**
     * With a Context, resource entries replace the defaults by position; more than four titles
     * would overrun the four-entry arrays, and getResourceId yields -1 for an entry that is not a
     * resource. recycle releases the TypedArray once read.
     */
    private GimbalProductManager(Context ctx) {
        if (ctx != null) {
            TypedArray layouts = ctx.getResources().obtainTypedArray(R.array.productListLayout);
            String[] titles = ctx.getResources().getStringArray(R.array.productListTitle);

            for (int i = 0; i < titles.length; i++) {
                productNames[i] = titles[i];
                productInstructions[i] = layouts.getResourceId(i, -1);
            }
            layouts.recycle();
        }
    }

    /**
     * Only the first call's Context is used; if it is null the tables are never replaced.
     */
    public static GimbalProductManager getInstance(Context ctx) {
        if (gimbalProductManager == null) {
            gimbalProductManager = new GimbalProductManager(ctx);
        }
        return gimbalProductManager;
    }

    //产品型号
    public interface ProductStyle {
        /**
         * Values compared against the second byte of the board reply.
         */
        int Unknown = -1;
        int Wi_Custom = 0x00;
        int Wi310_NB = 0x01;
        int Wi310_WH = 0x02;
        int Wi300 = 0x03;
        int Wi700 = 0x10;
        int Wi710 = 0x11;
        int Wi500 = 0x13;
    }

    public interface SeriesStyle {
        int Unknown = -1;
        int Wi_Series = 0;
        int WF_Series = 1;
    }

    //协议版本
    public interface ProtocolStyle {
        int Unknown = -1;
        int Mobile_Protocol = 0;
        /**
         * Equals the 0x10 high-nibble value that setCheckBytes maps to this protocol.
         */
        int Camera_Protocol = 16;
    }

}
