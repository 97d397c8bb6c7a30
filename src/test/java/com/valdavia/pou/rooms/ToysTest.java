/*
 * Exercises the toy room: the machine crafting materials both inside the room and after the player
 * leaves it, toys crafted from materials plus a required toy, the gotMatsForItem rule, and room
 * swaps through the game's transition, including the order in which input processors are set. The
 * tests pass updateAlways craftTimer minus half a second to skip most of a craft, so a short real
 * wait then finishes it.
 */
package com.valdavia.pou.rooms;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.verify;

import org.junit.Test;
import org.mockito.ArgumentCaptor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.valdavia.pou.GameTest;

public class ToysTest extends GameTest {
	Toys toys;

	void enter() {
		tap(295, 70);
		settle();
		toys = game.toys;
		assertSame(toys, game.room);
	}

	@Test
	public void materialsAreCraftedInAndOutOfTheRoomAndToysFromThem() {
		enter();
		// A fresh game starts with one of material 0.
		assertEquals(1, toys.material[0]);
		tapLand(709, 124);
		assertTrue(toys.craftingMaterial);
		assertTrue(toys.machine.animationActive("active"));
		// Jumps to half a second before the craft ends: 20 frames are too few to finish it, and
		// the next 0.6 s is enough.
		toys.updateAlways(toys.craftTimer - 0.5f);
		frames(20);
		assertEquals(1, toys.material[0]);
		seconds(0.6f);
		assertEquals(2, toys.material[0]);
		assertFalse(toys.craftingMaterial);
		assertTrue(toys.machine.animationActive("idle"));

		// Start another and go back to the pet: the machine keeps working.
		tapLand(709, 124);
		tapLand(752, 383);
		settle();
		assertSame(game.mainRoom, game.room);
		// Called while the main room is showing, which shows that craft timing keeps running
		// outside the toy room.
		toys.updateAlways(toys.craftTimer - 0.5f);
		frames(20);
		assertEquals(2, toys.material[0]);
		seconds(0.6f);
		assertEquals(3, toys.material[0]);

		// Toy 1 needs its materials and a toy 0.
		enter();
		// The next test finds {2,0,0,1,0,0} enough for toy 0, and {1,1,0,0,2,0} plus a toy 0
		// enough for toy 1. This array is their sum, so crafting both toys must leave every count
		// at 0.
		toys.material = new int[] {3, 1, 0, 1, 2, 0};
		tapLand(56, 32);
		seconds(1.2f);
		assertTrue(toys.toyLocked[1] && toys.toyLocked[8]);
		tapLand(191, 398);
		assertEquals(1, toys.getToyQuantity(0));
		// Owning a toy 0 unlocks toys 1 and 8, while toy 3 stays locked.
		assertFalse(toys.toyLocked[1] || toys.toyLocked[8]);
		assertTrue(toys.toyLocked[3]);
		tapLand(191, 238);
		frames(1);
		// Crafting toy 1 uses up the toy 0 as well as the materials.
		assertEquals(0, toys.getToyQuantity(0));
		assertEquals(1, toys.getToyQuantity(1));
		assertArrayEquals(new int[6], toys.material);
	}

	@Test
	public void materialsAndTheRequiredToyDecideWhatCanBeCrafted() {
		toys = game.toys;
		toys.material = new int[] {2, 0, 0, 1, 0, 0};
		assertTrue(toys.gotMatsForItem(0));
		toys.material[3] = 0;
		assertFalse(toys.gotMatsForItem(0));

		toys.material = new int[] {1, 1, 0, 0, 2, 0};
		// Toy 1 needs a toy 0 in particular: a toy 2 does not count, and dropping material 4 from
		// 2 to 1 makes it fail again.
		assertFalse(toys.gotMatsForItem(1));
		toys.toys.add(toys.new Toy(2));
		assertFalse(toys.gotMatsForItem(1));
		toys.toys.add(toys.new Toy(0));
		assertTrue(toys.gotMatsForItem(1));
		toys.material[4] = 1;
		assertFalse(toys.gotMatsForItem(1));
	}

	@Test
	public void roomsChangeThroughTheTransitionAndTheOldOneIsDisposedFirst() {
		// start(2) swaps in roomToLoad once the screen is black, and settle lets the whole fade
		// play out.
		game.roomToLoad = game.toys;
		game.roomTransition.start(2);
		settle();
		assertSame(game.toys, game.room);
		// machine exists while the toy room is loaded and is null again after the room is left, so
		// it shows whether the old room was disposed.
		assertNotNull(game.toys.machine);

		// Reference 1 means the main room, whatever roomToLoad says.
		game.roomToLoad = game.shop;
		game.roomTransition.start(1);
		settle();
		assertSame(game.mainRoom, game.room);
		assertNull(game.toys.machine);

		game.roomTransition.start(2);
		settle();
		assertSame(game.shop, game.room);
		game.roomToLoad = game.toys;
		game.roomTransition.start(2);
		settle();
		assertSame(game.toys, game.room);
		// The shop clears its input before the toys set theirs.
		ArgumentCaptor<InputProcessor> set = ArgumentCaptor.forClass(InputProcessor.class);
		// Only the last three calls are checked, so the earlier swaps in this test don't disturb
		// the order being asserted.
		verify(Gdx.input, atLeastOnce()).setInputProcessor(set.capture());
		int n = set.getAllValues().size();
		assertSame(game.shop.detector, set.getAllValues().get(n - 3));
		assertNull(set.getAllValues().get(n - 2));
		assertSame(game.toys.detector, set.getAllValues().get(n - 1));
	}
}
