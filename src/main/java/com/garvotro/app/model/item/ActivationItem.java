/*
 * Item implementing b_2 that carries one account status string, set at construction.
 */
package com.garvotro.app.model.item;

import me.a.a.b_2;

public class ActivationItem implements b_2 {
	private String mAccountStatus;

	public ActivationItem(String accountStatus) {
		mAccountStatus = accountStatus;
	}

	public String getAccountStatus() {
		return mAccountStatus;
	}
}
