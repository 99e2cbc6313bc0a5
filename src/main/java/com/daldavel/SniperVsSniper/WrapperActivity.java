/*
 * Hosts the game. On create it stores the package name in a static field, gives itself to
 * SoundManager as the context and shows a WrapperGLSurfaceView. The view and the GyroManager
 * gyroscope listener follow resume and pause, and key presses are queued with WrapperEventHandler.
 */
package com.daldavel.SniperVsSniper;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.KeyEvent;

public class WrapperActivity extends Activity
{
	public static String packageName;
	
	private WrapperGLSurfaceView glView;
	private SensorManager sensorManager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The field is static and is only set here, so it is empty until the first onCreate.
		packageName = getPackageName();
		SoundManager.getInstance().setContext(this);
		sensorManager = (SensorManager)getSystemService(SENSOR_SERVICE);
		
		glView = new WrapperGLSurfaceView(this);
		setContentView(glView);
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		glView.onResume();
		// Registering on resume and removing on pause means gyro readings only arrive while the
		// activity is in front.
		sensorManager.registerListener(GyroManager.getInstance(), sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE), SensorManager.SENSOR_DELAY_GAME);
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		sensorManager.unregisterListener(GyroManager.getInstance());
		glView.onPause();
	}
	
	/** 키 이벤트는 게임 이벤트 큐로 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		WrapperEventHandler.getInstance().getKeyDown(keyCode);
		// After the key is queued it still goes to the platform's default key handling.
		return super.onKeyDown(keyCode, event);
	}
}
