/*
 * List item that carries one account status string, set at construction.
 */
package com.garvotro.app.model.item;


public class ActivationItem {
	private String mAccountStatus;

	public ActivationItem(String accountStatus) {
		mAccountStatus = accountStatus;
	}

	public String getAccountStatus() {
		return mAccountStatus;
	}
}
