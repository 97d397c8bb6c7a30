package com.valdavia.pou.interfaces;

/**
 * Receives the name of every Spine event fired by a SpineObject's animations.
 */
public interface SpineListener {
	void onEvent(String event);
}
