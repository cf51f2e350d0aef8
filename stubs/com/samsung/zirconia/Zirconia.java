// Stand-in for Samsung Zirconia, the Samsung Apps licence check.
// No licence server exists here, so every check is refused at once through licenseCheckedAsInvalid().
package com.samsung.zirconia;

import android.app.Activity;

public class Zirconia
{
	// Code of the refusal, given by getError() once a check has run
	private static final int ERROR_NOT_LICENSED = 1;

	private LicenseCheckListener _listener;
	private int _error = 0;

	public Zirconia(Activity activity)
	{
	}

	public void setLicenseCheckListener(LicenseCheckListener listener)
	{
		_listener = listener;
	}

	public void checkLicense(boolean localCheck, boolean flag)
	{
		System.out.println("Zirconia checkLicense(" + localCheck + ", " + flag + ") : refused");
		_error = ERROR_NOT_LICENSED;
		_listener.licenseCheckedAsInvalid();
	}

	public int getError()
	{
		return _error;
	}
}
