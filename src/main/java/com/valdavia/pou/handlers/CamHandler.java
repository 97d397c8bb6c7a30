package com.valdavia.pou.handlers;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.MathUtils;

/**
 * Moves a camera toward a target, eased when smooth, and keeps its view inside the vertical
 * limits.
 */
public class CamHandler {
	static final float EASE = 0.1f;

	OrthographicCamera cam;
	boolean smooth, limitY;
	float minY, maxY, targetX, targetY;

	public CamHandler(OrthographicCamera cam, boolean smooth) {
		this.cam = cam;
		this.smooth = smooth;
	}

	public void setVerticalLimit(float minY, float maxY) {
		limitY = true;
		this.minY = minY;
		this.maxY = maxY;
	}

	/**
	 * Jumps straight to (x, y) at the given zoom.
	 */
	public void setValues(float x, float y, float zoom) {
		cam.zoom = zoom;
		targetX = cam.position.x = x;
		targetY = cam.position.y = y;
		apply();
	}

	public float getX() {
		return cam.position.x;
	}

	public void setTarget(float x, float y) {
		targetX = x;
		targetY = y;
	}

	public void update() {
		float f = smooth ? EASE : 1;
		cam.position.x += (targetX - cam.position.x) * f;
		cam.position.y += (targetY - cam.position.y) * f;
		apply();
	}

	void apply() {
		float half = cam.viewportHeight * cam.zoom / 2;
		if (limitY)
			cam.position.y = MathUtils.clamp(cam.position.y, minY + half, Math.max(minY + half, maxY - half));
		cam.update();
	}
}
