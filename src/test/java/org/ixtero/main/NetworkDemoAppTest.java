/*
 * Runs main with no arguments while System.out is captured, and checks that the only printed line
 * is the repository address.
 */
package org.ixtero.main;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class NetworkDemoAppTest {

	@Test
	void mainPrintsRepositoryAddress() {
		PrintStream original = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		try {
			NetworkDemoApp.main(new String[0]);
		} finally {
			System.setOut(original);
		}
		assertEquals("Github repository: https://code.example/demo-user/Network", out.toString().trim());
	}

}
