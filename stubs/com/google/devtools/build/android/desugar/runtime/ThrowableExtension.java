package com.google.devtools.build.android.desugar.runtime;

/**
 * Stand-in for the desugar runtime that a build tool put in the code's place: prints a
 * throwable's stack trace.
 */
public final class ThrowableExtension {
    private ThrowableExtension() {
    }

    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
