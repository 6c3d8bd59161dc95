/*
 * Sends byte arrays to a BLE device. sendbyteArrayQueue cuts the data into chunks of at most 20
 * bytes and queues them, and a 5 ms timer writes one chunk at a time to the write characteristic
 * of a bound BluetoothLeService. A chunk is only taken when writeStatus says idle; the service's
 * write-success callback sets that field, and a chunk with no result after about a second is
 * resent. connectToBLE must run first: it starts the timer, registers the GATT broadcast receiver
 * and binds the service, whose connection starts the device connect. The broadcasts then drive
 * service discovery, which sets mConnected and the write characteristic.
 */
package com.belsavex.weifeng.bluetoothle.msghandler;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.widget.Toast;

import com.belsavex.weifeng.R;
import com.belsavex.weifeng.bluetoothle.BluetoothLeService;
import com.belsavex.weifeng.utils.LogUtils;
import com.belsavex.weifeng.utils.UtilsWF;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.ArrayBlockingQueue;

/**
 * 该类用于发送数据到蓝牙设备
 */

public class BluetoothLeSender {
    public static final String TAG = "bluetoothleimpl";
    /**
     * Static; initTimerAndQuene cancels any existing one before connectToBLE creates another, so
     * only one send loop runs.
     */
    private static Timer timerSend;// 定时器,不停的从队列中取出数据发送
    /**
     * Copied from the service in displayGattServices; stays null until the expected GATT service
     * has been found.
     */
    private BluetoothGattCharacteristic mWriteCharateristic;// 写数据特性
    public BluetoothLeService mBluetoothLeService;// 服务关联的id,蓝牙直接的桥梁
    /**
     * -1 while a chunk awaits its write result, 0 when idle. The write callback stores its
     * argument here outside the sender's lock, so the next chunk goes out only once that argument
     * is 0. volatile makes that store visible to the timer thread.
     */
    private volatile int writeStatus = 0;
    /**
     * Timer ticks since the current chunk was written; more than 200 ticks count as a timeout.
     */
    private int cntOver = 0;// 数据是否在定时间内发送出去的计数值
    /**
     * Resends of the current chunk; reset when a new chunk is taken.
     */
    private int repeatcount = 0;// 重复发送计数
    /**
     * Set true only by the broadcast receiver once the expected service is found. While it is
     * false, sendbyteArrayQueue drops its input.
     */
    public boolean mConnected = false;
    private static BluetoothLeSender bluetoothLeSender;
    private byte[] sendBytes;// 发送字节数据
    private boolean result = false;
    /**
     * offer on a full ArrayBlockingQueue returns false, so chunks beyond 100000 queued ones are
     * dropped without notice.
     */
    private ArrayBlockingQueue<byte[]> msgQuene = new ArrayBlockingQueue<>(100000);// 消息队列
    private String address;
    private Context mContext;//Activity的上下文
    private OnConnectedListener onConnectedListener;

    //单例模式
    public static synchronized BluetoothLeSender getInstance(Context mContext) {
        // Only the first caller's Context is used; later calls return the existing instance and
        // ignore their argument.
        if (bluetoothLeSender == null) {
            return bluetoothLeSender = new BluetoothLeSender(mContext);
        }
        return bluetoothLeSender;
    }

    //构造方法，私有构造，不允许外部使用
    private BluetoothLeSender(Context mContext) {
        // Keeps the application context rather than the caller's, so the singleton does not hold
        // on to an Activity.
        this.mContext = mContext.getApplicationContext();
        address = UtilsWF.getConstantString(mContext,"bluetoothle_address");
    }

    /**
     * 初始化清空队列数据和定时器
     *
     */
    private void initTimerAndQuene() {
        if (msgQuene != null && msgQuene.size() > 0) {
            msgQuene.clear();
        }
        cntOver = 0;// 计数器计数
        // These counters are reset even when the queue is empty, so a write still marked in
        // progress does not carry over into the next session.
        writeStatus = 0;// -1表示发送中，0表示空闲
        // Cancelling stops the old send loop, so connectToBLE never leaves two timers draining the
        // queue.
        if (timerSend != null) {
            timerSend.cancel();
            timerSend = null;
        }
        // With mConnected false, nothing is queued until a fresh service discovery succeeds.
        mConnected = false;
    }

    public void connectToBLE() {
        // Resets the queue, counters and timer first, so data queued in an earlier session is not
        // sent on the new link.
        initTimerAndQuene();
        timerSend = new Timer("send_message_timer");
        // Runs first after 100 ms and then every 5 ms on the timer's own thread; 200 ticks of 5 ms
        // is about one second of waiting.
        TimerTask sendMessageTimerTask = new TimerTask() {
            @Override
            public void run() {
                // Locks on the sender so that one tick's changes to sendBytes and the counters
                // happen together.
                synchronized (BluetoothLeSender.this) {
                    // 空闲时才从队列中取出数据发送
                    if (writeStatus == 0) {
                        sendBytes = null;
                        // poll returns null on an empty queue, so an idle tick does nothing.
                        sendBytes = msgQuene.poll();
                        if (sendBytes != null) {
                            writeStatus = -1;
                            cntOver = 0;
                            repeatcount = 0;
                            sendByteArrayMessage(sendBytes);
                        }

                    } else {
                        // 计数
                        cntOver++;
                        // 超过200个周期（约1秒）仍未收到写入结果就视为发送失败
                        if (cntOver > 200) {
                            // 重发5次,
                            if (repeatcount < 5) {
                                // 重发
                                repeatcount++;
                                // Trace: a chunk is written once when taken, then again on each
                                // timeout while repeatcount is below 5. That gives at most six
                                // writes, about a second apart.
                                writeStatus = -1;
                                cntOver = 0;
                                LogUtils.e(BluetoothLeSender.TAG, "重新发送");
                                sendByteArrayMessage(sendBytes);
                                // 累计重发5次后清空队列数据
                                if (repeatcount == 5) {
                                    msgQuene.clear();
                                    // The result of the last resend is not awaited; with the queue
                                    // empty and the status idle, the next tick simply waits for
                                    // new data.
                                    writeStatus = 0;
                                }
                            }
                        }
                    }
                }
            }
        };

        // 主要完成数据取出发送操作
        timerSend.schedule(sendMessageTimerTask, 100, 5);

        // Re-read on every connect, so a newly saved address is the one passed to connect in
        // onServiceConnected.
        address = UtilsWF.getConstantString(mContext, "bluetoothle_address");
        // 当发现上一次连接成功后，且直接的连接也成功的时候就取消掉前面的连接服务
        if (UtilsWF.getConstantBoolean(mContext, "connection_state") && (mBluetoothLeService != null)) {
            LogUtils.e(BluetoothLeSender.TAG, "开始连接222222");
            try {
                // A failure to unbind is only logged, and binding goes ahead.
                mContext.unbindService(mServiceConnection);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            LogUtils.e(BluetoothLeSender.TAG, "开始连接333333");
        }
        // 注册服务
        mContext.registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
        Intent gattServiceIntent = new Intent(mContext, BluetoothLeService.class);
        // BIND_AUTO_CREATE starts the service if needed; the device connect request is made in
        // onServiceConnected, not here.
        mContext.bindService(gattServiceIntent, mServiceConnection, Context.BIND_AUTO_CREATE);

    }

    //关闭服务和断开服务连接
    public void disconnectToBle() {
        // All steps share one try block. If one of them throws, such as unbinding a service that
        // is not bound, the steps after it are skipped, including unregistering the receiver and
        // the onDisConnected call.
        try {
            if (mBluetoothLeService != null) {
                mBluetoothLeService.disconnect();
            }
            // Clearing the queue here discards chunks that have not been written yet.
            initTimerAndQuene();
            mContext.unbindService(mServiceConnection);
            mContext.unregisterReceiver(mGattUpdateReceiver);
            if(onConnectedListener!=null){
                onConnectedListener.onDisConnected();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 把数据写入写特性并发送
    private boolean sendByteArrayMessage(byte[] data) {
        //发送数据字段
        boolean result_temp = false;
        if (mWriteCharateristic != null) {
            // setValue only stages the bytes in the characteristic; the write itself is done by
            // the service. The returned value reflects setValue alone, and the timer ignores it
            // and relies on writeStatus instead.
            result_temp = mWriteCharateristic.setValue(data);
        }

        if (mBluetoothLeService == null) {
            LogUtils.i("BluetoothLeSender", "sendByteArrayMessage: mBluetoothLeService服务为空了");
        }
        try {
            if (mBluetoothLeService != null) {
                mBluetoothLeService.writeCharacteristic(mWriteCharateristic);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result_temp;
    }

    /**
     * 发送数据，超过20B则切分后放入队列，由定时器依次发送
     *
     * @param data void
     */

    @SuppressWarnings("Since15")
    public void sendbyteArrayQueue(byte data[]) {
        // While not connected the data is dropped, not kept for later.
        if (!getConnectionState()) {
            return;// 未连接就不发送了
        }
        if (data != null) {
            // Example: 45 bytes become chunks of 20, 20 and 5, queued in that order. An empty
            // array still passes through the loop once and queues one zero-length chunk.
            int index = 0;
            do {
                byte qu[] = new byte[data.length - index];
                System.arraycopy(data, index, qu, 0, data.length - index);
                byte[] qu1;

                if (qu.length <= 20) {
                    qu1 = new byte[qu.length];
                    System.arraycopy(qu, 0, qu1, 0, qu.length);
                    index += qu.length;
                } else {
                    qu1 = new byte[20];
                    System.arraycopy(data, index, qu1, 0, 20);
                    index += 20;
                }
                msgQuene.offer(qu1);
            } while (index < data.length);
        }
        if (msgQuene != null)
            LogUtils.e(TAG, "===队列中余留count=" + msgQuene.size());
    }

    /**
     * 返回一个标识数，记录是否连接
     *
     * @return boolean 连接状态，返回true表示连接成功
     */
    public boolean getConnectionState() {
        return mConnected;
    }

    /**
     * 自定义功能函数，发现的新的服务
     *
     * @param gattServices
     */
    private void displayGattServices(List<BluetoothGattService> gattServices) {
        // A null list means no services were available; the user is shown a toast and no
        // characteristic is taken.
        if (gattServices == null) {

            Toast.makeText(mContext, mContext.getString(R.string.none_ble_service), Toast.LENGTH_SHORT).show();// 当没有服务时候显示
            return;
        }
        if (mBluetoothLeService != null) {
            LogUtils.i(TAG, "gattServices集合大小===" + gattServices.size());
            // The list itself is only logged. The service is picked by UUID, and the write
            // characteristic is then copied from the service before onConnected is called.
            mBluetoothLeService.setServices(
                    UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb"));
            mWriteCharateristic = mBluetoothLeService.mWriteCharateristic;
            if(onConnectedListener!=null){
                onConnectedListener.onConnected();
            }
        }
    }

    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // A missing extra yields 0, which counts as success in the check below.
            int status = intent.getIntExtra("bleservice_send_status", 0);
            switch (action) {
                case "com.weifeng.bluetooth.le.ACTION_GATT_DISCONNECTING":// 断开蓝牙连接
                    break;
                case "com.weifeng.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED": {

                    boolean matched = false;
                    // Discovery is restarted when there are no services yet, and also when
                    // services exist but none has the expected UUID. In both cases mConnected is
                    // left unchanged until a later broadcast finds the service.
                    if (mBluetoothLeService.getNumServices() == 0) {
                        // 发现另一个服务
                        mBluetoothLeService.discoverServices();
                    } else {
                        List<BluetoothGattService> gattServices = mBluetoothLeService
                                .getSupportedGattServices();
                        if (gattServices != null && gattServices.size() > 0) {
                            for (BluetoothGattService gattService : gattServices) {
                                String uuid = gattService.getUuid().toString();
                                if (uuid.equals("0000fff0-0000-1000-8000-00805f9b34fb")) {
                                    matched = true;
                                }
                            }
                        }
                        if (!matched) {
                            mBluetoothLeService.discoverServices();
                        }
                    }

                    // Both conditions are needed: the status extra must be 0, and the UUID must be
                    // present in this broadcast.
                    if (status == 0 && matched) {
                        mConnected = true;
                        displayGattServices(mBluetoothLeService.getSupportedGattServices());
                        LogUtils.e(TAG, "发现服务成功ACTION_GATT_SERVICES_DISCOVERED");
                    }
                    break;
                }
                case "com.weifeng.bluetooth.le.ACTION_GATT_DISCONNECTED":
                    // Only the flag changes, so new data is refused; the queue and the timer are
                    // left as they are.
                    mConnected = false;
                    LogUtils.w(BluetoothLeSender.TAG, "收到断开连接的广播");
                    break;
                case "com.weifeng.bluetooth.le.ACTION_GATT_CONNECTED":
                    // Connecting alone does not enable sending; mConnected waits until discovery
                    // finds the service.
                    mBluetoothLeService.discoverServices();
                    LogUtils.e(TAG, "收到ACTION_GATT_CONNECTED信号");
                    break;
                case "com.weifeng.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED_FAIL":
                    LogUtils.e(TAG, "发现服务失败ACTION_GATT_SERVICES_DISCOVERED_FAIL");
                    break;
                case "com.weifeng.bluetooth.le.ACTION_GATT_CONNECTING":
                    break;
            }
        }
    };

    private static IntentFilter makeGattUpdateIntentFilter() {
        // The six actions match the cases in the receiver's switch; an action handled there must
        // also be added here.
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.weifeng.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
        intentFilter.addAction("com.weifeng.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED_FAIL");
        intentFilter.addAction("com.weifeng.bluetooth.le.ACTION_GATT_DISCONNECTING");
        intentFilter.addAction("com.weifeng.bluetooth.le.ACTION_GATT_CONNECTED");
        intentFilter.addAction("com.weifeng.bluetooth.le.ACTION_GATT_DISCONNECTED");
        intentFilter.addAction("com.weifeng.bluetooth.le.ACTION_GATT_CONNECTING");
        return intentFilter;
    }

    /**
     * 服务连接和断开连接，绑定服务对应的id mBluetoothLeService
     */
    private final ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onBindingDied(ComponentName name) {
            LogUtils.w(BluetoothLeSender.TAG, "拒绝绑定");
        }

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            mBluetoothLeService = ((BluetoothLeService.LocalBinder) service).getService();
            // On failure the method returns before connect and before the write listener is
            // installed.
            if (!mBluetoothLeService.initialize()) {
                LogUtils.e("BluetoothLeSender", "Unable to initialize Bluetooth");
                return;
            }
            if (mBluetoothLeService != null) {
                // Uses the address read in connectToBLE.
                result = mBluetoothLeService.connect(address);
                LogUtils.w(BluetoothLeSender.TAG, "Connect request result=" + result);
            } else {
                LogUtils.w(BluetoothLeSender.TAG, "变量mBluetoothLeService===为空");
            }

            // set listener
            mBluetoothLeService.setWriteSuccessListener(new BluetoothLeService.WriteSuccessListener() {
                @Override
                public void onSuccess(int arg0) {
                    // Called by the service, outside the sender's lock; storing 0 frees the timer
                    // to take the next chunk.
                    writeStatus = arg0;
                }

                @Override
                public void onFailed(int paramInt) {
                }
            });

        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            LogUtils.w(BluetoothLeSender.TAG, "断开与蓝牙的连接服务》》》》》》");
        }
    };

    public void setOnConnectedListener(OnConnectedListener onConnectedListener) {
        this.onConnectedListener = onConnectedListener;
    }

    /**
     * 蓝牙连接监听
     */
    public interface OnConnectedListener {
        void onConnected();

        void onDisConnected();
    }
}
