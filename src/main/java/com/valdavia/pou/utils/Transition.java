package com.valdavia.pou.utils;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.utils.Array;
import com.valdavia.pou.Game;
import com.valdavia.pou.interfaces.TransitionListener;

/**
 * A full-screen fade to black. It darkens at speed per second, holds the black for the blackout
 * duration, tells every listener the reference given to start(), then fades back out. A start
 * while it darkens or is black is ignored; one while it fades out darkens again from there.
 */
public class Transition {
	static final int IDLE = 0, FADE_IN = 1, BLACK = 2, FADE_OUT = 3;

	Game g;
	float speed = 1, blackoutDuration, alpha, blackT;
	int state, reference;
	Array<TransitionListener> listeners = new Array<TransitionListener>();
	Matrix4 projection = new Matrix4();

	public Transition(Game g) {
		this.g = g;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	public void setBlackoutDuration(float blackoutDuration) {
		this.blackoutDuration = blackoutDuration;
	}

	public void addListener(TransitionListener listener) {
		listeners.add(listener);
	}

	public void start(int reference) {
		if (state == FADE_IN || state == BLACK)
			return;
		this.reference = reference;
		state = FADE_IN;
	}

	public boolean active() {
		return state != IDLE;
	}

	public void update(float delta) {
		if (state == FADE_IN) {
			alpha += speed * delta;
			if (alpha >= 1) {
				alpha = 1;
				blackT = 0;
				state = BLACK;
			}
		} else if (state == BLACK) {
			blackT += delta;
			if (blackT >= blackoutDuration) {
				state = FADE_OUT;
				for (TransitionListener l : listeners)
					l.transitionDone(reference);
			}
		} else if (state == FADE_OUT) {
			alpha -= speed * delta;
			if (alpha <= 0) {
				alpha = 0;
				state = IDLE;
			}
		}
	}

	/**
	 * Draws in a batch pass of its own, so it is called with the batch closed.
	 */
	public void draw() {
		if (alpha <= 0)
			return;
		SpriteBatch b = g.b;
		projection.set(b.getProjectionMatrix());
		b.getProjectionMatrix().setToOrtho2D(0, 0, 1, 1);
		b.begin();
		b.setColor(1, 1, 1, alpha);
		b.draw(g.a.blackR, 0, 0, 1, 1);
		b.setColor(Color.WHITE);
		b.end();
		b.setProjectionMatrix(projection);
	}
}
