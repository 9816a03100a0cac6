package kr.mirino.phoneusage;

import java.io.File;

import org.apache.commons.io.FileUtils;

/**
 * Byte counters of one network interface, read from /sys/class/net. -1 when the interface (or
 * its counter) does not exist.
 */
public class NetworkStatistics {

	public static long getRxBytes(String iface) {
		return read(iface, "rx_bytes");
	}

	public static long getTxBytes(String iface) {
		return read(iface, "tx_bytes");
	}

	private static long read(String iface, String counter) {
		try {
			return Long.parseLong(FileUtils.readFileToString(new File("/sys/class/net/" + iface + "/statistics/" + counter), "UTF-8").trim());
		} catch (Exception e) {
			return -1;
		}
	}
}
