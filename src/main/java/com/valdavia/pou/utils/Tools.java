package com.valdavia.pou.utils;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.valdavia.pou.Chicken;

public class Tools {
	/**
	 * Screen pixels per layout unit, across in portrait and down in landscape. The drawer sets them
	 * every frame, before any gesture is read.
	 */
	public static float Sx = 1, Sy = 1;

	/**
	 * Fills slot i with the atlas region named name + i.
	 */
	public static void loadArray(TextureAtlas atlas, TextureRegion[] array, String name) {
		for (int i = 0; i < array.length; i++) {
			array[i] = atlas.findRegion(name + i);
		}
	}

	public static boolean arrayContainsValue(int[] array, int value) {
		if (array == null)
			return false;
		for (int i = 0; i < array.length; i++) {
			if (array[i] == value)
				return true;
		}
		return false;
	}

	/**
	 * Stands the pet upright at half size in its idle pose, as the loading screen shows it.
	 */
	public static void setupLoadingScreen(Chicken chicken) {
		chicken.setSize(0.5f);
		chicken.setRotation(0);
		chicken.setIdle();
	}

	/**
	 * The scale that fits the region inside a maxW x maxH box, keeping its proportions.
	 */
	public static float getTextureScale(TextureRegion r, float maxW, float maxH) {
		return Math.min(maxW / r.getRegionWidth(), maxH / r.getRegionHeight());
	}

	public static float dst(float x1, float y1, float x2, float y2) {
		return Vector2.dst(x1, y1, x2, y2);
	}
}
