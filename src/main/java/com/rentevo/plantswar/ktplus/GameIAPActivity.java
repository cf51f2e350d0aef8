package com.rentevo.plantswar.ktplus;

/**
 * Same purchase as ktfree's; pID is the inherited static.
 */
public class GameIAPActivity extends com.rentevo.plantswar.ktfree.GameIAPActivity
{
}
