// Part of the gimbal stand-in (GimbalStandIn): the camera gimbal's answers that the cam_module screens wait for.
package com.belsavex.weifeng.gimbal;

import android.os.Handler;
import android.os.Looper;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.Map;
import java.util.WeakHashMap;

/** Per camera gimbal: attitude, follow, balance, parameters, camera and time-lapse state; axis arrays roll, pitch, yaw. */
public class CamModuleAnswers {
    private static final Map<GimbalStandIn, CamModuleAnswers> STATES = new WeakHashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    static {
        GimbalStandIn.answerCamera(0x02, (g, p) -> of(g).follow(g, p));
        GimbalStandIn.answerCamera(0x03, (g, p) -> of(g).angle(p));
        GimbalStandIn.answerCamera(0x04, (g, p) -> of(g).speed(p));
        GimbalStandIn.answerCamera(0x07, (g, p) -> of(g).params(g, p));
        GimbalStandIn.answerCamera(0x08, (g, p) -> of(g).power[p[0]] = p[1]);
        GimbalStandIn.answerCamera(0x0a, (g, p) -> g.sendCamera(0x0a, GimbalStandIn.le().put(p[0])));
        GimbalStandIn.answerCamera(0x0b, (g, p) -> of(g).monitor(g, p));
        GimbalStandIn.answerCamera(0x0f, (g, p) -> of(g).inception = in(p).getShort(1));
        GimbalStandIn.answerCamera(0x11, (g, p) -> of(g).quickOrder(p));
        GimbalStandIn.answerCamera(0x13, (g, p) -> of(g).timelapse(g, p));
        GimbalStandIn.answerCamera(0x14, (g, p) -> of(g).camera(g, p));
    }

    public byte battery = 80, profile, state, model;
    /** x0.01 deg. */
    public final short[] euler = new short[3];
    public final byte[] followEn = new byte[3], balance = new byte[3];
    public final byte[] power = {60, 60, 60}, followSmooth = {20, 20, 20}, deadAngle = {3, 3, 3}, speedSmooth = {30, 30, 30};
    public short inception = 100;
    public boolean monitoring, recording;
    public int shutterMs, intervalMs, totalMs, points;
    private final Runnable report;

    private CamModuleAnswers(GimbalStandIn g) {
        report = () -> {
            if (!monitoring || GimbalStandIn.current() != g) return;
            sendReport(g);
            MAIN.postDelayed(of(g).report, 200);
        };
    }

    public static synchronized CamModuleAnswers of(GimbalStandIn g) {
        return STATES.computeIfAbsent(g, CamModuleAnswers::new);
    }

    private static ByteBuffer in(byte[] p) {
        return ByteBuffer.wrap(p).order(ByteOrder.LITTLE_ENDIAN);
    }

    /** func 0 switch {func, axis, en}; func 3 smooth and 4 dead angle {func, axis, value}. */
    void follow(GimbalStandIn g, byte[] p) {
        if (p.length < 3 || p[1] < 0 || p[1] > 2) return;
        if (p[0] == 0) followEn[p[1]] = p[2];
        else if (p[0] == 3) followSmooth[p[1]] = p[2];
        else if (p[0] == 4) deadAngle[p[1]] = p[2];
    }

    /** func 3 {rol, pit, yaw}: the gimbal turns to the angles. */
    void angle(byte[] p) {
        if (p.length >= 7 && p[0] == 3) for (int i = 0; i < 3; i++) euler[i] = in(p).getShort(1 + 2 * i);
    }

    /** func 2 {axis, speed smooth}; func 3 {rol, pit, yaw} speeds around 1500 move the attitude a step. */
    void speed(byte[] p) {
        if (p[0] == 2 && p.length >= 3) speedSmooth[p[1]] = p[2];
        else if (p[0] == 3 && p.length >= 7) for (int i = 0; i < 3; i++) euler[i] += (in(p).getShort(1 + 2 * i) - 1500) / 10;
    }

    /** func 0: the parameter block; 2 select profile; 3 save (acknowledged); 4/5 defaults. */
    void params(GimbalStandIn g, byte[] p) {
        switch (p[0]) {
            case 0:
                g.sendCamera(0x07, GimbalStandIn.le().put((byte) 0).put(power).put(followEn).put(followSmooth).put(deadAngle)
                        .put(speedSmooth).put(new byte[3]).put(new byte[3]).putShort(inception));
                break;
            case 2:
                if (p.length > 1) profile = p[1];
                break;
            case 3:
                g.sendCamera(0x07, GimbalStandIn.le().put((byte) 3));
                break;
            case 4:
            case 5:
                Arrays.fill(power, (byte) 60);
                Arrays.fill(followSmooth, (byte) 20);
                Arrays.fill(deadAngle, (byte) 3);
                Arrays.fill(speedSmooth, (byte) 30);
                inception = 100;
                break;
        }
    }

    /** func 0 {0, enable}: reports (func 1) every 200 ms while enabled. */
    void monitor(GimbalStandIn g, byte[] p) {
        if (p.length < 2 || p[0] != 0) return;
        boolean was = monitoring;
        monitoring = p[1] == 1;
        if (monitoring && !was) MAIN.post(report);
    }

    /** The 0x0b report; flag bits: pitch, roll, yaw follow, then 7 status bits, then roll, pitch, yaw balance (2 bits each). */
    public void sendReport(GimbalStandIn g) {
        int flag = followEn[1] & 1 | (followEn[0] & 1) << 1 | (followEn[2] & 1) << 2 | 0x3F8
                | (balance[0] & 3) << 10 | (balance[1] & 3) << 12 | (balance[2] & 3) << 14;
        ByteBuffer b = GimbalStandIn.le().put((byte) 1).put(profile).putInt(1).putFloat(36.5f);
        for (int i = 0; i < 12; i++) b.putFloat(0f);
        for (short e : euler) b.putShort(e);
        b.put(new byte[18]).put(battery).put(battery).put(state).put((byte) 0).putShort((short) flag);
        g.sendCamera(0x0b, b);
    }

    /** func 0 return to centre; func 1 {1, 0} start, {1, 1} standby. */
    void quickOrder(byte[] p) {
        if (p[0] == 0) Arrays.fill(euler, (short) 0);
        else if (p[0] == 1 && p.length > 1) state = p[1];
    }

    /** func 1 records the current attitude (reply 7); 2 takes the plan; 4 starts: at the start point (9), running (4), done (0x0A) after the total time. */
    void timelapse(GimbalStandIn g, byte[] p) {
        switch (p[0]) {
            case 1:
                g.sendCamera(0x13, GimbalStandIn.le().put((byte) 7).putShort(euler[0]).putShort(euler[1]).putShort(euler[2]));
                break;
            case 2:
                ByteBuffer b = in(p);
                shutterMs = b.getInt(1);
                intervalMs = b.getInt(5);
                totalMs = b.getInt(9);
                points = b.getShort(13 + 8 * 10);
                break;
            case 4:
                if (points < 2) return;
                g.sendCamera(0x13, GimbalStandIn.le().put((byte) 9));
                g.sendCamera(0x13, GimbalStandIn.le().put((byte) 4));
                MAIN.postDelayed(() -> g.sendCamera(0x13, GimbalStandIn.le().put((byte) 0x0A)), totalMs);
                break;
        }
    }

    /** func 0 model query; 1 set model; 2 shutter {0 photo, 2 start, 3 stop recording} echoed; 5 {5, subfunc} a parameter; 8 serial (the address). */
    void camera(GimbalStandIn g, byte[] p) {
        switch (p[0]) {
            case 0:
                g.sendCamera(0x14, GimbalStandIn.le().put((byte) 0).put(model));
                break;
            case 1:
                if (p.length > 1) model = p[1];
                break;
            case 2:
                if (p.length < 2) return;
                if (p[1] == 2 || p[1] == 3) recording = p[1] == 2;
                g.sendCamera(0x14, GimbalStandIn.le().put((byte) 2).put(p[1]));
                break;
            case 5:
                if (p.length > 1) g.sendCamera(0x14, GimbalStandIn.le().put((byte) 5).put(p[1]).put((byte) 0));
                break;
            case 8:
                ByteBuffer sn = GimbalStandIn.le().put((byte) 8);
                for (String part : g.device.getAddress().split(":")) sn.put((byte) Integer.parseInt(part, 16));
                g.sendCamera(0x14, sn);
                break;
        }
    }
}
