/*
 * Drives the native engine from the GL thread. onSurfaceChanged only records a portrait size and
 * raises _change; the next onDrawFrame applies it with nativeDefaultResize and marks the renderer
 * ready. Until then frames are skipped. Once ready, each frame either clears to black while _pause
 * is set or steps the engine, first reloading textures if a surface change after the first one
 * asked for it.
 */
package com.valmeNix.Library;

import android.content.Context;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GameRenderer implements GLSurfaceView.Renderer {
    
	public Context _context;
	public boolean _reload = false;
	public boolean _firstStart = true;
	public boolean _change = false;
	public boolean _init = false;
	public boolean _pause = false;
	public int _width = 0;
	public int _height = 0;
	
	public GameRenderer(Context context) {
		_context = context;
	}

	/** nativeDefaultResize */
	private native void nativeDefaultResize(int width, int height);
	/** nativeDefaultReloadTexture */
	private native void nativeDefaultReloadTexture();
	/** nativeDefaultUnloadTexture */
	private native void nativeDefaultUnloadTexture();
	/** nativeDefaultStep */
	private native void nativeDefaultStep();
	private native void nativeDefaultStartReload();
	private native void nativeDefaultLoadingImg();
	public void onSurfaceCreated(GL10 gl, EGLConfig config) 
	{
		System.out.println("create start");
		gl.glDisable(GL10.GL_DITHER);
		gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_FASTEST);
		gl.glShadeModel(GL10.GL_SMOOTH);
	    System.out.println("create end");
	}
		
	
	public void onSurfaceChanged(GL10 gl, int w, int h) {
		System.out.println("change : " + w + " " + h);
		// Only portrait sizes are taken: 480x800 raises _change, while 800x480 does not, and
		// because _init is cleared either way, drawing waits until a portrait change arrives.
		if(w<h)
		{
			_width = w;
			_height = h;
			_change = true;
		}
		_init = false;
	}
	private int _timeFlag = 0;
	public void onDrawFrame(GL10 gl) 
	{
		if(_change)
		{
			System.out.println("change surface");
			this.nativeDefaultResize(_width,_height);
			_init = true;
			System.out.println("change surface end");
			_change = false;
			
			// Any surface change after the first marks textures for reload; the reload runs on the
			// next unpaused frame, just before the step.
			if(_firstStart==false)
			{
				_reload = true;
				nativeDefaultLoadingImg();
			}
			_firstStart = false;
		}
		else if(!_init)
		{
			System.out.println("wait");
			return;
		}
		else 
		{
			if(_pause)
			{
				gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
				gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
			}
			else
			{
				// reload texture
				if(_reload)
				{
					nativeDefaultReloadTexture();
					_reload = false;
				}
			
				this.nativeDefaultStep();
			}
		}
		
	}
}
