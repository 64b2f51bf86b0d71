/*
 * Base row holder carrying the position the adapter last bound.
 */
package com.prinotix.turn.adapter.holder;

import android.view.View;

public class ViewHolder {

    public int position;

    public ViewHolder(View itemView) {
    }
}
