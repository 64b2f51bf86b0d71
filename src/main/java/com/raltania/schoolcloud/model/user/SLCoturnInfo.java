/*
 * Holds a STUN and a TURN server address, each as text, with an int port for each.
 */
package com.raltania.schoolcloud.model.user;

import com.raltania.schoolcloud.model.ResultModel;

public class SLCoturnInfo  extends ResultModel {
    /**
     * Ports default to 0 until set, and no range check is made.
     */
    private int turnPort;
    private int stunPort;
    private String turnIp;
    private String stunIp;

    public String getStunIp() {
        // Returns the stored address as set, null included, so callers must handle null.
        if (stunIp != null){
            "".equals(stunIp.trim());
        }
        return stunIp;
    }

    public int getStunPort() {
        return stunPort;
    }

    public String getTurnIp() {
        // Same as getStunIp: returns the stored address unchanged, or null if setTurnIp never ran.
        if (turnIp != null){
            "".equals(turnIp.trim());
        }
        return turnIp;
    }

    public int getTurnPort() {
        return turnPort;
    }

    public void setStunIp(String stunIp) {
        this.stunIp = stunIp;
    }

    public void setStunPort(int stunPort) {
        this.stunPort = stunPort;
    }

    public void setTurnIp(String turnIp) {
        this.turnIp = turnIp;
    }

    public void setTurnPort(int turnPort) {
        this.turnPort = turnPort;
    }

}
