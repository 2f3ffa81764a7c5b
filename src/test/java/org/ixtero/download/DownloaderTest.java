/*
 * Tests Downloader.downloadFile with a fresh TestServer for each test and a JUnit temporary
 * directory. It checks that the file is saved, that a second call for a complete file sends no
 * GET, that the progress bar prints, and that no progress thread outlives a download of unknown
 * size or a failed one.
 */
package org.ixtero.download;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

import org.ixtero.TestServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DownloaderTest {

	@TempDir
	Path dir;
	private TestServer server;

	@BeforeEach
	void start() throws Exception {
		server = new TestServer();
	}

	@AfterEach
	void stop() {
		server.stop();
	}

	@Test
	void downloadsAndSkipsCompleteFile() throws Exception {
		assertTrue(Downloader.downloadFile(server.url("/a/data.bin"), dir.toString(), false));
		assertEquals(TestServer.BODY, Files.readString(dir.resolve("data.bin")));

		// Clearing the log first means any GET recorded after this point comes from the second
		// call.
		server.requests.clear();
		assertTrue(Downloader.downloadFile(server.url("/a/data.bin"), dir.toString(), false));
		assertFalse(server.requests.contains("GET /a/data.bin"), server.requests.toString());
	}

	@Test
	void downloadsWithProgressBar() throws Exception {
		PrintStream original = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// System.out is replaced with an autoflushing buffer so the bar can be read. The finally
		// block restores it even when the download throws.
		System.setOut(new PrintStream(out, true));
		try {
			assertTrue(Downloader.downloadFile(server.url("/b/data.bin"), dir.toString(), true));
			// The loop waits up to ten seconds for the closing bracket, so output that is printed
			// after downloadFile returns is still caught.
			long deadline = System.currentTimeMillis() + 10000;
			while (!out.toString().contains("]") && System.currentTimeMillis() < deadline)
				Thread.sleep(10);
		} finally {
			System.setOut(original);
		}
		assertEquals(TestServer.BODY, Files.readString(dir.resolve("data.bin")));
		// A finished bar is expected to be exactly fifty dashes inside brackets.
		assertEquals("[" + "-".repeat(50) + "]", out.toString().trim());
	}

	@Test
	void progressEndsWhenSizeUnknownOrDownloadFails() throws Exception {
		// This snapshot of live threads lets the test find the threads that the downloads below
		// start.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		assertTrue(Downloader.downloadFile(server.url("/chunked"), dir.toString(), true));
		assertThrows(IOException.class,
				() -> Downloader.downloadFile(server.url("/missing"), dir.toString(), true));
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			// Only new threads with default "Thread-" names are checked. Each must end within five
			// seconds, so a progress thread left running after the chunked download or the 404
			// fails the test.
			if (!before.contains(thread) && thread.getName().startsWith("Thread-")) {
				thread.join(5000);
				assertFalse(thread.isAlive(), thread.getName());
			}
		}
	}

}
