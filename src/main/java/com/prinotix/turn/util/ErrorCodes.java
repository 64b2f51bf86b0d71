/*
 * Integer result codes; ResponseDecoder checks 100 and 101 to post a relogin event.
 */
package com.prinotix.turn.util;

public interface ErrorCodes {
    int CODE_OK = 0;
    int CODE_SESSION_EXPIRED = 100;
    int CODE_SESSION_INVALID = 101;
    int CODE_UNKNOWN=2001;
}
