/*
 * Holds one project name constant and declares no methods.
 */
package com.prinotix.turn.pay;

public interface PayManager {


    public static final String PROJECT_BOOK = "dxh-user-book";

}
