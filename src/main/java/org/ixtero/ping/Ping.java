package org.ixtero.ping;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

import org.ixtero.Network;

/**
 * Repeats HTTP GETs against a URL and times each response.
 */
public class Ping {

	private int timeout;
	private int repeat;
	private String start;
	private boolean showNumber;

	public Ping(int repeat, int timeout) {
		this.repeat = repeat;
		this.timeout = timeout;

		// Default values
		this.start = null;
		this.showNumber = false;

	}

	public void startPing(String link) throws IOException {

		PingNumber milliseconds = new PingNumber("0");
		PingNumber totalTime = new PingNumber("0");
		int packetsReceived = 0;
		int packetsLost = 0;

		for (int i = 0; i < repeat; i++) {

			// A new connection each round; nothing is disconnected, so each is left to the
			// connection pool.
			HttpURLConnection con = (HttpURLConnection) new URL(link).openConnection();
			con.setRequestMethod("GET");
			con.setConnectTimeout(timeout);
			con.connect();
			
			if (this.start != null) System.out.print(this.start);
			if (this.showNumber) System.out.print("["+(i+1)+"]  ");

			Timer t = new Timer();
			// Timing is approximated by a 1 ms ticker, not by reading the clock, so intervals can
			// be under-counted.
			t.scheduleAtFixedRate(new TimerTask() {
				@Override
				public void run() {
					milliseconds.increment();
				}
				// Granularity 1 millisecond
			}, 0, 1);
			// Blocks until the response arrives, bounded only by the connect timeout set above.
			int responseCode;
			try {
				responseCode = con.getResponseCode();
			} catch (IOException e) {
				// The timer thread is not a daemon, so it is cancelled before the error is passed on.
				t.cancel();
				throw e;
			}

			if (responseCode == 200) {
				System.out.print(
						"Reply from \"" + Network.getURLIpAddress(link) + "\" ok, return code (" + responseCode + ")");
				packetsReceived++;
			} else {
				System.out.print("No response");
				packetsLost++;
			}
			// Milliseconds over 1000 gives seconds, e.g. 250 ticks prints 0.25 s.
			System.out.println(" " + milliseconds.getFloatValue() / 1000 + " s");
			t.cancel();
			totalTime.add(milliseconds.toString());
			milliseconds.clear();
		}

		System.out.println("-------------------------------");
		System.out.println("Packets: Sent " + repeat + ", Received " + packetsReceived + " Lost "
				+ (repeat - packetsReceived) + " (" + (packetsLost * 100) / repeat + "%)");

		// An exact division by 1000 always terminates, so BigDecimal.divide cannot throw here.
		totalTime.divide("1000");
		System.out.println("Total time: " + totalTime.toString() + " seconds");

	}

	/**
	 * @return the repeat
	 */
	public int getRepeat() {
		return repeat;
	}

	/**
	 * @param repeat the repeat to set
	 */
	public void setRepeat(int repeat) {
		this.repeat = repeat;
	}

	/**
	 * @return the timeout
	 */
	public int getTimeout() {
		return timeout;
	}

	/**
	 * @param timeout the timeout to set
	 */
	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	/**
	 * @return the start
	 */
	public String getStart() {
		return start;
	}

	/**
	 * @param start the start to set
	 */
	public void setStart(String start) {
		this.start = start;
	}

	/**
	 * @return the showNumber
	 */
	public boolean isShowNumber() {
		return showNumber;
	}

	/**
	 * @param showNumber the showNumber to set
	 */
	public void setShowNumber(boolean showNumber) {
		this.showNumber = showNumber;
	}

}
