/*
 * Keeps seven choices for the house front as indices saved under keys starting with outdoor, and
 * draws sky, grass, window, door, left decoration and ball. Each index reads as 0 when nothing is
 * saved.
 */
package com.valdavia.pou.rooms;

import com.valdavia.pou.Game;

/**
 * The front of the house. Roof, wall and right decoration are kept for the shop; the door,
 * window, left decoration and basketball are drawn.
 */
public class Outdoor extends HouseRoom {
	static final String savePrep = "outdoor";

	/**
	 * Indices into the matching asset arrays; Basket also reads ball to pick its ball texture.
	 */
	public int roof, window, door, wall, decRight, decLeft, ball;

	public Outdoor(Game g) {
		super(g);
		roof = prefs.getInteger(savePrep + "Roof");
		window = prefs.getInteger(savePrep + "Window");
		door = prefs.getInteger(savePrep + "Door");
		wall = prefs.getInteger(savePrep + "Wall");
		decRight = prefs.getInteger(savePrep + "DecRight");
		decLeft = prefs.getInteger(savePrep + "DecLeft");
		ball = prefs.getInteger(savePrep + "Ball");
	}

	public void saveData() {
		prefs.putInteger(savePrep + "Roof", roof);
		prefs.putInteger(savePrep + "Window", window);
		prefs.putInteger(savePrep + "Door", door);
		prefs.putInteger(savePrep + "Wall", wall);
		prefs.putInteger(savePrep + "DecRight", decRight);
		prefs.putInteger(savePrep + "DecLeft", decLeft);
		prefs.putInteger(savePrep + "Ball", ball);
	}

	@Override
	public void draw() {
		b.begin();
		b.setColor(0.55f, 0.8f, 0.95f, 1);
		b.draw(a.whiteR, 0, 0, 480, 800);
		b.setColor(0.45f, 0.75f, 0.35f, 1);
		// Grass over the bottom 200 pixels of the sky fill.
		b.draw(a.whiteR, 0, 0, 480, 200);
		b.setColor(1, 1, 1, 1);
		// Positions are centres, since drawTexture places regions centred on them.
		m.drawTexture(a.windowR[window], 130, 420);
		m.drawTexture(a.doorR[door], 320, 320);
		m.drawTexture(a.outdoorDecSmallR[decLeft], 70, 230);
		m.drawTexture(a.basketBallR[ball], 200, 150);
		m.drawTexture(a.button_exitR, exitCirc.x, exitCirc.y);
		b.end();
	}
}
