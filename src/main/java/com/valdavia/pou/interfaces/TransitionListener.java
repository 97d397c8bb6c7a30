package com.valdavia.pou.interfaces;

/**
 * Told by a Transition once the screen is fully black, with the reference given to start().
 */
public interface TransitionListener {
	void transitionDone(int reference);
}
