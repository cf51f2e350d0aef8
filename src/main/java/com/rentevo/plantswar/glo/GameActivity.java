/*
 * Builds the engine objects, loads the native library and places the GL view in the layout, then
 * drives sound and rendering through the activity lifecycle. Closing the activity releases those
 * objects and kills the whole process. Purchase results from the store SDK, and from the store
 * purchase activities through the static _thisActivity, reach InAppPurchaseManager through
 * reportPurchase. Tapjoy and CPI gift callbacks are forwarded to GVManager.
 */
package com.rentevo.plantswar.glo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.android.vending.billing.InAppBilling;
import com.flurry.android.FlurryAgent;
import com.rentevo.lib.news.GvNews;
import com.rentevo.lib.profile.GvProfileData;
import com.rentevo.nexus2.cpi.RentevoGift;
import com.rentevo.nexus2.live.RentevoLive;
import com.tapjoy.TapjoyNotifier;
import com.tapjoy.TapjoySpendPointsNotifier;
import com.valmeNix.Library.BroadReceiver;
import com.valmeNix.Library.FileManager;
import com.valmeNix.Library.GVManager;
import com.valmeNix.Library.GameGLSurfaceView;
import com.valmeNix.Library.InAppPurchaseManager;
import com.valmeNix.Library.Sound;
import com.valmeNix.Library.StaticFunc;
import com.valmeNix.Library.TextToImage;

/**
 * Game activity of the global (Google Play) build. The other store builds subclass it and
 * override marketType().
 */
public class GameActivity extends Activity implements TapjoyNotifier, TapjoySpendPointsNotifier,
		RentevoGift.GiftListener, InAppBilling.PurchaseListener
{
	/**
	 * Null before onCreate and after onDestroy; the store purchase activities call reportPurchase
	 * through this field.
	 */
	public static GameActivity _thisActivity = null;
	public static String pID = null;

    protected GameGLSurfaceView		_glView;
    protected Sound 				_sound;
    protected FileManager			_fileManager;
    protected TextToImage 			_textToImage;
    protected GVManager				_gvManager;
    protected BroadReceiver			_receiver;  
    public InAppPurchaseManager 	_purchaseManager;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		_thisActivity = this;
		        
        System.out.println("Init game start");
        
        // The platform maps "Game" to libGame.so; it is loaded before any engine object below is
        // built.
        System.loadLibrary("Game");
        
        // StaticFunc's alerts are shown on this activity from now on.
        StaticFunc.SetMainActivity(this);	        
        
        // Registered for user-present and low-battery broadcasts, and unregistered in onDestroy.
        _receiver					= new BroadReceiver();
        IntentFilter filter			= new IntentFilter(Intent.ACTION_USER_PRESENT);
        filter.addAction(Intent.ACTION_BATTERY_LOW);
        registerReceiver(_receiver, filter);
        
        _sound			 			= new Sound(this);			// Init Sound Manager    
        _textToImage 				= new TextToImage();
        _purchaseManager            = new InAppPurchaseManager(this);
    	
        _glView  					= new GameGLSurfaceView(this);
    	_gvManager					= new GVManager(this);
    	_fileManager				= new FileManager(this);

    	// A virtual call made during the base onCreate: a store build's override runs before its
    	// own onCreate body, so overrides return constants and don't touch subclass state.
    	_gvManager.SetMarketType(marketType());

		// set layout and add view
		setContentView(R.layout.main);
		
		RelativeLayout _layout  = (RelativeLayout) findViewById(R.id.game_layout);
		// The GL view fills the whole game layout.
		RelativeLayout.LayoutParams _param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		_layout.addView(_glView, _param);

		// Binds news banners to this activity and empties the banner list.
		GvNews.init(this);
		RentevoLive.shared().init(this);
		RentevoGift.setGiftListener(this);
        
        System.out.println("Init game ok");
	}

	/**
	 * Market type given to GVManager; the store builds override it.
	 */
	protected int marketType()
	{
		return GVManager.MARKET_TYPE_GLOBAL;
	}

    public void resumeSound()
    {
    	_sound.Resume();
    }
    
    protected void onStart() 
    {
        super.onStart();
        // The key comes from GvProfileData, which DRMLicensing sets before it launches this
        // activity in the same process.
        FlurryAgent.onStartSession(this, GvProfileData.getFlurryApiKey());
    }
    
    protected void onStop() 
    {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }
    
	@Override
	protected void onPause() 
	{
		super.onPause();
		
		// A static flag that other code can read to tell whether the activity is paused.
		BroadReceiver._pause = true;
		
		_sound.Pause();
		_glView.Pause();   
		
		System.out.println("----------------------------------------------------");
		System.out.println("onPause");
		System.out.println("----------------------------------------------------");
	}

	@Override
	protected void onResume() 
	{
		super.onResume();
		
		BroadReceiver._pause = false;
		
		System.out.println("----------------------------------------------------");
		System.out.println("onResume");
		System.out.println("----------------------------------------------------");
   	     
		_glView.Resume();
        // While the lock screen is showing, sound stays paused here; ACTION_USER_PRESENT, which
        // the receiver listens for, is broadcast when the user unlocks.
        KeyguardManager keyguardManager = (KeyguardManager)getSystemService(Context.KEYGUARD_SERVICE);
        if( !keyguardManager.inKeyguardRestrictedInputMode()) 
        { 
        	resumeSound();
        }
	}
	
	@Override
	protected void onDestroy() 
	{
		// The releases run after super.onDestroy, and the process kill comes last, so nothing runs
		// after it and every static field in the process is dropped.
		super.onDestroy();
		
		System.out.println("----------------------------------------------------");
		System.out.println("onDestroy ");
		System.out.println("----------------------------------------------------");
		
		_thisActivity = null;
		
		if (_sound != null)
		{
			_sound.release();
			_sound = null;
		}
		
		// Each object is nulled after release so that later code can't use a released object.
		if ( _purchaseManager != null )
		{
			_purchaseManager.release();
			_purchaseManager = null;
		}

		if ( _glView != null )
		{
			_glView.onDestroy();
			_glView = null;
		}
				
		// Pairs with the registerReceiver call in onCreate; unregistering a receiver that was
		// never registered throws.
		unregisterReceiver(_receiver);
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
    public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
	    // true marks the key as consumed; keys not handled in the switch go to the default
	    // handling.
	    boolean rest = true;
	    System.out.println("+-------------------------------");
	    System.out.println("onKeyDown\t ");
	    System.out.println("+-------------------------------");

	    AudioManager audio = (AudioManager)getSystemService(Context.AUDIO_SERVICE);

	    switch(keyCode) 
	    {
	      // Back opens a confirm dialog instead of closing the activity; Yes stops the sound
	      // effects, moves the task to the back and finishes, and finishing leads to onDestroy,
	      // which ends the process.
	      case KeyEvent.KEYCODE_BACK:	     	
	    	
	        String alertTitle 		= getResources().getString(R.string.app_name);
	        String buttonMessage; 
	        String buttonYes;
	        String buttonNo; 	        
	        
	        // A device whose locale country is KR gets the dialog in its own strings; every other
	        // country gets English.
	        if ( getResources().getConfiguration().locale.getCountry().equals("KR") )
	        {
	        	buttonMessage = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd \ufffd\u03fd\u00f0\u06bd\ufffd\ufffd\u03f1\ufffd??";
	        	buttonYes = "\ufffd\ufffd";
	        	buttonNo = "\ufffd\u01b4\u03ff\ufffd";
	        }
	        else
	        {
	        	buttonMessage = "Do you want to quit this game?";
	        	buttonYes = "Yes";
	        	buttonNo = "No";
	        }	        	
	        
			new AlertDialog.Builder(this)
			.setTitle(alertTitle)
			.setMessage(buttonMessage)
			.setPositiveButton(buttonYes, new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int whichButton) 
				{
					_sound.StopAllEffect();
					moveTaskToBack(true);
					finish();
				}
			})
			.setNegativeButton(buttonNo, null)
			.show();
		    break;
	    
	      // The volume keys are consumed here, so the music stream is adjusted explicitly and the
	      // volume UI is shown.
	      case KeyEvent.KEYCODE_VOLUME_DOWN:
	        audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
	        break;
	      case KeyEvent.KEYCODE_VOLUME_UP:
	        audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
	        break;
	      case KeyEvent.KEYCODE_HOME:
	    	  _sound.Pause();
	    	  
	        break;
	      default:
	        rest = super.onKeyDown(keyCode, event);
	    }
	    
	    return rest;
	}
    
    /**
     * Finishing leads to onDestroy, which ends the process.
     */
    public void finishApp()
    {
    	finish();
    }

	//1. ////////////////////////////////////////////////////// 
	//Google Play purchase (market 7): InAppPurchaseManager sets pID first

	public void popPurchaseIAP()
	{
		System.out.println("pID : " + pID);
		// The result comes back to onPurchaseFinished on this activity.
		InAppBilling.purchase(this, pID, this);
	}

	@Override
	public void onPurchaseFinished(String productId, boolean paid)
	{
		System.out.println("purchase finished : " + productId + " " + paid);
		// The product id is only logged; only the paid flag decides the outcome.
		reportPurchase(paid);
	}

	/**
	 * Passes a store's result to the purchase manager; the store purchase activities call it too.
	 */
	public void reportPurchase(boolean paid)
	{
		// On success, the ready step is called before the complete step; on failure, only
		// onPurchaseFailure is called.
		if (paid)
		{
			_purchaseManager.onPurchaseSuccessReady();
			_purchaseManager.onPurchaseSuccessComplete();
		}
		else
		{
			_purchaseManager.onPurchaseFailure();
		}
	}

	//2. ////////////////////////////////////////////////////// 
	//Tapjoy callbacks (GVManager passes this activity to Tapjoy)

	@Override
	public void getUpdatePoints(String currencyName, int pointTotal)
	{
		// Only the point total is passed on; the currency name is ignored.
		_gvManager.ReceiveTapjoy(pointTotal);
	}

	@Override
	public void getUpdatePointsFailed(String error)
	{
		// A failed points update is only logged, and GVManager is not told.
		System.out.println("tapjoy points failed : " + error);
	}

	@Override
	public void getSpendPointsResponse(String currencyName, int pointTotal)
	{
		_gvManager.SpendTapjoySuccess();
	}

	@Override
	public void getSpendPointsResponseFailed(String error)
	{
		_gvManager.SpendTapjoyFailure();
	}

	//3. ////////////////////////////////////////////////////// 
	//CPI gift callback

	@Override
	public void onReceiveGift(int point, int error)
	{
		// The point count and the error code are both passed on unchanged.
		_gvManager.ReceiveCPI(point, error);
	}
}
