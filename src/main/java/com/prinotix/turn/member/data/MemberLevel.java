/*
 * Maps each membership level to a fixed integer code, which value() returns.
 */
package com.prinotix.turn.member.data;

/**
 * 会员等级
 */

public enum MemberLevel {
    NORMAL(0),
    TEACHAER(4),
    EXCARD(5);
    int value;
    MemberLevel(int value){
        this.value = value;
    }
    public int value() {
        return value;
    }
}
