package com.valdavia.pou.rooms;

import com.badlogic.gdx.math.Circle;
import com.valdavia.pou.Game;
import com.valdavia.pou.handlers.RoomHandler;

/**
 * A portrait room of the house, drawn from flat colours and the items the shop equips or stocks,
 * with an exit button back to the main room.
 */
abstract class HouseRoom extends RoomHandler {
	Circle exitCirc = new Circle(443, 660, 34);

	HouseRoom(Game g) {
		super(g);
	}

	@Override
	public void load() {
		g.room = this;
		g.m.setOrientation(true);
	}

	@Override
	public void update(float delta) {
		if (m.justTouched && exitCirc.contains(m.x, m.y))
			g.roomTransition.start(1);
	}

	/**
	 * A full-width band of a 0-255 palette colour.
	 */
	void fill(float[] color, float y, float height) {
		b.setColor(color[0] / 255f, color[1] / 255f, color[2] / 255f, 1);
		b.draw(a.whiteR, 0, y, 480, height);
	}

	@Override
	public void dispose() {
	}
}
