/*
 * Builds the game's GL view, sending its touches to the shared event handler and its drawing to
 * the shared renderer.
 */
package com.daldavel.SniperVsSniper;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class WrapperGLSurfaceView extends GLSurfaceView
{
	WrapperRenderer wrapperRenderer = WrapperRenderer.getInstance();
	
	public WrapperGLSurfaceView(Context context)
	{
		super(context);
		setOnTouchListener(WrapperEventHandler.getInstance());
		setRenderer(wrapperRenderer);
	}
}
