/*
 * Mutable holder for one STUN endpoint and one TURN endpoint, each kept as an IP string and an int
 * port and filled through setters. No value is checked, so unset IPs stay null and unset ports
 * stay 0.
 */
package com.jaltavan.accompany.live;

public class CoturnAddress {
    private String stunIp;
    private int stunPort;
    private String turnIp;
    private int turnPort;

    public String getStunIp() {
        return stunIp;
    }

    public int getStunPort() {
        return stunPort;
    }

    public String getTurnIp() {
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

    @Override
    public String toString() {
        // Fields print in a different order from their declaration, with turnPort first and
        // stunPort last, so read log output by label rather than by position.
        return "CoturnAddress{" +
                "turnPort=" + turnPort +
                ", stunIp='" + stunIp + '\'' +
                ", turnIp='" + turnIp + '\'' +
                ", stunPort=" + stunPort +
                '}';
    }
}
