/*
 * Keeps the last ten speed samples in a sliding window and reports their integer mean.
 * getAverageSpeed returns -1 until the window is full, and each call also rebuilds a text trace of
 * the calculation in reportBuilder.
 */
package com.jaltavan.accompany.live;

import java.util.LinkedList;
import java.util.List;

public class NetSpeedTracker {
    private static final String TAG = "e";

    public static final int WINDOW_SIZE = 10;
    public static final int LATENCY_THRESHOLD = 150;

    List<Integer> speedSamples = new LinkedList<Integer>();

    StringBuffer reportBuilder = new StringBuffer();

    public void addSample(int speed) {

        speedSamples.add(speed);
        // The list never holds more than WINDOW_SIZE samples; the oldest is removed from the
        // front.
        if (speedSamples.size() > WINDOW_SIZE) { // 大于指定的窗口大小，移除第一个元素
            speedSamples.remove(0);
        }

    }

    /**
     * Because addSample caps the list, a non-negative result is always the mean of exactly ten
     * samples.
     */
    public int getAverageSpeed() {

        if (speedSamples.size() < WINDOW_SIZE) {
            return -1;
        }

        // (av1+av2+av3)/3=av
        reportBuilder.delete(0, reportBuilder.length());
        reportBuilder.append("接收速度平均值: (");

        // Integer arithmetic: ten samples summing to 1005 give 1005 / 10 = 100, with the remainder
        // dropped.
        int sum = 0;
        for (int speed : speedSamples) {
            sum += speed;
            reportBuilder.append(speed + "+");
        }

        // 移除最后一个+号
        reportBuilder.deleteCharAt(reportBuilder.length() - 1);

        reportBuilder.append(")/" + speedSamples.size() + "=" + sum / speedSamples.size() + "KB/S");

        return sum / speedSamples.size();
    }

    public int getSampleCount() {
        return speedSamples.size();
    }

}
