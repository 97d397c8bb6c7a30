package com.valdavia.pou.utils;

import aurelienribon.tweenengine.TweenAccessor;

/**
 * One tweened value. It is its own accessor, so the tween engine needs no registration; type 0
 * is x.
 */
public class Tweenable implements TweenAccessor<Tweenable> {
	float x;

	public float getX() {
		return x;
	}

	@Override
	public int getValues(Tweenable target, int tweenType, float[] returnValues) {
		returnValues[0] = target.x;
		return 1;
	}

	@Override
	public void setValues(Tweenable target, int tweenType, float[] newValues) {
		target.x = newValues[0];
	}
}
