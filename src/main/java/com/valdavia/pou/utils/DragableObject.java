/*
 * Keeps a point that tracks the touch while dragging and otherwise eases home; call update every
 * frame, then draw.
 */
package com.valdavia.pou.utils;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.valdavia.pou.Game;

/**
 * Follows the finger from startDraging() until the touch ends, then glides back home.
 */
public class DragableObject {
	Game g;
	float homeX, homeY, x, y;
	boolean draging;

	public DragableObject(Game g, float homeX, float homeY) {
		this.g = g;
		this.homeX = x = homeX;
		this.homeY = y = homeY;
	}

	public void startDraging() {
		draging = true;
	}

	public boolean draging() {
		return draging;
	}

	public void update(float delta, float touchX, float touchY, boolean touched) {
		if (!touched)
			draging = false;
		if (draging) {
			x = touchX;
			y = touchY;
		} else {
			// Closes a share of the remaining gap each frame, capped at 1 so a long frame lands
			// exactly home: at delta 1/60 that share is one sixth.
			float f = Math.min(1, delta * 10);
			x += (homeX - x) * f;
			y += (homeY - y) * f;
		}
	}

	public void draw(TextureRegion region, float scale, float rotation) {
		g.m.drawTexture(region, x, y, false, false, scale, rotation);
	}
}
