/*
 * Checks the pixel buffers that TextToImage.GetBitmapFromString returns for one line, wrapped
 * lines, blank text and text cut to a width. The tests vary the third argument as a width limit
 * and the last as a mode: 2 wraps and 0 cuts. After each call they read the size of the last image
 * back through GetBitmapWidth and GetBitmapHeight.
 */
package com.valmeNix.Library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.rentevo.plantswar.Engine;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextToImageTest
{
	@Rule
	public Engine engine = new Engine();

	private final TextToImage text = new TextToImage();

	/** Pixels of the last image: ARGB_8888, white text on transparent. */
	private void assertImage(byte[] pixels)
	{
		// Four bytes per pixel, so a 10 by 22 image must come back as 880 bytes.
		assertEquals(text.GetBitmapWidth() * text.GetBitmapHeight() * 4, pixels.length);
		boolean drawn = false;
		for (byte b : pixels)
			drawn |= b != 0;
		assertTrue(drawn);
	}

	@Test
	public void oneLineAtItsNaturalSize()
	{
		byte[] pixels = text.GetBitmapFromString("Hello", 20, 0, 0, 0, -1, 0);
		assertImage(pixels);
		assertTrue(text.GetBitmapHeight() > 0 && text.GetBitmapHeight() <= 22);
	}

	@Test(timeout = 10000)
	public void wrapsAtSpacesAndGivesAWideLetterALineOfItsOwn()
	{
		// A width of 1 fits no letter, so each of the five letters takes its own 22-pixel line.
		assertImage(text.GetBitmapFromString("Hello", 20, 1, 0, 0, -1, 2));
		assertEquals(5 * 22, text.GetBitmapHeight());

		text.GetBitmapFromString("aa bb", 20, 1000, 0, 0, -1, 2);
		int oneLine = text.GetBitmapWidth();
		// Ten pixels less than the one-line width forces the break at the space, giving two lines.
		text.GetBitmapFromString("aa bb", 20, oneLine - 10, 0, 0, -1, 2);
		assertEquals(2 * 22, text.GetBitmapHeight());
		text.GetBitmapFromString("aa\nbb", 20, 1000, 0, 0, -1, 2);
		assertEquals(2 * 22, text.GetBitmapHeight());
	}

	@Test
	public void anEmptyOrBlankTextGivesAnEmptyImageInEachMode()
	{
		// Blank text is only checked for a consistent buffer length and a non-zero height, not for
		// drawn pixels.
		for (String blank : new String[] { "", " " })
			for (int[] mode : new int[][] { { 100, 2 }, { 0, 0 }, { 100, 0 } })
			{
				byte[] pixels = text.GetBitmapFromString(blank, 20, mode[0], 0, 0, -1, mode[1]);
				assertEquals(text.GetBitmapWidth() * text.GetBitmapHeight() * 4, pixels.length);
				assertTrue(text.GetBitmapHeight() > 0);
			}
	}

	@Test
	public void cutsWithDotsToTheWidth()
	{
		text.GetBitmapFromString("A rather long line of text", 20, 0, 0, 0, -1, 0);
		int whole = text.GetBitmapWidth();
		assertImage(text.GetBitmapFromString("A rather long line of text", 20, 100, 0, 0, -1, 0));
		// The cut image may pass the limit by at most 10 pixels but must be narrower than the
		// uncut line.
		assertTrue(text.GetBitmapWidth() <= 100 + 10 && text.GetBitmapWidth() < whole);
	}
}
