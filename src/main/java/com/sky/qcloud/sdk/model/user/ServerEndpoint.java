/*
 * Holds a server address, a host name and two ports, with getters that substitute fixed defaults
 * when a value is unset.
 */
package com.sky.qcloud.sdk.model.user;

import c.h.a.a.model.SdkResponse;

public class ServerEndpoint extends SdkResponse {


	private String ipAddress;
	
	private int port;
	
	private int secondaryPort;
	
	private String hostName;
	
	// Unset or blank values fall back to the default server and port.
	public String getIpAddress() {
		// Trimming makes whitespace count as blank: "  " becomes "" and the fallback is returned,
		// while the stored field still keeps the spaces.
		if (ipAddress == null || "".equals(ipAddress.trim())) {
			return "203.0.113.10";
		}
		return ipAddress;
	}
	
	public int getPort() {
		// Only 0 triggers the default; a negative port is returned as stored.
		if (port == 0) {
			return 3478;
		}
		return port;
	}
	
	public String getHostName() {
		// Falls back to the same literal as getIpAddress, whatever ipAddress holds.
		if (hostName == null || "".equals(hostName.trim())) {
			return "203.0.113.10";
		}
		return hostName;
	}
	
	public int getSecondaryPort() {
		if (secondaryPort == 0) {
			return 3478;
		}
		return secondaryPort;
	}

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public void setSecondaryPort(int secondaryPort) {
        this.secondaryPort = secondaryPort;
    }
}
