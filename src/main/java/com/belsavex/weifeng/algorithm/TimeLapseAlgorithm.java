/*
 * Turns keyframe positions on three axes into a time for each section and a per-axis increment for
 * each section. getSectionTimeFromSetPosition measures each section by its largest axis move and
 * gives it a time in proportion to that. calculateRefFromxPosition then divides each axis' signed
 * move by those times. Outside is300, Y is treated as a circle of 3600 units and always taken the
 * short way round. The three position arrays must have equal length, and the second method needs
 * the first one's result for the same positions.
 */
package com.belsavex.weifeng.algorithm;

import android.util.Log;

import com.belsavex.weifeng.utils.LogUtils;

/**
 * 虚拟轴延时摄影算法接口
 * 计算每段的时间和每个轴的增量
 */
public class TimeLapseAlgorithm {

    private String TAG = "TimeLapseAlgorithm";

    /**
     * An array length of 1 gives an empty result, and a length of 0 throws when the distance array
     * is allocated with size -1.
     */
    public double[] getSectionTimeFromSetPosition(int[] xSetPosition,int[] ySetPosition,int[] zSetPosition, double mRate, boolean is300){
        int sectionDistance;
        double sectionTotalDistance = 0; //总距离
        //计算每段之间的距离
        int[] sectionDistanceMax = new int[xSetPosition.length - 1];
        for (int i = 0; i < xSetPosition.length - 1; i++) {
            Log.i(TAG, "calculateRefFromxPosition: xSetPosition===" + xSetPosition[i]+"ySetPosition==="+ySetPosition[i]+"zSetPosition======"+zSetPosition[i]);
            int sectionDistanceX = Math.abs(xSetPosition[i + 1] - xSetPosition[i]);
            int sectionDistanceY = Math.abs(ySetPosition[i + 1] - ySetPosition[i]);
            int sectionDistanceZ = Math.abs(zSetPosition[i + 1] - zSetPosition[i]);
            if(is300){
                LogUtils.e(TAG,"当前为300机器");
            }else{
            // Y takes the short way round the 3600 circle: 100 to 3500 is 3400 raw, counted as
            // 200.
            if(sectionDistanceY >1800){
                sectionDistanceY = 3600 - sectionDistanceY;
            }}
            // The section distance is the largest of the three absolute moves, so the slowest axis
            // sets the pace.
            if(sectionDistanceX > sectionDistanceY){ //比较x y z 哪个距离大 赋值
                sectionDistance = sectionDistanceX;
            }else{
                sectionDistance = sectionDistanceY;
            }
            if(sectionDistance <= sectionDistanceZ){
                sectionDistance = sectionDistanceZ;
            }
            sectionDistanceMax[i] = sectionDistance;
            sectionTotalDistance += sectionDistance; //总距离累加
        }


        /**
         *计算时间
         */
        double sectionTotalTime = sectionTotalDistance / (mRate * 10 * 60);//在电机转动速度为mRate的倍数下所用总时间
        //计算每段时间
        double[] sectionTime = new double[sectionDistanceMax.length];
        // This equals distance times mRate*600 divided by the total, so the times add up to
        // mRate*600. With distances 100 and 300 and mRate 1, the total is 400 and the times are
        // 150 and 450. If every position is equal, the total is 0 and each time is 0/0, which is
        // NaN.
        for (int i = 0; i < sectionDistanceMax.length; i++) {
            sectionTime[i] = sectionDistanceMax[i] / sectionTotalTime;
        }
        return sectionTime;
    }

    /**
     * Returns a 3-row array of per-section increments, with x, y and z in rows 0 to 2. Each
     * position array needs at least sectionTime.length + 1 entries.
     */
    public double[][] calculateRefFromxPosition(int[] xSetPosition,int[] ySetPosition, int[] zSetPosition, double[] sectionTime,
                                                 double mRate, boolean is300) {
        Log.i(TAG, "calculateRefFromxPosition: mRate====" + mRate+"xSetPosition=length======="+xSetPosition.length);
        double[] dx = new double[sectionTime.length];
        double[] dy = new double[sectionTime.length];
        double[] dz = new double[sectionTime.length];
        double[][] ref = new double[3][sectionTime.length]; // 电机转动值保存数组

        // An empty sectionTime gives null rather than an empty array, so callers must check for
        // it.
        if (sectionTime.length >= 1) {
            LogUtils.i(TAG, "calculateRefFromxPosition:时间段 " + sectionTime.length);
            for (int i = 0; i < sectionTime.length; i++) {
                Log.i(TAG, "calculateRefFromxPosition: sectionTime=========="+sectionTime[i]);
                // These differences are signed, unlike the absolute ones above, so the increments
                // keep their direction.
                double sectionDistanceX = xSetPosition[i + 1] - xSetPosition[i];
                double sectionDistanceY = ySetPosition[i + 1] - ySetPosition[i];
                double sectionDistanceZ = zSetPosition[i + 1] - zSetPosition[i];
                LogUtils.i(TAG, "calculateRefFromxPosition:sectionDistanceX ==" + sectionDistanceX + "sectionDistanceY==" + sectionDistanceY + "sectionDistanceZ==" + sectionDistanceZ);


                if(is300){
                    LogUtils.e(TAG,"当前为300机器步进值");
                    dx[i] = sectionDistanceX / sectionTime[i];  //每段时间内的增量
                    dy[i] = sectionDistanceY / sectionTime[i];
                    dz[i] = sectionDistanceZ / sectionTime[i];
                }else {
                    // Y is folded into the range -1800..1800 along the shorter signed path. 100 to
                    // 3500 gives 3400, which becomes -200; a difference of exactly ±1800 is left
                    // as it is. This matches the unsigned folding used for the times.
                    if (sectionDistanceY > 1800) {
                        sectionDistanceY = sectionDistanceY - 3600;
                    } else if (sectionDistanceY < -1800) {
                        sectionDistanceY = 3600 + sectionDistanceY;
                    }
                    // A section with no movement has time 0, which makes each of its increments
                    // 0/0, or NaN.
                    dx[i] = sectionDistanceX / sectionTime[i];  //每段时间内的增量
                    dy[i] = sectionDistanceY / sectionTime[i];
                    dz[i] = sectionDistanceZ / sectionTime[i];
                }
                   LogUtils.i(TAG, "calculateRefFromxPosition: dx的长度dx===" + dx[i]+"dy===" + dy[i]+"dz===" + dz[i]);
            }
            // These lines replace the rows allocated above with the computed arrays.
            ref[0] = dx; //x 方向上的值
            ref[1] = dy; //y
            ref[2] = dz; //z
        } else {
            return null;
        }
        return ref;
    }
}
