// Stand-in for a gimbal (phone gimbal Wi310 or camera gimbal Wi710) played through Robolectric's Bluetooth
// shadows: it advertises service 0xFFF0, takes the frames the app writes and answers from its own state.
package com.belsavex.weifeng.gimbal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.belsavex.weifeng.bluetoothle.BluetoothLeService;
import com.belsavex.weifeng.bluetoothle.clibrary.CLibrary;
import com.belsavex.weifeng.bluetoothle.clibrary.single_tlv_frame;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

/**
 * {@code GimbalStandIn.putInRange(Kind.PHONE)} (or CAMERA) inside a Robolectric test puts a powered gimbal in
 * range: Bluetooth on, the gimbal in every LE scan, connectable, answering the app's frames.
 * Answers: {@link #onPhoneMessage}/{@link #onCameraMessage} dispatch on msgid/cmd, first to answers
 * registered with {@link #answerPhone}/{@link #answerCamera} (from any file; list classes that register in a
 * static block in ANSWER_SETS to have them loaded), then to the built-in ones; reply with {@link #sendPhone}
 * / {@link #sendCamera}. A phone gimbal streams its feedback every {@link #FEEDBACK_MS} while notifications are on
 * (set with {@link #feedPhone}).
 */
public class GimbalStandIn {
    public static final UUID SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    static final UUID NOTIFY = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    static final UUID WRITE = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final String[] ANSWER_SETS = {"com.belsavex.weifeng.gimbal.CamParamAnswers", "com.belsavex.weifeng.gimbal.ToolAnswers",
            "com.belsavex.weifeng.gimbal.CamModuleAnswers"};
    static final long ADVERTISING_MS = 200;
    static final long FEEDBACK_MS = 150;

    /** protocol = high nibble of the first product byte, product = the second (bean/GimbalProductManager). */
    public enum Kind {
        PHONE("Wi310", 0x00, 0x01), CAMERA("Wi710", 0x10, 0x11);
        public final String model;
        public final int protocol, product;

        Kind(String model, int protocol, int product) {
            this.model = model;
            this.protocol = protocol;
            this.product = product;
        }
    }

    public interface Answer {
        void answer(GimbalStandIn gimbal, byte[] payload);
    }

    private static final Map<Integer, Answer> phoneAnswers = new HashMap<>();
    private static final Map<Integer, Answer> cameraAnswers = new HashMap<>();
    private static Consumer<GimbalStandIn> phoneFeedback;
    private static GimbalStandIn current;

    public final Kind kind;
    public final BluetoothDevice device;
    public int rssi = -55;
    public int swVersion = 0x00010203, hwVersion = 0x00000100;
    /** Every complete frame taken from the app, as received. */
    public final List<byte[]> received = Collections.synchronizedList(new ArrayList<>());
    public boolean notifying;

    private final BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
    private final BluetoothGattCharacteristic notifyChar = new BluetoothGattCharacteristic(NOTIFY,
            BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
    private final BluetoothGattCharacteristic writeChar = new BluetoothGattCharacteristic(WRITE,
            BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
            BluetoothGattCharacteristic.PERMISSION_WRITE);
    private final single_tlv_frame.Single_Tlv_Parse_Status_Typedef.ByReference tlvStatus =
            new single_tlv_frame.Single_Tlv_Parse_Status_Typedef.ByReference();
    private final single_tlv_frame.Single_Tlv_Message_Typedef.ByReference tlvMsg =
            new single_tlv_frame.Single_Tlv_Message_Typedef.ByReference();
    private final ByteArrayOutputStream camBuf = new ByteArrayOutputStream();
    private final Handler main = new Handler(Looper.getMainLooper());
    private Runnable advertising;
    private final Runnable feeding = new Runnable() {
        @Override
        public void run() {
            if (gatt == null || !notifying) return;
            phoneFeedback.accept(GimbalStandIn.this);
            main.postDelayed(this, FEEDBACK_MS);
        }
    };
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;

    protected GimbalStandIn(Kind kind, BluetoothDevice device) {
        this.kind = kind;
        this.device = device;
        notifyChar.addDescriptor(new BluetoothGattDescriptor(CCCD,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notifyChar);
        service.addCharacteristic(writeChar);
    }

    /** Bluetooth on, BluetoothLeService bindable, and a gimbal of this kind advertising (every 200 ms) within reach. */
    public static GimbalStandIn putInRange(Kind kind) {
        for (String name : ANSWER_SETS) {
            try {
                Class.forName(name, true, GimbalStandIn.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        BluetoothAdapter adapter = bluetoothOn();
        String address = String.format("C4:7F:51:%02X:%02X:%02X", kind.protocol, kind.product, kind.ordinal() + 1);
        current = new GimbalStandIn(kind, adapter.getRemoteDevice(address));
        current.advertise(adapter);
        return current;
    }

    public static GimbalStandIn current() {
        return current;
    }

    /** The phone's Bluetooth switched on, with BluetoothLeService bound as the system would bind it. */
    public static BluetoothAdapter bluetoothOn() {
        Application context = RuntimeEnvironment.getApplication();
        BluetoothAdapter adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothLeService leService = Robolectric.setupService(BluetoothLeService.class);
        Intent bind = new Intent(context, BluetoothLeService.class);
        shadowOf(context).setComponentNameAndServiceForBindService(
                new ComponentName(context, BluetoothLeService.class), leService.onBind(bind));
        return adapter;
    }

    public static void answerPhone(int msgid, Answer answer) {
        phoneAnswers.put(msgid, answer);
    }

    public static void answerCamera(int cmd, Answer answer) {
        cameraAnswers.put(cmd, answer);
    }

    /** What a phone gimbal streams while notifications are on (its feedback, msgid 3). */
    public static void feedPhone(Consumer<GimbalStandIn> feedback) {
        phoneFeedback = feedback;
    }

    private void advertise(BluetoothAdapter adapter) {
        shadowOf(device).setName(kind.model);
        shadowOf(device).setType(BluetoothDevice.DEVICE_TYPE_LE);
        shadowOf(device).setGattConnectionInterceptor(this::onGattConnection);
        ByteArrayOutputStream adv = new ByteArrayOutputStream();
        int uuid16 = (int) (SERVICE.getMostSignificantBits() >>> 32) & 0xFFFF;
        adv.write(new byte[]{2, 0x01, 0x06, 3, 0x03, (byte) uuid16, (byte) (uuid16 >> 8)}, 0, 7);
        byte[] name = kind.model.getBytes();
        adv.write(name.length + 1);
        adv.write(0x09);
        adv.write(name, 0, name.length);
        ScanRecord record = ScanRecord.parseFromBytes(adv.toByteArray());
        ShadowBluetoothLeScanner scanner = shadowOf(adapter.getBluetoothLeScanner());
        advertising = new Runnable() {
            @Override
            public void run() {
                // Each advertisement goes straight to every active scan whose filters all match,
                // with CALLBACK_TYPE_ALL_MATCHES, whatever scan settings the app passed.
                ScanResult result = new ScanResult(device, record, rssi, SystemClock.elapsedRealtimeNanos());
                for (ShadowBluetoothLeScanner.ScanParams scan : scanner.getActiveScans()) {
                    if (scan.scanCallback() != null && matches(scan.scanFilters(), result)) {
                        scan.scanCallback().onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
                    }
                }
                main.postDelayed(this, ADVERTISING_MS);
            }
        };
        main.postDelayed(advertising, ADVERTISING_MS);
    }

    private static boolean matches(List<ScanFilter> filters, ScanResult result) {
        for (ScanFilter f : filters) if (!f.matches(result)) return false;
        return true;
    }

    private void onGattConnection(BluetoothGatt newGatt) {
        gatt = newGatt;
        notifying = false;
        ShadowBluetoothGatt shadow = shadowOf(newGatt);
        app = shadow.getGattCallback();
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(notifyChar);
        shadow.setGattCallback(new Link());
        // The app hears of the link 50 ms after connecting, and only while this GATT is still
        // current and open.
        main.postDelayed(() -> {
            if (gatt == newGatt && !shadow.isClosed()) shadow.notifyConnection(device.getAddress());
        }, 50);
    }

    /** Sits between the GATT and the app's callback: sees what the app writes. */
    private class Link extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_DISCONNECTED) notifying = false;
            app.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            if (d.getCharacteristic() == notifyChar && CCCD.equals(d.getUuid())) {
                notifying = Arrays.equals(d.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                main.removeCallbacks(feeding);
                if (notifying && kind == Kind.PHONE) main.postDelayed(feeding, FEEDBACK_MS);
            }
            app.onDescriptorWrite(g, d, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            // Read before the app hears of it: from then on its sender may set the next piece.
            byte[] written = c.getValue();
            app.onCharacteristicWrite(g, c, status);
            if (c == writeChar) take(written);
        }
    }

    /** Bytes written by the app, in pieces of any size: both frame kinds are looked for in the stream. */
    protected synchronized void take(byte[] bytes) {
        if (bytes == null) return;
        for (byte b : bytes) {
            CLibrary.INSTANCE.Single_Tlv_Parse_Char((short) (b & 0xFF), tlvStatus, tlvMsg);
            if (tlvStatus.parse_result == single_tlv_frame.Single_Tlv_Parse_Result_Enum.SINGLE_TLV_PARSE_RESULT_SUCCESS) {
                byte[] payload = Arrays.copyOf(tlvMsg.payload, tlvMsg.length & 0xFFFF);
                received.add(phoneFrame(tlvMsg.msgid & 0xFF, payload));
                onPhoneMessage(tlvMsg.msgid & 0xFF, payload);
            }
        }
        camBuf.write(bytes, 0, bytes.length);
        byte[] buf = camBuf.toByteArray();
        int start = 0;
        while (buf.length - start >= 6) {
            if (buf[start] != (byte) 0xAA || buf[start + 1] != (byte) 0xBB) {
                start++;
                continue;
            }
            int len = (buf[start + 3] & 0xFF) | (buf[start + 4] & 0xFF) << 8;
            if (buf.length - start < len + 6) break;
            byte[] frame = Arrays.copyOfRange(buf, start, start + len + 6);
            if (crc8(frame, 2, len + 3) != frame[len + 5]) {
                start++;
                continue;
            }
            received.add(frame);
            onCameraMessage(frame[2] & 0xFF, Arrays.copyOfRange(frame, 5, 5 + len));
            start += len + 6;
        }
        camBuf.reset();
        camBuf.write(buf, start, buf.length - start);
    }

    /** One decoded TLV message from the app (Frame A). */
    protected void onPhoneMessage(int msgid, byte[] payload) {
        Answer answer = phoneAnswers.get(msgid);
        if (answer != null) {
            answer.answer(this, payload);
            return;
        }
        switch (msgid) {
            case 23:
                answerObtainInfo(payload);
                break;
            default:
                break;
        }
    }

    /** One decoded AA BB command from the app (Frame B). */
    protected void onCameraMessage(int cmd, byte[] payload) {
        Answer answer = cameraAnswers.get(cmd);
        if (answer != null) {
            answer.answer(this, payload);
            return;
        }
        switch (cmd) {
            case 0:
                answerConnect(payload);
                break;
            default:
                break;
        }
    }

    /**
     * msgid 23: tlv_obtain_info_ack_t {addr, sw_ver, hw_ver, sys_name[12]}; sw_ver is the version the board at addr
     * runs (ToolAnswers.appVersion, moved on by an upgrade); sys_name[6..7] = {protocol, product}.
     */
    protected void answerObtainInfo(byte[] query) {
        if (kind != Kind.PHONE || query.length < 1) return;
        byte[] sysName = Arrays.copyOf(kind.model.getBytes(), 12);
        sysName[6] = (byte) kind.protocol;
        sysName[7] = (byte) kind.product;
        int sw = ToolAnswers.of(this).appVersion.getOrDefault(query[0] & 0xFF, swVersion);
        sendPhone(23, le().put(query[0]).putInt(sw).putInt(hwVersion).put(sysName));
    }

    /** cmd 0 request (func 0): reply {func 1, user, productType[2], version}. */
    protected void answerConnect(byte[] query) {
        if (kind != Kind.CAMERA || query.length < 1 || query[0] != 0) return;
        sendCamera(0, le().put((byte) 1).put((byte) 0).put((byte) kind.protocol).put((byte) kind.product).putInt(swVersion));
    }

    public static ByteBuffer le() {
        return ByteBuffer.allocate(1100).order(ByteOrder.LITTLE_ENDIAN);
    }

    private static byte[] bytes(ByteBuffer b) {
        return Arrays.copyOf(b.array(), b.position());
    }

    public void sendPhone(int msgid, ByteBuffer payload) {
        notifyApp(phoneFrame(msgid, bytes(payload)));
    }

    public void sendCamera(int cmd, ByteBuffer payload) {
        byte[] p = bytes(payload);
        byte[] frame = new byte[p.length + 6];
        frame[0] = (byte) 0xAA;
        frame[1] = (byte) 0xCC;
        frame[2] = (byte) cmd;
        frame[3] = (byte) p.length;
        frame[4] = (byte) (p.length >> 8);
        System.arraycopy(p, 0, frame, 5, p.length);
        frame[frame.length - 1] = crc8(frame, 2, p.length + 3);
        notifyApp(frame);
    }

    /** 55 AA msgid len_hi len_lo payload xor F0. */
    static byte[] phoneFrame(int msgid, byte[] payload) {
        byte[] frame = new byte[payload.length + 7];
        frame[0] = 0x55;
        frame[1] = (byte) 0xAA;
        frame[2] = (byte) msgid;
        frame[3] = (byte) (payload.length >> 8);
        frame[4] = (byte) payload.length;
        System.arraycopy(payload, 0, frame, 5, payload.length);
        byte check = 0;
        for (int i = 2; i < frame.length - 2; i++) check ^= frame[i];
        frame[frame.length - 2] = check;
        frame[frame.length - 1] = (byte) 0xF0;
        return frame;
    }

    static byte crc8(byte[] data, int from, int len) {
        return (byte) CLibrary.INSTANCE.get_crc32(Arrays.copyOfRange(data, from, from + len), len);
    }

    /** Notifications of at most 20 bytes, as over a default-MTU link; nothing while notifications are off. */
    protected synchronized void notifyApp(byte[] frame) {
        if (gatt == null || !notifying) return;
        for (int i = 0; i < frame.length; i += 20) {
            byte[] piece = Arrays.copyOfRange(frame, i, Math.min(frame.length, i + 20));
            notifyChar.setValue(piece);
            // Each piece reaches the app's callback synchronously on the calling thread, whereas
            // Android delivers GATT callbacks on a binder thread.
            app.onCharacteristicChanged(gatt, notifyChar, piece);
        }
    }

    /** The gimbal switched off: the link drops and it no longer advertises. */
    public void leaveRange() {
        if (gatt != null) shadowOf(gatt).notifyDisconnection(device.getAddress());
        gatt = null;
        main.removeCallbacks(advertising);
        main.removeCallbacks(feeding);
        // Later connect attempts reach an interceptor that does nothing, so the app gets no
        // connection-state callback at all, where Android would in the end report a failed
        // connection.
        shadowOf(device).setGattConnectionInterceptor(g -> { });
        if (current == this) current = null;
    }
}
