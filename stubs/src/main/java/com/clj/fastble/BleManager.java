// Stand-in for FastBle's BleManager (com.clj.fastble, not served by any registry), over android.bluetooth.
// Keeps one current device and its GATT (connected here, or handed over with setCurrentConnectedDevice
// by whoever made the app's connection); writes go to the first writable and notifications come from
// the first notifying characteristic of service fff0, in pieces of at most 20 bytes.
package com.clj.fastble;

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
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.data.BleScanState;
import com.clj.fastble.exception.BleException;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class BleManager {
    private static final UUID SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final long SCAN_MS = 10000;
    private static final BleManager INSTANCE = new BleManager();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final ArrayDeque<byte[]> pieces = new ArrayDeque<>();
    private Context context;
    private BleDevice current;
    private BluetoothGatt currentGatt;
    private boolean connected;
    private BleNotifyCallback notifyCallback;
    private Runnable scanEnd;

    public static BleManager getInstance() {
        return INSTANCE;
    }

    public void init(Application app) {
        context = app;
    }

    private BluetoothAdapter adapter() {
        BluetoothManager m = context == null ? null : (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return m == null ? null : m.getAdapter();
    }

    public void scan(final BleScanCallback callback) {
        BluetoothAdapter adapter = adapter();
        final BluetoothLeScanner scanner = adapter == null || !adapter.isEnabled() ? null : adapter.getBluetoothLeScanner();
        final List<BleDevice> found = new ArrayList<>();
        callback.onScanStarted(scanner != null);
        // With Bluetooth off or no scanner, onScanFinished follows at once with an empty list;
        // FastBle only reports onScanStarted(false) and never finishes the scan.
        if (scanner == null) {
            callback.onScanFinished(found);
            return;
        }
        final ScanCallback scanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, final ScanResult result) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        for (BleDevice d : found) if (d.getMac().equals(result.getDevice().getAddress())) return;
                        BleDevice d = new BleDevice(result.getDevice());
                        found.add(d);
                        callback.onScanning(d);
                    }
                });
            }
        };
        // Scans with no filters, so every result is reported; FastBle applies its scan rule
        // (device names, MACs, service UUIDs) to each result.
        scanner.startScan(scanCallback);
        scanEnd = new Runnable() {
            @Override
            public void run() {
                main.removeCallbacks(this);
                scanEnd = null;
                scanner.stopScan(scanCallback);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onScanFinished(found);
                    }
                });
            }
        };
        main.postDelayed(scanEnd, SCAN_MS);
    }

    public BleScanState getScanSate() {
        return scanEnd == null ? BleScanState.STATE_IDLE : BleScanState.STATE_SCANNING;
    }

    /** Stops the running scan now; as in FastBle, its callback gets onScanFinished afterwards on the main thread. */
    public void cancelScan() {
        if (scanEnd != null) scanEnd.run();
    }

    public BluetoothGatt connect(final BleDevice bleDevice, final BleGattCallback callback) {
        callback.onStartConnect();
        if (context == null || bleDevice == null || bleDevice.getDevice() == null) {
            callback.onConnectFail(bleDevice, new BleException("not initialised or no device"));
            return null;
        }
        // No connect timeout or retry is set here, so the callback waits for the stack's own
        // result; FastBle fails the connection after its configured timeout, ten seconds by
        // default.
        return bleDevice.getDevice().connectGatt(context, false, new BluetoothGattCallback() {
            boolean linked;

            @Override
            public void onConnectionStateChange(final BluetoothGatt gatt, final int status, int newState) {
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    linked = true;
                    gatt.discoverServices();
                    return;
                }
                if (newState != BluetoothProfile.STATE_DISCONNECTED) return;
                gatt.close();
                final boolean wasLinked = linked;
                if (gatt == currentGatt) connected = false;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // isActiveDisConnected is always false here, since this stub has no
                        // disconnect call; FastBle passes true after its own disconnect.
                        if (wasLinked) callback.onDisConnected(false, bleDevice, gatt, status);
                        else callback.onConnectFail(bleDevice, new BleException("connect failed, status " + status));
                    }
                });
            }

            @Override
            public void onServicesDiscovered(final BluetoothGatt gatt, final int status) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (status == BluetoothGatt.GATT_SUCCESS) callback.onConnectSuccess(bleDevice, gatt, status);
                        else callback.onConnectFail(bleDevice, new BleException("service discovery failed, status " + status));
                    }
                });
            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
                final byte[] value = characteristic.getValue();
                final BleNotifyCallback cb = notifyCallback;
                if (value == null || cb == null || gatt != currentGatt) return;
                final byte[] copy = value.clone();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        cb.onCharacteristicChanged(copy);
                    }
                });
            }
        });
    }

    public void setCurrentConnectedDevice(BleDevice device, BluetoothGatt gatt) {
        current = device;
        currentGatt = gatt;
        connected = device != null && gatt != null;
        synchronized (pieces) {
            pieces.clear();
        }
    }

    public BleDevice getCurrentConnetedBleDevice() {
        return current;
    }

    public boolean isConnected(BleDevice device) {
        if (device == null || device.getDevice() == null) return false;
        // A handed-over current device counts as connected from the flag alone; FastBle's
        // isConnected only asks BluetoothManager for the GATT connection state.
        if (connected && current != null && device.getMac().equals(current.getMac())) return true;
        BluetoothManager m = context == null ? null : (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return m != null && m.getConnectionState(device.getDevice(), BluetoothProfile.GATT) == BluetoothProfile.STATE_CONNECTED;
    }

    private BluetoothGattCharacteristic characteristic(int properties) {
        BluetoothGattService service = currentGatt == null ? null : currentGatt.getService(SERVICE);
        if (service == null) return null;
        for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
            if ((c.getProperties() & properties) != 0) return c;
        }
        return null;
    }

    /** Queues the data in pieces of at most 20 bytes; a piece the stack refuses (busy) is retried shortly. */
    public void sendByteData(byte[] data) {
        if (data == null || currentGatt == null) return;
        synchronized (pieces) {
            for (int i = 0; i < data.length; i += 20) pieces.add(Arrays.copyOfRange(data, i, Math.min(data.length, i + 20)));
        }
        writeNext();
    }

    private void writeNext() {
        BluetoothGattCharacteristic c = characteristic(BluetoothGattCharacteristic.PROPERTY_WRITE
                | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE);
        if (c == null) return;
        while (true) {
            byte[] piece;
            synchronized (pieces) {
                piece = pieces.peek();
                if (piece == null) return;
                c.setValue(piece);
                if (!currentGatt.writeCharacteristic(c)) break;
                pieces.poll();
            }
        }
        main.postDelayed(new Runnable() {
            @Override
            public void run() {
                writeNext();
            }
        }, 10);
    }

    public void receiveNotify(final BleNotifyCallback callback) {
        BluetoothGattCharacteristic c = characteristic(BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        boolean ok = c != null && currentGatt.setCharacteristicNotification(c, true);
        if (ok) {
            BluetoothGattDescriptor d = c.getDescriptor(CCCD);
            if (d != null) {
                d.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                currentGatt.writeDescriptor(d);
            }
            notifyCallback = callback;
        }
        final boolean success = ok;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (success) callback.onNotifySuccess();
                else callback.onNotifyFailure(new BleException("no notify characteristic"));
            }
        });
    }
}
