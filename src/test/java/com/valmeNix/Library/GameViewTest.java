/*
 * Builds the GL view and renderer directly on the application context and checks, through the
 * Engine log, which native calls touches, lifecycle calls, sensor events and frames produce. GL
 * calls go to a proxy that does nothing, so only the order and arguments of engine calls matter.
 */
package com.valmeNix.Library;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.rentevo.plantswar.Engine;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class GameViewTest
{
	@Rule
	public Engine engine = new Engine();

	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * A single pointer, with down time and event time both set to now and no meta state.
	 */
	private static MotionEvent touch(int action, float x, float y)
	{
		long now = SystemClock.uptimeMillis();
		return MotionEvent.obtain(now, now, action, x, y, 0);
	}

	@Test
	public void touchesReachTheEngineInPhases()
	{
		GameGLSurfaceView view = new GameGLSurfaceView(context);
		engine.clear();
		view.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 20));
		view.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 11, 21));
		view.onTouchEvent(touch(MotionEvent.ACTION_UP, 12, 22));
		// Each event gives a start, the coordinates as whole numbers and an end. The start
		// argument is 0, 1, 2 for down, move, up, while ACTION_UP is 1 and ACTION_MOVE is 2, so it
		// follows the touch phase, not the raw action code.
		assertEquals("GameGLSurfaceView.nativeDefaultTouchStart(0)\nGameGLSurfaceView.nativeDefaultTouch(10, 20)\n"
				+ "GameGLSurfaceView.nativeDefaultTouchEnd()\n"
				+ "GameGLSurfaceView.nativeDefaultTouchStart(1)\nGameGLSurfaceView.nativeDefaultTouch(11, 21)\n"
				+ "GameGLSurfaceView.nativeDefaultTouchEnd()\n"
				+ "GameGLSurfaceView.nativeDefaultTouchStart(2)\nGameGLSurfaceView.nativeDefaultTouch(12, 22)\n"
				+ "GameGLSurfaceView.nativeDefaultTouchEnd()\n", engine.calls());

		engine.clear();
		// Pause, Resume and onDestroy each map to one engine call, in that order.
		view.Pause();
		view.Resume();
		view.onDestroy();
		assertEquals("GameGLSurfaceView.nativeDefaultPause()\nGameGLSurfaceView.nativeDefaultResume()\n"
				+ "GameGLSurfaceView.nativeDefaultDone()\n", engine.calls());
	}

	@Test
	public void aSensorReadingReachesTheEngine()
	{
		SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		// Added before the view is built, the only step before the event that could register a
		// listener; the reading then reaches the engine as the whole numbers 1, 2, 3.
		shadowOf(sensors).addSensor(accelerometer);
		new GameGLSurfaceView(context);
		SensorEvent event = SensorEventBuilder.newBuilder(accelerometer, new float[] { 1, 2, 3 }).build();
		engine.clear();
		shadowOf(sensors).sendSensorEventToListeners(event);
		assertEquals("GameGLSurfaceView.nativeDefaultAccelerometer(1, 2, 3)\n", engine.calls());
	}

	@Test
	public void theRendererResizesStepsAndReloadsTexturesAfterASurfaceChange()
	{
		// Every GL10 method on this proxy returns null.
		GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				(proxy, method, args) -> null);
		GameRenderer renderer = new GameRenderer(context);
		engine.clear();
		renderer.onSurfaceChanged(gl, 480, 800);
		renderer.onDrawFrame(gl);
		renderer.onDrawFrame(gl);
		// One surface change followed by two frames logs one resize and one step.
		assertEquals("GameRenderer.nativeDefaultResize(480, 800)\nGameRenderer.nativeDefaultStep()\n", engine.calls());

		engine.clear();
		renderer.onSurfaceChanged(gl, 800, 480);
		renderer.onDrawFrame(gl);
		renderer.onSurfaceChanged(gl, 480, 800);
		renderer.onDrawFrame(gl);
		renderer.onDrawFrame(gl);
		// The 800×480 change logs no resize; after switching back to 480×800, the next frames log
		// the resize, a loading image and a texture reload before the step.
		assertEquals("GameRenderer.nativeDefaultResize(480, 800)\nGameRenderer.nativeDefaultLoadingImg()\n"
				+ "GameRenderer.nativeDefaultReloadTexture()\nGameRenderer.nativeDefaultStep()\n", engine.calls());

		engine.clear();
		// With _pause set, a frame logs nothing.
		renderer._pause = true;
		renderer.onDrawFrame(gl);
		assertEquals("", engine.calls());
	}
}
