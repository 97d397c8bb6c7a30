package com.valdavia.pou.rooms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.valdavia.pou.GameTest;

public class AquariumTest extends GameTest {
	Aquarium aq;

	void enter() {
		tap(185, 70);
		settle();
		aq = game.aquarium;
		assertSame(aq, game.room);
	}

	@Test
	public void aBoughtFishSwimsFleesTapsAndEatsPouredFood() {
		game.aquarium.addFish(0);
		enter();
		Aquarium.Fish f = aq.fish.get(0);
		assertNotNull(f.spine);
		float x = f.pos.x;
		frames(30);
		assertNotEquals(x, f.pos.x, 0.5f);

		// A knock 200 px away leaves it calm, one on the fish scares it.
		tapLand(f.pos.x + (f.pos.x < 400 ? 200 : -200), f.pos.y);
		assertEquals(0, f.fleeT, 0);
		tapLand(f.pos.x, f.pos.y);
		assertTrue(f.fleeT > 0);

		// Tip the bottle over the tank and hold it there.
		pressLand(716, 59);
		dragLand(400, 350);
		seconds(2);
		release();
		int poured = Aquarium.MAX_FOOD - aq.foodSupply;
		assertTrue(poured >= 2);
		assertEquals(poured, aq.food.size);
		for (int i = 0; i < 60 * 60 && aq.food.size > 0; i++)
			frames(1);
		assertEquals(0, aq.food.size);

		// The bottle does not refill for a new game.
		game.save(false);
		start();
		assertEquals(Aquarium.MAX_FOOD - poured, game.aquarium.foodSupply);
	}

	@Test
	public void aDayMakesTheTankDirtyAndTheRagWipesASpot() {
		enter();
		aq.elapseTime(1079);
		assertEquals(0, aq.dirt.size);
		aq.elapseTime(1);
		assertEquals(5, aq.dirt.size);

		// The rag hangs 50 px above the finger: spot 0 (146, 145, radius 60) is under the rag only.
		pressLand(94, 35);
		dragLand(146, 80);
		seconds(1.5f);
		release();
		assertEquals(4, aq.dirt.size);
		for (Aquarium.Dirt d : aq.dirt)
			assertNotEquals(0, d.id);
	}
}
