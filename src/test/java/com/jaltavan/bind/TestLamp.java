package com.jaltavan.bind;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;

import com.jaltavan.bind.bluetooth.Crc16Utils;
import com.jaltavan.bind.bluetooth.ProtocolConstants;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * A lamp as the phone's Bluetooth sees it (Robolectric's shadows stand for the radio): it
 * advertises under its name, takes connections and offers the binding service, keeps every value
 * written to its write characteristic, and answers each whole message (its frames up to the one
 * marked last) on its notify characteristic as NotifyHandler reads it: the model with its qid, the
 * Wi-Fi with "on the cloud"; a message whose CRC does not hold is refused.
 */
final class TestLamp {
    final BluetoothDevice device;
    /** Each value written to the write characteristic, in order. */
    final List<byte[]> written = new ArrayList<>();
    private final String qid;
    private final BluetoothGattService service = new BluetoothGattService(
            UUID.fromString(ProtocolConstants.serviceUuidOne), BluetoothGattService.SERVICE_TYPE_PRIMARY);
    private final BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(
            UUID.fromString(ProtocolConstants.serviceUuidThree), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
    /**
     * Collects the data bytes of one message across frames until the frame marked last.
     */
    private final ByteArrayOutputStream message = new ByteArrayOutputStream();

    TestLamp(String address, String name, String qid) {
        this.qid = qid;
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        // 0x2902 is the standard Client Characteristic Configuration descriptor, which the phone
        // writes to turn notifications on.
        notify.addDescriptor(new BluetoothGattDescriptor(
                UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notify);
        service.addCharacteristic(new BluetoothGattCharacteristic(UUID.fromString(ProtocolConstants.serviceUuidTwo),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        // accept runs each time the phone connects to this device.
        shadowOf(device).setGattConnectionInterceptor(this::accept);
    }

    /** A device in range of the scans now running, as each scan callback hears it. */
    static void advertise(BluetoothLeScanner scanner, BluetoothDevice device) {
        for (ScanCallback scan : shadowOf(scanner).getScanCallbacks()) {
            // The scan result has no advertising record, an RSSI of -50 and a timestamp of 0.
            scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(device, null, -50, 0));
        }
    }

    /** The phone connects: the lamp takes it and offers its service. */
    private void accept(BluetoothGatt gatt) {
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        // The phone's callback is kept before it is replaced. The wrapper forwards to it and adds
        // the lamp's answer after each write.
        BluetoothGattCallback phone = shadow.getGattCallback();
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(notify);
        shadow.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                phone.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                phone.onServicesDiscovered(g, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
                phone.onDescriptorWrite(g, descriptor, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                // The value is cloned so that the recorded frame stays as written if the
                // characteristic's value is changed later.
                byte[] frame = c.getValue().clone();
                phone.onCharacteristicWrite(g, c, status);
                // The phone sees its write confirmed before the lamp answers.
                received(g, phone, frame);
            }
        });
        gatt.connect();
    }

    /** A frame: 55, header, the count of the command byte and the data, the command, the data. */
    private void received(BluetoothGatt gatt, BluetoothGattCallback phone, byte[] frame) {
        written.add(frame);
        // frame[2] counts the command byte and the data, so frame[2] - 1 data bytes start at
        // offset 4. A 20-byte frame has frame[2] = 17 and carries 16 data bytes.
        message.write(frame, 4, frame[2] - 1);
        // Only cmdData or cmdDataAck marks the last frame. Any other command just adds to the
        // message.
        if (frame[3] != ProtocolConstants.cmdData && frame[3] != ProtocolConstants.cmdDataAck) {
            return;
        }
        byte[] whole = message.toByteArray();
        message.reset();
        // fields each end with a line feed; the CRC of them all follows, in decimal
        int end = whole.length;
        // Steps back over the decimal CRC to the last line feed. The message must contain one.
        while (whole[end - 1] != 0x0A) {
            end--;
        }
        byte[] fields = Arrays.copyOf(whole, end);
        String crc = new String(whole, end, whole.length - end, StandardCharsets.UTF_8);
        byte[] answer;
        // A CRC that does not match the fields is refused with cmdResponseC9 under the AA header.
        if (!crc.equals(String.valueOf(Crc16Utils.crc16Value(fields)))) {
            answer = new byte[]{0x55, (byte) 0xAA, 0x01, ProtocolConstants.cmdResponseC9};
        } else if (frame[1] == (byte) 0xAB) {
            byte[] info = (qid + "KEY0611").getBytes(StandardCharsets.UTF_8);
            answer = new byte[4 + info.length];
            answer[0] = 0x55;
            answer[1] = (byte) 0xAB;
            answer[2] = (byte) (info.length + 1);
            answer[3] = ProtocolConstants.cmdQueryAck;
            System.arraycopy(info, 0, answer, 4, info.length);
        } else {
            // Any other message under a valid CRC gets answer code 0 under the AC header, which
            // the bind screen shows as success.
            answer = new byte[]{0x55, (byte) 0xAC, 0x01, 0x00};
        }
        notify.setValue(answer);
        // The answer is delivered synchronously, inside the phone's write callback.
        phone.onCharacteristicChanged(gatt, notify);
    }
}
