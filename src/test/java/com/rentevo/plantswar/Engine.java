package com.rentevo.plantswar;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;

import org.junit.rules.ExternalResource;

/**
 * Loads the engine stand-in and keeps what reaches it: it prints each call through System.out, which this rule
 * copies for the test while it still goes to the console.
 */
public class Engine extends ExternalResource
{
	private final ByteArrayOutputStream seen = new ByteArrayOutputStream();
	private PrintStream console;

	@Override
	protected void before()
	{
		System.loadLibrary("Game");
		console = System.out;
		System.setOut(new PrintStream(new OutputStream()
		{
			@Override
			public void write(int b)
			{
				seen.write(b);
				console.write(b);
			}
		}, true));
	}

	@Override
	protected void after()
	{
		System.setOut(console);
	}

	/** The engine calls since the last clear(), one a line, without the "[engine] " mark. */
	public String calls()
	{
		StringBuilder calls = new StringBuilder();
		for (String line : seen.toString().split("\n"))
			if (line.startsWith("[engine] "))
				calls.append(line.substring(9)).append('\n');
		return calls.toString();
	}

	public void clear()
	{
		seen.reset();
	}
}
