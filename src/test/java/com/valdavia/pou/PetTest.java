/*
 * Drives the pet through the real game: a tap pokes it, elapsed hours dirty it and a dragged
 * sponge cleans it, and an equipped coloured shirt tints its skeleton slot.
 */
package com.valdavia.pou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.graphics.Color;
import com.esotericsoftware.spine.Slot;
import com.valdavia.pou.misc.Colors;
import com.valdavia.pou.rooms.Shop;
import com.valdavia.pou.utils.shop.Helper;

public class PetTest extends GameTest {
	@Test
	public void aTapOnThePetPokesItAndCheersItUp() {
		// Stat index 1 before the poke; one second later it must have risen by more than 0.05.
		float fun = game.stats.stat[1];
		tap(240, 360);
		boolean poked = false;
		for (int i = 0; i <= 4; i++)
			poked |= game.chicken.spine.animationActive(Chicken.moodPrepend[game.chicken.mood] + "_poked" + i);
		assertTrue(poked);
		seconds(1);
		assertTrue(game.stats.stat[1] > fun + 0.05f);
	}

	@Test
	public void eightHoursDirtyThePetAndTheSpongeCleansIt() {
		game.chicken.elapseTime(480);
		frames(1);
		assertEquals(1, dirtySpots());
		// Presses at (420, 250), drags through (300, 300) onto the pet at (240, 360) and holds
		// there 1.5 seconds before lifting.
		press(420, 250);
		drag(300, 300);
		drag(240, 360);
		seconds(1.5f);
		release();
		assertEquals(0, dirtySpots());
	}

	int dirtySpots() {
		int count = 0;
		for (int i = 0; i < Chicken.DIRT_SPOTS; i++)
			count += game.chicken.isDirtVisible(i);
		return count;
	}

	@Test
	public void aColouredShirtTintsTheShirtSlot() {
		new Helper(game).equipItem(Shop.CLOTHES_SHIRT, 2, 4);
		frames(2);
		Slot shirt = game.chicken.spine.getSkel().findSlot("Shirt");
		assertNotNull(shirt.getAttachment());
		float[] rgb = Colors.CLOTHES[4];
		assertEquals(new Color(rgb[0] / 255f, rgb[1] / 255f, rgb[2] / 255f, 1), shirt.getColor());
	}
}
