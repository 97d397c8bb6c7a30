package com.valdavia.pou.utils;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.valdavia.pou.Game;

/**
 * Either a coin that bursts out of (x, y), falls and fades (update/draw), or a spinning pickup
 * drawn at pos while active (render).
 */
public class Coin {
	static final float FRAME_TIME = 0.05f;

	Game g;
	public Vector2 pos = new Vector2();
	Vector2 vel = new Vector2();
	public float alpha = 1;
	public boolean active = true;
	float frameT;

	public Coin(Game g, float x, float y) {
		this.g = g;
		pos.set(x, y);
		vel.set(MathUtils.random(-150f, 150f), MathUtils.random(150f, 350f));
	}

	public void update(float delta) {
		pos.mulAdd(vel, delta);
		vel.y -= 600 * delta;
		alpha -= delta;
		frameT += delta;
	}

	public void draw() {
		if (alpha <= 0)
			return;
		g.b.setColor(1, 1, 1, Math.min(alpha, 1));
		g.m.drawTexture(frame(0), pos.x, pos.y, false, false, 0.6f, 0);
		g.b.setColor(Color.WHITE);
	}

	/**
	 * Spins from startFrame on.
	 */
	public void render(int startFrame, float delta, float scale) {
		frameT += delta;
		if (active)
			g.m.drawTexture(frame(startFrame), pos.x, pos.y, false, false, scale, 0);
	}

	TextureRegion frame(int startFrame) {
		return g.a.coinR[(startFrame + (int)(frameT / FRAME_TIME)) % g.a.coinR.length];
	}
}
