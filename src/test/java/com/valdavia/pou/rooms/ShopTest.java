/*
 * Drives the shop through taps on its circles and shelf slots and checks how categories nest, how
 * coins buy items and fish and get saved, how a level limit blocks a purchase, how gem packs go
 * through the store, and how a coin price turns into a diamond price. Each test calls openShop
 * before anything else because the helpers read the shop field it sets. tapSlot and tapReturn wait
 * out the shop's fade so the next tap lands on the new list.
 */
package com.valdavia.pou.rooms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.verify;

import org.junit.Test;

import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Rectangle;
import com.valdavia.pou.GameTest;
import com.valdavia.pou.utils.shop.Prices;

public class ShopTest extends GameTest {
	Shop shop;

	void openShop() {
		tap(game.mainRoom.shopCirc);
		settle();
		shop = game.shop;
		assertSame(shop, game.room);
		assertEquals(Shop.MAIN, shop.category);
	}

	void tap(Circle c) {
		tap(c.x, c.y);
	}

	/**
	 * Taps a shelf slot and waits for the shop's own fade to pass.
	 */
	void tapSlot(int slot) {
		// Taps the centre of the slot, its corner plus half its width and height.
		Rectangle r = shop.slotRect[slot];
		tap(r.x + r.width / 2, r.y + r.height / 2);
		// Two frames give the fade time to begin before active() is polled, so the loop doesn't
		// end before the fade has started.
		frames(2);
		while (shop.transition.active())
			frames(1);
	}

	void tapReturn() {
		tap(shop.returnCirc);
		frames(2);
		while (shop.transition.active())
			frames(1);
	}

	/**
	 * Maps an item index to the slot that shows it, because slot order need not follow item index;
	 * the test fails if the list has no such item.
	 */
	int slotOf(int index) {
		for (int i = 0; i < shop.itemArray.size; i++)
			if (shop.itemArray.get(i).index == index)
				return i;
		throw new AssertionError("no item " + index);
	}

	@Test
	public void menusLeadToItemListsAndBack() {
		openShop();
		tapSlot(0);
		assertEquals(Shop.CLOTHES, shop.category);
		tapSlot(0);
		assertEquals(Shop.CLOTHES_SHIRT, shop.category);
		assertEquals(Prices.SHIRT.length, shop.itemArray.size);
		tapReturn();
		assertEquals(Shop.CLOTHES, shop.category);
		tapReturn();
		assertEquals(Shop.MAIN, shop.category);
		tap(shop.exitCirc);
		settle();
		assertSame(game.mainRoom, game.room);

		openShop();
		tapSlot(6);
		assertEquals(Shop.AQUARIUM, shop.category);
		tap(shop.shortcutCirc);
		settle();
		assertSame(game.aquarium, game.room);
	}

	@Test
	public void coinsBuyAnItemOrAFishAndSaveIt() {
		game.coins = 5000;
		openShop();
		tapSlot(6);
		tapSlot(1);
		assertEquals(Shop.AQUARIUM_DEC_LEFT, shop.category);
		tapSlot(slotOf(2));
		seconds(1);
		// The prompt slides out to PROMPT_DST only for an item that can be bought; the level test
		// below expects it to stay at 0.
		assertEquals(Shop.PROMPT_DST, shop.promptTween.getX(), 0);
		tap(shop.promptCoinsCirc);
		int price = Prices.AQ_DEC_LEFT[2];
		assertEquals(5000 - price, game.coins);
		assertEquals(2, game.aquarium.decLeft);
		game.save(false);
		boolean saved = false;
		// Saved storage entries are keyed storage0 up to storageSize - 1, each holding category,
		// index and colour joined by commas.
		for (int i = 0; i < game.prefs.getInteger("storageSize"); i++)
			saved |= game.prefs.getString("storage" + i).equals(Shop.AQUARIUM_DEC_LEFT + ",2,0");
		assertTrue(saved);

		seconds(1);
		tapReturn();
		tapSlot(0);
		assertEquals(Shop.AQUARIUM_FISH, shop.category);
		// A fish is paid for when its slot is tapped, with no prompt step in between, as the coin
		// check that follows shows.
		tapSlot(slotOf(3));
		assertEquals(5000 - price - Prices.FISH[3], game.coins);
		assertEquals(1, game.aquarium.getItemQuantity(3));
	}

	@Test
	public void itemsAboveThePetsLevelAreNotOffered() {
		game.coins = 5000;
		openShop();
		tapSlot(3);
		tapSlot(0);
		assertEquals(Shop.OUTDOOR_ROOF, shop.category);
		// Roof 1 is above the new pet's level, so the prompt stays at 0 and neither the coins nor
		// the roof change.
		tapSlot(slotOf(1));
		seconds(1);
		assertEquals(0, shop.promptTween.getX(), 0);
		assertEquals(5000, game.coins);
		assertEquals(0, game.outdoor.roof);
	}

	@Test
	public void gemsGoToTheStoreAndOnlyAPaymentAddsThem() {
		openShop();
		tapSlot(7);
		assertEquals(Shop.GEMS, shop.category);
		tapSlot(0);
		// The mocked store only records the request for diamonds0, so no diamonds or ad removal
		// follow from the tap.
		verify(store).purchaseItem("diamonds0");
		assertEquals(0, game.diamonds);
		assertFalse(game.removedAds);

		// boughtItem stands for a finished payment: for diamonds1 it adds 10 diamonds, sets
		// removedAds and writes the diamonds to prefs straight away.
		shop.boughtItem("diamonds1");
		assertEquals(10, game.diamonds);
		assertTrue(game.removedAds);
		assertEquals(10, game.prefs.getInteger("diamonds"));
	}

	@Test
	public void oneDiamondPerFullThousandCoinsAndAtLeastOne() {
		// Level 99 puts every outdoor item within reach, so each one can be clicked and priced.
		game.stats.level = 99;
		openShop();
		tapSlot(3);
		tapSlot(4);
		assertEquals(Shop.OUTDOOR_DEC_RIGHT, shop.category);
		// One diamond per full thousand coins, with a minimum of one: items 1 and 13 each cost
		// under 2000 and come to 1, and 2999 / 1000 rounds down to 2.
		int[] items = {1, 13, 12};
		int[] diamonds = {1, 1, 2};
		for (int i = 0; i < items.length; i++) {
			Shop.Item item = shop.itemArray.get(slotOf(items[i]));
			// no item costs 2000 coins or more yet
			if (i == 2)
				item.price = 2999;
			shop.clickedOnItem(slotOf(items[i]));
			assertEquals(item.price, shop.coinPrice);
			assertEquals(diamonds[i], shop.diamondPrice);
		}
	}
}
