/*
 * Boots a native game engine inside a GL view and feeds it input. The constructor passes the APK
 * and data directory paths to nativeDefaultInit, maps the device language to a country code,
 * installs a GameRenderer, keeps the screen on, registers an accelerometer listener and publishes
 * itself in the static _thisView. Touches and sensor readings are forwarded to native methods as
 * they arrive. Pause and Resume pair a native call with the renderer's _pause flag, which decides
 * on the GL thread whether a frame is cleared or stepped.
 */
package com.valmeNix.Library;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

public class GameGLSurfaceView extends GLSurfaceView {

	// gl renderer
	GameRenderer _renderer;
	Context _context;
	SensorEventListener _sensorListener;

	/**
	 * Codes handed to nativeSetCountryCode; the constructor only ever picks KR, JP, CN or US.
	 */
	public static final int CountryCodeNULL  =  0;
	public static final int CountryCodeKR    =  1;
	public static final int CountryCodeUS    =  2;
	public static final int CountryCodeJP    =  3;
	public static final int CountryCodeCN    =  4;
	public static final int CountryCodeGM    =  5;
	public static final int CountryCodeFR    =  6;
	public static final int CountryCodeOTHER =  6;
	public static final int CountryCodeIT = 7;
	/**
	 * native methods
	 */
	private native void nativeDefaultInit(String apkFilePath,String dataPath);
	private native void nativeDefaultAccelerometer(float x,float y,float z);
	private native void nativeDefaultDone();
	private native void nativeDefaultPause();
	private native void nativeDefaultResume();
	private native void nativeDefaultTouch(float x,float y);
	private native void nativeDefaultTouchStart(int type);
	private native void nativeDefaultTouchEnd();
	private native void nativeSetCountryCode(int code);
	
	/**
	 * Assigned as the constructor's last step; StaticPause dereferences it, so calling StaticPause
	 * before any view is built throws NullPointerException.
	 */
	public static GameGLSurfaceView _thisView = null;
	/**
	 * constructor
	 * 
	 * @param context
	 */
	public GameGLSurfaceView(Context context) {
		super(context);

		_context = context;
		
		PackageManager packMgmr = context.getPackageManager();

        ApplicationInfo appInfo;
        // Without its own package info the engine cannot find its assets, so construction fails
        // with a RuntimeException and no native init happens.
        try{
            appInfo = packMgmr.getApplicationInfo(context.getPackageName(), 0);
        }catch (PackageManager.NameNotFoundException e1){
            e1.printStackTrace();
            throw new RuntimeException("Unable to locate assets, aborting...");
        }
	    String apkFilePath = appInfo.sourceDir;
        // Runs before setRenderer starts the GL thread, so the engine has its paths before any
        // surface or frame callback.
        nativeDefaultInit(apkFilePath,appInfo.dataDir);
        
        String language = context.getResources().getConfiguration().locale.getLanguage();
		System.out.println("lang : " + language);
		// The language is compared as a plain code: "ko" gives KR (1), "ja" gives JP (3), "zh"
		// gives CN (4), and anything unmatched, such as "fr", falls back to US (2).
		int countryCode = CountryCodeUS;
		if(language.equals("ko"))
			countryCode = CountryCodeKR;
		else if(language.equals("ja"))
			countryCode = CountryCodeJP;
		else if(language.equals("zh-Hans"))
			countryCode = CountryCodeCN;
		else if(language.equals("zh-Hant"))
			countryCode = CountryCodeCN;
		else if(language.equals("zh"))
			countryCode = CountryCodeCN;
		else
			countryCode = CountryCodeUS;
		
        nativeSetCountryCode(countryCode);
		
		_renderer = new GameRenderer(context);
		setRenderer(_renderer);

		// set keep screen on
		setKeepScreenOn(true);
		initAccelator();
		
		System.out.println("surface view start");
		
		_thisView = this;
	}
	/**
	 * Only the native side is paused; the renderer's _pause flag is left as it was.
	 */
	public static void StaticPause()
	{
		_thisView.nativeDefaultPause();
	}
	/**
	 * touch event
	 * @see android.view.View#onTouchEvent(android.view.MotionEvent)
	 */
	boolean downCount = false;
	float downX = 0.0f;
	float downY = 0.0f;
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Each report is framed as TouchStart(type), one or more Touch(x, y), then TouchEnd, with
		// type 0 for press, 1 for move and 2 for release or cancel.
		final int action = event.getAction();
		switch (action & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				nativeDefaultTouchStart(0);
				float x = event.getX();
				float y = event.getY();
				nativeDefaultTouch(x,y);
				nativeDefaultTouchEnd();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				nativeDefaultTouchStart(2);
				x = event.getX();
				y = event.getY();
				nativeDefaultTouch(x,y);
				nativeDefaultTouchEnd();
				break;
			case MotionEvent.ACTION_MOVE:
				nativeDefaultTouchStart(1);
				// A move batch carries the position of every pointer currently down, in
				// pointer-index order.
				for(int i = 0;i < event.getPointerCount();i++)
				{
					x = event.getX(i);
					y = event.getY(i);
					nativeDefaultTouch(x,y);
				}
				nativeDefaultTouchEnd();
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
			{	
				// The pointer index sits in the action's high byte; for example action 0x0105
				// masks to 0x0100 and shifts by 8 to index 1.
				final int pointerIndex =(action & MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT;
				int touchID = event.getPointerId(pointerIndex);
				// A failure reading the pointer is printed and the event dropped, but it is still
				// reported as consumed.
				try{
					x = event.getX(pointerIndex);
					y = event.getY(pointerIndex);
					nativeDefaultTouchStart(0);
					nativeDefaultTouch(x,y);
					nativeDefaultTouchEnd();
				}catch (Exception e) {
					System.out.println(e);
					System.out.println("touch id : " + touchID + ", index : " + pointerIndex);
				}
			}
			break;
			case MotionEvent.ACTION_POINTER_UP:
			{	
				final int pointerIndex =(action & MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT;
				int touchID = event.getPointerId(pointerIndex);
				try{
					x = event.getX(pointerIndex);
					y = event.getY(pointerIndex);
					nativeDefaultTouchStart(2);
					nativeDefaultTouch(x,y);
					nativeDefaultTouchEnd();
				}catch (Exception e) {
					System.out.println(e);
					System.out.println("touch id : " + touchID + ", index : " + pointerIndex);
				}
			}
			break;
		}
		
		// Returning true for every action keeps the later move and up events of the gesture coming
		// to this view.
		return true;
	}
	protected void initAccelator()
	{
	    SensorManager sensorManager = (SensorManager)getContext().getSystemService(Context.SENSOR_SERVICE);
	    Sensor mSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
	    // Raw x, y, z values go straight to the engine, at the rate SENSOR_DELAY_GAME gives.
	    SensorEventListener sel = new SensorEventListener(){
	      public void onSensorChanged(SensorEvent event){
	        float[] values = event.values;
	        nativeDefaultAccelerometer(values[0],values[1],values[2]);
	      }
	      public void onAccuracyChanged(Sensor sensor, int accuracy){
	        
	      }
	    };
	    // The listener is kept so that onDestroy can unregister it.
	    sensorManager.registerListener(sel,mSensor, SensorManager.SENSOR_DELAY_GAME);
	    _sensorListener = sel;
	}
	
	/**
	 * The owner must call this; it stops sensor delivery before the native side is shut down.
	 */
	public void onDestroy()
	{
		((SensorManager)getContext().getSystemService(Context.SENSOR_SERVICE)).unregisterListener(_sensorListener);
		nativeDefaultDone();
	}
	
	public void Pause()
	{
		// The flag is set first, so the GL thread clears the screen instead of stepping an engine
		// that is pausing.
		_renderer._pause = true;
		nativeDefaultPause();
	}
	
	public void Resume()
	{
		// The native side resumes before the flag clears, so the next stepped frame runs on a
		// resumed engine.
		nativeDefaultResume();
		_renderer._pause = false;
	}
}
