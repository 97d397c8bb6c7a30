package com.valdavia.pou.handlers;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.valdavia.pou.Game;
import com.valdavia.pou.interfaces.ActionResolver;
import com.valdavia.pou.interfaces.IABResolver;
import com.valdavia.pou.utils.BaseClass;

/**
 * A room or mini-game. Game calls load() when the room transition reaches black, then update and
 * draw every frame, and dispose() before the next room loads. While loadingAssets is true Game
 * draws the loading screen instead of draw().
 */
public abstract class RoomHandler extends BaseClass {
	protected SpriteBatch b;
	protected ActionResolver com;
	protected IABResolver com_2;

	public boolean loadingAssets;
	public float loadingProgress;
	/**
	 * Lays the loading screen out in 800x480 instead of 480x800.
	 */
	public boolean landscape;

	public RoomHandler(Game g) {
		super(g);
		b = g.b;
		com = g.com;
		com_2 = g.com_2;
	}

	public abstract void load();

	public abstract void update(float delta);

	public abstract void draw();

	public abstract void dispose();
}
