/*
 * Gates the game launch behind a licence check. onCreate fills the profile settings, then
 * verifyApp either accepts a cached per-device token file or asks ProtectionService.verifyApp.
 * Success calls startGameActivity; failure shows a dialog that can't be cancelled, and closing it
 * finishes the activity and kills the process. The token is the Android ID bytes, each XORed with
 * 145, stored in the app's private files directory through the static ccgx helpers. Those helpers
 * resolve paths through _thisActivity, so onCreate must set that field before any of them run.
 */
package com.rentevo.plantswar.ktfree;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.rentevo.lib.GvDrmActivity;
import com.rentevo.lib.profile.GvProfileData;
import com.rentevo.lib.utils.GvUtils;
import com.kt.olleh.protection.ProtectionService;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class DRMLicensing extends GvDrmActivity{
	// App Info : 공통사항 
	public static String AID;
	/**
	 * AID and CPI are assigned in onCreate just before the verification step.
	 */
	public static String CPI;

	/**
	 * Static handle to the running activity, used by the file helpers and by the dialog's close
	 * action.
	 */
	public static Activity _thisActivity;
	private String Msg;
	/**
	 * Decides in onCreate between the verification path and launching the game at once.
	 */
	private boolean useARM;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 항상 맨 처음에 함수를 잡아줍니다.
		_thisActivity = this; /* for KT DRM */
		
		GvProfileData.setComponentName("com.rentevo.plantswar.ktfree.GameActivity");
		GvProfileData.setGid(26450);      // Gameid   
		GvProfileData.setCompany((byte)2);
		GvProfileData.setSale_cd((byte)14);
		GvProfileData.setFlurryApiKey("YOUR_FLURRY_API_KEY");
		
		// 보안을 위한 설정
		GvProfileData.setUsingNetworkEncryption(true);
		
		GvProfileData.setNeedToCheckSIM( false );				//무조건 통과. SIM유무 체크 않함
		
		// 테섭 정섭 최종 셋팅
		GvProfileData.setUseTestServer(false);
		GvProfileData.setCihEmbers("YOUR_CIH_EMBERS");
		
		// 위 정보를 Service에 전송한다.
		GvProfileData.makeProfileBundleData();
		
		// 11보안 미들웨어자적용
		useARM = true;

		AID = "YOUR_KT_AID";
		CPI = "YOUR_KT_CPI";

		if (useARM) { 
			verifyApp(this);
		}else{
			startGameActivity();
		}
	}
	
	/**
	 * Maps a verification result to a message: 0 and -1 to -5 each have a text, and any other code
	 * yields the empty string, leaving the dialog with no message.
	 */
	private String getReslutText( int ret ) {
		String text = "";
		String verify_msg01 = "\ufffd\ufffd \ufffd\ufffd \ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\u0534\u03f4\ufffd. \ufffd\ufffd\ufffd \ufffd\ufffd \ufffd\u067d\ufffd \ufffd\u00f5\ufffd\ufffd\ufffd \ufffd\u05bd\u00f1\ufffd \ufffd\u0676\ufffd\u03f4\ufffd.";
		String verify_msg02 = "\ufffd\u00f7\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\u0121\ufffd\u01fe\ufffd \ufffd\ufffd\ufffd\ufffd \ufffd\u02bd\ufffd\ufffd\u03f4\ufffd.";
		String verify_msg03 = "\ufffd\u04b9\ufffd \ufffd\ufffd\ufffd\ufffd \u017d\ufffd\ufffd \ufffd\ufffd\ufffd \ufffd\u02b1\ufffd\u022d \ufffd\ufffd\ufffd\u0534\u03f4\ufffd.";
		String verify_msg04 = "\ufffd\u04b9\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\u01fe\ufffd\ufffd\ufffd\u03f4\ufffd. \ufffd? \ufffd\ufffd\ufffd\u0377\ufffd \ufffd\ufffd\ufffd\ufffd \ufffd\u0676\ufffd\u03f4\ufffd.";
		String verify_msg05 = "\ufffd\u07f8\ufffd\ufffd Context\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\u0534\u03f4\ufffd. \ufffd? \ufffd\ufffd\ufffd\u0377\ufffd \ufffd\ufffd\ufffd\ufffd \ufffd\u0676\ufffd\u03f4\ufffd.";

		switch( ret ) {
			case 0:
				text = "\ufffd\ufffd\ufffd\ufffd"; break;
			case -1:
				text = verify_msg04; break;
			case -2:
				text = verify_msg05; break;
			case -3:
				text = verify_msg02; break;
			case -4:
				text = verify_msg03; break;
			case -5:
				text = verify_msg01; break;
		}

		return text;
	}
	
	// 보안을 적용한다.
	private void verifyApp(Context context){
		System.out.println("verify start");
		Context __context = context;

		// 이미 파일이 존재하는지 찾아본다.
		if( ccgxIsFileExist("vf_kt.dat") > 0 )
		{
			System.out.println("verify find");
			// 파일이 존재하면 맞는지 확인을 해보자.
			byte[] byteArray = ccgxLoadDataFromFile("vf_kt.dat");
			byte original[] = GvUtils.getAndroidID(_thisActivity).getBytes();
			boolean bVerify = true;

			// Each Android ID byte XOR 145 must equal the stored byte at the same index, and the
			// first mismatch fails the check. Stored bytes beyond the ID's length are never
			// compared.
			for( int i = 0; i < original.length; i ++ )
			{
				byte temp = 0;
				temp = original[i];
				byte temp2 = 0;
				// Example: ID character '0' (0x30) XOR 0x91 gives 0xA1, which the cast turns into
				// byte -95, matching a stored byte -95.
				temp2 = (byte)(temp ^ 145);
				if( byteArray[i] != temp2 )
				{
					bVerify = false;
					break;
				}
			}
			if( bVerify )
			{
				System.out.println("verify first success");
				startGameActivity();
				return;
			}
			else 
				System.out.println("verify first error");
		}

		
		// 파일이 없거나 맞지 않으면 11보안 서버에서 인증을 받아옴.
		int ret = -5;
		ProtectionService protectionService = ProtectionService.getProtection();
		// Catching Throwable as well as Exception keeps any Error from the service from ending
		// onCreate, and ret stays -5.
		try{
			ret = protectionService.verifyApp(DRMLicensing.this);
		}catch(Exception ex){
			ex.printStackTrace();
		}catch(Throwable e){
			e.printStackTrace();
		}

		// 이때까지 정상이라면 해당 단말의 파일을 만들어보자.
		if( ret == 0 )
		{
			byte IMSI[] = GvUtils.getAndroidID(_thisActivity).getBytes();
			for( int i = 0; i < IMSI.length; i ++ ) 
			{
				// This must stay the same transformation as the comparison above, or saved tokens
				// will never match.
				IMSI[i] ^= (byte)145;
			}
			ccgxSaveDataToFile("vf_kt.dat", IMSI);
			System.out.println("verify save");
			startGameActivity();
			return;
		}
		
		String msg = getReslutText( ret );

		AlertDialog.Builder alert = new AlertDialog.Builder(__context);
		alert.setTitle("\ufffd\ufffd\ufffd\u033c\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd");
		alert.setMessage(msg);

		// Not cancellable, so Back can't dismiss it; Close is the only way out, and it exits the
		// app.
		alert.setCancelable(false);
		String buttonName = "Close";
		alert.setPositiveButton(buttonName, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				dialog.dismiss();

				//finish staff
				_thisActivity.finish();
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		});

		alert.show();
	}
	
	/**
	 * Reads _thisActivity, so this is valid only after onCreate has assigned it.
	 */
	public static File ccgxGetPath()
	{
		File Path = _thisActivity.getFilesDir();
		return Path;
	}
	
	/**
	 * Returns the file length in bytes if the file exists, is readable and is read fully in one
	 * call, otherwise 0. An empty file therefore counts as absent, since verifyApp treats only a
	 * result above 0 as present.
	 */
	public static int ccgxIsFileExist(String strFile)
	{
		File setPath = ccgxGetPath();
		File NewFile = new File(setPath.getAbsolutePath(), strFile);
		if( !NewFile.exists() )
		{
			System.out.println("ccgxIsFileExist not exists");
			return 0;
		}
		if( !NewFile.canRead() )
		{
			System.out.println("ccgxIsFileExist can not read");
			return 0;
		}
		try
		{
			FileInputStream hFile = new FileInputStream(NewFile);
			int size = (int)NewFile.length();
			byte[] temp = new byte[size];
			BufferedInputStream in = new BufferedInputStream(hFile);
			// A single read may return fewer bytes than asked for; any shortfall is treated as
			// failure rather than retried.
			int read_size = in.read(temp);
			in.close();
			if( size != read_size )
			{
				System.out.println("ccgxIsFileExist read size is mismatch");
				return 0;
			}
			return temp.length;
		}
		catch(Exception e)
		{
			System.out.println("ccgxIsFileExist exception occur");
			e.printStackTrace();
			return 0;
		}
	}
	
	/**
	 * Returns the number of bytes written, or 0 on failure. The file is created first so its
	 * writability can be checked, then written through openFileOutput in MODE_PRIVATE, which
	 * replaces earlier contents.
	 */
	public static int ccgxSaveDataToFile(String strFile, byte[] pBuf)
	{
		File setPath = ccgxGetPath();
		File NewFile = new File(setPath.getAbsolutePath(), strFile);
		try
		{
			if( !NewFile.exists() )
			{
				if( !NewFile.createNewFile() )
				{
					System.out.println("ccgxSaveDataToFile failed to create new file");
					return 0;
				}
			}
			if( !NewFile.canWrite() )
			{
				System.out.println("ccgxSaveDataToFile canWrite return false");
				return 0;
			}

			FileOutputStream hFile = _thisActivity.openFileOutput(strFile, Context.MODE_PRIVATE);
			hFile.write(pBuf);
			hFile.flush();
			// Syncing before close forces the bytes to storage, so a token just saved survives an
			// immediate kill of the process.
			hFile.getFD().sync();
			hFile.close();
		}
		catch(Exception e)
		{
			System.out.println("ccgxSaveDataToFile exception occur");
			e.printStackTrace();
			return 0;
		}
		return pBuf.length;
	}
	
	/**
	 * Applies the same checks as ccgxIsFileExist but returns the bytes, or null when the file is
	 * missing, unreadable, short-read or throws.
	 */
	public static byte[] ccgxLoadDataFromFile(String strFile)
	{
		File setPath = ccgxGetPath();
		File NewFile = new File(setPath.getAbsolutePath(), strFile);
		if( !NewFile.exists() )
		{
			System.out.println("ccgxLoadDataFromFile not exists");
			return null;
		}
		if( !NewFile.canRead() )
		{
			System.out.println("ccgxLoadDataFromFile can not read");
			return null;
		}
		try
		{
			FileInputStream hFile = new FileInputStream(NewFile);
			int size = (int)NewFile.length();
			byte[] temp = new byte[size];
			BufferedInputStream in = new BufferedInputStream(hFile);
			int read_size = in.read(temp);
			in.close();

			if( size != read_size )
			{
				System.out.println("ccgxLoadDataFromFile read size error");
				return null;
			}
			return temp;
		}
		catch(Exception e)
		{
			System.out.println("ccgxLoadDataFromFile exception occur");
			e.printStackTrace();
			return null;
		}
	}
}
