// Stand-in for the T store library's (feelingk IAPLib) ItemUse; only named by the listener, so it is empty.
package com.feelingk.iap.net;

public class ItemUse
{
}
