package com.valdavia.pou.games;

import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.valdavia.pou.Game;
import com.valdavia.pou.handlers.RoomHandler;

/**
 * The pet shoots hoops. A tap plays its basket animation, whose "basket" event throws a ball at
 * the hoop with a small random error. A ball that drops through the ring pays a coin; one that
 * strikes the rim bounces off it.
 */
public class Basket extends RoomHandler {
	static final float GRAVITY = -900, FLIGHT_TIME = 1f, AIM_ERROR = 50;
	static final float HOOP_X = 240, HOOP_Y = 560, RING_RADIUS = 40, BALL_RADIUS = 20;
	static final float PET_X = 240, PET_Y = 120, THROW_Y = 330;

	Array<Ball> balls = new Array<Ball>();
	Circle exitCirc = new Circle(443, 660, 34);
	float delta;

	public Basket(Game g) {
		super(g);
	}

	@Override
	public void load() {
		g.room = this;
		g.m.setOrientation(true);
		balls.clear();
	}

	public void throwBall() {
		balls.add(new Ball());
	}

	@Override
	public void update(float delta) {
		this.delta = delta;
		if (m.justTouched) {
			if (exitCirc.contains(m.x, m.y)) {
				g.roomToLoad = g.arcade;
				g.roomTransition.start(2);
			} else if (!g.chicken.anim("basket")) {
				g.chicken.setAnimation("basket", false);
				g.chicken.queueIdle();
			}
		}
		for (int i = balls.size - 1; i >= 0; i--) {
			Ball ball = balls.get(i);
			ball.update(delta);
			if (ball.pos.y < -BALL_RADIUS)
				balls.removeIndex(i);
		}
	}

	@Override
	public void draw() {
		b.begin();
		b.setColor(0.95f, 0.85f, 0.6f, 1);
		b.draw(a.whiteR, 0, 0, 480, 800);
		b.setColor(1, 1, 1, 1);
		m.drawTexture(a.basketPoleR, HOOP_X + 90, HOOP_Y - a.h(a.basketPoleR) / 2);
		m.drawTexture(a.basketBoardR, HOOP_X + 40, HOOP_Y + 50);
		g.chicken.setSize(0.6f);
		g.chicken.setRotation(0);
		g.chicken.draw(PET_X, PET_Y, delta);
		for (Ball ball : balls) {
			if (ball.vel.y > 0)
				ball.draw();
		}
		m.drawTexture(a.basketNetR, HOOP_X, HOOP_Y - a.h(a.basketNetR) / 2);
		// Falling balls pass behind the ring and net.
		for (Ball ball : balls) {
			if (ball.vel.y <= 0)
				ball.draw();
		}
		m.drawTexture(a.basketHoopR, HOOP_X, HOOP_Y);
		m.drawTexture(a.button_exitR, exitCirc.x, exitCirc.y);
		g.drawCoins(-2, 165, false);
		b.end();
	}

	@Override
	public void dispose() {
	}

	class Ball {
		Vector2 pos = new Vector2(PET_X, THROW_Y), vel = new Vector2();
		float rot;

		/**
		 * Aims to cross the ring's height after FLIGHT_TIME, off centre by up to AIM_ERROR.
		 */
		Ball() {
			float targetX = HOOP_X + MathUtils.random(-AIM_ERROR, AIM_ERROR);
			vel.set((targetX - pos.x) / FLIGHT_TIME, (HOOP_Y - pos.y) / FLIGHT_TIME - GRAVITY * FLIGHT_TIME / 2);
		}

		void update(float delta) {
			float lastY = pos.y;
			vel.y += GRAVITY * delta;
			pos.mulAdd(vel, delta);
			rot += delta * 300;
			// Crossing the ring's height on the way down: through it scores, on its edge bounces.
			if (lastY >= HOOP_Y && pos.y < HOOP_Y) {
				float off = Math.abs(pos.x - HOOP_X);
				if (off < RING_RADIUS - BALL_RADIUS / 2) {
					g.addCoins(1);
					g.playSound(a.basketS[MathUtils.random(a.basketS.length - 1)], 1);
					g.playSound(a.basketball_netS, 1);
				} else if (off < RING_RADIUS + BALL_RADIUS) {
					g.playSound(a.rimS, 1);
					vel.set(Math.signum(pos.x - HOOP_X) * 120, -vel.y * 0.4f);
					pos.y = HOOP_Y;
				}
			}
		}

		void draw() {
			m.drawTexture(a.basketBallR[g.outdoor.ball], pos.x, pos.y, false, false, 1, rot);
		}
	}
}
