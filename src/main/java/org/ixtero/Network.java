package org.ixtero;

import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Enumeration;

import org.apache.commons.validator.routines.InetAddressValidator;
import org.apache.commons.validator.routines.UrlValidator;

public class Network {

	/**
	 * Test if url is supported by hyper text transfer protocol.
	 * 
	 * @param url The target url.
	 * @return true or false depends on support of HTTP.
	 * @throws MalformedURLException
	 */
	public static boolean isURLSupportedHTTP(String url) throws MalformedURLException {
		// The URL constructor throws MalformedURLException for an unknown scheme, so those never
		// reach the comparison.
		return new URL(url).getProtocol().equalsIgnoreCase("http");
	}

	/**
	 * Test if url is supported by hyper text transfer protocol secure.
	 * 
	 * @param url The target url.
	 * @return true or false depends on support of HTTPS.
	 * @throws MalformedURLException
	 */
	public static boolean isURLSupportedHTTPS(String url) throws MalformedURLException {
		return new URL(url).getProtocol().equalsIgnoreCase("https");
	}

	/**
	 * Test if the url is valid.
	 * 
	 * @param url The target url.
	 * @return true or false depends on the url is valid.
	 */
	public static boolean isURLValid(String url) {
		// A fresh validator with default schemes, so only http, https and ftp pass.
		return new UrlValidator().isValid(url);
	}

	/**
	 * Test the specified String is a valid IPv4 address.
	 * 
	 * @param ipv4 The target ipv4 address.
	 * @return true if the argument contains a valid IPv4 address.
	 */
	public static boolean isValidIPV4(String ipv4) {
		return new InetAddressValidator().isValidInet4Address(ipv4);
	}

	/**
	 * Test the specified String is a valid IPv6 address.
	 * 
	 * @param ipv6 The target ipv6 address.
	 * @return true if the argument contains a valid IPv6 address.
	 */
	public static boolean isValidIPV6(String ipv6) {
		return new InetAddressValidator().isValidInet6Address(ipv6);
	}

	/**
	 * Test the specified String is a valid IP address (IPv4 or IPv6).
	 * 
	 * @param ip The target ip address.
	 * @return true if the argument contains a valid IP (IPv4 or IPv6) address.
	 */
	public static boolean isValidIP(String ip) {
		// The shared instance accepts either family; the per-family methods above build their own
		// validator.
		return InetAddressValidator.getInstance().isValid(ip);
	}

	/**
	 * Check whether any non-loopback network interface is up.
	 * 
	 * @return `true` if at least one non-loopback interface is up, `false`
	 *         otherwise.
	 * @throws SocketException
	 */
	public static boolean isSystemNetworkInterfacesUp() throws SocketException {
		// May return null when no interfaces are found, which this loop does not handle.
		Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
		while (interfaces.hasMoreElements()) {
			NetworkInterface networkInterface = interfaces.nextElement();
			// Loopback is excluded because it is always up and says nothing about external
			// connectivity.
			if (networkInterface.isUp() && !networkInterface.isLoopback()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Get the IP address of the target url from DNS if the hostname of url want to
	 * translate.
	 * 
	 * @param url The target url.
	 * @return The ip address of the target url.
	 * @throws MalformedURLException
	 * @throws UnknownHostException
	 */
	public static String getURLIpAddress(final String url)
			throws MalformedURLException, UnknownHostException {
		// An IP literal host is returned as is; a name goes through DNS and may throw
		// UnknownHostException.
		InetAddress address = InetAddress.getByName(new URL(url).getHost());
		return address.getHostAddress();
	}

}
