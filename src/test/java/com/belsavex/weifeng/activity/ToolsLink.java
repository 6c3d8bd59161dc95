package com.belsavex.weifeng.activity;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.TextView;

import com.belsavex.weifeng.Phone;
import com.belsavex.weifeng.R;
import com.belsavex.weifeng.bluetoothle.msghandler.BluetoothLeSender;
import com.belsavex.weifeng.gimbal.GimbalStandIn;
import com.belsavex.weifeng.gimbal.ToolAnswers;
import com.belsavex.weifeng.utils.UtilsWF;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The phone-gimbal tool screens' tests: a Wi310 stand-in connected the way the connect sheet leaves it. */
final class ToolsLink {
    private ToolsLink() {
    }

    static GimbalStandIn connect() throws Exception {
        Phone.setUp();
        Application app = RuntimeEnvironment.getApplication();
        ReflectionHelpers.setStaticField(BluetoothLeSender.class, "bluetoothLeSender", null);
        GimbalStandIn gimbal = GimbalStandIn.putInRange(GimbalStandIn.Kind.PHONE);
        ToolAnswers.register();
        UtilsWF.saveConstantString(app, "bluetoothle_address", gimbal.device.getAddress());
        UtilsWF.saveConstantBoolean(app, "connection_state", true);
        BluetoothLeSender sender = BluetoothLeSender.getInstance(app);
        sender.connectToBLE();
        assertTrue(await(() -> sender.getConnectionState() && gimbal.notifying));
        return gimbal;
    }

    /** Lets the sender's timer, the link and the main looper run until the condition holds (about 20 s at most). */
    static boolean await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            Phone.idle(10);
        }
        return done.getAsBoolean();
    }

    /** Lets everything run for about this long. */
    static void settle(int millis) throws InterruptedException {
        for (int i = 0; i < millis / 10; i++) {
            Thread.sleep(10);
            Phone.idle(10);
        }
    }

    /** Payloads of the frames with this msgid the stand-in received, oldest first. */
    static List<byte[]> frames(GimbalStandIn gimbal, int msgid) {
        List<byte[]> out = new ArrayList<>();
        synchronized (gimbal) {
            for (byte[] f : gimbal.received) {
                if (f[0] == 0x55 && (f[2] & 0xFF) == msgid) out.add(java.util.Arrays.copyOfRange(f, 5, f.length - 2));
            }
        }
        return out;
    }

    static String toast() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toastcontent)).getText().toString();
    }
}
