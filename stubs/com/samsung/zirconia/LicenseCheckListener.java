// Stand-in for Samsung Zirconia's licence callback; MyLicenseCheckListener implements it.
package com.samsung.zirconia;

public interface LicenseCheckListener
{
	void licenseCheckedAsValid();
	void licenseCheckedAsInvalid();
}
