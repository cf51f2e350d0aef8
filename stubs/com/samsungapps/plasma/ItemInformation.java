// Stand-in for Samsung Apps (Plasma) item information; only named by PlasmaListener, so it is empty.
package com.samsungapps.plasma;

public class ItemInformation
{
}
