/*
 * Runs the JDK HttpServer on loopback with a port chosen by the system. Each request is recorded
 * as "METHOD path" in a list that is safe across threads, and tests read and clear it. url builds
 * links from the port that was actually bound.
 */
package org.ixtero;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * An HTTP server on 127.0.0.1 for the tests: "/missing" answers 404, "/chunked" sends its body
 * with no length, and every other path serves {@link #BODY} with a Content-Length.
 */
public class TestServer {

	public static final String BODY = "first line\nsecond line";

	public final List<String> requests = new CopyOnWriteArrayList<>();
	private final HttpServer server;

	public TestServer() throws IOException {
		// Port 0 lets the system pick a free port, and a backlog of 0 uses the system default.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	private void handle(final HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		boolean head = exchange.getRequestMethod().equals("HEAD");
		requests.add(exchange.getRequestMethod() + " " + path);
		byte[] body = BODY.getBytes(StandardCharsets.UTF_8);
		int code = path.equals("/missing") ? 404 : 200;
		if (path.equals("/chunked")) {
			// In this API a length of 0 means a chunked body of unknown size, and -1 means no
			// body, which HEAD requires.
			exchange.sendResponseHeaders(code, head ? -1 : 0);
		} else if (head) {
			// A length of -1 sends no body, so the Content-Length header is set here by hand to
			// report the size a GET would receive.
			exchange.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
			exchange.sendResponseHeaders(code, -1);
		} else {
			exchange.sendResponseHeaders(code, body.length);
		}
		// Closing the response stream ends the exchange, even when nothing is written.
		try (OutputStream out = exchange.getResponseBody()) {
			if (!head)
				out.write(body);
		}
	}

	public String url(final String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	public void stop() {
		server.stop(0);
	}

}
