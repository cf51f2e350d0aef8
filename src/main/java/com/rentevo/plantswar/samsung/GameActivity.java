/*
 * Main activity of the Samsung build. onCreate loads the native library, builds the sound, text,
 * purchase, GL view, GV and file managers, and picks a market type and Plasma item group. It then
 * starts a Zirconia license check and shows a loading layout. MyLicenseCheckListener posts
 * StartGame through the shared handler once the license is valid, so the GL view is attached only
 * after onCreate. purchaseItem sends Plasma requests, and onPurchaseItemFinished routes the
 * results to InAppPurchaseManager. The lifecycle methods pause and resume sound and rendering, and
 * onDestroy releases everything and kills the process.
 */
package com.rentevo.plantswar.samsung;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.rentevo.plantswar.glo.R;
import com.valmeNix.Library.BroadReceiver;
import com.valmeNix.Library.FileManager;
import com.valmeNix.Library.GVManager;
import com.valmeNix.Library.GameGLSurfaceView;
import com.valmeNix.Library.InAppPurchaseManager;
import com.valmeNix.Library.Sound;
import com.valmeNix.Library.StaticFunc;
import com.valmeNix.Library.TextToImage;
import com.samsung.zirconia.Zirconia;
import com.samsungapps.plasma.ItemInformation;
import com.samsungapps.plasma.Plasma;
import com.samsungapps.plasma.PlasmaListener;
import com.samsungapps.plasma.PurchasedItemInformation;

import java.util.ArrayList;

public class GameActivity extends Activity implements PlasmaListener
{
	/**
	 * Static handle set in onCreate and cleared in onDestroy. MyLicenseCheckListener reaches the
	 * activity only through it, so it is null before creation and after destruction.
	 */
	public static GameActivity _thisActivity = null;
	    
    protected GameGLSurfaceView		_glView;		// GameGLSurfaceView 정의
    protected Sound 				_sound;			// Sound 정의
    protected FileManager			_fileManager;
    protected TextToImage 			_textToImage;
    protected GVManager				_gvManager;
    protected BroadReceiver			_receiver;  
    protected InAppPurchaseManager 	_purchaseManager;
    
    
    
    /**
     * Built in onCreate for exactly one of the three item groups below. purchaseItem sends its
     * requests through it.
     */
    private Plasma 	_plasma 				= null;		

    /**
     * One Plasma item group per screen variant. The shopType branch in onCreate chooses which one
     * is used.
     */
    private static final String ITEM_GROUP_ID_WVGA = "100000027643";
    private static final String ITEM_GROUP_ID_HD = "100000027644";
    private static final String ITEM_GROUP_ID_WXGA = "100000027645";

	/** Called when the activity is first created. */
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		_thisActivity = this;
		        
        System.out.println("Init game start");
        
        // System.loadLibrary resolves the native library named "Game" and throws
        // UnsatisfiedLinkError if it is missing, which aborts onCreate before anything else is
        // built.
        System.loadLibrary("Game");
        
        
        
        StaticFunc.SetMainActivity(this);	        
        
        _receiver					= new BroadReceiver();
        // Listens for ACTION_USER_PRESENT and ACTION_BATTERY_LOW. onDestroy unregisters this same
        // receiver, so registration happens only here.
        IntentFilter filter = new IntentFilter(Intent.ACTION_USER_PRESENT);
        filter.addAction(Intent.ACTION_BATTERY_LOW);
        registerReceiver(_receiver, filter);
        
        _sound			 			= new Sound(this);			// Init Sound Manager    
        _textToImage 				= new TextToImage();
        _purchaseManager            = new InAppPurchaseManager(this);
    	
        _glView  					= new GameGLSurfaceView(this);
    	_gvManager					= new GVManager(this);
    	_fileManager				= new FileManager(this);

        
    	// shopType is initialized to the same literal "WVGA", so as written this first branch is
    	// taken. Each branch pairs a market type with the matching item group.
    	if ( shopType == "WVGA" )
    	{
    		_gvManager.SetMarketType(GVManager.MARKET_TYPE_SAMSUNG_WVGA);
            _plasma = new Plasma(ITEM_GROUP_ID_WVGA, this);
    	}
    	else if ( shopType == "HD" )
    	{
            _gvManager.SetMarketType(GVManager.MARKET_TYPE_SAMSUNG_HD);
            _plasma = new Plasma(ITEM_GROUP_ID_HD, this);
    	}
    	else
    	{
            _gvManager.SetMarketType(GVManager.MARKET_TYPE_SAMSUNG_WXGA);
            _plasma = new Plasma(ITEM_GROUP_ID_WXGA, this);
    	}
    	
        // Plasma results come back to this activity's three PlasmaListener methods.
        _plasma.setPlasmaListener(this);		
        
        System.out.println("Init game ok");
        
        zirconia = new Zirconia(this);
        // The listener posts its results through this activity's handler, so StartGame and the
        // dialogs run on the thread that created the activity.
        MyLicenseCheckListener listener = new MyLicenseCheckListener();
        listener.ownerHandler = handler;
		zirconia.setLicenseCheckListener(listener);
		
		// A _server value of false marks the first check. The listener's retry sets it to true and
		// calls checkLicense(false, false), while this first call passes true.
		listener._server = false;
		zirconia.checkLicense(true , false);
		
		//loading page
		setContentView(R.layout.progressbar_samsung);
	}

	/**
	 * Runs only after a valid license result. It replaces the loading layout set in onCreate with
	 * the game layout, then adds the GL view that was built in onCreate.
	 */
	public void StartGame()
	{
		// set layout and add view
		setContentView(R.layout.main_samsung);
		
		RelativeLayout _layout  = (RelativeLayout) findViewById(R.id.game_layout);
		// FILL_PARENT in both dimensions makes the GL view cover the whole game layout.
		RelativeLayout.LayoutParams _param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		_layout.addView(_glView, _param);		        
	}
    public void resumeSound()
    {
    	_sound.Resume();
    }
    
    protected void onStart() 
    {
        super.onStart();
    }
    
    protected void onStop() 
    {
        super.onStop();
    }
    
	@Override
	protected void onPause() 
	{
		super.onPause();
		
		// Static flag shared with BroadReceiver. It stays true from onPause until the next
		// onResume.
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
        KeyguardManager keyguardManager = (KeyguardManager)getSystemService(Context.KEYGUARD_SERVICE);
        // Sound resumes only when the keyguard is not restricting input. While the lock screen is
        // up, sound stays paused from onPause.
        if( !keyguardManager.inKeyguardRestrictedInputMode()) 
        { 
        	resumeSound();
        }
	}
	
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		
		System.out.println("----------------------------------------------------");
		System.out.println("onDestroy ");
		System.out.println("----------------------------------------------------");
		
		// Cleared before release, so any later listener callback finds no activity.
		_thisActivity = null;
		
		if (_sound != null)
		{
			_sound.release();
			_sound = null;
		}
		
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
				
		unregisterReceiver(_receiver);
		// Ends the whole process after cleanup, so static state such as _thisActivity and
		// BroadReceiver._pause never carries over to the next launch.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
    public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
	    // BACK, the volume keys and HOME leave rest as true, consuming the event. Only the default
	    // case asks the superclass.
	    boolean rest = true;
	    System.out.println("+-------------------------------");
	    System.out.println("onKeyDown\t ");
	    System.out.println("+-------------------------------");

	    AudioManager audio = (AudioManager)getSystemService(Context.AUDIO_SERVICE);

	    switch(keyCode) 
	    {
	      case KeyEvent.KEYCODE_BACK:	     	
	    	
	        String alertTitle 		= getResources().getString(R.string.app_name);
	        String buttonMessage; 
	        String buttonYes;
	        String buttonNo; 	        
	        
	        // A device country of "KR" selects the alternate dialog strings, and any other country
	        // gets English.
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
					// Confirming stops sound effects and finishes the activity. That leads to
					// onDestroy and the process kill.
					_sound.StopAllEffect();
					moveTaskToBack(true);
					finish();
				}
			})
			.setNegativeButton(buttonNo, null)
			.show();
		    break;
	    
	      case KeyEvent.KEYCODE_VOLUME_DOWN:
	        // Volume keys always adjust the music stream and show the system volume UI.
	        audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
	        break;
	      case KeyEvent.KEYCODE_VOLUME_UP:
	        audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
	        break;
	      // HOME only pauses sound here. Rendering is paused later by onPause.
	      case KeyEvent.KEYCODE_HOME:
	    	  _sound.Pause();
	    	  
	        break;
	      default:
	        rest = super.onKeyDown(keyCode, event);
	    }
	    
	    return rest;
	}
    
    public void finishApp()
    {
    	finish();
    }
    private String _currentItemID;

    /**
     * Counter for Plasma transaction ids. It starts at 0 and advances once per purchase request.
     */
    private int _transactionId = 0;


    
    
	//0. ////////////////////////////////////////////////////// 
	//samsung-iap support

    String shopType = "WVGA";	
    
	public Zirconia zirconia;
	
	//1. ////////////////////////////////////////////////////// 
	//Handler for purchasing item
	Handler handler = new Handler();
	
    /**
     * Stores the item id in a field that the posted runnable reads when it runs. The Plasma
     * request itself is made on the handler's thread.
     */
    public void purchaseItem(String id)
    {
        _currentItemID = id;
    	handler.post(new Runnable() {
    		@Override
    		public void run()
    		{
                _plasma.requestPurchaseItem(_transactionId ++, _currentItemID);
   
    		}
    	}); 	
    	
    }
	
	//2. ////////////////////////////////////////////////////// 
	//purchase callbacks (result code 0 = success, 100 = cancel)

    @Override
    public void onItemInformationListReceived(int transactionId, int resultCode, ArrayList<ItemInformation> itemInformationList) {
        // All result codes are ignored, so the item information list is never used.
        switch (resultCode) {
            case 0:
                break;

            case 100:
                break;
            default:
                break;
        }
    }

    @Override
    public void onPurchaseItemFinished(int transactionId, int resultCode, PurchasedItemInformation purchasedItemInformation) {
        // Code 0 calls onPurchaseSuccessReady and then onPurchaseSuccessComplete, in that order.
        // Code 100 reports failure without an alert. Any other code, such as 5, first shows
        // "Failed to purchase the item (CODE : 5)" and then reports failure.
        switch (resultCode) {
            case 0:
                System.out.println("purchase success");
                

                _purchaseManager.onPurchaseSuccessReady();
                _purchaseManager.onPurchaseSuccessComplete();
                break;
            case 100:
                System.out.println("purchase cancle");
            	_purchaseManager.onPurchaseFailure();
                break;
            default:
            	System.out.println("purchase failure : " + resultCode);
                StaticFunc.goAlert("Error", "Failed to purchase the item (CODE : " + resultCode + ")");
            	_purchaseManager.onPurchaseFailure();
                break;
        }
    }

    @Override
    public void onPurchasedItemInformationListReceived(int transactionId, int resultCode, ArrayList<PurchasedItemInformation> purchasedItemInformationList) {
        // All result codes are ignored, so purchased-item lists are not used to restore purchases.
        switch (resultCode) {
            case 0:
                break;
            case 100:

                break;
            default: // Failed
                break;
        }
    }
}
