/*
 * Sets up a fixed perspective camera for the map and turns screen touches into points on the map
 * plane. initSurface builds the projection, view and combined matrices from the surface size. draw
 * hands each frame to the listener, and screenToSpace unprojects a touch through a view matrix the
 * caller picks.
 */
package com.syrivel.android.map.renderer;

import android.graphics.PointF;
import android.opengl.GLU;
import android.opengl.Matrix;

import com.syrivel.android.map.renderer.gl.AbstractRenderer;

public class MapRenderer extends AbstractRenderer {

	private final OnMapRendererListener listener;

	private final float[] mMVPMatrix = new float[16];
	private final float[] mProjectionMatrix = new float[16];
	private final float[] mViewMatrix = new float[16];

	public float[] getMVPMatrix() {
		return this.mMVPMatrix;
	}

	public float[] getViewMatrix() {
		return this.mViewMatrix;
	}

	public float[] getProjectionMatrix() {
		return mProjectionMatrix;
	}

	public MapRenderer(OnMapRendererListener listener) {
		this.listener = listener;
	}

	@Override
	protected void initSurface() {
		// The frustum width follows the aspect ratio so map units stay square. A 1080×1920 surface
		// gives a ratio of 0.5625, so x spans ±0.5625 and y spans ±1 at near distance 1.55, and
		// anything past distance 11 is clipped.
		final float ratio = (float) getWidth() / getHeight();
		Matrix.frustumM(mProjectionMatrix, 0, -ratio, ratio, -1, 1, 1.55f, 11);
		Matrix.setLookAtM(mViewMatrix, 0, 0f, 0f, -3f, 0f, 0f, 0f, 0f, -1.0f, 0.0f);
		Matrix.multiplyMM(mMVPMatrix, 0, mProjectionMatrix, 0, mViewMatrix, 0);
	}

	@Override
	public void draw(boolean contextLost) {
		this.listener.onDraw(contextLost);
	}

	/**
	 * Casts a ray through the touch and meets it with the plane z = 0. The y flip is needed
	 * because Android y grows downward. With near z = -2 and far z = 8, t = 2/10 = 0.2, and x and
	 * y are interpolated at that fraction.
	 */
	public PointF screenToSpace(float[] mViewMatrix, float x, float y) {
		y = getHeight() - y;
		float[] nearPoint = unProject(mViewMatrix, getProjectionMatrix(), x, y, 0f);
		float[] farPoint = unProject(mViewMatrix, getProjectionMatrix(), x, y, 1f);

		float t = nearPoint[2] / (nearPoint[2] - farPoint[2]);

		float xnear = nearPoint[0] + (farPoint[0] - nearPoint[0]) * t;
		float ynear = nearPoint[1] + (farPoint[1] - nearPoint[1]) * t;

		return new PointF(xnear, ynear);
	}

	/**
	 * gluUnProject returns homogeneous coordinates over the full-surface viewport, and dividing by
	 * w turns them into a Cartesian point.
	 */
	private float[] unProject(float[] mViewMatrix, float[] mProjectionMatrix, float x, float y, float winz) {
		float[] resultxyz = { 0f, 0f, 0f, 0f };
		GLU.gluUnProject(x, y, winz, mViewMatrix, 0, mProjectionMatrix, 0, new int[] { 0, 0, getWidth(), getHeight() }, 0, resultxyz, 0);
		resultxyz[0] = resultxyz[0] / resultxyz[3];
		resultxyz[1] = resultxyz[1] / resultxyz[3];
		resultxyz[2] = resultxyz[2] / resultxyz[3];
		resultxyz[3] = 1;
		return resultxyz;
	}

	public interface OnMapRendererListener {

		void onDraw(boolean contextLost);

	}

}
