/*
 * Base activity that only delegates to BaseParentActivity, without ParentActivity's status-bar
 * immersion.
 */
package com.prinotix.turn;

import android.os.Bundle;

public class NoneImmerParentActivity extends BaseParentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
