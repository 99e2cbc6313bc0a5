/*
 * Singleton renderer that keeps the GL viewport equal to the surface size and clears the color and
 * depth buffers on every frame. It keeps no state and draws nothing else.
 */
package com.daldavel.SniperVsSniper;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class WrapperRenderer implements GLSurfaceView.Renderer
{
	/**
	 * One eager instance with a private constructor, so the activity's view and the tests share
	 * the same renderer.
	 */
	private static WrapperRenderer renderer = new WrapperRenderer();
	
	private WrapperRenderer(){}
	
	public static WrapperRenderer getInstance()
	{
		return renderer;
	}
	
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {}
	
	public void onSurfaceChanged(GL10 gl, int width, int height)
	{
		// For example, an 800 by 480 surface gives glViewport(0, 0, 800, 480).
		gl.glViewport(0, 0, width, height);
	}
	
	public void onDrawFrame(GL10 gl)
	{
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
	}
}
