package com.valdavia.pou.utils;

import com.badlogic.gdx.Preferences;
import com.valdavia.pou.Game;
import com.valdavia.pou.handlers.Drawer;

/**
 * Hands every game object the shared game, assets, drawer and preferences. Each object also stands
 * under a second name (game, assets, drawer), which some classes use instead.
 */
public class BaseClass {
	protected Game g, game;
	protected Assets a, assets;
	protected Drawer m, drawer;
	protected Preferences prefs;

	public BaseClass(Game g) {
		this.g = game = g;
		a = assets = g.a;
		m = drawer = g.m;
		prefs = g.prefs;
	}
}
