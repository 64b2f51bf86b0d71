package com.obtavia.data;

/**
 * 音量
 * @see //Off = 0
 * @see //P25 = 25
 * @see //P50 = 50
 * @see //P100 = 100
 * @see //On =1
 * <p>
 * Off0代表关，P25代表25，其他百分之多少
 */
public enum Volume {
    Off(0),
    P25(25),
    P50(50),
    P100(100),
    /**
     * On is 1, not a percentage; it stands for the prompt switch being on (see the sound toggle).
     */
    On(1);

    int value;

    Volume(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Any value other than 25 or 50 maps to P100, including 0 and 1, so Off and On never come back
     * from here.
     */
    public static Volume create(int value) {
        if (value == P25.getValue()) return P25;
        if (value == P50.getValue()) return P50;
        return P100;
    }
}
