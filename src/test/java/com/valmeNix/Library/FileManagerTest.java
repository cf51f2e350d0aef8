/*
 * Checks FileManager's save, load, existence, copy and delete calls against one another on one
 * activity's files; no engine calls are compared.
 */
package com.valmeNix.Library;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.rentevo.plantswar.Engine;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileManagerTest
{
	@Rule
	public Engine engine = new Engine();

	/**
	 * The activity is only created, not set up.
	 */
	private final FileManager files = new FileManager(Robolectric.buildActivity(Activity.class).get());

	@Test
	public void aSaveLoadsBackCopiesAndDeletes()
	{
		byte[] data = { 1, 2, 3, 4, 5 };
		// Both the save result and the existence check give the byte count, 5 here; a missing file
		// gives 0.
		assertEquals(5, files.ccgxSaveDataToFile("save.dat", data));
		assertEquals(5, files.ccgxIsFileExist("save.dat"));
		assertArrayEquals(data, files.ccgxLoadDataFromFile("save.dat"));

		files.OnCopy("save.dat", "copy.dat");
		assertArrayEquals(data, files.ccgxLoadDataFromFile("copy.dat"));

		assertTrue(files.ccgxDeleteFile("save.dat"));
		assertEquals(0, files.ccgxIsFileExist("save.dat"));
		// A missing file loads as null, and deleting it again returns false.
		assertNull(files.ccgxLoadDataFromFile("save.dat"));
		assertFalse(files.ccgxDeleteFile("save.dat"));
	}

	@Test
	public void aShorterSaveReplacesTheWholeFile()
	{
		files.ccgxSaveDataToFile("save.dat", new byte[] { 1, 2, 3, 4, 5 });
		// The one-byte save leaves exactly {9}, not {9, 2, 3, 4, 5}, so none of the old contents
		// survive.
		files.ccgxSaveDataToFile("save.dat", new byte[] { 9 });
		assertArrayEquals(new byte[] { 9 }, files.ccgxLoadDataFromFile("save.dat"));
	}

	@Test
	public void copyingAMissingFileLeavesTheDestination()
	{
		files.ccgxSaveDataToFile("copy.dat", new byte[] { 7 });
		// Copying from a file that does not exist leaves the existing destination as it was.
		files.OnCopy("missing.dat", "copy.dat");
		assertArrayEquals(new byte[] { 7 }, files.ccgxLoadDataFromFile("copy.dat"));
	}
}
