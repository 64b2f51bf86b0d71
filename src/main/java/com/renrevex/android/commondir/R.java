package com.renrevex.android.commondir;

public final class R {
    private R() {
    }
}
