/*
 * Shows the six mini-games as stacked rows. A tap on a row fades to that game through the shared
 * room transition, and the exit button fades back to the main room. The games are built once in
 * the constructor and reused on every visit.
 */
package com.valdavia.pou.games;

import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Align;
import com.valdavia.pou.Game;
import com.valdavia.pou.handlers.RoomHandler;

/**
 * The list of mini-games, one row each; a tap on a row starts that game.
 */
public class Arcade extends RoomHandler {
	/**
	 * Index i names games[i] and labels rows[i].
	 */
	static final String[] NAMES = {"Flappy", "Ball Jump", "Cannon Land", "Pipes", "Swing Copter", "Basket"};

	public Basket basket;
	RoomHandler[] games;
	Rectangle[] rows = new Rectangle[NAMES.length];
	Circle exitCirc = new Circle(443, 660, 34);

	public Arcade(Game g) {
		super(g);
		basket = new Basket(g);
		games = new RoomHandler[] {new Flappy(g), new BallJump(g), new CannonLand(g), new Pipes(g), new SwingCopter(g), basket};
		for (int i = 0; i < rows.length; i++) {
			// Rows are 70 high with tops 90 apart, from y 540 down to y 90 for the last.
			rows[i] = new Rectangle(60, 540 - i * 90, 360, 70);
		}
	}

	@Override
	public void load() {
		g.room = this;
		g.m.setOrientation(true);
	}

	@Override
	public void update(float delta) {
		// Taps do nothing while a transition is running.
		if (!m.justTouched || g.roomTransition.active())
			return;
		if (exitCirc.contains(m.x, m.y))
			g.roomTransition.start(1);
		for (int i = 0; i < rows.length; i++) {
			if (rows[i].contains(m.x, m.y)) {
				g.roomToLoad = games[i];
				// Reference 2 makes Game load roomToLoad once the screen is black.
				g.roomTransition.start(2);
			}
		}
	}

	@Override
	public void draw() {
		b.begin();
		b.setColor(0.2f, 0.15f, 0.35f, 1);
		b.draw(a.whiteR, 0, 0, 480, 800);
		b.setColor(0.45f, 0.35f, 0.7f, 1);
		for (Rectangle r : rows) {
			b.draw(a.whiteR, r.x, r.y, r.width, r.height);
		}
		b.setColor(1, 1, 1, 1);
		a.font.getData().setScale(0.6f);
		a.font.setColor(1, 1, 1, 1);
		for (int i = 0; i < rows.length; i++) {
			a.font.draw(b, NAMES[i], rows[i].x, rows[i].y + 52, rows[i].width, Align.center, false);
		}
		m.drawTexture(a.button_exitR, exitCirc.x, exitCirc.y);
		g.drawCoins(-2, 165, false);
		b.end();
	}

	@Override
	public void dispose() {
	}
}
