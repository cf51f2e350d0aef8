/*
 * Reads, writes, checks, copies and deletes whole files by name inside the application's private
 * data directory, which ccgxGetPath looks up again on every call. Each file method joins that
 * directory with the given name. Failures come back as return values: 0, null or false. A missing
 * package is the exception and aborts with a RuntimeException. The constructor stores the activity
 * in a static field before native initialization, so a FileManager must be built before any method
 * runs.
 */
package com.valmeNix.Library;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class FileManager
{
    FileInputStream     is;
    FileOutputStream    os;
    File                file;
    /**
     * Static, so it is shared across instances, and the activity from the most recently
     * constructed FileManager is the one every method uses.
     */
    public static Activity      _activity = null;
    
    public FileManager(Activity act)
    {    
    	_activity = act;
        nativeFileManagerInit();
    }

    /**
     * A NameNotFoundException becomes a RuntimeException, and the save, load, delete and exist
     * methods call this outside their try blocks, so it reaches their callers.
     */
    public File ccgxGetPath()
    {        
    	PackageManager  packMgmr = _activity.getPackageManager();
        ApplicationInfo appInfo;
			
        try {
			appInfo = packMgmr.getApplicationInfo(_activity.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            throw new RuntimeException("Unable to locate assets, aborting...");
		}

        return new File(appInfo.dataDir);
    }

    /**
     * Returns the number of bytes written, or 0 on failure, so writing an empty array also yields
     * 0 and cannot be told apart from an error.
     */
    public int ccgxSaveDataToFile(String strFile, byte[] buf)
        {
           File    path = ccgxGetPath();
           File    newFile = new File(path.getAbsolutePath(),
                                   strFile);

            try
            {
                // A missing file is created first, so the canWrite check below tests a real file;
                // an existing file is reused and overwritten.
                if(!newFile.exists())
                {
                    if(!newFile.createNewFile())
                    {
                        System.out.println("ccgxSaveDataToFile failed to create new file");
                        return 0; 
                    }                    
                }
                
                if(!newFile.canWrite())
                   {
                    System.out.println("ccgxSaveDataToFile canWrite return false");
                    return 0; 
                }
                                
                // Replaces any earlier content rather than appending to it.
                try (FileOutputStream os = new FileOutputStream(newFile))
                {
                    os.write(buf);
                    os.flush();
                    // sync forces the written bytes to storage before the method reports success.
                    os.getFD().sync();
                }

            }
            catch(Exception ex)
            {
                System.out.println("ccgxSaveDataToFile exception occur");
                ex.printStackTrace();
                return 0;
            }
            System.out.println("save end : " + buf.length);
            
            return buf.length;
        }

        /**
         * Reads the whole file into an array sized from File.length(), and returns null when the
         * file is missing, unreadable, throws, or yields fewer bytes than expected.
         */
        public byte[] ccgxLoadDataFromFile(String strFile)
        {
            byte[]  buf = null;
            File    path        = ccgxGetPath();
            File    newFile     = new File(path.getAbsolutePath(),
                                           strFile);

            System.out.println("path : " + newFile );
            
            if(!newFile.exists())
            {
                System.out.println("ccgxLoadDataFromFile not exists");
                return null;
            }

            if(!newFile.canRead())
            {
                System.out.println("ccgxLoadDataFromFile can not read");
                return null;
            }
 
            try (FileInputStream is = new FileInputStream(newFile))
            {
                int size = (int)newFile.length();
                
                buf = new byte[size];
    
                BufferedInputStream  bin = new BufferedInputStream(is);
                int                  count;

                // A single read call must fill the buffer: a 100-byte file that returns 100
                // passes, while a read returning 60 fails the check below and gives null; an empty
                // file reads 0 bytes and returns an empty array.
                count = bin.read(buf);
                
                bin.close();
                
                if(size != count)
                {
                    System.out.println("ccgxLoadDataFromFile read size error");
                    return null;
                }
            }
            catch(Exception ex)
            {
                System.out.println("ccgxLoadDataFromFile exception occur");
                ex.printStackTrace();
                return null;
            }

            System.out.println("load end : " + buf.length);

            return buf;
        }
    
        /**
         * Returns false both when the file is absent and when deletion fails.
         */
        public boolean ccgxDeleteFile(String strFile)
        {
            File    path = ccgxGetPath();
            File    newFile = new File(path.getAbsolutePath(),
                                        strFile);
            if(!newFile.exists())
            {
                return false;
            }
            
            return newFile.delete();
        }

    	/**
    	 * Reads the whole file just as the load method does and returns its length, or 0 when it
    	 * is missing, unreadable, short or throws, so an empty existing file also reports 0.
    	 */
    	public int ccgxIsFileExist(String strFile)
        {
        	File    path = ccgxGetPath();
            File    newFile = new File(path.getAbsolutePath(),
                                    strFile);
			if(!newFile.exists())
            {
                System.out.println("ccgxIsFileExist not exists");
                return 0;
            }

            if(!newFile.canRead())
            {
                System.out.println("ccgxIsFileExist can not read");
                return 0;
            }
 
            try (FileInputStream is = new FileInputStream(newFile))
            {
                int size = (int)newFile.length();
                
                byte[] buf = new byte[size];
    
                BufferedInputStream  bin = new BufferedInputStream(is);
                int                  count;

                count = bin.read(buf);
                
                bin.close();
                
                if(size != count)
                {
                    System.out.println("ccgxIsFileExist read size is mismatch");
                    return 0;
                }
                
                return buf.length;
            }
            catch(Exception ex)
            {
                System.out.println("ccgxIsFileExist exception occur");
                ex.printStackTrace();
                return 0;
            }
        }
    	
    	/**
    	 * Loads the whole source into memory and saves it under the new name, replacing any
    	 * existing destination; a missing or unreadable source leaves the destination untouched,
    	 * and the save result is discarded.
    	 */
    	public void OnCopy(String srcFile, String destFile)
    	{
    		System.out.println("Copy : " + srcFile + " -> " + destFile);
    		
    		//////// load source file
    		byte[] src = ccgxLoadDataFromFile(srcFile);
    		
    		if (src != null)
    			ccgxSaveDataToFile(destFile, src);
    	}
    	    	
    	/**
    	 * Called once from the constructor, after _activity is set.
    	 */
    	private native void nativeFileManagerInit();
    }
