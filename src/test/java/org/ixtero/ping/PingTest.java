/*
 * Pings TestServer URLs through Ping and checks the numbered reply lines and the loss summary in
 * the output that the helper captures.
 */
package org.ixtero.ping;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.ixtero.TestServer;
import org.junit.jupiter.api.Test;

class PingTest {

	private static String ping(final String link) throws Exception {
		// The expected output below shows two numbered attempts, each prefixed by the "> " start
		// text.
		Ping ping = new Ping(2, 2000);
		ping.setStart("> ");
		ping.setShowNumber(true);
		PrintStream original = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		try {
			ping.startPing(link);
		} finally {
			System.setOut(original);
		}
		return out.toString();
	}

	@Test
	void pingReportsRepliesAndLosses() throws Exception {
		TestServer server = new TestServer();
		try {
			String ok = ping(server.url("/page"));
			assertTrue(ok.contains("> [1]  Reply from \"127.0.0.1\" ok"), ok);
			assertTrue(ok.contains("> [2]  Reply from \"127.0.0.1\" ok"), ok);
			assertTrue(ok.contains("Sent 2, Received 2 Lost 0 (0%)"), ok);

			// A 404 is reported as no response, so both attempts count as lost, which is 100%.
			String lost = ping(server.url("/missing"));
			assertTrue(lost.contains("> [1]  No response"), lost);
			assertTrue(lost.contains("Received 0 Lost 2 (100%)"), lost);
		} finally {
			server.stop();
		}
	}

}
