package com.rentevo.plantswar.lgtplus;

/**
 * Same purchase as lgtfree's; PID is the inherited static.
 */
public class GameIAPActivity extends com.rentevo.plantswar.lgtfree.GameIAPActivity
{
}
