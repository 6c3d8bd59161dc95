/*
 * Holds the gimbal product catalogue and the state of the device currently connected. Static
 * parallel arrays of names, layouts, images, description strings and firmware file names feed the
 * UI and the upgrade code. getInstance builds one shared instance, and on the first call with a
 * Context it overwrites the names and layouts from app resources. setCheckBytes parses a two-byte
 * product identification and stores the protocol and product code in the static curr* fields for
 * other code to read.
 */
package com.belsavex.weifeng.bluetoothle.bean;

import android.content.Context;
import android.content.res.TypedArray;
import androidx.annotation.NonNull;

import com.belsavex.weifeng.R;

/**
 * Desc:This class manage the gimbal products' information.
 */
public class GimbalProductManager {
    /**
     * Byte-sized style codes 0 to 3. Nothing in this class compares against them; the product
     * check uses ProductStyle instead.
     */
    public static final byte STYLE_MOBILE = 0;  //手机稳定器
    public static final byte STYLE_CAMERA = 1;  //单反稳定器
    public static final byte STYLE_MARS = 2;    //火星
    public static final byte STYLE_MOON = 3;   //月球

    /**
     * setCheckBytes sets this to the raw product byte on a match, or to ProductStyle.Unknown on a
     * miss. It stays -1 until the first check.
     */
    public static int currProductStyle = -1;    //当前设备的类型
    /**
     * setCheckBytes derives this from the high nibble of the first check byte: 0x10 means camera,
     * 0 means mobile, anything else gives Unknown.
     */
    public static int currProtocol=-1;         //当前设备协议（手机云台/单反云台）
    public static int currSeries=-1;    //Wi系列/WF系列

    public interface ProductStyle {    //设备类型
        int Unknown = -1;
        int Wi_Custom = 0;  //Wi云台定制
        int Wi310_NB = 1;  //Wi310 标准版（小白）
        int Wi310_WH = 2;   // Wi310高配版（大白）
        int Wi300 = 3;  //萤石云台
        /**
         * Codes are compared with the second check byte after a (byte) cast, so each must fit in
         * one byte. Wi700 and Wi710 arrive as 16 and 17.
         */
        int Wi700 = 0x10;   //Wi700
        int Wi710 = 0x11;  //WF710
    }

    public interface ProtocolStyle{ //设备协议分类
        int Unknown = -1;
        int Mobile_Protocol = 0;  //手机云台
        /**
         * The first byte is masked with 0xF0 before this comparison, so only its high nibble
         * counts: 0x1F still selects the camera protocol.
         */
        int Camera_Protocol = 0x10;   // 相机协议
    }

    public interface SeriesStyle{
        int Unknown = -1;
        int Wi_Series = 0;  //Wi云台定制
        int WF_Series = 1;
    }


    private static GimbalProductManager gimbalProductManager;
    /**
     * These are the products that setCheckBytes accepts. Wi_Custom and Wi700 are declared in
     * ProductStyle but are not listed here, so their codes fail the check.
     */
    private static int[] existedProduct = {    //需同步更改ProductStyle
            ProductStyle.Wi300,
            ProductStyle.Wi310_NB,
            ProductStyle.Wi310_WH,
            ProductStyle.Wi710
    };

    public static String[] productNames = {  //连接界面设置列表
            "Wi300",
            "Wi310",
            "Wi710"
    };

    //需同步更改ProductStyle
    public static int[] productInstructions = {  //设置界面布局
            R.layout.product_instruction_300,
            R.layout.product_instruction_310,
            R.layout.product_instruction_710
    };

    //需同步更改ProductStyle
    public static int[] productImgList = {  //设备连接界面设备图片
            R.drawable.gimbal_product_300,
            R.drawable.gimbal_product_310,
            R.drawable.gimbal_product_710
    };

    //需同步更改ProductStyle
    public static int[] productBGImgList = {    //设置界面背景图片
            R.drawable.gimbal_product_300_bg,
            R.drawable.gimbal_product_310_bg,
            R.drawable.gimbal_product_710_bg
    };

    //需同步更改ProductStyle
    public static int[] productTitleImgList = { //设置界面标题图片
            R.drawable.gimbal_product_300_title,
            R.drawable.gimbal_product_310_title,
            R.drawable.gimbal_product_710_title
    };

    //需同步更改ProductStyle
    public static int[] productSimpleDescribeTextList = {   //设备连接界面简单描述
            R.string.gimbal_wi310_simple_describe,
            R.string.gimbal_wi310_simple_describe,
            R.string.gimbal_wi710_simple_describe
    };

    /**
     * Holds one group per product, and each group names the yaw, roll and pitch firmware files in
     * that order.
     */
    public static String[][] upgradeFiles = { //固件更新升级资源名称（有label值不同进行分类）
            {
                    "firmware300_yaw.fw",
                    "firmware300_roll.fw",
                    "firmware300_pitch.fw"
            },
            {
                    "firmware310_yaw.fw",
                    "firmware310_roll.fw",
                    "firmware310_pitch.fw",
            },
            {
                "firmware710_yaw.fw",
                "firmware710_roll.fw",
                "firmware710_pitch.fw",
                }
    };


    /**
     * Copies names and layout ids from resources into the static arrays by index. The resource
     * arrays must not have more entries than productNames or productInstructions, or the loop
     * writes past the end. getResourceId gives -1 for an entry that is not a resource reference.
     */
    private GimbalProductManager(Context context) {
        if (context != null) {
            TypedArray productInstructionsTmp = context.getResources().obtainTypedArray(R.array.productListLayout);  //调取资源界面列表数组
            String[] productNamesTmp= context.getResources().getStringArray(R.array.productListTitle);  //赋值
            for(int i=0;i<productNamesTmp.length;i++){
                productNames[i]=productNamesTmp[i];
                productInstructions[i]=productInstructionsTmp.getResourceId(i,-1);
            }
            // The TypedArray must be handed back after use. Ids already read into
            // productInstructions stay valid.
            productInstructionsTmp.recycle();
        }
    }

    /**
     * Creates the instance lazily. The Context matters only on the first call; later calls return
     * the same object and ignore their argument. A first call with null therefore keeps the
     * built-in names and layouts for good.
     */
    public static GimbalProductManager getInstance(Context context) {
        if (gimbalProductManager == null) {
            gimbalProductManager = new GimbalProductManager(context);//获取实例
            return gimbalProductManager;
        }
        return gimbalProductManager;
    }


    /**
     * Determine whether the product is one of the known products.
     * @param product_check_byte 产品类型发过来的字节（计算产品类型）
     * @return 是否为已知产品
     */
    public static boolean setCheckBytes(@NonNull byte[] product_check_byte) {  //进行产品类型判断
        boolean check_result=false;

        // Any length other than two returns false and leaves all curr* fields untouched.
        if(product_check_byte.length==2) {
            /* 云台类型判断 */
            for (int i = 0; i < existedProduct.length; i++) {
                // Example: for bytes {0x12, 0x11}, 0x11 equals (byte) Wi710, so the product is
                // known, and 0x12 & 0xF0 is 0x10, which selects the camera protocol.
                if (product_check_byte[1] == (byte) existedProduct[i])
                    check_result = true;
            }

            /* 协议类别计算 */
            if((product_check_byte[0] & 0xF0)==ProtocolStyle.Camera_Protocol) //相机协议
                currProtocol = ProtocolStyle.Camera_Protocol;
            else if((product_check_byte[0] & 0xF0)==ProtocolStyle.Mobile_Protocol) //手机系列
                currProtocol = ProtocolStyle.Mobile_Protocol;
            else{
                // An unknown high nibble such as 0x20 fails the check even when the product is
                // known. It returns before currProductStyle is set, so that field keeps its
                // previous value.
                check_result=false;
                currProtocol = ProtocolStyle.Unknown;
                return check_result;
            }

            if (check_result){
                currProductStyle=product_check_byte[1];
            }
            else
                currProductStyle=ProductStyle.Unknown;

            return check_result;
        }
        return false;
    }



}
