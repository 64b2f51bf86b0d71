/*
 * Single-method interface through which an implementer supplies an Android Context.
 */
package com.jaltavan;

import android.content.Context;

public interface ContextProvider {

    Context getContext();
}
