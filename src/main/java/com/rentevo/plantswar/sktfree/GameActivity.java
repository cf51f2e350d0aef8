package com.rentevo.plantswar.sktfree;

import com.valmeNix.Library.GVManager;

/**
 * Game activity of the sktfree build: the global one with its own market type.
 */
public class GameActivity extends com.rentevo.plantswar.glo.GameActivity
{
	@Override
	protected int marketType()
	{
		return GVManager.MARKET_TYPE_SKT_FREE;
	}
}
