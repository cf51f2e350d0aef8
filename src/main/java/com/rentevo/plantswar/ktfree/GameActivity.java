package com.rentevo.plantswar.ktfree;

import com.valmeNix.Library.GVManager;

/**
 * Game activity of the ktfree build: the global one with its own market type.
 */
public class GameActivity extends com.rentevo.plantswar.glo.GameActivity
{
	@Override
	protected int marketType()
	{
		// Only the market type differs from the global build.
		return GVManager.MARKET_TYPE_KT_FREE;
	}
}
