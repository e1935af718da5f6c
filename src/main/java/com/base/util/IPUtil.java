/*
 * Finds a MAC address for the client of a request, either from this host's own network interfaces
 * or from the system ARP table.
 */
package com.base.util;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;

import javax.servlet.http.HttpServletRequest;

public class IPUtil {

	/**
	 * 请求客户端的MAC地址:本机请求取本机网卡,其他客户端查系统ARP表;找不到为null
	 */
	public static String getClientMacAddress(HttpServletRequest request) throws Exception {
		String ip = request.getRemoteAddr();
		InetAddress address = InetAddress.getByName(ip);
		// A loopback address, or one bound to a local interface, means the client is this host, so
		// this host's own card answers.
		if (address.isLoopbackAddress() || NetworkInterface.getByInetAddress(address) != null) {
			// The first interface that is up and has a hardware address wins, whatever address the
			// request came from.
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				byte[] mac = ni.getHardwareAddress();
				if (ni.isUp() && mac != null && mac.length > 0) {
					StringBuilder sb = new StringBuilder();
					for (byte b : mac) {
						// Each byte becomes two lowercase hex digits joined by colons: bytes 0x0a
						// and 0x1b give "0a:1b".
						sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02x", b));
					}
					return sb.toString();
				}
			}
			return null;
		}
		// The ARP table is read as a text file, where column 0 is the IP and column 3 the hardware
		// address; the header line never equals an IP address.
		for (String line : Files.readAllLines(Paths.get("/proc/net/arp"))) {
			String[] cols = line.trim().split("\\s+");
			// An all-zero hardware address is skipped.
			if (cols[0].equals(ip) && !"00:00:00:00:00:00".equals(cols[3])) {
				return cols[3];
			}
		}
		return null;
	}
}
