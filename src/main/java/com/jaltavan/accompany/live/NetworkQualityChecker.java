/*
 * Measures the link once a second. Handler message 0 hands a one-packet system ping to a single
 * worker thread, and the parsed round-trip time and loss go into windows of the latest five
 * values; each single result is also posted back as message 1 for onLatency. report posts message
 * 2, which averages both windows, passes the average texts to onAverages, and passes
 * isNetworkGood's answer to onNetworkPoor. The worker writes the windows and the handler's thread
 * reads them, so all code touching them runs under the instance's lock.
 */
package com.jaltavan.accompany.live;

import android.os.Handler;
import android.os.Message;

import io.reactivex.annotations.NonNull;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NetworkQualityChecker {

    interface Listener {
        public void onNetworkPoor(boolean deviceSide);

        public void onLatency(int latency, int loss);

        public void onAverages(String latencyAvg, String lossAvg);
    }

    public static final String TAG = "f";
    private static NetworkQualityChecker instance;

    /**
     * An average at or above either limit makes isNetworkGood false; a failed ping records exactly
     * these values, so failures alone read as poor.
     */
    public static final int MAX_DELAY_MS = 150;  //ms
    public static final int MAX_LOSS_PERCENT = 8;  //%

    private List<Float> delaySamples = new LinkedList<Float>();
    private List<Integer> lossSamples = new LinkedList<Integer>();
    private StringBuffer delayReport;
    private StringBuffer lossReport;

    private Listener listener;

    private NetworkQualityChecker() {
    }

    public static NetworkQualityChecker getInstance() {
        if (instance == null) {
            synchronized (NetworkQualityChecker.class) {
                if (instance == null) {
                    instance = new NetworkQualityChecker();
                }
            }
        }
        return instance;
    }

    private String host = "www.baidu.com";

    /**
     * One worker runs pings in order; a ping slower than the one-second tick leaves the next ones
     * queued behind it.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    private String pingTimeText;
    private String lossText;
    private float latestDelay;
    private int latestLoss;

    private int timeStartIndex;
    private int timeEndIndex;
    private String[] timeParts;

    private int lossStartIndex;
    private int lossEndIndex;

    /**
     * Drops the oldest entry until five remain; each parse adds one value per list, so a call
     * removes at most one.
     */
    private synchronized void trimDelaySamples() {
        if (delaySamples.size() > 5) {
            delaySamples.remove(0);
            trimDelaySamples();
            return;
        }
    }

    private synchronized void trimLossSamples() {
        if (lossSamples.size() > 5) {
            lossSamples.remove(0);
            trimLossSamples();
            return;
        }
    }

    /**
     * Message 0 reschedules itself every second, so pings repeat until start or stop clears the
     * queue.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 0:
                    // The ping blocks until it exits, so it runs on the worker, not on the
                    // handler's thread.
                    executor.execute(pingTask);
                    handler.sendEmptyMessageDelayed(0, 1000);
                    break;
                case 1:
                    if (listener != null) {
                        listener.onLatency(msg.arg1, msg.arg2);
                    }
                    break;
                case 2:
                    if (listener != null) {
                        // The answer is computed on the handler's thread from the current windows.
                        listener.onNetworkPoor(isNetworkGood());
                    }
                    break;
            }
        }
    };

    private Runnable pingTask = new Runnable() {
        String output;

        @Override
        public void run() {
            output = runPing(host);
            parsePingOutput(output);
        }
    };

    private synchronized void parsePingOutput(String message) {
        try {
            if (message != null && !message.equals("")) {
                timeStartIndex = message.indexOf("time=");
                // Output lines are joined with nothing between them, so the reply's time field
                // runs straight into the statistics header: ...time=12.3 ms--- gives time=12.3
                // after trimming and 12.3 after the split.
                timeEndIndex = message.indexOf("ms---", timeStartIndex);
                pingTimeText = (message.substring(timeStartIndex, timeEndIndex)).trim();
                timeParts = pingTimeText.split("=");
                latestDelay = Float.parseFloat(timeParts[1]);
                delaySamples.add(latestDelay);


                // From "1 packets transmitted, 1 received, 0% packet loss", the text between the
                // two markers is 0%, read as loss 0.
                lossStartIndex = message.indexOf("received, ") + "received, ".length();
                lossEndIndex = message.indexOf("packet loss");
                lossText = message.substring(lossStartIndex, lossEndIndex).trim();
                latestLoss = Integer.parseInt(lossText.replace("%", ""));
                lossSamples.add(latestLoss);

                // Results go to the handler so listeners receive onLatency on the handler's
                // thread; the delay is truncated to whole milliseconds.
                Message msg = handler.obtainMessage();
                msg.arg1 = (int) latestDelay;
                msg.arg2 = latestLoss;
                msg.what = 1;
                msg.sendToTarget();
            } else {
                // Empty output, which runPing gives on any failure, records the limit values 150
                // ms and 8%.
                delaySamples.add(150f);
                lossSamples.add(8);
            }
        } catch (Exception e) {
            e.toString();
            // Output without the expected fields counts the same as an empty result.
            delaySamples.add(150f);
            lossSamples.add(8);
        } finally {
            // Runs after success and after both failure paths, keeping each window at five.
            trimDelaySamples();
            trimLossSamples();
        }
    }

    public synchronized float getAverageLoss() {
        if (lossSamples.size() == 0) {
            return 0;
        }
        int sum = 0;
        // The text is rebuilt on each non-empty call and kept for isNetworkGood to pass to
        // onAverages.
        lossReport = new StringBuffer();
        lossReport.append("ping丢包率平均值：(");

        for (int loss : lossSamples) {
            sum += loss;
            lossReport.append(loss + "+");
        }
        lossReport.deleteCharAt(lossReport.length() - 1);
        lossReport.append(")/" + lossSamples.size() + "=" + (float) sum / (1.0f * lossSamples.size()) +
                "%");

        return (float) sum / (1.0f * lossSamples.size());
    }

    public synchronized boolean isNetworkGood() {
        float delay = getAverageDelay();
        float loss = getAverageLoss();
        // Empty windows return 0 without rebuilding the texts, so the texts from an earlier call
        // are passed, or nothing before the first non-empty one.
        if (listener != null && delayReport != null && lossReport != null) {
            listener.onAverages(delayReport.toString(), lossReport.toString());
        }

        // Example: delays 10, 30, 20, 150 and 150 average 72, and losses 0, 0, 0, 8 and 8 average
        // 3.2; both are under the limits, so the network counts as good.
        if (delay >= MAX_DELAY_MS) {
            return false;
        }
        if (loss >= MAX_LOSS_PERCENT) {
            return false;
        }
        return true;
    }


    public synchronized float getAverageDelay() {
        if (delaySamples.size() == 0) {
            return 0;
        }

        float sum = 0;
        //ping延时平均值：(10.0+30.0+20.0)/3=20ms
        delayReport = new StringBuffer();
        delayReport.append("ping延时平均值：(");

        for (float delay : delaySamples) {
            sum += delay;
            delayReport.append(delay + "+");
        }
        delayReport.deleteCharAt(delayReport.length() - 1);
        // The text shows the average truncated to whole milliseconds; the returned value keeps the
        // fraction.
        delayReport.append(")/" + delaySamples.size() + "=" + (int) (sum / (1.0f * delaySamples.size())) + "ms");

        return sum / (1.0f * delaySamples.size());
    }

    public String runPing(String targetIPAddress) {
        String ping = "";

        try {
            // -c 1 sends one echo request; waitFor holds the worker until ping exits.
            Process ipProcess = Runtime.getRuntime().exec("ping -c 1 " + targetIPAddress);
            int status = ipProcess.waitFor();

            InputStream inputStream = ipProcess.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuffer writer = new StringBuffer();

            String line = null;
            // Lines are appended without separators, which the marker search in parsePingOutput
            // relies on.
            while ((line = reader.readLine()) != null) {
                writer.append(line);
            }

            final String message = "Status: " + status + " > " + writer.toString();

            return writer.toString();
        } catch (Exception e) {
            e.toString();
            return ping;
        }
    }

    public void report(int status) {
        handler.obtainMessage(2).sendToTarget();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void start() {
        // Clearing first keeps a restart from running two tick chains side by side.
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessage(0);
    }

    public void stop() {
        handler.removeCallbacksAndMessages(null);
        // The windows are cleared under the same lock the worker's parse holds.
        synchronized (this) {
            delaySamples.clear();
            lossSamples.clear();
        }
    }
}
