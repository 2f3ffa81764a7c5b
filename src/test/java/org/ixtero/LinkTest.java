/*
 * Tests Link's URL helpers against a single TestServer that is started once before all tests in
 * the class and stopped once after them; the file-name tests need no server.
 */
package org.ixtero;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.net.ServerSocket;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class LinkTest {

	private static TestServer server;

	@BeforeAll
	static void start() throws IOException {
		server = new TestServer();
	}

	@AfterAll
	static void stop() {
		server.stop();
	}

	@Test
	void fileSize() throws IOException {
		assertEquals(TestServer.BODY.length(), Link.getFileSize(server.url("/a/b.txt")));
		// The chunked path sends no Content-Length, so the size is expected to be -1.
		assertEquals(-1, Link.getFileSize(server.url("/chunked")));
	}

	@Test
	void nameExtensionAndBaseName() {
		// The query and fragment are expected to be left out of the name, and only the text after
		// the last dot counts as the extension.
		String link = "http://127.0.0.1/a/b.tar.gz?x=1#f";
		assertEquals("b.tar.gz", Link.getFileName(link));
		assertEquals("gz", Link.getFileExtension(link));
		assertEquals("b.tar", Link.getBaseName(link));
	}

	@Test
	void source() throws IOException {
		assertEquals(TestServer.BODY, Link.getSource(server.url("/page")));
	}

	@Test
	void reachability() throws IOException {
		assertTrue(Link.testURL(server.url("/page")));
		assertThrows(IOException.class, () -> Link.testURL(server.url("/missing")));
		int closedPort;
		// Binding port 0 gets a free port, and the socket closes when the try ends, so nothing
		// listens there and the connection is expected to fail.
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		assertThrows(IOException.class, () -> Link.testURL("http://127.0.0.1:" + closedPort + "/"));
	}

}
