/*
 * Checks Helper's dispatch on category numbers against a live game. It covers how equipItem
 * toggles pet clothes and main-room items, which palette each category uses, which Level and
 * Prices table answers for a category, and where consumables of each category are counted.
 * Categories are plain ints, and each assertion pairs a number with the field or table it drives.
 */
package com.valdavia.pou.utils.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import com.valdavia.pou.GameTest;
import com.valdavia.pou.misc.Colors;

public class HelperTest extends GameTest {
	@Test
	public void equippingTheSameItemAgainTakesItOff() {
		Helper helper = new Helper(game);
		helper.equipItem(10, 2, 3);
		assertEquals(2, game.chicken.shirt);
		// The same shirt in a new colour is only recoloured; the shirt comes off, leaving -1, only
		// when both type and colour are repeated exactly.
		helper.equipItem(10, 2, 5);
		assertEquals(2, game.chicken.shirt);
		assertEquals(5, game.chicken.shirtColor);
		helper.equipItem(10, 2, 5);
		assertEquals(-1, game.chicken.shirt);

		// Carpet, left and right decorations toggle the same way: a second identical equip sets
		// the field to -1.
		helper.equipItem(22, 10, 1);
		assertEquals(10, game.mainRoom.carpet);
		helper.equipItem(22, 10, 1);
		assertEquals(-1, game.mainRoom.carpet);
		helper.equipItem(23, 4, 0);
		helper.equipItem(24, 6, 0);
		assertEquals(4, game.mainRoom.decLeft);
		assertEquals(6, game.mainRoom.decRight);
		helper.equipItem(23, 4, 0);
		helper.equipItem(24, 6, 0);
		assertEquals(-1, game.mainRoom.decLeft);
		assertEquals(-1, game.mainRoom.decRight);
		// The wall has no empty state, so equipping wall 3 twice keeps it.
		helper.equipItem(20, 3, 0);
		helper.equipItem(20, 3, 0);
		assertEquals(3, game.mainRoom.wall);
	}

	@Test
	public void eachColouredCategoryHasItsPalette() {
		Helper helper = new Helper(game);
		// getColorScheme hands back the shared palette object itself, hence assertSame; categories
		// without colours get null.
		for (int category : new int[] {10, 12, 16})
			assertSame(Colors.CLOTHES, helper.getColorScheme(category));
		for (int category : new int[] {11, 15})
			assertSame(Colors.HAT, helper.getColorScheme(category));
		for (int category : new int[] {22, 62})
			assertSame(Colors.WALL, helper.getColorScheme(category));
		for (int category : new int[] {21, 61})
			assertSame(Colors.FLOOR, helper.getColorScheme(category));
		for (int category : new int[] {13, 14, 20, 60, 30})
			assertNull(helper.getColorScheme(category));
	}

	@Test
	public void levelsAndPricesComeFromTheCategorysTable() {
		Helper helper = new Helper(game);
		assertEquals(Level.SHIRT[7], helper.getLevelReq(10, 7));
		assertEquals(Level.OUTDOOR_DEC_RIGHT[4], helper.getLevelReq(44, 4));
		assertEquals(Level.OUTDOOR_DEC_LEFT[4], helper.getLevelReq(45, 4));
		assertEquals(Level.MAINROOM_FLOOR[12], helper.getLevelReq(21, 12));
		assertEquals(Prices.HAT[2], helper.getItemPrice(11, 2));
		assertEquals(Prices.OUTDOOR_WALL[2], helper.getItemPrice(43, 2));
		assertEquals(Prices.OUTDOOR_WINDOW[3], helper.getItemPrice(41, 3));
		assertEquals(Prices.FISH[8], helper.getItemPrice(70, 8));
		// Categories 30, 50, 70 and 74 have no level limit and return 0 for any index.
		for (int category : new int[] {30, 50, 70, 74})
			assertEquals(0, helper.getLevelReq(category, 2));
		assertEquals(0, helper.getItemPrice(34, 0));
		assertEquals(0, helper.getItemPrice(73, 0));
	}

	@Test
	public void eachConsumableIsCountedWhereItIsAdded() {
		Helper helper = new Helper(game);
		// Each category is added once at index 1 and read back through getQuantity; the checks
		// after the loop read the same additions straight from mainRoom, garden and aquarium.
		for (int category : new int[] {30, 31, 32, 33, 50, 51, 52, 70}) {
			helper.addConsumableItem(category, 1);
			assertEquals(1, helper.getQuantity(category, 1));
		}
		assertEquals(1, game.mainRoom.getFoodQuantity(33, 1));
		assertEquals(1, game.garden.getItemQuantity(2, 1));
		assertEquals(1, game.aquarium.getItemQuantity(1));
	}
}
