package com.prinotix.turn.fragment.mian.dxhlamp;

/**
 * Lamp events posted on the event bus; the fragment only reacts to bind_success, unbind_success
 * and lamp_call_end.
 */
public enum DxLamp {

    // 台灯已绑定
    bind_success,
    // 台灯已解绑
    unbind_success,
    // 台灯绑定失败
    bind_error,
    // 台灯已上线
    lamp_online,
    // 台灯已离线
    lamp_offline,
    // 台灯已开启
    lamp_open,
    // 台灯已关闭
    lamp_close,
    // 发起视频通话成功
    lamp_call_success,
    // 发起视频通话失败
    lamp_call_failed,
    // 台灯已接听
    lamp_call_end,
    //用户已接听
    lamp_user_call_end,
    // 重新还原
    lamp_restore,
    // 升级完成
    lamp_update_success;

}
