// Stand-in for Rentevo's gift (CPI offer wall) settings; the offer wall is on.
package com.rentevo.nexus2.cpi;

public class GiftData
{
	public static boolean isOfferwallEnabled = true;
}
