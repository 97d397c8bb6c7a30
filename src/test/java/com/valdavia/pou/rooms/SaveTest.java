/*
 * Checks that owned and equipped state set directly on the game's pet, shop storage and rooms
 * comes back after one game.save(false) followed by start(). Every value is set before that single
 * save and then read back through game, so any field left out of saving or loading fails here.
 */
package com.valdavia.pou.rooms;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.valdavia.pou.GameTest;

public class SaveTest extends GameTest {
	@Test
	public void everythingOwnedSurvivesASaveAndANewGame() {
		game.coins = 1234;
		game.chicken.shirt = 3;
		game.chicken.shirtColor = 5;
		game.shop.storage.add(new int[] {Shop.CLOTHES_SHIRT, 3, 5});
		// Counted after the add, so the size after reloading must include the new shirt entry,
		// whatever storage held before.
		int owned = game.shop.storage.size;
		// Fish kind 4 is added twice, so the reload has to keep the count 2 and not only that the
		// kind is owned.
		game.aquarium.addFish(4);
		game.aquarium.addFish(4);
		game.aquarium.sand = 2;
		game.toys.toys.add(game.toys.new Toy(6));
		game.toys.material[2] = 4;
		game.mainRoom.decLeft = 5;
		game.mainRoom.floorColor = 3;
		game.outdoor.door = 2;
		game.playroom.ball = 7;
		game.garden.addItem(1, 2);

		game.save(false);
		start();
		assertEquals(1234, game.coins);
		assertEquals(3, game.chicken.shirt);
		assertEquals(5, game.chicken.shirtColor);
		assertEquals(owned, game.shop.storage.size);
		// peek() must give back the shirt entry added above, so both its three values and its
		// place in storage have to survive.
		assertArrayEquals(new int[] {Shop.CLOTHES_SHIRT, 3, 5}, game.shop.storage.peek());
		assertEquals(2, game.aquarium.getItemQuantity(4));
		assertEquals(2, game.aquarium.sand);
		assertEquals(1, game.toys.toys.size);
		assertEquals(6, game.toys.toys.first().type);
		assertEquals(4, game.toys.material[2]);
		assertEquals(5, game.mainRoom.decLeft);
		assertEquals(3, game.mainRoom.floorColor);
		assertEquals(2, game.outdoor.door);
		assertEquals(7, game.playroom.ball);
		assertEquals(1, game.garden.getItemQuantity(1, 2));
	}
}
