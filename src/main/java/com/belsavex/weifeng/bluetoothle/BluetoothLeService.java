/*
 * Bound service holding one GATT connection. The calls run in order: initialize gets the adapter,
 * connect opens GATT to an address, discoverServices starts discovery, and setServices picks the
 * write and notify characteristics on one service. Connection, discovery, connecting and
 * disconnecting events go out as broadcasts that carry a status extra. Incoming notifications are
 * copied and handed to BluetoothLeDatasReceiver on the main thread, then broadcast again with the
 * bytes. Write results go to a single WriteSuccessListener, and unbinding closes the connection.
 */
package com.belsavex.weifeng.bluetoothle;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.belsavex.weifeng.bluetoothle.msghandler.BluetoothLeDatasReceiver;
import com.belsavex.weifeng.utils.LogUtils;
import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;

import java.util.List;
import java.util.UUID;

/**
 * 蓝牙BLE服务：连接GATT，写数据，接收通知并广播
 */
public class BluetoothLeService extends Service {
    private static final String TAG = "BluetoothLeService";
    public static final String ACTION_GATT_CONNECTED = "com.weifeng.bluetooth.le.ACTION_GATT_CONNECTED";
    public static final String ACTION_GATT_CONNECTING = "com.weifeng.bluetooth.le.ACTION_GATT_CONNECTING";
    public static final String ACTION_GATT_DISCONNECTED = "com.weifeng.bluetooth.le.ACTION_GATT_DISCONNECTED";
    public static final String ACTION_GATT_DISCONNECTING = "com.weifeng.bluetooth.le.ACTION_GATT_DISCONNECTING";
    public static final String ACTION_GATT_SERVICES_DISCOVERED = "com.weifeng.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED";
    public static final String ACTION_GATT_SERVICES_DISCOVERED_FAIL = "com.weifeng.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED_FAIL";
    public static final String ACTION_DATA_AVAILABLE = "com.weifeng.bluetooth.le.ACTION_DATA_AVAILABLE";
    public static final String EXTRA_DATA = "com.weifeng.bluetooth.le.EXTRA_DATA";
    /**
     * Key of the int status on every state broadcast. It is 0 for the connecting and disconnecting
     * broadcasts this class sends itself.
     */
    public static final String EXTRA_STATUS = "bleservice_send_status";
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public enum BLEState {DISCONNECTED, CONNECTING, CONNECTED}

    /**
     * Chosen by setServices and cleared by close. It stays null until a service with a writable
     * characteristic is selected.
     */
    public BluetoothGattCharacteristic mWriteCharateristic;// 写数据特性
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothGatt mBluetoothGatt;
    private WriteSuccessListener writeSuccessListener;
    /**
     * GATT callbacks arrive off the main thread, so received data is passed to the main thread
     * through this handler.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final IBinder mBinder = new LocalBinder();

    public class LocalBinder extends Binder {
        public BluetoothLeService getService() {
            return BluetoothLeService.this;
        }
    }

    public interface WriteSuccessListener {
        void onSuccess(int status);

        void onFailed(int status);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Releases the GATT handle when a client unbinds, so binding again needs a new connect.
        close();
        return super.onUnbind(intent);
    }

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // Only connected and disconnected states are broadcast from here, each with the GATT
            // status of the change.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                broadcastUpdate(ACTION_GATT_CONNECTED, status);
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                broadcastUpdate(ACTION_GATT_DISCONNECTED, status);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            broadcastUpdate(status == BluetoothGatt.GATT_SUCCESS ? ACTION_GATT_SERVICES_DISCOVERED
                    : ACTION_GATT_SERVICES_DISCOVERED_FAIL, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // Without a listener, write results are dropped.
            if (writeSuccessListener == null) return;
            // 0 lets BluetoothLeSender send the next queued piece
            if (status == BluetoothGatt.GATT_SUCCESS) writeSuccessListener.onSuccess(0);
            else writeSuccessListener.onFailed(status);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            final byte[] data = characteristic.getValue();
            if (data == null) return;
            // Copied before posting, because the characteristic's value can be overwritten by the
            // next notification before the runnable runs.
            final byte[] copy = data.clone();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The receiver gets the bytes first and the same array is then broadcast, so
                    // both share one copy.
                    BluetoothLeDatasReceiver.getInstance().receiveData(copy);
                    Intent intent = new Intent(ACTION_DATA_AVAILABLE);
                    intent.putExtra(EXTRA_DATA, copy);
                    sendBroadcast(intent);
                }
            });
        }
    };

    private void broadcastUpdate(String action, int status) {
        Intent intent = new Intent(action);
        intent.putExtra(EXTRA_STATUS, status);
        sendBroadcast(intent);
    }

    /**
     * Must succeed before connect. It returns false when the system has no Bluetooth manager or no
     * adapter.
     */
    public boolean initialize() {
        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager == null) {
            LogUtils.e(TAG, "Unable to initialize BluetoothManager.");
            return false;
        }
        mBluetoothAdapter = bluetoothManager.getAdapter();
        return mBluetoothAdapter != null;
    }

    public boolean connect(String address) {
        if (mBluetoothAdapter == null || address == null) {
            LogUtils.w(TAG, "BluetoothAdapter not initialized or unspecified address.");
            return false;
        }
        // An address in an invalid format makes getRemoteDevice throw IllegalArgumentException
        // rather than return null.
        BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
        if (device == null) return false;
        // Any earlier connection is closed first, so only one GATT handle is held at a time.
        close();
        // With autoConnect false this makes a direct connection attempt, and the result arrives in
        // onConnectionStateChange.
        mBluetoothGatt = device.connectGatt(this, false, mGattCallback);
        // The connecting broadcast goes out even when connectGatt returned null; the return value
        // reports that case.
        broadcastUpdate(ACTION_GATT_CONNECTING, 0);
        return mBluetoothGatt != null;
    }

    public void disconnect() {
        if (mBluetoothGatt == null) return;
        // Announced before the disconnect request, and the GATT handle is closed right after it.
        broadcastUpdate(ACTION_GATT_DISCONNECTING, 0);
        mBluetoothGatt.disconnect();
        close();
    }

    private void close() {
        if (mBluetoothGatt == null) return;
        mBluetoothGatt.close();
        mBluetoothGatt = null;
        // The write characteristic belongs to this connection, so it is cleared along with it.
        mWriteCharateristic = null;
    }

    public boolean discoverServices() {
        // Returns false without a connection or when discovery could not start. Results come
        // through onServicesDiscovered.
        return mBluetoothGatt != null && mBluetoothGatt.discoverServices();
    }

    public int getNumServices() {
        List<BluetoothGattService> services = getSupportedGattServices();
        // Zero both when there is no connection and when no services have been discovered yet.
        return services == null ? 0 : services.size();
    }

    public List<BluetoothGattService> getSupportedGattServices() {
        return mBluetoothGatt == null ? null : mBluetoothGatt.getServices();
    }

    /**
     * 选用服务：第一个可写特性作为写特性，第一个通知特性打开通知
     */
    public void setServices(UUID serviceUuid) {
        // Call after services are discovered. An unknown service UUID leaves the current selection
        // unchanged. A write characteristic that is already chosen is kept, so selecting another
        // service on the same connection does not replace it.
        if (mBluetoothGatt == null) return;
        BluetoothGattService service = mBluetoothGatt.getService(serviceUuid);
        if (service == null) return;
        boolean notifying = false;
        for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
            int p = c.getProperties();
            // Either write property qualifies, and only the first such characteristic is kept.
            if (mWriteCharateristic == null && (p & (BluetoothGattCharacteristic.PROPERTY_WRITE
                    | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0) {
                mWriteCharateristic = c;
            }
            if (!notifying && (p & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                notifying = true;
                // Enabling notification locally only routes it to the callback. Writing the client
                // configuration descriptor is what asks the device to send notifications.
                mBluetoothGatt.setCharacteristicNotification(c, true);
                BluetoothGattDescriptor descriptor = c.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
                if (descriptor != null) {
                    descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    mBluetoothGatt.writeDescriptor(descriptor);
                }
            }
        }
        // FastBle users (cam_module, factory screen) send on this same connection
        BleManager.getInstance().setCurrentConnectedDevice(new BleDevice(mBluetoothGatt.getDevice()), mBluetoothGatt);
    }

    public boolean writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (mBluetoothGatt == null || characteristic == null) return false;
        // Returns false when not connected, when no characteristic is given, or when the stack
        // rejects the write. The outcome of an accepted write comes later through the listener.
        return mBluetoothGatt.writeCharacteristic(characteristic);
    }

    public void setWriteSuccessListener(WriteSuccessListener writeSuccessListener) {
        // Only one listener is held, and a new one replaces the previous.
        this.writeSuccessListener = writeSuccessListener;
    }
}
