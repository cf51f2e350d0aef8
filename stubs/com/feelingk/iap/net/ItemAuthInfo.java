// Stand-in for the T store library's (feelingk IAPLib) ItemAuthInfo; only named by the listener, so it is empty.
package com.feelingk.iap.net;

public class ItemAuthInfo
{
}
