/*
 * Wraps WifiManager and ConnectivityManager to read the active network type, SSID, signal, gateway
 * and band, to join, add or remove saved Wi-Fi networks, and to filter scan results. Saved
 * configurations store SSIDs wrapped in double quotes, so lookups quote the plain name and readers
 * strip the quotes. getNetworkType gates getCurrentSsid, getWifiRssi and getNetworkDescription, so
 * each returns its default unless the active network is Wi-Fi. getFilteredScanResults drops empty
 * SSIDs, then uses deduplicateBySsid to list "mysimplelink" networks ahead of the rest.
 */
package com.jaltavan.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class NetworkUtil {

	private static final String TAG = "NetworkUtil";

	/**
	 * These are this class's own codes. NETWORK_MOBILE is 2, not ConnectivityManager.TYPE_MOBILE,
	 * so compare getNetworkType results with these fields and not with the platform constants.
	 */
	public static int NETWORK_NONE = 0;
	public static int NETWORK_WIFI = ConnectivityManager.TYPE_WIFI;
	public static int NETWORK_MOBILE = 2;

	public static void connectToSavedNetwork(Context appContext, String ssid) {
		WifiManager wifiManager = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);

		List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
		if (configuredNetworks == null) {
			return;
		}
		// Every matching entry is enabled in turn with disableOthers set to true, so if several
		// saved entries share the SSID, the last one in the list is the one left selected.
		for (WifiConfiguration i : configuredNetworks) {
			if (i.SSID != null && i.SSID.equals("\"" + ssid + "\"")) {
				wifiManager.disconnect();
				wifiManager.enableNetwork(i.networkId, true);
				wifiManager.reconnect();
			}
		}
	}

	/**
	 * Saves an open network (no key management). It then enables the first saved entry whose
	 * quoted SSID matches, which may be an older entry and not the one just added. It returns
	 * reconnect's result, or false when the list is null or nothing matches.
	 */
	public static Boolean addAndConnect(Context appContext, String ssid) {
		WifiManager wifiManager = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
		WifiConfiguration conf = new WifiConfiguration();
		conf.SSID = "\"" + ssid + "\"";
		conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
		wifiManager.addNetwork(conf);

		List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
		if (configuredNetworks == null) {
			return false;
		}
		for (WifiConfiguration i : configuredNetworks) {
			if (i.SSID != null && i.SSID.equals("\"" + ssid + "\"")) {
				wifiManager.enableNetwork(i.networkId, true);
				return wifiManager.reconnect();
			}
		}
		return false;
	}

	public static final String HTTP_SCHEME = "http";
	public static final String HTTPS_SCHEME = "https";

	public static String getCurrentSsid(Context appContext) {
		if (appContext == null) {
			return null;
		}
		String ssid = null;
		int networkState = getNetworkType(appContext);
		String networkString = "Network State:" + networkState;
		if (networkState == NETWORK_WIFI) {
			WifiManager wifiMgr = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
			if (wifiMgr != null) {
				WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
				if (wifiInfo != null) {
					ssid = wifiInfo.getSSID();
					// Removes every double quote, including any inside the name.
					ssid = ssid.replaceAll("\"", "");
				}
			}
		}
		// These placeholder values mean no usable SSID, so they are turned into null.
		if (ssid != null && (ssid.equals("<unknown ssid>") || ssid.equals("0x") || ssid.equals(""))) {
			ssid = null;
		}
		return ssid;
	}

	// type of the active network
	public static int getNetworkType(Context appContext) {
		int networkType = NETWORK_NONE;

		ConnectivityManager cm
				= (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null) {

			// Only Wi-Fi and mobile are mapped. Any other type, or no active network at all, stays
			// NETWORK_NONE.
			if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				networkType = NETWORK_WIFI;

			} else if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
				networkType = NETWORK_MOBILE;
			}

		}

		return networkType;
	}

	public static String getNetworkDescription(Context appContext) {
		String networkDescription = "No internet connection";

		int networkType = getNetworkType(appContext);
		if (networkType == NETWORK_WIFI) {
			networkDescription = "Connected to Wifi";

		} else if (networkType == NETWORK_MOBILE) {
			networkDescription = "Connected to Mobile Data";
		}

		return networkDescription;
	}

	/**
	 * The gateway int is little-endian, so its bytes are reversed before intToIp, which puts its
	 * highest byte first.
	 */
	public static String getGatewayAddress(Context MainActivity) {
		WifiManager wm = (WifiManager) MainActivity.getSystemService(Context.WIFI_SERVICE);
		// For example, a gateway int of 0x0101A8C0 becomes 0xC0A80101 after reversal, which
		// intToIp prints as 192.168.1.1.
		return intToIp(Integer.reverseBytes(wm.getDhcpInfo().gateway));
	}

	/**
	 * A null context throws NullPointerException, which is caught here, so the method returns
	 * null.
	 */
	public static WifiManager getWifiManager(Context MainActivity) {
		WifiManager wifiManager = null;
		try {
			wifiManager = (WifiManager) MainActivity.getSystemService(Context.WIFI_SERVICE);
		} catch (NullPointerException exception) {
			exception.printStackTrace();
		}
		return wifiManager;
	}

	public static String getSsidUnquoted(Context MainActivity) {
		WifiManager wm = (WifiManager) MainActivity.getSystemService(Context.WIFI_SERVICE);
		String ssid = wm.getConnectionInfo().getSSID();
		// A length of 2 or less covers a bare pair of quotes. Such SSIDs, null and unknown ones
		// all give "". Only one surrounding pair of quotes is removed, for example "\"Home\""
		// becomes "Home".
		if (ssid != null && !ssid.contains("unknown ssid") && ssid.length() > 2) {

			if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
				ssid = ssid.subSequence(1, ssid.length() - 1).toString();
			}
		} else {
			ssid = "";
		}
		return ssid;
	}

	public static int getWifiRssi(Context MainActivity) {
		// 0 is returned when the context is null or the active network is not Wi-Fi.
		int rssi = 0;
		if (MainActivity == null) {
			return rssi;
		}
		int networkState = getNetworkType(MainActivity);
		if (networkState == NETWORK_WIFI) {
			WifiManager wm = (WifiManager) MainActivity.getSystemService(Context.WIFI_SERVICE);
			if (wm != null) {
				WifiInfo wifiInfo = wm.getConnectionInfo();
				if (wifiInfo != null) {
					rssi = wifiInfo.getRssi();
				}
			}
		}
		return rssi;
	}

	public static List<ScanResult> getFilteredScanResults(Boolean filterSimpleLink, Context MainActivity) {

		List<ScanResult> results = getWifiManager(MainActivity).getScanResults();
		List<ScanResult> noEmptySsidResults = new ArrayList();
		for (ScanResult result : results) {
			if (!result.SSID.equals("")) {
				noEmptySsidResults.add(result);
			}
		}
		// The list from getScanResults is refilled in place with only the named networks, so the
		// same list object is returned.
		results.clear();
		results.addAll(noEmptySsidResults);
		// Without filtering, the results keep scan order and may hold duplicate SSIDs.
		if (filterSimpleLink == false) {
			return results;
		}

		List<ScanResult> simplelinkCluster = new ArrayList<>();
		List<ScanResult> not_simplelinkCluster = new ArrayList<>();
		for (ScanResult res : results) {
			if (res.SSID.contains("mysimplelink")) {
				simplelinkCluster.add(res);
			} else {
				not_simplelinkCluster.add(res);
			}
		}
		// Each group is deduplicated and sorted on its own, and the second group is appended to
		// the first. Every simplelink network therefore comes before every other network, whatever
		// its signal strength.
		ArrayList<ScanResult> simplelinks = deduplicateBySsid((ArrayList) simplelinkCluster);
		simplelinks.addAll(deduplicateBySsid((ArrayList) not_simplelinkCluster));
		String resultCountLog = "" + simplelinks.size();

		return simplelinks;
	}

	public static String intToIp(int ip) {
		// Takes the highest byte first. The 0xFF mask is needed because >> keeps the sign. For
		// 0xC0A80101, ip >> 24 alone is -64, while the masked value is 192.
		return ((ip >> 24) & 0x000000FF) + "." + ((ip >> 16) & 0x000000FF) + "." + ((ip >> 8) & 0x000000FF) + "." + (ip & 0x000000FF);
	}

	public static boolean isFiveGhzConnected(Context MainActivity) {
		// The 5 GHz band is taken as strictly between 4900 and 5900 MHz.
		int minFreq = 4900;
		int maxFreq = 5900;

		WifiManager wm = (WifiManager) MainActivity.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wm.getConnectionInfo();

		int freq = 0;
		// Only API levels above 21 read the frequency from WifiInfo. Older levels strip the first
		// and last characters of the SSID and use the frequency of the first scan result with that
		// name. They return false when there is no SSID or no scan match.
		if (Build.VERSION.SDK_INT > 21) {
			freq = wifiInfo.getFrequency(); // 5825 for 5GHz
			return (freq > minFreq && freq < maxFreq);
		} else {
			String ssid = wifiInfo.getSSID();

			if (ssid != null && ssid.length() > 2) {
				ssid = ssid.substring(1, ssid.length() - 1);
				List<ScanResult> scanResults = wm.getScanResults();
				for (ScanResult sr : scanResults) {
					if (sr.SSID.equals(ssid)) {
						freq = sr.frequency;
						freq = sr.frequency; // 5825 for 5GHz
						return (freq > minFreq && freq < maxFreq);
					}
				}
			}

			return false;
		}

	}

	public static boolean isNetworkConnected(Context MainActivity) {

		ConnectivityManager conMgr = (ConnectivityManager) MainActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conMgr == null) {
			return false;
		} else {

			NetworkInfo[] netInfo = conMgr.getAllNetworkInfo();
			if (netInfo != null && netInfo.length > 0) {

				for (int i = 0; i < netInfo.length; i++) {
					String wifiMessage = "[" + netInfo[i].getTypeName() + " : " + netInfo[i].getState() + "]";
					// Checks every network the manager reports, not only the active one, and
					// returns true at the first one in CONNECTED state.
					if (netInfo[i].getState() == NetworkInfo.State.CONNECTED) {


						return true;
					}
				}

			}
		}
		return false;

	}

	public static boolean connectedFlag = false;

	/**
	 * Removes duplicate SSIDs and sorts scan results in descending order based on the RSSI (wifi signal strength)
	 * <p>
	 * Since the SSID is always not null and not empty in 'results', there is no need to check.
	 */
	public static ArrayList<ScanResult> deduplicateBySsid(ArrayList<ScanResult> results) {

		// Remove duplicates
		ArrayList<ScanResult> deduplicatedResults = new ArrayList<>();
		// Keeps the first result seen for each SSID, in input order. For a repeated SSID, the
		// entry kept is the earlier one, not the strongest.
		for (ScanResult result : results) {

			// Check if in deduplicated list already
			boolean isDuplicate = false;
			for (ScanResult dedup : deduplicatedResults) {
				if (dedup.SSID.equals(result.SSID)) {
					isDuplicate = true;
					break;
				}
			}

			if (isDuplicate == false) {
				deduplicatedResults.add(result);
			}
		}

		// Sort by signal strength
		Collections.sort(deduplicatedResults, new Comparator<ScanResult>() {
			@Override
			public int compare(ScanResult o1, ScanResult o2) {
				// Orders by level from high to low, so levels -70, -40 and -55 become -40, -55,
				// -70. Collections.sort is stable, so equal levels keep their earlier order.
				if (o1.level < o2.level) return 1;
				if (o1.level == o2.level) return 0;
				return -1;
			}
		});

		return deduplicatedResults;
	}

	public static void forgetNetwork(Context context, String network) {

		WifiManager wimanager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		// Wi-Fi is turned on first if it is off. Only the first saved entry matching the quoted
		// name is removed.
		if (!wimanager.isWifiEnabled()) {
			wimanager.setWifiEnabled(true);
		}

		List<WifiConfiguration> list = wimanager.getConfiguredNetworks();
		for (int i = 0; i < list.size(); i++) {

			WifiConfiguration wifi = list.get(i);
			if (wifi.SSID != null && wifi.SSID.equals("\"" + network + "\"")) {
				String errorLog = "Removing network: " + wifi.SSID;

				wimanager.removeNetwork(wifi.networkId);

				break;
			}
		}
	}

	public static void startScan2(Context appContext) {
		WifiManager wifi = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
		// Only starts a scan. The results are read later through getScanResults in the methods
		// above.
		wifi.startScan();
	}

	/**
	 * Unlike the rest of the class, this is an instance method. It keeps the first result for each
	 * SSID and security-capability pair, so one SSID with two security modes appears twice. Empty
	 * SSIDs are skipped, the stored index is only a marker, and the order is scan order.
	 */
	public List<ScanResult> getDistinctScanResults(Context appContext) {
		WifiManager wifi = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
		List<ScanResult> scanResults = wifi.getScanResults();
		List<ScanResult> distinctResults = new ArrayList<ScanResult>();
		if (scanResults != null && scanResults.size() > 0) {
			HashMap<String, Integer> capabilities = new HashMap<String, Integer>();
			for (int i = 0; i < scanResults.size(); i++) {
				ScanResult current = scanResults.get(i);
				if (!current.SSID.isEmpty()) {
					String currentCapability = current.SSID + " " + current.capabilities;
					if (!capabilities.containsKey(currentCapability)) {
						capabilities.put(currentCapability, i);
						distinctResults.add(current);
					}
				}
			}
		}
		return distinctResults;
	}


}
