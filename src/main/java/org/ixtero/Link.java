package org.ixtero;

import jakarta.ws.rs.core.UriBuilder;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Paths;
import java.util.Scanner;

import org.apache.commons.io.FilenameUtils;

public class Link {

	/**
	 * Get file size of a link.
	 * 
	 * @param link - The target link.
	 * @return The file size in long or -1 if the length is unknown.
	 * @throws IOException
	 */
	public static long getFileSize(final String link) throws IOException {
		// Opening the connection sends nothing; the HEAD request goes out when the header is first
		// read, so no body is transferred.
		HttpURLConnection urlConnection = (HttpURLConnection) new URL(link).openConnection();
		urlConnection.setRequestMethod("HEAD");
		String lengthHeaderField = urlConnection.getHeaderField("content-length");
		// A non-numeric header makes parseLong throw NumberFormatException; a missing header
		// yields -1.
		Long result = lengthHeaderField == null ? null : Long.parseLong(lengthHeaderField);
		return result != null && result >= 0 ? result : -1;
	}

	/**
	 * Get file name from a link
	 * 
	 * @param link - The target link.
	 * @return The file name of the target link.
	 */
	public static String getFileName(final String link) {
		UriBuilder buildURI = UriBuilder.fromUri(link);
		// Query and fragment are dropped by getPath; a link whose path is empty or "/" has no file
		// name, so getFileName returns null and toString throws.
		return Paths.get(buildURI.build().getPath()).getFileName().toString();
	}

	/**
	 * Get file extension from a link.
	 * 
	 * @param link - The target link.
	 * @return The file extension of the target link.
	 */
	public static String getFileExtension(final String link) {
		UriBuilder buildURI = UriBuilder.fromUri(link);
		// Only the last path segment is used, so "a/b.tar.gz" gives "gz".
		return FilenameUtils
				.getExtension(Paths.get(buildURI.build().getPath()).getFileName().toString());
	}

	/**
	 * Get base name from a link, the base name is file name without extension.
	 * 
	 * @param link - The target link.
	 * @return The base name (file name without extension) of the link.
	 */
	public static String getBaseName(final String link) {
		UriBuilder buildURI = UriBuilder.fromUri(link);
		// Strips only the last extension: "b.tar.gz" gives "b.tar".
		return FilenameUtils
				.getBaseName(Paths.get(buildURI.build().getPath()).getFileName().toString());
	}

	/**
	 * Get source of web page from a link.
	 * 
	 * @param link - The target link.
	 * @return The source of web page of the target link.
	 * @throws IOException
	 */
	public static String getSource(final String link) throws IOException {
		String source;

		URLConnection connection = new URL(link).openConnection();
		Scanner scanner = new Scanner(connection.getInputStream());
		// The end-of-input delimiter makes next() return the whole stream as one token; an empty
		// body makes next() throw NoSuchElementException.
		scanner.useDelimiter("\\Z");
		try {
			source = scanner.next();
		} finally {
			// Closing the scanner closes the connection's input stream too.
			scanner.close();
		}

		return source;
	}

	/**
	 * Test a link.
	 * 
	 * @param link - The target link.
	 * @return True if connection established.
	 * @throws IOException
	 */
	public static boolean testURL(final String link) throws IOException {
		URLConnection conn = new URL(link).openConnection();
		// Any connection or HTTP failure surfaces as an exception, so this never returns false.
		conn.connect();
		conn.getInputStream().close();

		return true;
	}

}
