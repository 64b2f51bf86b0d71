package com.prinotix.data.event;

/**
 * 刷新用户信息
 */
public class EventMemberInfo {
}
