package com.valdavia.pou.handlers;

import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.valdavia.pou.Game;
import com.valdavia.pou.utils.Tools;

/**
 * Reads the touch once per frame into both layouts, portrait 480x800 (x, y) and landscape 800x480
 * (xLand, yLand), y up; the last position stays after release. Also turns the screen and draws
 * regions centred into the open game batch.
 */
public class Drawer {
	public boolean isTouched, justTouched;
	public float x, y, xLand, yLand;
	public TweenManager tweenManager = new TweenManager();

	Game g;
	boolean portrait = true;

	public Drawer(Game g) {
		this.g = g;
	}

	public void update() {
		float w = Gdx.graphics.getWidth(), h = Gdx.graphics.getHeight();
		Tools.Sx = w / (portrait ? 480 : 800);
		Tools.Sy = h / (portrait ? 800 : 480);
		isTouched = Gdx.input.isTouched();
		justTouched = Gdx.input.justTouched();
		if (isTouched || justTouched) {
			x = Gdx.input.getX() * 480 / w;
			y = 800 - Gdx.input.getY() * 800 / h;
			xLand = Gdx.input.getX() * 800 / w;
			yLand = 480 - Gdx.input.getY() * 480 / h;
		}
	}

	/**
	 * Sizes the desktop window to the layout and points the game batch at it.
	 */
	public void setOrientation(boolean portrait) {
		this.portrait = portrait;
		int w = portrait ? 480 : 800, h = portrait ? 800 : 480;
		if (Gdx.app.getType() == ApplicationType.Desktop)
			Gdx.graphics.setWindowedMode(w, h);
		g.b.getProjectionMatrix().setToOrtho2D(0, 0, w, h);
	}

	public void drawTexture(TextureRegion r, float x, float y) {
		drawTexture(r, x, y, false, false, 1, 0);
	}

	public void drawTexture(TextureRegion r, float x, float y, float scale, float rotation) {
		drawTexture(r, x, y, false, false, scale, rotation);
	}

	/**
	 * Centred on (x, y), scaled and rotated about its centre.
	 */
	public void drawTexture(TextureRegion r, float x, float y, boolean flipX, boolean flipY, float scale, float rotation) {
		float w = r.getRegionWidth(), h = r.getRegionHeight();
		g.b.draw(r, x - w / 2, y - h / 2, w / 2, h / 2, w, h, flipX ? -scale : scale, flipY ? -scale : scale, rotation);
	}
}
