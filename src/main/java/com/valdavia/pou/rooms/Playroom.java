/*
 * Keeps the playroom's nine choices, saved under keys starting with playroom, and draws wall and
 * floor bands, a carpet band, two decorations and a ball over them.
 */
package com.valdavia.pou.rooms;

import com.badlogic.gdx.graphics.Color;
import com.valdavia.pou.Game;
import com.valdavia.pou.misc.Colors;

/**
 * The playroom: its wall, floor and carpet colours and the decorations and ball the shop equips.
 */
public class Playroom extends HouseRoom {
	/**
	 * Palette rows of the floor (Colors.FLOOR) and carpet (Colors.WALL) owned from the start.
	 */
	public static final int INITIAL_FLOOR_COLOR = 0, INITIAL_CARPET_COLOR = 4;
	static final String savePrep = "playroom";

	/**
	 * Field values are the fallbacks for loadData: floor and carpet colours start at the initial
	 * rows and the rest at 0. carpetColor indexes Colors.WALL, not a palette of its own.
	 */
	public int wall, wallColor, floor, floorColor = INITIAL_FLOOR_COLOR, carpet, carpetColor = INITIAL_CARPET_COLOR, decLeft, decRight, ball;

	public Playroom(Game g) {
		super(g);
		// Must follow the field initialisers, which supply each fallback.
		loadData();
	}

	public void saveData() {
		prefs.putInteger(savePrep + "Wall", wall);
		prefs.putInteger(savePrep + "WallColor", wallColor);
		prefs.putInteger(savePrep + "Floor", floor);
		prefs.putInteger(savePrep + "FloorColor", floorColor);
		prefs.putInteger(savePrep + "Carpet", carpet);
		prefs.putInteger(savePrep + "CarpetColor", carpetColor);
		prefs.putInteger(savePrep + "DecLeft", decLeft);
		prefs.putInteger(savePrep + "DecRight", decRight);
		prefs.putInteger(savePrep + "Ball", ball);
	}

	void loadData() {
		wall = prefs.getInteger(savePrep + "Wall", wall);
		wallColor = prefs.getInteger(savePrep + "WallColor", wallColor);
		floor = prefs.getInteger(savePrep + "Floor", floor);
		floorColor = prefs.getInteger(savePrep + "FloorColor", floorColor);
		carpet = prefs.getInteger(savePrep + "Carpet", carpet);
		carpetColor = prefs.getInteger(savePrep + "CarpetColor", carpetColor);
		decLeft = prefs.getInteger(savePrep + "DecLeft", decLeft);
		decRight = prefs.getInteger(savePrep + "DecRight", decRight);
		ball = prefs.getInteger(savePrep + "Ball", ball);
	}

	@Override
	public void draw() {
		b.begin();
		b.disableBlending();
		// The wall from y 300 up and the floor below cover the screen opaque, so blending is off
		// while they are drawn.
		fill(Colors.WALL[wallColor], 300, 500);
		fill(Colors.FLOOR[floorColor], 0, 300);
		b.enableBlending();
		// The carpet band spans y 60 to 200 and, unlike the main room's, is always drawn.
		fill(Colors.WALL[carpetColor], 60, 140);
		// Clears the tint that fill leaves, so the textures draw in their own colours.
		b.setColor(Color.WHITE);
		m.drawTexture(a.playroomDecLeftR[decLeft], 90, 400);
		m.drawTexture(a.playroomDecRightR[decRight], 390, 400);
		m.drawTexture(a.footballR[ball], 240, 150);
		m.drawTexture(a.button_exitR, exitCirc.x, exitCirc.y);
		b.end();
	}
}
