/*
 * Sorts credential state strings, ignoring case, into authenticated states and failed states.
 */
package com.syrivel.atouch.infrastructure.android.service;

public class OAuthCredential {


	public final static String REVOKED_CREDENTIAL = "REVOKED_CREDENTIAL";
	public final static String REFRESH_CREDENTIAL = "REFRESH_CREDENTIAL";
	public final static String INVALID_CREDENTIAL = "INVALID_CREDENTIAL";
	public final static String VALID_CREDENTIAL = "VALID_CREDENTIAL";


	/**
	 * Null and any state other than those two, such as INVALID or REVOKED, give false.
	 */
	public static boolean isAuthenticated(String oauthEntityState) {
		// authorized if the credential is valid or being refreshed
		return (oauthEntityState != null && (oauthEntityState.equalsIgnoreCase(VALID_CREDENTIAL) || oauthEntityState.equalsIgnoreCase(REFRESH_CREDENTIAL)));
	}

	/**
	 * True only for INVALID_CREDENTIAL or REVOKED_CREDENTIAL; a refreshing credential counts as
	 * neither failed nor unauthenticated.
	 */
	public static boolean hasCredentialFailed(String oauthEntityState){
		return oauthEntityState.equalsIgnoreCase(INVALID_CREDENTIAL) || oauthEntityState.equalsIgnoreCase(REVOKED_CREDENTIAL);
	}

}
