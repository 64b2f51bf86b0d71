/*
 * Runs one lamp link at a time as a state machine driven from the main-thread handler. start()
 * scans, and a name match stops the scan and calls connect(). Each GATT callback is reposted to
 * the handler and ignored unless it comes from the current gatt; these callbacks then move through
 * service discovery, notification setup and onChannelOpen(). Once the channel is ready, packets
 * from send() pass through a FIFO queue one at a time, and each chunk write waits for its
 * onCharacteristicWrite before the next. The name, UUID, delay and timeout setters must run before
 * start(), and closeGatt() clears all link and queue state.
 */
package com.jaltavan.bind.bluetooth;

import android.annotation.SuppressLint;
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

import java.util.LinkedList;
import java.util.UUID;

/**
 * BLE link to the lamp while it is being added: scans for a lamp by name, connects to it, opens
 * the write and notify characteristics, sends packets in 20-byte writes and hands on what the lamp
 * notifies. Callbacks arrive on the main thread.
 */
@SuppressLint("MissingPermission")
public class BluetoothServer implements BleCommandBuilder {

    /**
     * Bytes per characteristic write; ByteSplitter cuts each packet's data into pieces of this
     * size.
     */
    private static final int CHUNK_SIZE = 20;
    /**
     * This is the standard Client Characteristic Configuration descriptor; writing
     * ENABLE_NOTIFICATION_VALUE to it turns on the lamp's notifications.
     */
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final Context context;
    /**
     * All callbacks and timeouts run through this main-looper handler, so the fields below are
     * touched from one thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Holds packets while another is being written or the channel is not ready. closeGatt() clears
     * it without calling any packet callback.
     */
    private final LinkedList<BleSendPacket> queue = new LinkedList<>();

    /**
     * Empty until setName(), and an empty list matches no device, so such a scan ends only by its
     * timeout.
     */
    private String[] names = new String[0];
    private String serviceUuid;
    private String writeUuid;
    private String notifyUuid;
    /**
     * timeout bounds the connect and delay bounds the scan, both in milliseconds as passed to
     * postDelayed.
     */
    private long timeout;
    private long delay;

    private BleNotifier notifier;
    private BleCallback callback;
    private BleListener listener;

    private BluetoothDevice device;
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic writeCharacteristic;
    private boolean scanning;
    /**
     * True only between onChannelOpen() and closeGatt(); packets are written only while it is set.
     */
    private boolean ready;
    /**
     * The packet being written and its next chunk.
     */
    private BleSendPacket sending;
    /**
     * Number of chunks of sending that the lamp has already acknowledged.
     */
    private int chunkIndex;

    /**
     * Ends a scan that found no lamp within delay; stopScan() removes it once a lamp is found.
     */
    private final Runnable scanTimeout = new Runnable() {
        @Override
        public void run() {
            stopScan();
            if (callback != null) {
                callback.onConnectFail();
            }
        }
    };

    /**
     * Fails a connect that has not reached onChannelOpen() within timeout, whether or not the link
     * itself came up.
     */
    private final Runnable connectTimeout = new Runnable() {
        @Override
        public void run() {
            if (!ready) {
                closeGatt();
                if (callback != null) {
                    callback.onConnectFail();
                }
            }
        }
    };

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            BluetoothDevice found = result.getDevice();
            String name = found.getName();
            // scanning is rechecked because results can still arrive after stopScan(); devices
            // without a name are skipped.
            if (!scanning || name == null) {
                return;
            }
            // The first prefix that the name starts with wins. setName("") yields one empty
            // prefix, which matches every named device.
            for (String wanted : names) {
                if (name.startsWith(wanted.trim())) {
                    stopScan();
                    if (notifier != null) {
                        notifier.onDeviceFound(found);
                    }
                    device = found;
                    connect();
                    return;
                }
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            stopScan();
            if (callback != null) {
                callback.onConnectFail();
            }
        }
    };

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(final BluetoothGatt g, final int status, final int newState) {
            // GATT callbacks arrive off the main thread, so each one is reposted to the handler
            // before it touches any state.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // A callback from a gatt already closed by closeGatt() is dropped here.
                    if (g != gatt) {
                        return;
                    }
                    if (newState == BluetoothProfile.STATE_CONNECTED) {
                        if (notifier != null) {
                            notifier.onConnected();
                        }
                        if (callback != null) {
                            callback.onConnectSuccess();
                        }
                        // onConnectSuccess only means the link is up; the channel is usable after
                        // onBleReady.
                        g.discoverServices();
                    } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                        // Captured before closeGatt() clears ready. A drop after the channel
                        // opened reports onBleLost and onChannelClosed; a drop during setup
                        // reports onConnectFail.
                        boolean wasReady = ready;
                        closeGatt();
                        if (notifier != null) {
                            notifier.onConnectLost(status);
                        }
                        if (wasReady) {
                            if (callback != null) {
                                callback.onBleLost();
                            }
                            if (listener != null) {
                                listener.onChannelClosed();
                            }
                        } else if (callback != null) {
                            callback.onConnectFail();
                        }
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt g, int status) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (g != gatt) {
                        return;
                    }
                    BluetoothGattService service = g.getService(UUID.fromString(serviceUuid));
                    BluetoothGattCharacteristic notify = service == null ? null : service.getCharacteristic(UUID.fromString(notifyUuid));
                    writeCharacteristic = service == null ? null : service.getCharacteristic(UUID.fromString(writeUuid));
                    if (notify == null || writeCharacteristic == null) {
                        // Not a lamp: it lacks the binding service.
                        closeGatt();
                        if (callback != null) {
                            callback.onConnectFail();
                        }
                        return;
                    }
                    g.setCharacteristicNotification(notify, true);
                    BluetoothGattDescriptor config = notify.getDescriptor(CLIENT_CONFIG);
                    // Without the configuration descriptor there is nothing to write, so the
                    // channel opens at once; otherwise it opens in onDescriptorWrite.
                    if (config == null) {
                        onChannelOpen();
                    } else {
                        config.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                        g.writeDescriptor(config);
                    }
                }
            });
        }

        @Override
        public void onDescriptorWrite(final BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The ready check stops a later descriptor write from opening the channel a
                    // second time.
                    if (g == gatt && !ready) {
                        onChannelOpen();
                    }
                }
            });
        }

        @Override
        public void onCharacteristicWrite(final BluetoothGatt g, BluetoothGattCharacteristic characteristic, final int status) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (g != gatt || sending == null) {
                        return;
                    }
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        // Each acknowledged chunk advances the index. For a packet of three
                        // chunks, the third success brings it to 3 and writeNextChunk completes
                        // the packet.
                        chunkIndex++;
                        writeNextChunk();
                    } else {
                        retryOrFail();
                    }
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            // Read on the callback thread before posting, so the posted task keeps the array of
            // this notification.
            final byte[] value = characteristic.getValue();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null && value != null) {
                        listener.onDataReceived(value);
                    }
                }
            });
        }
    };

    public BluetoothServer(Context context) {
        // Only the application context is kept; getSystemService and connectGatt use it.
        this.context = context.getApplicationContext();
    }

    /**
     * Starts a scan for the lamp; it lasts the delay, then reports a failed connection.
     */
    @Override
    public BleCommandBuilder start() {
        // stop() also clears device and the queue, so a device given to setDevice() and packets
        // sent before start() do not survive it.
        stop();
        BluetoothLeScanner scanner = scanner();
        // A missing manager, a missing adapter or Bluetooth switched off each end here with
        // onConnectFail and no scan.
        if (scanner == null) {
            if (callback != null) {
                callback.onConnectFail();
            }
            return this;
        }
        scanning = true;
        if (callback != null) {
            callback.onScanStart();
        }
        scanner.startScan(scanCallback);
        // With delay 10000, a scan with no match stops and reports onConnectFail after ten
        // seconds.
        handler.postDelayed(scanTimeout, delay);
        return this;
    }

    /**
     * Connects to the lamp found by the scan or set by setDevice; gives up after the timeout.
     */
    @Override
    public BleCommandBuilder connect() {
        // With no device nothing happens, and a call while a gatt exists is ignored instead of
        // opening a second link.
        if (device == null || gatt != null) {
            return this;
        }
        if (callback != null) {
            callback.onConnecting();
        }
        // autoConnect false makes a single direct attempt; its outcome arrives in
        // onConnectionStateChange.
        gatt = device.connectGatt(context, false, gattCallback);
        handler.postDelayed(connectTimeout, timeout);
        return this;
    }

    /**
     * Ends the scan and the connection and forgets the lamp; a packet not yet written is dropped.
     */
    @Override
    public void stop() {
        stopScan();
        closeGatt();
        device = null;
    }

    @Override
    public BleCommandBuilder reset() {
        stop();
        return this;
    }

    @Override
    public void send(BleSendPacket packet) {
        queue.add(packet);
        // A packet sent while another is in flight, or before the channel opens, waits.
        // onChannelOpen() or the end of the current packet starts it.
        if (sending == null && ready) {
            sendNext();
        }
    }

    @Override
    public void setListener(BleListener listener) {
        this.listener = listener;
    }

    /**
     * Lamp names to scan for, comma-separated; a device whose name starts with one of them is
     * taken.
     */
    @Override
    public BleCommandBuilder setName(String name) {
        // Throws on null; the spaces around each part are trimmed when matching, not here.
        this.names = name.split(",");
        return this;
    }

    /**
     * The characteristic the lamp notifies on.
     */
    @Override
    public BleCommandBuilder setAddress(String address) {
        this.notifyUuid = address;
        return this;
    }

    @Override
    public BleCommandBuilder setCallback(BleCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public BleCommandBuilder setTimeout(long time) {
        this.timeout = time;
        return this;
    }

    /**
     * The characteristic packets are written to.
     */
    @Override
    public BleCommandBuilder setUuid(String uuidService) {
        this.writeUuid = uuidService;
        return this;
    }

    @Override
    public BleCommandBuilder setNotifier(BleNotifier notifier) {
        this.notifier = notifier;
        return this;
    }

    /**
     * How long a scan lasts.
     */
    @Override
    public BleCommandBuilder setDelay(long delay) {
        this.delay = delay;
        return this;
    }

    /**
     * The lamp's binding service.
     */
    @Override
    public BleCommandBuilder setCharacteristic(String service) {
        this.serviceUuid = service;
        return this;
    }

    @Override
    public BleCommandBuilder setDevice(BluetoothDevice device) {
        this.device = device;
        return this;
    }

    private BluetoothLeScanner scanner() {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        return adapter == null || !adapter.isEnabled() ? null : adapter.getBluetoothLeScanner();
    }

    private void stopScan() {
        // Removed even when no scan runs, so a pending timeout cannot fire after stop().
        handler.removeCallbacks(scanTimeout);
        // The flag makes repeated calls harmless. The scanner is looked up again and may be null
        // if Bluetooth was switched off in the meantime.
        if (scanning) {
            scanning = false;
            BluetoothLeScanner scanner = scanner();
            if (scanner != null) {
                scanner.stopScan(scanCallback);
            }
        }
    }

    private void closeGatt() {
        handler.removeCallbacks(connectTimeout);
        ready = false;
        sending = null;
        queue.clear();
        writeCharacteristic = null;
        // disconnect() then close() releases the link, and nulling gatt makes later callbacks from
        // it fail the g != gatt checks.
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
            gatt = null;
        }
    }

    private void onChannelOpen() {
        handler.removeCallbacks(connectTimeout);
        ready = true;
        if (callback != null) {
            callback.onBleReady();
        }
        if (listener != null) {
            listener.onChannelReady();
        }
        // Packets queued during the connect start here; a packet already in flight is left to
        // finish.
        if (sending == null) {
            sendNext();
        }
    }

    private void sendNext() {
        // On an empty queue sending becomes null, and writing stops until the next send().
        sending = queue.poll();
        chunkIndex = 0;
        if (sending != null) {
            writeNextChunk();
        }
    }

    private void writeNextChunk() {
        byte[][] chunks = ByteSplitter.splitBytes(sending.data, CHUNK_SIZE);
        // Once chunkIndex passes the last piece, every chunk has been acknowledged and the packet
        // is done.
        if (chunkIndex >= chunks.length) {
            BleSendPacket done = sending;
            // sendNext() runs before the success callback, so a send() made from that callback
            // finds sending free and, with an empty queue, starts at once.
            sendNext();
            done.callback.onSuccess();
            return;
        }
        writeCharacteristic.setValue(chunks[chunkIndex]);
        // A write the stack refuses to start is handled like a failed write.
        if (!gatt.writeCharacteristic(writeCharacteristic)) {
            retryOrFail();
        }
    }

    /**
     * A failed write starts the packet over while it has retries left.
     */
    private void retryOrFail() {
        // Each retry restarts the whole packet from chunk 0. With retryCount 2, a packet gets
        // three attempts before onFailure, and refusals inside writeNextChunk use up the count the
        // same way.
        if (sending.retryCount > 0) {
            sending.retryCount--;
            chunkIndex = 0;
            writeNextChunk();
        } else {
            BleSendPacket failed = sending;
            // The next packet starts before onFailure runs, the same order as on success.
            sendNext();
            failed.callback.onFailure();
        }
    }

    public interface BleNotifier {
        void onDeviceFound(BluetoothDevice device);

        void onConnected();

        void onConnectLost(int status);
    }

    /**
     * Scan and connection results.
     */
    public interface BaseNotifier extends BleNotifier {
    }

    public interface BleCallback {
        void onScanStart();

        void onConnectSuccess();

        /**
         * Reported for a scan timeout, a scan failure, no scanner, a connect timeout, a missing
         * lamp service or a drop before the channel opened.
         */
        void onConnectFail();

        void onConnecting();

        /**
         * The write and notify characteristics are open.
         */
        void onBleReady();

        void onBleLost();
    }

    public interface ConnectCallback extends BleCallback {
    }

    public interface BleListener {
        void onChannelReady();

        void onDataReceived(byte[] data);

        void onChannelClosed();
    }

    public interface ChannelListener extends BleListener {
    }

    /**
     * One message to the lamp, written in 20-byte chunks.
     */
    public static class BleSendPacket {
        private final byte[] data;
        private final SendCallback callback;
        /**
         * Defaults to 0, meaning one attempt and no retries; retryOrFail() counts it down.
         */
        private int retryCount;

        public BleSendPacket(byte[] data, SendCallback callback) {
            this.data = data;
            this.callback = callback;
        }

        public void setRetryCount(int retryCount) {
            this.retryCount = retryCount;
        }

        public interface SendCallback {
            void onFailure();

            void onSuccess();
        }
    }
}
