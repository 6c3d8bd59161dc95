// Part of the gimbal stand-in (phone gimbal): the answers the tool screens wait for - the feedback it streams,
// float/string parameters, calibration acks, the 0xFB..0xFE upgrade exchange and YModem C/ACK/NAK -
// computed from the frames received and the boards' state kept here per stand-in.
package com.belsavex.weifeng.gimbal;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class ToolAnswers {
    private static final int[] BOARDS = {1, 2, 4};
    private static final int APP_VALID = 21930;
    /** Motor angle units a motor turns per feedback at most. */
    private static final int STEP = 40;
    private static final Map<GimbalStandIn, ToolAnswers> STATES = new WeakHashMap<>();

    static {
        register();
    }

    /** (Re)installs these answers, e.g. after a test replaced some of them. */
    public static void register() {
        GimbalStandIn.answerPhone(2, (g, p) -> of(g).control(g, p));
        GimbalStandIn.answerPhone(6, (g, p) -> of(g).calibrate(g, p));
        GimbalStandIn.answerPhone(10, (g, p) -> of(g).command(g, p));
        GimbalStandIn.answerPhone(14, (g, p) -> of(g).setFloat(g, p));
        GimbalStandIn.answerPhone(15, (g, p) -> of(g).requestFloat(g, p));
        GimbalStandIn.answerPhone(17, (g, p) -> of(g).setString(g, p));
        GimbalStandIn.answerPhone(18, (g, p) -> of(g).requestString(g, p));
        GimbalStandIn.answerPhone(20, (g, p) -> of(g).ymodemHeader(g, p));
        GimbalStandIn.answerPhone(21, (g, p) -> of(g).ymodemData(g, p));
        GimbalStandIn.answerPhone(22, (g, p) -> of(g).ymodemCmd(g, p));
        GimbalStandIn.answerPhone(0xFB, (g, p) -> of(g).upgradeRequest(g, p));
        GimbalStandIn.answerPhone(0xFC, (g, p) -> of(g).upgradeInfo(g, p));
        GimbalStandIn.answerPhone(0xFD, (g, p) -> of(g).upgradeData(g, p));
        GimbalStandIn.feedPhone(g -> of(g).feedback(g));
    }

    /** power 0 sleep / 1 normal, work 0 lock / 1 semi / 2 full follow, view 0 landscape / 1 portrait. */
    public int power = 1, work = 1, view = 0;
    /** Battery level 0..4, as the app's battery icons read it. */
    public int battery = 3;
    public short yaw, pitch;
    /** Motor angles x, y, z; they turn toward the last position target the app sent (action 0x0a). */
    public final short[] motor = new short[3];
    private volatile short[] target;
    /** Set while the gimbal is being moved: a sensor calibration then fails. */
    public boolean moving;
    /** Board application versions (sw) by board address; start at the stand-in's version. */
    public final Map<Integer, Integer> appVersion = new HashMap<>();
    private final Map<Long, Float> floats = new HashMap<>();
    private final Map<Long, String> strings = new HashMap<>();
    private int lastAction;
    private int upgradeSw, upgradeSize;
    private final ByteArrayOutputStream upgradeImage = new ByteArrayOutputStream();
    private final ByteArrayOutputStream ymodemImage = new ByteArrayOutputStream();
    private int ymodemSeq, eotCount;

    public static synchronized ToolAnswers of(GimbalStandIn g) {
        ToolAnswers s = STATES.get(g);
        if (s == null) {
            s = new ToolAnswers();
            for (int b : BOARDS) s.appVersion.put(b, g.swVersion);
            STATES.put(g, s);
        }
        return s;
    }

    private static ByteBuffer in(byte[] p) {
        return ByteBuffer.wrap(Arrays.copyOf(p, Math.max(p.length, 32))).order(ByteOrder.LITTLE_ENDIAN);
    }

    private static long key(int addr, int id) {
        return ((long) addr << 16) | id;
    }

    static String versionText(int v) {
        return "V" + ((v >> 24) & 0xFF) + "." + ((v >> 16) & 0xFF) + "." + (v & 0xFF);
    }

    /**
     * msgid 2 tlv_app_ctrl_data_t: speeds move the axes; action 0x0a sets the motors' position target; an
     * app_action that changed is a new key press.
     */
    void control(GimbalStandIn g, byte[] p) {
        ByteBuffer b = in(p);
        short yawSpd = b.getShort(0), pitchSpd = b.getShort(2);
        int action = b.getShort(14) & 0xFFFF;
        moving = yawSpd != 0 || pitchSpd != 0;
        yaw += yawSpd;
        pitch += pitchSpd;
        int key = (action & 0xFF) != 0 ? action & 0xFF : action >> 8;
        if (key == 0x0a) target = new short[]{b.getShort(4), b.getShort(6), b.getShort(8)};
        if (action != lastAction) {
            lastAction = action;
            switch (key) {
                case 1: power = 0; break;
                case 2: power = 1; break;
                case 3: view = 0; break;
                case 4: view = 1; break;
                case 6: work = 1; break;
                case 7: work = 2; break;
                case 8: work = 0; break;
                default: break;
            }
        }
    }

    /** Streamed msgid 3 tlv_app_gimbal_fdb_t {motor x/y/z, euler yaw/pitch/roll, mode, battery, usb, 0}, motors a step on. */
    void feedback(GimbalStandIn g) {
        for (int i = 0; target != null && i < 3; i++) motor[i] += Math.max(-STEP, Math.min(STEP, target[i] - motor[i]));
        g.sendPhone(3, GimbalStandIn.le().putShort(motor[0]).putShort(motor[1]).putShort(motor[2])
                .putShort(yaw).putShort(pitch).putShort((short) 0)
                .put((byte) (power | work << 2 | view << 6)).put((byte) battery).put((byte) 0).put((byte) 0));
    }

    /** msgid 6 {sensor, step}: ack 7 {sensor, step, result 1 ok / 2 failed, 0}. */
    void calibrate(GimbalStandIn g, byte[] p) {
        g.sendPhone(7, GimbalStandIn.le().put(p[0]).put(p[1]).put((byte) (moving ? 2 : 1)).put((byte) 0));
    }

    /** msgid 10 {addr, cmd}: acknowledged with 11 {addr, cmd, 1}. */
    void command(GimbalStandIn g, byte[] p) {
        ByteBuffer b = in(p);
        g.sendPhone(11, GimbalStandIn.le().putShort(b.getShort(0)).put(b.get(2)).put((byte) 1));
    }

    private float getFloat(int board, int id) {
        Float v = floats.get(key(board, id));
        if (v != null) return v;
        if (id == 1) return APP_VALID;
        return id >= 0x17 && id <= 0x1b ? 0.5f : 0;
    }

    private void sendFloat(GimbalStandIn g, int board, int id) {
        g.sendPhone(16, GimbalStandIn.le().putFloat(getFloat(board, id)).putShort((short) board).putShort((short) id)
                .put(new byte[4]));
    }

    /** msgid 14 tlv_param_set_t {value, addr, id, attribute, reserved[3]}: stored, and answered with the value now held. */
    void setFloat(GimbalStandIn g, byte[] p) {
        ByteBuffer b = in(p);
        int addr = b.getShort(4), id = b.getShort(6);
        floats.put(key(addr, id), b.getFloat(0));
        sendFloat(g, addr, id);
    }

    /** msgid 15 {addr, id}: addr is a board mask (7 = all three), one answer per board. */
    void requestFloat(GimbalStandIn g, byte[] p) {
        ByteBuffer b = in(p);
        int addr = b.getShort(0), id = b.getShort(2);
        for (int board : BOARDS) if ((addr & board) != 0) sendFloat(g, board, id);
    }

    private String getString(GimbalStandIn g, int board, int id) {
        switch (id) {
            case 2: return versionText(g.hwVersion);
            case 3: return "V1.0.0";
            case 4: return versionText(appVersion.get(board));
            case 6: return g.kind.model;
            default:
                String s = strings.get(key(board, id));
                return s == null ? "" : s;
        }
    }

    private void sendString(GimbalStandIn g, int board, int id) {
        g.sendPhone(19, GimbalStandIn.le().putShort((short) board).putShort((short) id).put((byte) 0)
                .put(Arrays.copyOf(getString(g, board, id).getBytes(), 20)).put((byte) 0));
    }

    /** msgid 17 tlv_string_param_set_t {addr, id, attribute, value[20], reserved}. */
    void setString(GimbalStandIn g, byte[] p) {
        ByteBuffer b = in(p);
        int addr = b.getShort(0), id = b.getShort(2);
        strings.put(key(addr, id), new String(Arrays.copyOfRange(p, 5, Math.min(p.length, 25))).split("\u0000")[0]);
        sendString(g, addr, id);
    }

    /** msgid 18 {addr, id}: one answer per board in the mask. */
    void requestString(GimbalStandIn g, byte[] p) {
        ByteBuffer b = in(p);
        int addr = b.getShort(0), id = b.getShort(2);
        for (int board : BOARDS) if ((addr & board) != 0) sendString(g, board, id);
    }

    private void ymodem(GimbalStandIn g, int addr, int cmd) {
        g.sendPhone(22, GimbalStandIn.le().putShort((short) addr).put((byte) cmd));
    }

    /** msgid 20 SOH (file info, seq 0): ACK, then C to ask for the data. */
    void ymodemHeader(GimbalStandIn g, byte[] p) {
        int addr = in(p).getShort(0);
        ymodemImage.reset();
        ymodemSeq = 1;
        eotCount = 0;
        ymodem(g, addr, 2);
        ymodem(g, addr, 0);
    }

    /** msgid 21 STX {addr, seq, ~seq, 1024 bytes}: the expected block is kept; ACK, or NAK on a bad sequence. */
    void ymodemData(GimbalStandIn g, byte[] p) {
        int addr = in(p).getShort(0), seq = p[2] & 0xFF;
        if (seq + (p[3] & 0xFF) != 0xFF) {
            ymodem(g, addr, 3);
            return;
        }
        if (seq == ymodemSeq) {
            ymodemImage.write(p, 4, p.length - 4);
            ymodemSeq = (ymodemSeq + 1) % 0x100;
        }
        ymodem(g, addr, 2);
    }

    /** msgid 22: 5 (update) is answered with C; EOT is NAKed once, then ACKed and the image taken. */
    void ymodemCmd(GimbalStandIn g, byte[] p) {
        int addr = in(p).getShort(0), cmd = p[2];
        if (cmd == 5) {
            ymodem(g, addr, 0);
        } else if (cmd == 1) {
            if (++eotCount == 1) {
                ymodem(g, addr, 3);
                return;
            }
            ymodem(g, addr, 2);
            install(addr, ymodemImage.toByteArray());
        }
    }

    /** A received image carries the 32-byte header {magic, addr, sw, hw, length, ...}: the board now runs sw. */
    private void install(int addr, byte[] image) {
        if (image.length < 32) return;
        ByteBuffer b = ByteBuffer.wrap(image).order(ByteOrder.LITTLE_ENDIAN);
        if (b.getInt(12) <= image.length) appVersion.put(addr, b.getInt(4));
    }

    /** 0xFB {addr}: the board enters its boot loader, answering {addr, sw, hw}. */
    void upgradeRequest(GimbalStandIn g, byte[] p) {
        g.sendPhone(0xFB, GimbalStandIn.le().put(p[0]).putInt(appVersion.get(p[0] & 0xFF)).putInt(g.hwVersion));
    }

    /** 0xFC {addr, sw, hw, size}: ack 1 when the image's hardware version is the board's, else 0. */
    void upgradeInfo(GimbalStandIn g, byte[] p) {
        ByteBuffer b = in(p);
        upgradeSw = b.getInt(1);
        upgradeSize = b.getInt(9);
        upgradeImage.reset();
        g.sendPhone(0xFC, GimbalStandIn.le().put(p[0]).put((byte) (b.getInt(5) == g.hwVersion ? 1 : 0)));
    }

    /** 0xFD {addr, index, <=32 bytes}: the expected packet is kept; the ack names the next index; 0xFE when all arrived. */
    void upgradeData(GimbalStandIn g, byte[] p) {
        int index = in(p).getShort(1) & 0xFFFF;
        if (index * 32 == upgradeImage.size()) upgradeImage.write(p, 3, p.length - 3);
        int next = upgradeImage.size() / 32 + (upgradeImage.size() % 32 == 0 ? 0 : 1);
        g.sendPhone(0xFD, GimbalStandIn.le().put(p[0]).putShort((short) next));
        if (upgradeImage.size() >= upgradeSize) {
            boolean ok = upgradeImage.size() == upgradeSize;
            if (ok) appVersion.put(p[0] & 0xFF, upgradeSw);
            g.sendPhone(0xFE, GimbalStandIn.le().put(p[0]).put((byte) (ok ? 1 : 0)));
        }
    }
}
