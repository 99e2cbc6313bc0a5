/*
 * Starts WrapperActivity under Robolectric with a made-up gyroscope. It checks the content view,
 * the renderer, the static package name, and that the GyroManager listener is added on resume and
 * removed on pause. A GL10 proxy logs the renderer's calls by name and arguments. The last test
 * sends two gyro readings and checks that each value of the live array ends up between its old
 * value and the new reading.
 */
package com.daldavel.SniperVsSniper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.ViewGroup;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WrapperActivityTest
{
	private ShadowSensorManager sensors;
	/**
	 * There is no real hardware here, so the shadow builds a Sensor object of the gyroscope type.
	 */
	private Sensor gyroscope = ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE);
	
	private ActivityController<WrapperActivity> start()
	{
		ActivityController<WrapperActivity> controller = Robolectric.buildActivity(WrapperActivity.class);
		sensors = shadowOf((SensorManager)controller.get().getApplication().getSystemService(Context.SENSOR_SERVICE));
		// The sensor has to be added before setup, because onCreate and onResume look up the
		// default gyroscope while setup runs.
		sensors.addSensor(gyroscope);
		return controller.setup();
	}
	
	@Test
	public void startShowsGameViewAndFollowsGyroWithResumeAndPause()
	{
		ActivityController<WrapperActivity> controller = start();
		WrapperActivity activity = controller.get();
		
		// Child 0 of the content frame is the view passed to setContentView.
		Object view = ((ViewGroup)activity.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(view instanceof WrapperGLSurfaceView);
		// mRenderer is a private field of GLSurfaceView, so it is read by reflection.
		assertSame(WrapperRenderer.getInstance(), ReflectionHelpers.getField(view, "mRenderer"));
		assertEquals("com.daldavel.SniperVsSniper", WrapperActivity.packageName);
		assertTrue(sensors.hasListener(GyroManager.getInstance(), gyroscope));
		
		controller.pause();
		// Without a sensor argument, this checks that the listener is gone from every sensor.
		assertFalse(sensors.hasListener(GyroManager.getInstance()));
		controller.resume();
		assertTrue(sensors.hasListener(GyroManager.getInstance(), gyroscope));
	}
	
	@Test
	public void rendererSetsViewportAndClearsEachFrame()
	{
		final List<String> calls = new ArrayList<String>();
		// Every call returns null, which is enough for the void GL methods the renderer uses; each
		// call is logged as its name plus Arrays.toString of its arguments.
		GL10 gl = (GL10)Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
				(proxy, method, args) ->
				{
					calls.add(method.getName() + Arrays.toString(args));
					return null;
				});
		
		WrapperRenderer.getInstance().onSurfaceChanged(gl, 800, 480);
		WrapperRenderer.getInstance().onDrawFrame(gl);
		
		// The list must hold exactly these two calls, in this order.
		assertEquals(Arrays.asList("glViewport[0, 0, 800, 480]",
				"glClear[" + (GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT) + "]"), calls);
	}
	
	@Test
	public void gyroReadingsBlendIntoTheLiveArray() throws InterruptedException
	{
		start();
		// The array is taken before any reading; the assertSame below proves that getGyro returns
		// the live array and not a copy.
		float[] gyro = GyroManager.getInstance().getGyro();
		
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(gyroscope, new float[] {1, 2, 3}).build());
		// The clone keeps the values from the first reading so they can be compared once the
		// second reading has changed the array.
		float[] before = gyro.clone();
		// The first weight counts from when the manager was made, seconds at most here, not from 1970.
		assertTrue(Arrays.toString(before), Math.abs(before[2]) < 1e6f);
		float[] reading = {-4, 5, 0.5f};
		// Past about 143 ms the weight would pass 1 and overshoot the reading.
		Thread.sleep(200);
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(gyroscope, reading).build());
		
		assertSame(gyro, GyroManager.getInstance().getGyro());
		for (int i = 0; i < 3; i++)
		{
			// Each value must lie between its old value and the new reading, with 1e-4 of slack
			// for float rounding, as a blend weighted between 0 and 1 would give.
			assertTrue(before[i] + " -> " + gyro[i], gyro[i] >= Math.min(before[i], reading[i]) - 1e-4f);
			assertTrue(before[i] + " -> " + gyro[i], gyro[i] <= Math.max(before[i], reading[i]) + 1e-4f);
		}
	}
}
