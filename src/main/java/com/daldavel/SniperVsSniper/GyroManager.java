package com.daldavel.SniperVsSniper;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public class GyroManager implements SensorEventListener
{
	private static GyroManager manager = new GyroManager();
	
	private long g_preTime = 0;
	private long g_curTime = System.currentTimeMillis();
	
	private float[] gyro = new float[3];
	
	private GyroManager(){}
	
	public static GyroManager getInstance()
	{
		return manager;
	}
	
	/**
	 * Returns the live array, so callers see each later sensor update in place without calling
	 * again.
	 */
	public float[] getGyro()
	{
		return gyro;
	}
	
	/** 정확도 이벤트 (미사용) */
	public void onAccuracyChanged(Sensor sensor, int accuracy) {}
	
	/** 센서 이벤트 */
	public void onSensorChanged(SensorEvent event)
	{
		float[] value = event.values;
		
		float k = 0.007f;	// low-pass 필터 계수 (경과 시간에 곱함)
		
		// 보정
		g_preTime = g_curTime;
		g_curTime = System.currentTimeMillis();
		// The weight is elapsed milliseconds times 0.007, so 100 ms between events gives the new
		// reading a weight of 0.7; it stops at 1, where a longer gap takes the new reading whole.
		float fWeight = Math.min((g_curTime - g_preTime) * k, 1.0f);
		
		// Each axis blends its previous value with the new reading using that weight.
		gyro[0] = (gyro[0] * (1-fWeight)) + (value[0] * fWeight);
		gyro[1] = (gyro[1] * (1-fWeight)) + (value[1] * fWeight);
		gyro[2] = (gyro[2] * (1-fWeight)) + (value[2] * fWeight);
	}

}
