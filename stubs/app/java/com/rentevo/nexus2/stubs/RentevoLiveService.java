package com.rentevo.nexus2.stubs;

/**
 * Stand-in for the RentevoLive sign-in service. Nobody is signed in unless a test signs an
 * account in with signIn; a login request is always refused.
 */
public class RentevoLiveService {
	private static String accountId = "";
	private static String password = "";

	public static void signIn(String _id, String _password) {
		accountId = _id;
		password = _password;
	}

	public static String getAccountId() {
		return accountId;
	}

	public static String getPassword() {
		return password;
	}

	public static boolean requestLogin() {
		return false;
	}
}
