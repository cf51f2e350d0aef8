/*
 * Plays the native engine's music and sound effects. A single MediaPlayer plays music streamed
 * from an asset, and a SoundPool plays up to 20 effects at once, from as many as 128 slots
 * numbered in the order LoadEffect was called. Each slot has three arrays: the loaded sample ID,
 * the stream ID of its last play, and a playing flag. The stream ID is what pause, resume, stop
 * and volume act on. Every volume is master times channel volume. The static _thisSound lets other
 * code reach the latest instance.
 */
package com.valmeNix.Library;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Vibrator;

import java.io.IOException;

public class Sound 
{
	/**
	 * instance member
	 */
	public Context _context;
	
	private MediaPlayer music;
	private SoundPool sounds;
	/**
	 * SoundPool sample ID for each slot, left at -1 until a load succeeds.
	 */
	private int[] _effectID = new int[_effectCount];
	/**
	 * Slot index to the stream ID of the last play; 0 means never played or stopped.
	 */
	private int[] _effectPool = new int[_effectCount];
	/**
	 * 1 after PlayEffect, 0 after StopEffect or StopAllEffect; Resume only restarts slots marked
	 * 1.
	 */
	private int[] _effectStatus = new int[_effectCount];
	private AudioManager _audioManager;
	public float _masterVolume = 1.0f;
	public float _musicVolume = 1.0f;
	public float _effectVolume = 1.0f;
	public boolean _pauseMusic = false;
	public int _currentEffectIndex = 0;
	public static Sound _thisSound = null;
	
	/**
	 * constructor
	 */
	public Sound(Context context) 
	{
		_thisSound = this;
		_context = context;
		_audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);

		nativeSoundCallBack();
		
		for(int i = 0;i<_effectCount;i++)
			_effectID[i] = -1;
		for(int i =0;i<_effectCount;i++)
			_effectPool[i] = 0;
		for(int i =0;i<_effectCount;i++)
			_effectStatus[i] = 0;
		
		// direct member variables init
		sounds = new SoundPool(soundPoolCount, AudioManager.STREAM_MUSIC, 0);
		music = new MediaPlayer();
	}

	/**
	 * music functions
	 */
	public void LoadMusic(String filename)
	{
		// The old player is released first, so if the asset cannot be opened, music stays null and
		// the play, stop and pause methods do nothing.
		if (music != null) 
		{
			music.release();
			music = null;
		}

		try 
		{
			AssetManager am = _context.getAssets();
	    	// AssetManager paths are relative to the assets root, so "assets/bgm/title.ogg"
	    	// becomes "bgm/title.ogg".
	    	String file = filename.replace("assets/", "");
	    	System.out.println("file : " + file);
			AssetFileDescriptor fd = am.openFd(file);
			music = new MediaPlayer();
			music.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
			fd.close();
			// Prepared synchronously, so PlayMusic can start at once.
			music.prepare();
			music.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				public void onCompletion(MediaPlayer mp) {
					MusicPlayEndCallback();
				}
			});
			// MediaPlayer takes volumes from 0 to 1, for example 1.0 * 0.5 gives 0.5.
			float vol = _masterVolume * _musicVolume;
			music.setVolume(vol, vol);
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
	}
	public void PlayMusic(int isLoop) {
		if( (music != null) && !music.isPlaying() ) {
			try {
				// 0 plays once; any other value loops.
				if( isLoop == 0 ) {
					music.setLooping(false);
				} else {
					music.setLooping(true);
				}
				music.start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	public void StopMusic() {
		if( (music != null) && music.isPlaying()) {
			// Paused rather than stopped, so PlayMusic can start it again from the beginning.
			music.pause();
			music.seekTo(0);
		}
	}
	
	public void PauseMusic() {
		// _pauseMusic marks music paused here, so ResumeMusic restarts only that and not music
		// that StopMusic rewound.
		if( (music !=null) && music.isPlaying() && (!_pauseMusic) ) {
			_pauseMusic = true;
			music.pause();
		}
	}
	
	public void ResumeMusic() {
		if( (music != null) && !music.isPlaying() && (_pauseMusic) ) {
			music.start();
			_pauseMusic = false;
		}
	}
	
	private native void nativeSoundMusicEndCallBack();
	private native void nativeSoundCallBack();
	
	public void MusicPlayEndCallback()
	{
		nativeSoundMusicEndCallBack();
	}
	
	// master volume
	public void SetMasterVolume(float v) {
		// Both channels are reapplied so the new master volume reaches music and playing effects
		// at once.
		_masterVolume = v;
		SetMusicVolume(_musicVolume);
		SetEffectVolume(_effectVolume);
	}
	// music volume
	public void SetMusicVolume(float v)
	{
		_musicVolume = v;
		
		if( (music != null) && music.isPlaying() ) {
			 music.setVolume(_masterVolume * _musicVolume, _masterVolume * _musicVolume);
		}
	}
	// effect volume
	public void SetEffectVolume(float v)
	{
		_effectVolume = v;
		
		// Effect volume uses the same formula as music.
		for(int jj = 0 ;jj<_effectCount;jj++)
		{
			// Only slots with a stream ID are updated, for example 0.5 * 0.8 = 0.4 on each side.
			if(_effectPool[jj] > 0)
				sounds.setVolume(_effectPool[jj], _masterVolume * _effectVolume, _masterVolume * _effectVolume);
		}
	}
	
    /**
	 * effect functions
	 */
	public int LoadEffect(String filename)
	{
		 int SoundID;
		 AssetManager am = _context.getAssets();
		 filename = filename.replace("assets/", "");
		 try
		 {
			 // If loading fails, the slot is still handed out and keeps the sample ID -1, so playing
			 // it plays nothing. There are no bounds checks past 128 loads.
			 AssetFileDescriptor fd = am.openFd(filename);
			 SoundID = sounds.load(fd, 1);
			 fd.close();
			 _effectID[_currentEffectIndex] = SoundID;
		 }
		 catch (IOException e)
		 {
			 System.out.println("effect sound error");
			 System.out.println(e);
		 }
		 // The index moves on even after a failed load, so slot numbers follow call order and the
		 // third call returns 2.
		 _currentEffectIndex += 1;
		 return _currentEffectIndex - 1;
	}
	public static final int soundPoolCount = 20;
	public static final int _effectCount = 128;
	public void PlayEffect(int soundID,int isLoop)
	{ 
		// With loop -1 (SoundPool loops forever) and a stream already stored, the stream is
		// resumed rather than layered again; otherwise a new stream starts and replaces the stored
		// ID.
		if(isLoop==-1 && _effectPool[soundID] > 0){
				System.out.println("already play effect");
				sounds.resume(_effectPool[soundID]);
				_effectStatus[soundID] = 1;
		}
		else
		{
			_effectPool[soundID] = sounds.play(_effectID[soundID], _masterVolume * _effectVolume, _masterVolume * _effectVolume, 1, isLoop, 1f);
			_effectStatus[soundID] = 1;
		}
	}
	
	public void StopEffect(int soundID)	{
		if(_effectPool[soundID] > 0){
			// Paused rather than stopped, so the stream ID survives and a later PlayEffect with -1
			// resumes it.
			sounds.pause(_effectPool[soundID]);
			_effectStatus[soundID] = 0;
		}
	}
	public void StopAllEffect()
	{
		if (sounds == null)
		{
			return;
		}
		
		for(int jj = 0 ;jj<_effectCount;jj++)
		{
			if(_effectPool[jj] > 0)
			{
				// Stopped streams are forgotten, so the next PlayEffect starts a new stream.
				sounds.stop(_effectPool[jj]);
				_effectPool[jj] = 0;
			}
			_effectStatus[jj] = 0;
		}
	}
	/**
	 * common functions
	 */
	public void release() 
	{

		if ( sounds != null )
		{
			// Effects are stopped while the pool still exists, then the pool is released.
			StopAllEffect();
			sounds.release();
			sounds = null;
		}
		
		if ( music != null )
		{
			StopMusic();
			music.release();
			music = null;
		}
	}

	public void Pause()
	{
		if ( sounds != null )
		{
			// Playing flags are left unchanged so Resume can tell which streams to restart.
			for(int jj = 0 ;jj<_effectCount;jj++)
			{
				if(_effectPool[jj] > 0)
					sounds.pause(_effectPool[jj]);
			}
		}
		PauseMusic();
	}
	
	public void Resume()
	{
		if ( sounds != null )
		{
			for(int jj = 0 ;jj<_effectCount;jj++)
			{
				if(_effectPool[jj] > 0 && _effectStatus[jj] == 1)
					sounds.resume(_effectPool[jj]);
			}
		}
		ResumeMusic();
	}

	public void Vibration() {
		Vibrator vibrator = (Vibrator)_context.getSystemService(Context.VIBRATOR_SERVICE);
		// Vibrates for 200 ms; the app needs the VIBRATE permission.
		vibrator.vibrate(200);
	}
}
