// Stand-in for Samsung Apps (Plasma) purchase details; the game reads none of them.
package com.samsungapps.plasma;

public class PurchasedItemInformation
{
}
