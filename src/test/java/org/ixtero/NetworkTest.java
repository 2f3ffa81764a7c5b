/*
 * Checks Network's scheme checks, URL and IP syntax checks, interface status and host lookup, all
 * against fixed strings and the local JDK with no server.
 */
package org.ixtero;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.MalformedURLException;
import java.net.NetworkInterface;

import org.junit.jupiter.api.Test;

class NetworkTest {

	@Test
	void urlSchemeSupport() throws Exception {
		assertTrue(Network.isURLSupportedHTTP("http://127.0.0.1/a"));
		assertFalse(Network.isURLSupportedHTTP("https://127.0.0.1/a"));
		assertTrue(Network.isURLSupportedHTTPS("https://127.0.0.1/a"));
		assertFalse(Network.isURLSupportedHTTPS("http://127.0.0.1/a"));
		// An unrecognised scheme is expected to throw MalformedURLException instead of returning
		// false.
		assertThrows(MalformedURLException.class, () -> Network.isURLSupportedHTTP("gopher2://127.0.0.1/a"));
	}

	@Test
	void urlValidity() {
		assertTrue(Network.isURLValid("http://example.com/a?b=c"));
		assertTrue(Network.isURLValid("https://example.com"));
		assertTrue(Network.isURLValid("ftp://example.com/file.txt"));
		// A space in the host makes the URL invalid, and a file URL is rejected even though its
		// syntax is well formed.
		assertFalse(Network.isURLValid("http://exa mple.com"));
		assertFalse(Network.isURLValid("file:///tmp/a.txt"));
	}

	@Test
	void ipAddresses() {
		assertTrue(Network.isValidIPV4("192.168.0.1"));
		assertFalse(Network.isValidIPV4("::1"));
		// 256 is outside the 0 to 255 range of an IPv4 octet.
		assertFalse(Network.isValidIPV4("256.1.1.1"));
		assertTrue(Network.isValidIPV6("fe80::1"));
		assertFalse(Network.isValidIPV6("192.168.0.1"));
		assertTrue(Network.isValidIP("192.168.0.1"));
		assertTrue(Network.isValidIP("::1"));
		assertFalse(Network.isValidIP("256.1.1.1"));
	}

	@Test
	void interfacesUpAgreesWithJdk() throws Exception {
		// The expected value comes straight from the JDK: true when any interface is up and not
		// loopback. isUp and isLoopback throw checked exceptions, which cannot leave the lambda,
		// so they are wrapped in an unchecked one.
		boolean expected = NetworkInterface.networkInterfaces().anyMatch(i -> {
			try {
				return i.isUp() && !i.isLoopback();
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		assertEquals(expected, Network.isSystemNetworkInterfacesUp());
	}

	@Test
	void ipLiteralHostIsReturned() throws Exception {
		// With an IP literal as the host, the same address is expected back, without the port or
		// path.
		assertEquals("127.0.0.1", Network.getURLIpAddress("http://127.0.0.1:8080/a"));
	}

}
