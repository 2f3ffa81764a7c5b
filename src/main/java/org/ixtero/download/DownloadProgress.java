package org.ixtero.download;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Draws a 50-character bar by polling the size of the file being written on another thread.
 */
public class DownloadProgress implements Runnable {

	private String path;
	private long size;

	public DownloadProgress(final long size, final String path) {
		this.size = size;
		this.path = path;
	}
	
	@Override
	public void run() {
		long currentProgress = 0;
		long lastProgress = 0;
		int characterPrinted = 0;

		System.out.print("[");
		try {
			if (path == null)
				return;
			Path pth = Paths.get(path);
			// Check if the file was downloaded
			if (Files.exists(pth) && Files.isRegularFile(pth)) {
				// An already complete file gets the full bar at once.
				if (Files.size(pth) == size) {

					for (int i = 0; i < 50; i++)
						System.out.print("-");
					System.out.println("]");
					return;

				}

			}
			// A size of -1 (unknown) cannot be measured, so the bar is closed at once.
			if (size < 0) {
				System.out.println("]");
				return;
			}
			// Busy-polls without sleeping until the file reaches exactly size bytes, or until the
			// downloading thread interrupts it when the download fails.
			while (!Thread.currentThread().isInterrupted()) {

				if (Files.exists(pth) && Files.isRegularFile(pth)) {
					// A size of 0 throws ArithmeticException, caught below.
					currentProgress = Files.size(pth) * 100 / size;
					if (currentProgress != lastProgress) {
						lastProgress = currentProgress;
						// One character for every two percent, 50 characters in total
						if (lastProgress % 2 == 0) {
							System.out.print("-");
							characterPrinted++;
						}
					}
					if (size == Files.size(pth)) {
						// Percentages skipped between polls print no dash, so the rest is filled
						// up to 50 here.
						if (characterPrinted != 50) {

							for (int i = 0; i < 50 - characterPrinted; i++)
								System.out.print("-");

						}

						System.out.println("]");
						return;

					}

				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
