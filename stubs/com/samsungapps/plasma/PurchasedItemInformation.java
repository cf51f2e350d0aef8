// Stand-in for Samsung Apps (Plasma) purchase details; here it only holds the id of the item bought.
package com.samsungapps.plasma;

public class PurchasedItemInformation
{
	private String _itemId;

	public PurchasedItemInformation(String itemId)
	{
		_itemId = itemId;
	}

	public String getItemId()
	{
		return _itemId;
	}
}
