/*
 * Receives Zirconia license results and posts all follow-up work to ownerHandler. A valid license
 * calls GameActivity.StartGame. An invalid first result shows a dialog: OK sets _server and
 * re-runs the check, while Cancel sends the task back and finishes the activity. An invalid result
 * after that retry shows an alert carrying zirconia.getError() and finishes. Every callback uses
 * GameActivity._thisActivity, so it must run while that activity is alive.
 */
package com.rentevo.plantswar.samsung;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;

import com.valmeNix.Library.StaticFunc;
import com.samsung.zirconia.LicenseCheckListener;

class MyLicenseCheckListener implements LicenseCheckListener
{
	/**
	 * Assigned by GameActivity.onCreate before the check starts; both callbacks post through it.
	 */
	Handler ownerHandler;
	
	
	/**
	 * False until the user chooses to retry. Once it is true, a further invalid result ends the
	 * app instead of asking again, so at most one retry dialog is shown.
	 */
	public boolean _server = false;
	@Override
	public void licenseCheckedAsValid()
	{
		System.out.println("License is valid");
		
		ownerHandler.post(new Runnable() {
			@Override
			public void run()
			{
				GameActivity._thisActivity.StartGame();
			}
		}); 
	}

	@Override
	public void licenseCheckedAsInvalid()
	{
		System.out.println("License is invalid");
		
		ownerHandler.post(new Runnable() {
			@Override
			public void run()
			{
				if( _server == true){
					StaticFunc.goAlertWithFinish("Plants War", 
							"License is invalid (Error Code : " + GameActivity._thisActivity.zirconia.getError() + ")"
					);
					return;
				}
				
		    	String alertTitle 	= "License";
		        String buttonMessage; 
		        String buttonYes;
		        String buttonNo; 	        
		        
		        if ( GameActivity._thisActivity.getResources().getConfiguration().locale.getCountry().equals("KR") )
		        {
		        	buttonMessage = "\ufffd\ufffd\ufffd\u033c\ufffd\ufffd\ufffd \ufffd\u07f1\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd \ufffd\u03fd\u00f0\u06bd\ufffd\ufffd\u03f1\ufffd?";
		        	buttonYes = "\ufffd\ufffd";
		        	buttonNo = "\ufffd\u01b4\u03ff\ufffd";
		        }
		        else
		        {
		        	buttonMessage = "Connecting to license server...";
		        	buttonYes = "OK";
		        	buttonNo = "Cancel";
		        }	        
		        
				new AlertDialog.Builder(GameActivity._thisActivity)
				.setTitle(alertTitle)
				.setMessage(buttonMessage)
				.setPositiveButton(buttonYes, new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int whichButton) 
					{
						// Set before checkLicense so the next invalid result sees it and takes the
						// finishing path.
						_server = true;
						
						GameActivity._thisActivity.zirconia.checkLicense(false, false);
					}
				})
				.setNegativeButton(buttonNo, new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int whichButton) 
					{
						GameActivity._thisActivity.moveTaskToBack(true);
						GameActivity._thisActivity.finish();
					}
				})
				.show();
			}
		}); 
		
		
	}
}
