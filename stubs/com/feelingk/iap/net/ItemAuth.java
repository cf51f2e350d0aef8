// Stand-in for the T store library's (feelingk IAPLib) ItemAuth; only named by the listener, so it is empty.
package com.feelingk.iap.net;

public class ItemAuth
{
}
