/*
 * Prints one line naming the project's code repository, then exits.
 */
package org.ixtero.main;

public class NetworkDemoApp {

	public static void main(String[] args) {

		System.out.println("Github repository: https://code.example/demo-user/Network");

	}

}
