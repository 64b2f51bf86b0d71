/*
 * Binds one position's data and selection state onto a view.
 */
package com.prinotix.turn.view.callback;

import android.view.View;

public interface ItemBinder {

    void bind(View view, int position, boolean isSelected);
}
