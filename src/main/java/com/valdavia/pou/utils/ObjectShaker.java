/*
 * Gives a fresh random jitter on each update while a shake runs, then zeroes it; calling shake
 * again restarts at full power.
 */
package com.valdavia.pou.utils;

import com.badlogic.gdx.math.MathUtils;

/**
 * A random offset that dies down over the shake's duration.
 */
public class ObjectShaker {
	public float x, y;
	public boolean active;
	float time, duration, power;

	public void shake(float duration, float power) {
		this.duration = time = duration;
		this.power = power;
		active = true;
	}

	public void update(float delta) {
		if (!active)
			return;
		time -= delta;
		if (time <= 0) {
			active = false;
			x = y = 0;
			return;
		}
		// Power falls linearly with time left: power 10 over 1 second gives up to ±5 at halfway.
		float p = power * time / duration;
		x = MathUtils.random(-p, p);
		y = MathUtils.random(-p, p);
	}
}
