// Stand-in for KT olleh's app protection check.
// No KT server exists here, so verifyApp always refuses with -5, one of the codes DRMLicensing knows.
package com.kt.olleh.protection;

import android.content.Context;

public class ProtectionService
{
	private static final int ERROR_VERIFY_FAILED = -5;

	private static final ProtectionService _instance = new ProtectionService();

	public static ProtectionService getProtection()
	{
		return _instance;
	}

	public int verifyApp(Context context)
	{
		System.out.println("ProtectionService verifyApp : refused (" + ERROR_VERIFY_FAILED + ")");
		return ERROR_VERIFY_FAILED;
	}
}
