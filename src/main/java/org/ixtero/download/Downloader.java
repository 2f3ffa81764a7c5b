package org.ixtero.download;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.apache.commons.io.FileUtils;
import org.ixtero.Link;

public class Downloader {

	/**
	 * Download file via link
	 * 
	 * @param link             - link to download
	 * @param downloadPath     - The directory to download the file
	 * @param downloadProgress - true: shows the downloading progress, false: don't
	 * @return true if file downloaded successfully.
	 * @throws IOException
	 */
	public static boolean downloadFile(final String link, final String downloadPath, boolean downloadProgress)
			throws IOException {

		// The saved file is named after the last path segment of the link.
		String path = downloadPath + "/" + Link.getFileName(link);

		Thread th = null;
		if (downloadProgress) {
			// The progress thread starts before the download and polls the path on its own.
			th = new Thread(new DownloadProgress(Link.getFileSize(link), path));
			th.start();
		}

		Path pth = Paths.get(path);
		try {
			if (Files.exists(pth)) {
				// The file is fetched again only when its size differs from the remote length.
				if (Files.size(pth) != Link.getFileSize(link)) {

					// Connect timeout 20 s, read timeout 2 s.
					FileUtils.copyURLToFile(new URL(link), new File(path), 20000, 2000);

				}

			} else
				FileUtils.copyURLToFile(new URL(link), new File(path), 20000, 2000);
		} catch (IOException e) {
			// A failed download never reaches the size, so the progress thread is stopped.
			if (th != null)
				th.interrupt();
			throw e;
		}

		return true;

	}

}
