package com.valdavia.pou.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import org.junit.Test;

import com.badlogic.gdx.math.MathUtils;
import com.valdavia.pou.GameTest;
import com.valdavia.pou.handlers.RoomHandler;

public class ArcadeGamesTest extends GameTest {
	/**
	 * From the main room through the arcade into the game on the given row, loaded.
	 */
	RoomHandler open(int row) {
		tap(405, 70);
		settle();
		assertSame(game.arcade, game.room);
		tap(240, 575 - row * 90);
		settle();
		RoomHandler r = game.arcade.games[row];
		assertSame(r, game.room);
		assertFalse(r.loadingAssets);
		return r;
	}

	/**
	 * The game's exit tap was just made: back in the arcade, then out to the main room.
	 */
	void backToMain() {
		settle();
		assertSame(game.arcade, game.room);
		tap(443, 660);
		settle();
		assertSame(game.mainRoom, game.room);
	}

	void until(BooleanSupplier condition, float maxSeconds) {
		for (int i = 0; i < maxSeconds / FRAME && !condition.getAsBoolean(); i++)
			frames(1);
		assertTrue(condition.getAsBoolean());
	}

	@Test
	public void flappyPaysForAPipeAndRestartsAfterACrash() {
		Flappy f = (Flappy)open(0);
		assertNotNull(f.pipeR);
		assertNotNull(f.birdR[1]);
		assertEquals(1, f.instrAlpha, 0);
		tap(312, 245);
		assertFalse(f.instructions);
		assertFalse(f.waitingToStart);
		int coins = game.coins;
		// The first pipe a few pixels before the scoring line, its gap around the bird.
		f.pipe.set(90, f.birdY + 25 - 547.5f);
		frames(5);
		assertFalse(f.crashed);
		assertEquals(coins + 3, game.coins);
		// No flapping: the bird falls and crashes, and the round starts over.
		until(() -> f.crashed, 3);
		until(() -> !f.crashed, 5);
		assertTrue(f.waitingToStart);
		assertEquals(Flappy.PIPE_START, f.pipe.x, 0);
		assertEquals(Flappy.PIPE_START + Flappy.PIPE_HOR_DST, f.pipe1.x, 0);
		assertEquals(360, f.birdY, 1);
		assertFalse(f.clearedpipe);
		tap(443, 660);
		backToMain();
	}

	@Test
	public void ballJumpLandsOnTheUpperPlatformAndBurstsOnTheSpikes() {
		BallJump j = (BallJump)open(1);
		assertNotNull(j.platformR);
		assertNotNull(j.ballR);
		assertEquals(1, j.instrAlpha, 0);
		tap(312, 245);
		assertFalse(j.instructions);
		seconds(0.25f);
		int coins = game.coins;
		// A 20-frame hold clears the upper platform (y 400) but not the top spikes.
		press(240, 400);
		frames(19);
		release();
		assertTrue(j.ballInAir);
		until(() -> !j.ballInAir, 3);
		assertFalse(j.gameOver);
		assertEquals(coins + 3, game.coins);
		assertEquals(400 + 10.5f, j.ballY, 0);
		// The platforms scroll down until the new lower one is back at 200.
		until(() -> j.preparedToFire, 3);
		assertEquals(200, j.platform0Y, 0);
		assertEquals(210.5f, j.ballY, 0);
		// A short hop falls short of the platform: no coin, and the ball lands on the spikes.
		seconds(0.25f);
		press(240, 400);
		frames(5);
		release();
		until(() -> j.gameOver, 3);
		assertEquals(coins + 3, game.coins);
		until(() -> !j.gameOver, 5);
		assertEquals(400, j.platform1Y, 0);
		assertEquals(210.5f, j.ballY, 1);
		assertTrue(j.preparedToFire);
		assertFalse(j.ballInAir);
		assertTrue(j.coin.active);
		tap(443, 660);
		backToMain();
		// Entered again, the ball neither sinks nor squashes while the instructions show.
		assertSame(j, open(1));
		assertTrue(j.instructions);
		press(240, 400);
		seconds(1);
		release();
		assertEquals(210.5f, j.ballY, 0);
		assertEquals(1, j.ballScl, 0);
	}

	@Test
	public void cannonLandPaysForTheNextCannonAndRestartsAfterFlyingOff() {
		CannonLand c = (CannonLand)open(2);
		assertTrue(c.landscape);
		assertNotNull(c.cannonR);
		assertNotNull(c.poleR);
		assertEquals(1, c.instrAlpha, 0);
		tapLand(478, 65);
		assertFalse(c.instructions);
		int coins = game.coins;
		CannonLand.Pole from = c.heroPole, to = c.poles.get(1);
		assertSame(c.poles.first(), from);
		// The barrel level on the next frame, and the next cannon just below the flat shot.
		from.deg = -100 * FRAME;
		to.posY = from.posY - 40;
		to.bounds.setPosition(to.posX, to.posY);
		to.poleBounds.y = to.posY - (to.top ? 0 : CannonLand.Pole.HEIGHT);
		tapLand(400, 240);
		assertTrue(c.flying);
		until(() -> c.heroPole != null, 1);
		assertSame(to, c.heroPole);
		assertEquals(coins + 3, game.coins);
		// Fired 60 degrees down, the hero drops out of the bottom of the screen.
		to.deg = 270 - 100 * FRAME;
		tapLand(400, 240);
		until(() -> c.gameOver, 2);
		until(() -> !c.gameOver, 5);
		assertSame(c.poles.first(), c.heroPole);
		assertEquals(-200, c.heroPole.posX, 0);
		assertEquals(4, c.poles.size);
		assertFalse(c.flying);
		assertEquals(coins + 3, game.coins);
		tapLand(760, 370);
		backToMain();
	}

	@Test
	public void pipesPaysForASolvedBoardAndDealsANewOne() {
		Pipes p = (Pipes)open(3);
		assertNotNull(p.pipeR[1]);
		assertEquals(1, p.instrAlpha, 0);
		tap(312, 245);
		assertFalse(p.instructions);
		int coins = game.coins;
		// Turn every tile that matters into its place, a quarter turn per tap.
		int[] solution = p.mapRotation[p.currentMap];
		for (int i = 1; i < 23; i++) {
			int turns = p.pipeType[i] == 0 ? 4 : 2;
			for (int t = (solution[i] - p.pipeRotation[i] + turns) % turns; solution[i] > -1 && t > 0; t--)
				tap(i % 4 * 120 + 60, 660 - i / 4 * 120);
			assertTrue(solution[i] == -1 || p.pipeRotation[i] == solution[i]);
		}
		assertTrue(p.gameOverT > 0);
		assertEquals(coins, game.coins);
		until(() -> game.coins > coins, 2);
		assertEquals(coins + 25, game.coins);
		until(() -> p.gameOver, 2);
		until(() -> !p.gameOver, 5);
		assertFalse(p.coinsRewarded);
		assertTrue(p.gameOverT <= 0);
		assertEquals(coins + 25, game.coins);
		tap(443, 760);
		backToMain();
	}

	@Test
	public void swingCopterPaysForAPipePairAndRestartsAfterACrash() {
		SwingCopter s = (SwingCopter)open(4);
		assertNotNull(s.bubbleR);
		assertNotNull(s.maceR);
		assertEquals(1, s.instrAlpha, 0);
		tap(312, 245);
		assertFalse(s.instructions);
		assertEquals(2, s.pipes.size);
		int coins = game.coins;
		// The first pair just above the bubble, which sits in the middle of the gap.
		SwingCopter.Pipe left = s.pipes.get(0), right = s.pipes.get(1);
		left.posY = right.posY = 240;
		s.posX = s.bounds.x = left.posX + 95;
		s.accX = 0;
		frames(15);
		assertFalse(s.gameOver);
		assertFalse(left.valuable || right.valuable);
		assertEquals(coins + 6, game.coins);
		// Untouched, the bubble drifts to a wall and the next pair hits it.
		until(() -> s.gameOver, 10);
		until(() -> !s.gameOver, 5);
		assertEquals(SwingCopter.WIDTH / 2, s.posX, 1);
		for (SwingCopter.Pipe pipe : s.pipes)
			assertTrue(pipe.posY > 930);
		assertEquals(coins + 6, game.coins);
		tap(443, 660);
		backToMain();
	}

	@Test
	public void basketPaysForABallThroughTheRing() {
		Basket basket = (Basket)open(5);
		assertSame(game.arcade.basket, basket);
		assertNotNull(game.a.basketHoopR);
		int coins = game.coins;
		MathUtils.random.setSeed(7);
		// A throw misses now and then; a handful of them scores.
		for (int i = 0; i < 8 && game.coins == coins; i++) {
			tap(240, 400);
			assertTrue(game.chicken.anim("basket"));
			seconds(0.4f);
			assertEquals(1, basket.balls.size);
			seconds(2.6f);
			assertEquals(0, basket.balls.size);
		}
		assertEquals(coins + 1, game.coins);
		tap(443, 660);
		backToMain();
	}

	@Test
	public void pipesSolutionCheck() {
		Pipes p = (Pipes)game.arcade.games[3];
		for (int map = 0; map < p.mapType.length; map++) {
			p.currentMap = map;
			int[] solution = p.mapRotation[map], type = p.mapType[map];
			int free = -1, fixed = -1;
			for (int i = 1; i < 23; i++) {
				p.pipeType[i] = type[i];
				p.pipeRotation[i] = Math.max(solution[i], 0);
				// Every required turn must be reachable by the tile's kind.
				assertTrue(solution[i] < (type[i] == 0 ? 4 : 2));
				if (solution[i] == -1)
					free = i;
				else
					fixed = i;
			}
			assertTrue(p.victorious());
			if (free != -1) {
				p.pipeRotation[free] = 1;
				assertTrue(p.victorious());
			}
			p.pipeRotation[fixed] = (solution[fixed] + 1) % (type[fixed] == 0 ? 4 : 2);
			assertFalse(p.victorious());
		}
	}

	@Test
	public void flappyPaysOncePerPipe() {
		Flappy f = (Flappy)open(0);
		tap(312, 245);
		int coins = game.coins, passed = 0;
		// Tried as a player would: flap whenever the bird sinks below the next gap; while inside a
		// pipe, edge toward the gap after it.
		for (int i = 0; i < 9 / FRAME; i++) {
			float[] xs = {f.pipe.x, f.pipe1.x}, gaps = {f.pipe.y + 547.5f, f.pipe1.y + 547.5f};
			int next = xs[0] + 78 > 60 && (xs[0] < xs[1] || xs[1] + 78 <= 60) ? 0 : 1;
			float target = gaps[next];
			if (xs[next] < 120)
				target = MathUtils.clamp(gaps[1 - next], target - 35, target + 15);
			if (f.birdY + 25 < target - 15) {
				press(240, 400);
				release();
			} else
				frames(1);
			if (xs[0] + 39 > 120 && f.pipe.x + 39 <= 120 || xs[1] + 39 > 120 && f.pipe1.x + 39 <= 120)
				passed++;
			assertEquals(coins + 3 * passed, game.coins);
		}
		assertFalse(f.crashed);
		assertTrue(passed >= 3);
	}

	@Test
	public void basketBallScoresThroughTheRingAndBouncesOffTheRim() {
		Basket basket = game.arcade.basket;
		int coins = game.coins;
		Basket.Ball in = basket.new Ball(), rim = basket.new Ball(), wide = basket.new Ball();
		in.pos.set(Basket.HOOP_X - 20, Basket.HOOP_Y + 1);
		rim.pos.set(Basket.HOOP_X + 45, Basket.HOOP_Y + 1);
		wide.pos.set(Basket.HOOP_X + 80, Basket.HOOP_Y + 1);
		for (Basket.Ball ball : new Basket.Ball[] {in, rim, wide}) {
			ball.vel.set(0, -200);
			ball.update(FRAME);
		}
		assertEquals(coins + 1, game.coins);
		assertEquals(120, rim.vel.x, 0);
		assertTrue(rim.vel.y > 0);
		assertEquals(Basket.HOOP_Y, rim.pos.y, 0);
		assertTrue(wide.vel.y < 0);
		assertTrue(in.vel.y < 0);
	}
}
