/*
 * Base for little-endian messages to and from the camera gimbal. A subclass name carries the
 * command byte as hex after "_". fieldsList names the subclass's fields in wire order. autoPack
 * uses reflection to serialise those fields into payload, and packSelf hands cmd and payload to
 * CameraCmdPack.packMsg. unPack takes payload from a CmdParseBean, and autoFill1 reads the fields
 * back in the same order. Static helpers convert primitives and arrays to and from little-endian
 * bytes.
 */
package com.belsavex.weifeng.bluetoothle.bean;

import androidx.annotation.NonNull;

import com.belsavex.weifeng.bluetoothle.msghandler.CameraCmdPack;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/*
* 默认小端*/
public abstract class SingleCamMessage {
    /**
     * These are axis codes for roll, pitch and yaw.
     */
    public final static byte ROL = 0x00;//横滚
    public final static byte PIT = 0x01;//俯仰
    public final static byte YAW = 0x02;//航偏
    public byte cmd; //对应的命令，由子类类名中"_"后的十六进制数得到
    public byte[] payload; //用于存储处理好将发送指令的参数。
    public static byte enable=0x01; //使能
    public static byte disable=0x00;
    protected byte head1,head2;
    protected short len;
    protected byte func;
    protected byte axis;
    protected byte crc;

    private static final String TAG = "SingleCamMessage";

    public enum TYPE {SEND, RECEIVE}

    /**
     * Nothing in this class adds names to this list, and while it is empty autoPack and autoFill1
     * do nothing. Each name must match a field declared directly on the subclass.
     */
    protected List<String> fieldsList = new ArrayList<>();

    public SingleCamMessage() {
        fieldsList.clear();
        // getCmd runs while the base constructor executes, before any subclass field initialisers.
        cmd=getCmd();
    }

    /**
     * 打包payload并生成完整的命令
     */
    public byte[] packSelf() {
        // Fields are appended after whatever payload already holds, because autoPack does not
        // clear it.
        autoPack();
        return CameraCmdPack.packMsg(cmd, payload);
    }

    public SingleCamMessage unPack(CmdParseBean data) {
        return unPack(data, this);
    }

    public SingleCamMessage unPack(CmdParseBean data, SingleCamMessage msg) {
        // Assigns the bean's own array rather than a copy, so both objects share the same payload
        // bytes.
        msg.payload = data.payload;
        msg.autoFill1();
        return msg;
    }

    public byte getCmd() {
        // Example: for a class named "Msg_1A", the text after the first "_" is "1A", which parses
        // to 26 and gives cmd 0x1A. Values from 0x80 to 0xFF wrap to negative bytes. A name with
        // no "_" throws.
        return (byte) Integer.parseInt(this.getClass().getSimpleName().split("_")[1], 16);
    }

    /**
     * Concatenates the arrays in order and skips null or empty ones, so ({1,2}, null, {3}) gives
     * {1,2,3}. It returns null when the input is null or empty, or when the total length is zero.
     */
    public static byte[] combinationByte(byte[]... bytes) {
        if (bytes == null || bytes.length == 0)
            return null;
        int sum = 0;
        for (int i = 0; i < bytes.length; i++) {
            if (bytes[i] != null && bytes[i].length > 0) {
                for (int j = 0; j < bytes[i].length; j++) {
                    sum++;
                }
            }
        }
        if (sum == 0)
            return null;
        byte[] allBytes = new byte[sum];
        int sum_tmp = 0;
        for (int i = 0; i < bytes.length; i++) {

            if (bytes[i] != null && bytes[i].length > 0) {
                System.arraycopy(bytes[i], 0, allBytes, sum_tmp, bytes[i].length);
                sum_tmp += bytes[i].length;
            }

        }
        return allBytes;
    }

    /**
     * Encodes Byte as 1 byte, Short as 2 and Integer or Float as 4, all little-endian, and appends
     * arrays element by element. Nulls and other types such as Long or Boolean add nothing.
     * Example: ((byte)1, (short)0x0203) gives {01, 03, 02}. With nothing encoded it returns null.
     */
    public static byte[] autoPack(@NonNull Object... bytes) {
        byte[] allBytes = null;
        for (int i = 0; i < bytes.length; i++) {

            if (bytes[i] != null) {
                if (bytes[i] instanceof Byte) {
                    allBytes = combinationByte(allBytes, new byte[]{(byte) bytes[i]});
                } else if (bytes[i] instanceof Short) {
                    allBytes = combinationByte(allBytes, SingleCamMessage.short2Bytes((short) bytes[i], false));
                } else if (bytes[i] instanceof Integer) {
                    allBytes = combinationByte(allBytes, SingleCamMessage.int2byte((int) bytes[i], false));
                } else if (bytes[i] instanceof Float) {
                    allBytes = combinationByte(allBytes, SingleCamMessage.float2byte((float) bytes[i], false));
                } else if (bytes[i] instanceof byte[]) {
                    allBytes = combinationByte(allBytes, (byte[]) bytes[i]);
                } else if (bytes[i] instanceof short[]) {
                    allBytes = combinationByte(allBytes, SingleCamMessage.shorts2Bytes((short[]) bytes[i]));
                } else if (bytes[i] instanceof int[]) {
                    allBytes = combinationByte(allBytes, SingleCamMessage.ints2byte((int[]) bytes[i]));
                } else if (bytes[i] instanceof float[]) {
                    allBytes = combinationByte(allBytes, SingleCamMessage.floats2byte((float[]) bytes[i]));
                }
            }

        }
        return allBytes;
    }


    /*
     * float to byte[]
     */
    public static byte[] float2byte(float f, boolean isBigEnding) {
        // 把float转换为byte[]
        int fbit = Float.floatToIntBits(f);

        byte[] b = new byte[4];
        if (isBigEnding) {
            for (int i = 0; i < 4; i++) {
                b[i] = (byte) (fbit >>> (24 - i * 8));
            }
        } else {
            for (int i = 0; i < 4; i++) {
                // For little-endian output the most significant byte goes to b[3]. For example,
                // 1.0f has bits 0x3F800000 and becomes {00, 00, 80, 3F}.
                b[3 - i] = (byte) (fbit >>> (24 - i * 8));
            }
        }

        return b;

    }

    /**
     * Returns an empty array for an empty input. Passing a single float[] picks this overload over
     * the varargs one.
     */
    public static byte[] floats2byte(float[] f) {
        byte[] allBytes = new byte[0];
        byte[] bytes;
        for (int i = 0; i < f.length; i++) {
            bytes = float2byte(f[i], false);
            allBytes = SingleCamMessage.combinationByte(allBytes, bytes);
        }
        return allBytes;
    }

    public static byte[] floats2byte(float[]... f) {
        byte[] allBytes = new byte[0];
        byte[] bytes;
        for (int i = 0; i < f.length; i++) {
            bytes = floats2byte(f[i]);
            allBytes = SingleCamMessage.combinationByte(allBytes, bytes);
        }
        return allBytes;
    }

    /**
     * Reads b[0..3] as little-endian, the reverse of float2byte(f, false).
     */
    public static float byte2float(byte[] b) {
        int l;
        l = b[0] & 0xFF;
        l |= ((b[1] & 0xFF) << 8);
        l |= ((b[2] & 0xFF) << 16);
        l |= ((b[3] & 0xFF) << 24);
        return Float.intBitsToFloat(l);
    }

    /**
     * Skips b[0] and decodes three floats from b[1..12], so b needs at least 13 bytes.
     */
    public static float[] bytes2float(byte[] b) {
        float[] f = new float[3];
        f[0] = SingleCamMessage.byte2float(new byte[]{b[1], b[2], b[3], b[4]});
        f[1] = SingleCamMessage.byte2float(new byte[]{b[5], b[6], b[7], b[8]});
        f[2] = SingleCamMessage.byte2float(new byte[]{b[9], b[10], b[11], b[12]});
        return f;
    }

    /*
     * int to byte[]
     */
    public static byte[] int2byte(int res, boolean isBigEnding) {
        byte[] targets = new byte[4];
        if (isBigEnding) {
            for (int i = 0; i < 4; i++) {
                targets[i] = (byte) (res >>> (24 - i * 8));
            }
        } else {
            for (int i = 0; i < 4; i++) {
                targets[3 - i] = (byte) (res >>> (24 - i * 8));
            }
        }
        return targets;
    }

    public static byte[] ints2byte(int[] f) {
        byte[] allBytes = new byte[0];
        byte[] bytes;
        for (int i = 0; i < f.length; i++) {
            bytes = int2byte(f[i], false);
            allBytes = SingleCamMessage.combinationByte(allBytes, bytes);
        }
        return allBytes;
    }

    /**
     * byte数组转int，此处用4个字节表示
     * false是小端
     */
    public static int byte2Int(boolean isBigEnding, byte... bytes) {
        int result;
        if (isBigEnding)
            result = (bytes[3] & 0xFF) | (bytes[2] & 0xFF) << 8 | (bytes[1] & 0xFF) << 16 | bytes[0] << 24;
        else
            result = (bytes[0] & 0xFF) | (bytes[1] & 0xFF) << 8 | (bytes[2] & 0xFF) << 16 | bytes[3] << 24;
        return result;
    }

    public static int[] byte2Ints(byte[] bytes) {
        // Integer division drops a partial trailing group: 10 bytes give 2 ints, and the last 2
        // bytes are ignored.
        int byteSum = 0, bytesSum = bytes.length / 4;
        int[] allInts = new int[bytesSum];
        int[] ints;
        byte[] temp;

        for (int i = 0; i < bytesSum; i++) {
            temp = new byte[4];
            System.arraycopy(bytes, byteSum, temp, 0, 4);
            byteSum += 4;
            ints = new int[]{byte2Int(false, temp[0], temp[1], temp[2], temp[3])};
            System.arraycopy(ints, 0, allInts, i, 1);
        }
        return allInts;
    }

    /**
     * byte数组转short，此处用2个字节表示
     * false是小端
     */
    public static short byte2Short(byte b1, byte b2, boolean isBigEnding) {
        if (isBigEnding) {
            return (short) (((short) b1 << 8) | (b2 & 0xFF));
        } else {
            // b1 is masked so that a negative low byte does not set the upper bits, while b2's
            // sign extension is cut away by the short cast. Example: (0x34, 0x12) gives 0x1234.
            return (short) ((b1 & 0xFF) | ((short) b2 << 8));
        }

    }

    /*
     * short 到字节数组的转换
     */

    public static byte[] short2Bytes(short s, boolean isBigEnding) {
        byte[] targets;
        if (isBigEnding) {
            targets = new byte[]{(byte) (s >>> 8), (byte) (s & 0xFF)};
        } else {
            // The cast to byte keeps bits 8 to 15 after the shift, whatever the sign-extended bits
            // above them.
            targets = new byte[]{(byte) (s & 0xFF), (byte) (s >>> 8)};
        }
        return targets;
    }

    public static byte[] shorts2Bytes(short[]... s) {
        int sum = 0;
        for (int i = 0; i < s.length; i++) {
            // A null inner array throws here, unlike combinationByte, which skips nulls.
            sum += s[i].length * 2;
        }
        byte[] allBytes = new byte[sum];
        int offset = 0;
        for (int i = 0; i < s.length; i++) {
            for (int j = 0; j < s[i].length; j++) {

                byte[] temp = short2Bytes(s[i][j], false);
                System.arraycopy(temp, 0, allBytes, offset, 2);
                offset += 2;
            }
        }

        ArrayList<Byte> list=new ArrayList<>();

        byte[] bytes;
        for(int i=0;i<list.size();i++) {
            bytes = new byte[list.size()];
            bytes[i]=list.get(i);
            System.out.println("bytes"+list.get(i));
        }


        return allBytes;
    }

    public static byte[] getBytesFromFloatsMin(float[]... f) {

        // Null rows are skipped, and the method returns null when there are no floats at all. Each
        // float takes 4 little-endian bytes.
        if (f == null || f.length == 0)
            return null;
        int sum = 0;
        for (int i = 0; i < f.length; i++) {
            if (f[i] == null)
                continue;

            for (int j = 0; j < f[i].length; j++) {

                sum += 4;
            }
        }
        if (sum == 0)
            return null;
        byte[] allBytes = new byte[sum];
        int sum_tmp = 0;
        for (int i = 0; i < f.length; i++) {
            if (null == f[i] || f[i].length <= 0)
                continue;
            for (int j = 0; j < f[i].length; j++) {
                byte[] bytes = float2byte(f[i][j], false);
                System.arraycopy(bytes, 0, allBytes, sum_tmp, 4);
                sum_tmp += 4;
            }
        }
        return allBytes;
    }

    /**
     * Only arrays of object type and of the seven primitive types listed here return true.
     */
    public static boolean isArray(@NonNull Object object) {
        if (object instanceof Object[])
            return true;
        if (object instanceof boolean[])
            return true;
        if (object instanceof byte[])
            return true;
        if (object instanceof double[])
            return true;
        if (object instanceof float[])
            return true;
        if (object instanceof int[])
            return true;
        if (object instanceof long[])
            return true;
        if (object instanceof short[])
            return true;
        return false;
    }

    private static Object getFieldValueByName(String fieldName, Object o) {
        try {
            String firstLetter = fieldName.substring(0, 1).toUpperCase();
            // Builds a getter name from the field name, so "speed" becomes "getSpeed". Any
            // failure, including a missing public getter, gives null.
            String getter = "get" + firstLetter + fieldName.substring(1);
            Method method = o.getClass().getMethod(getter);
            return method.invoke(o);
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * Reads payload from index 0 in fieldsList order, moving current_sum forward by the size of
     * each field. Example: for a byte field mode and a short field angle, {02, 10, 00} gives
     * mode=2 and angle=16. A field that throws a caught exception does not move current_sum, so
     * every later field reads from a shifted offset.
     */
    public void autoFill1() {
        int current_sum = 0, current_len = 0;
        byte[] sourceBytes = payload;
        Object object = null;
        for (int i = 0; i < fieldsList.size(); i++) {
            try {
                Field field = this.getClass().getDeclaredField(fieldsList.get(i));
                String type = field.getType().toString();
                object = field.get(this);
                // Class.toString gives "byte" for a primitive and "class [B" for a byte array, so
                // these suffix checks match only primitives and primitive arrays. Fields of other
                // types are skipped without using any bytes.
                if (type.endsWith("byte")) {
                    field.set(this, sourceBytes[current_sum]);
                    current_sum += 1;
                } else if (type.endsWith("short")) {
                    field.set(this, SingleCamMessage.byte2Short(sourceBytes[current_sum],
                            sourceBytes[current_sum + 1], false));
                    current_sum += 2;
                } else if (type.endsWith("int")) {
                    int intRet = byte2Int(false, sourceBytes[current_sum], sourceBytes[current_sum + 1],
                            sourceBytes[current_sum + 2], sourceBytes[current_sum + 3]);
                    field.set(this, intRet);
                    current_sum += 4;
                } else if (type.endsWith("float")) {
                    byte[] floatBytes = new byte[4];
                    System.arraycopy(sourceBytes, current_sum, floatBytes, 0, 4);
                    field.set(this, byte2float(floatBytes));
                    current_sum += 4;
                } else if (type.endsWith("[B")) {
                    // 数组字段的长度由字段当前值决定
                    byte[] bytes = new byte[((byte[]) object).length];
                    // The array field must already hold an array of the expected length, because
                    // its current length sets how many bytes are read. A null array, or a payload
                    // that is too short, throws an exception that is not caught here.
                    current_len = ((byte[]) object).length;
                    System.arraycopy(sourceBytes, current_sum, bytes, 0, current_len);
                    field.set(this, bytes);
                    current_sum += current_len;
                } else if (type.endsWith("[I")) {
                    current_len = ((int[]) object).length;
                    byte[] bytes = new byte[current_len * 4];
                    System.arraycopy(sourceBytes, current_sum, bytes, 0, current_len * 4);

                    field.set(this, byte2Ints(bytes));
                    current_sum += current_len * 4;
                } else if (type.endsWith("[S")) {
                    current_len = ((short[]) object).length;
                    short[] shorts = new short[current_len];
                    for (int k = 0; k < current_len; k++) {
                        shorts[k] = byte2Short(sourceBytes[current_sum + 2 * k], sourceBytes[current_sum + 2 * k + 1], false);
                    }
                    field.set(this, shorts);
                    current_sum += current_len * 2;
                } else if (type.endsWith("[F")) {
                    current_len = ((float[]) object).length;
                    float[] floats = new float[current_len];
                    for (int k = 0; k < current_len; k++) {
                        floats[k] = byte2float(Arrays.copyOfRange(sourceBytes, current_sum + 4 * k, current_sum + 4 * k + 4));
                    }
                    field.set(this, floats);
                    current_sum += current_len * 4;
                }

            } catch (NoSuchFieldException | IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /*
     * 自动填充payload，按照fieldsList中的顺序填充,如有其他需求，可以对payload自己进行修改补充
     */
    public void autoPack() {
        Field field;
        Object object;
        for (int i = 0; i < fieldsList.size(); i++) {
            // The reset means that a field which throws a caught exception contributes nothing,
            // because the static autoPack ignores null.
            object = null;
            try {
                field = this.getClass().getDeclaredField(fieldsList.get(i));
                object = field.get(this);
            } catch (NoSuchFieldException | IllegalAccessException e) {
                e.printStackTrace();
            }
            payload = SingleCamMessage.autoPack(payload, object);
        }
    }



}
