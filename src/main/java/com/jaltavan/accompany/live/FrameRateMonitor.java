/*
 * Counts calls to onFrame over one-second ticks of a handler: each tick records the count as that
 * second's frame rate, reports it, and starts the next second from zero. Every fifth sample, the
 * monitor averages the five and reports the average text. It then calls onLowFrameRate below
 * LOWEST_STANDARD_FPS or onFrameRateRecovered otherwise, and starts a new group. The synchronized
 * start and stop drive the tick chain, and the handler runs on the looper of the thread that first
 * calls getInstance.
 */
package com.jaltavan.accompany.live;

import android.os.Handler;
import android.os.Message;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

public class FrameRateMonitor {
    private static final String TAG = "b";
    private static FrameRateMonitor instance;

    /**
     * An average below 5 frames per second counts as low; exactly 5 counts as recovered.
     */
    public static final int LOWEST_STANDARD_FPS = 5;
    public static final int SAMPLE_COUNT = 5;

    private List<Integer> fpsSamples = new ArrayList<>();
    private Listener listener;
    private int frameCount;
    /**
     * Holds a sum only inside the tick that averages the samples; every tick resets it to 0.
     */
    private int fpsSum;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 0) {
                fpsSamples.add(frameCount);
                if (listener != null) {
                    listener.onFrameRate(frameCount);
                }
                if (fpsSamples.size() >= SAMPLE_COUNT) {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("FPS平均值: (");
                    for (int i = 0; i < fpsSamples.size(); i++) {
                        stringBuilder.append(fpsSamples.get(i) + "+");
                        fpsSum += fpsSamples.get(i);
                    }
                    // 去除最后一个+号
                    stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                    stringBuilder.append(")/" + fpsSamples.size() + "=" + fpsSum / fpsSamples.size());
                    // FPS平均值: (20+22+22+21+22)/5=21
                    if (listener != null) {
                        listener.onAverageText(stringBuilder.toString());
                    }

                    // Integer division: samples 4, 5, 6, 3 and 4 sum to 22 and average 4, which is
                    // below 5 and calls onLowFrameRate(4).
                    int averageFps = fpsSum / fpsSamples.size();
                    final String message = "average FPS: " + averageFps + ", lowest standard frame: " + LOWEST_STANDARD_FPS;
                    if (averageFps < LOWEST_STANDARD_FPS) {
                        if (listener != null) {
                            listener.onLowFrameRate(averageFps);
                        }
                    } else {
                        if (listener != null) {
                            listener.onFrameRateRecovered(averageFps);
                        }
                    }
                    // Clearing starts a fresh group, so groups don't overlap.
                    fpsSamples.clear();
                }
                // 重置状态
                resetAndSchedule();
            }
        }
    };

    public static FrameRateMonitor getInstance() {
        if (instance == null) {
            synchronized (FrameRateMonitor.class) {
                if (instance == null) {
                    instance = new FrameRateMonitor();
                }
            }
        }
        return instance;
    }

    private void resetAndSchedule() {
        frameCount = 0;
        fpsSum = 0;
        // post message after 1 second
        handler.removeMessages(0);
        // Removing first keeps a single tick pending, so no second chain of ticks starts.
        handler.sendEmptyMessageDelayed(0, 1000L);
    }

    public void onFrame() {
        frameCount++;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public synchronized void start() {
        // A repeated start while a tick is pending keeps the current count and samples.
        if (!handler.hasMessages(0)) {
            resetAndSchedule();
        }
    }

    public synchronized void stop() {
        frameCount = 0;
        fpsSum = 0;
        fpsSamples.clear();
        // remove all callbacks and messages
        handler.removeCallbacksAndMessages(null);
    }

    public interface Listener {
        void onFrameRate(int frameCount);

        void onLowFrameRate(int average);

        void onFrameRateRecovered(int average);

        void onAverageText(String average);
    }

}
