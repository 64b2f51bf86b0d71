/*
 * Declares a chainable command builder for Bluetooth LE work: most setters return the builder, so
 * target, UUID, timeout, delay, callback and notifier can be set in one expression before start or
 * connect.
 */
package com.jaltavan.bind.bluetooth;

import android.bluetooth.BluetoothDevice;

public interface BleCommandBuilder {

    /**
     * 开始建造
     */
    BleCommandBuilder start();

    /**
     * 连接蓝牙
     */
    BleCommandBuilder connect();

    /**
     * 设置监听器
     */
    void setListener(BluetoothServer.BleListener listener);


    /**
     * 设置蓝牙设备名字
     */
    BleCommandBuilder setName(String name);

    /**
     * 设置蓝牙设备地址
     */
    BleCommandBuilder setAddress(String address);

    /**
     * 设置蓝牙设备回调接口
     */
    BleCommandBuilder setCallback(BluetoothServer.BleCallback callback);

    /**
     * 设置连接的超时时间
     *
     * @param time 毫秒
     */
    BleCommandBuilder setTimeout(long time);

    /**
     * 设置蓝牙的服务UUID
     */
    BleCommandBuilder setUuid(String uuidService);

    /**
     * 设置通知回调
     */
    BleCommandBuilder setNotifier(BluetoothServer.BleNotifier notifier);

    /**
     * 设置延时进行
     */
    BleCommandBuilder setDelay(long delay);

    /**
     * 重置
     */
    BleCommandBuilder reset();

    /**
     * 停止搜索与连接
     */
    void stop();

    /**
     * Returns nothing, so like setListener and stop it ends a chain.
     */
    void send(BluetoothServer.BleSendPacket packet);

    BleCommandBuilder setCharacteristic(String service);

    /**
     * Takes the device object itself, where setName and setAddress take strings.
     */
    BleCommandBuilder setDevice(BluetoothDevice device);
}
