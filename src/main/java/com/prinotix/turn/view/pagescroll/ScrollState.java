/*
 * Panel positions; TOP, NORMAL and BOTTOM map to preset heights and DISMISS maps to zero.
 */
package com.prinotix.turn.view.pagescroll;

/**
 * 界面状态
 */
public enum ScrollState {
    TOP, NORMAL, BOTTOM, DISMISS
}
