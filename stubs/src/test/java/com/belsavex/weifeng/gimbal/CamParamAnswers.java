// Part of the gimbal stand-in (GimbalStandIn): the camera gimbal's answers that the activity_cam screens wait for.
package com.belsavex.weifeng.gimbal;

import java.nio.ByteBuffer;

final class CamParamAnswers {
    static {
        GimbalStandIn.answerCamera(0x15, CamParamAnswers::answerRequestParam);
    }

    private CamParamAnswers() {
    }

    /** 0x15 (request all motor parameters, empty payload): reply 0x15 with the gimbal's parameters. */
    static void answerRequestParam(GimbalStandIn gimbal, byte[] query) {
        if (gimbal.kind != GimbalStandIn.Kind.CAMERA) return;
        gimbal.sendCamera(0x15, defaults());
    }

    /**
     * The gimbal's parameter set, laid out as the app's 0x16 message: index; pid speed and angle p,i,d,f;
     * lpf; power; follow en, dead angle, smooth, min coeff; ext smooth; ahrs; motion en, smooth; manual en, max dev.
     */
    private static ByteBuffer defaults() {
        ByteBuffer b = GimbalStandIn.le().put((byte) 0);
        axes(b, 1f, 8);
        axes(b, 0.01f, 1);
        b.put(new byte[]{100, 88, 99}).put(new byte[]{1, 0, 1});
        axes(b, 2f, 1);
        axes(b, 0.5f, 1);
        axes(b, 0.1f, 1);
        axes(b, 0.2f, 1);
        b.putFloat(0.98f).put(new byte[]{1, 0, 1});
        axes(b, 0.3f, 1);
        b.put(new byte[]{1, 0, 1});
        axes(b, 30f, 1);
        return b;
    }

    private static void axes(ByteBuffer b, float value, int groups) {
        for (int i = 0; i < groups * 3; i++) b.putFloat(value);
    }
}
