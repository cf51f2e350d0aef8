package com.rentevo.plantswar;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;

/**
 * Loads the engine stand-in and keeps what reaches it and the server stand-in: they print each call and request
 * through System.out, which this rule copies for the test while it still goes to the console.
 */
public class Engine extends ExternalResource
{
	private final ByteArrayOutputStream seen = new ByteArrayOutputStream();
	private PrintStream console;

	@Override
	protected void before()
	{
		// The library is loaded in before(), so it is in place before the test body runs.
		System.loadLibrary("Game");
		console = System.out;
		// Autoflush sends each println on at once. Every byte goes to both the buffer and the real
		// console.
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
		// Restoring the stream stops later tests from writing into this rule's buffer.
		System.setOut(console);
	}

	/** The engine calls since the last clear(), one a line, without the "[engine] " mark. */
	public String calls()
	{
		return printed("[engine] ");
	}

	/** The lines printed with the given mark since the last clear(), without the mark. */
	public String printed(String mark)
	{
		StringBuilder lines = new StringBuilder();
		// Lines are split on "\n" only. The mark must open the line, and lines without it are
		// dropped.
		for (String line : seen.toString().split("\n"))
			if (line.startsWith(mark))
				lines.append(line.substring(mark.length())).append('\n');
		return lines.toString();
	}

	public void clear()
	{
		seen.reset();
	}

	/** Runs the main looper until done holds, for at most 10 s of wall clock (the looper's clock stands still). */
	public static void idleUntil(BooleanSupplier done) throws InterruptedException
	{
		// This polls every 20 ms and returns quietly on timeout, so the caller must check done
		// itself.
		for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean()
				&& System.currentTimeMillis() < end; Thread.sleep(20))
			shadowOf(Looper.getMainLooper()).idle();
	}
}
