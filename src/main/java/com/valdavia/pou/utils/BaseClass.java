package com.valdavia.pou.utils;

import com.badlogic.gdx.Preferences;
import com.valdavia.pou.Game;
import com.valdavia.pou.handlers.Drawer;

/**
 * Hands every game object the shared game, assets, drawer and preferences.
 */
public class BaseClass {
	protected Game g;
	protected Assets a;
	protected Drawer m;
	protected Preferences prefs;

	public BaseClass(Game g) {
		this.g = g;
		a = g.a;
		m = g.m;
		prefs = g.prefs;
	}
}
