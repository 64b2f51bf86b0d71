/*
 * Callback that receives the position of a newly selected page.
 */
package com.prinotix.turn.util;

public interface PageSelectionListener {
    void onPageSelected(int position);
}
