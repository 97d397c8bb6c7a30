/*
 * Runs the starting room. Each frame it updates the pet, lets the dragged sponge clean dirt while
 * it is over the pet, and routes a tap to the sponge, a room button or the exit, which closes the
 * app. It saves the decoration choices and food counts under keys starting with main. The pet's
 * shadow is switched on in load and off in dispose.
 */
package com.valdavia.pou.rooms;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.utils.Align;
import com.valdavia.pou.Chicken;
import com.valdavia.pou.Game;
import com.valdavia.pou.handlers.RoomHandler;
import com.valdavia.pou.misc.Colors;
import com.valdavia.pou.utils.DragableObject;
import com.valdavia.pou.utils.SpineObject;
import com.valdavia.pou.utils.Tools;
import com.valdavia.pou.utils.shop.Prices;

/**
 * The room the game starts in and returns to. It shows the pet with its stats and the food in
 * stock, and has the buttons to the other rooms and a sponge to wash the pet.
 */
public class MainRoom extends HouseRoom {
	static final String savePrep = "main";
	static final float PET_X = 240, PET_Y = 270;
	/**
	 * Food categories 30 to 33 in order.
	 */
	static final int FIRST_FOOD = 30;

	/**
	 * A value of -1 for carpet, decLeft or decRight means none, and draw skips it.
	 */
	public int wall, floor = 12, floorColor, carpet = -1, carpetColor, decLeft = -1, decRight = -1;
	/**
	 * One row per food category, sized from its price list, so index i in a row is item i of that
	 * Prices array.
	 */
	int[][] food = {new int[Prices.VEGETABLE.length], new int[Prices.CANDY.length], new int[Prices.JUNK.length], new int[Prices.DRINK.length]};

	/**
	 * Four room buttons 110 apart along the bottom, and the sponge's resting place at the right.
	 */
	Circle shopCirc = new Circle(75, 70, 45), aquariumCirc = new Circle(185, 70, 45), toysCirc = new Circle(295, 70, 45),
		arcadeCirc = new Circle(405, 70, 45), spongeCirc = new Circle(420, 250, 45);
	DragableObject sponge;
	SpineObject aquariumIcon, toysIcon, arcadeIcon;
	SpineObject[] statIcons;
	float delta;

	public MainRoom(Game g) {
		super(g);
		sponge = new DragableObject(g, spongeCirc.x, spongeCirc.y);
		aquariumIcon = new SpineObject(g, a.fishD);
		toysIcon = new SpineObject(g, a.toysD);
		arcadeIcon = new SpineObject(g, a.gameD);
		statIcons = new SpineObject[] {new SpineObject(g, a.hungerD), new SpineObject(g, a.funD), new SpineObject(g, a.sleepD)};
		// Runs after the field initialisers, whose values become the fallback for any key never
		// saved; food counts have no fallback and read as 0.
		loadData();
	}

	public void saveData() {
		prefs.putInteger(savePrep + "Wall", wall);
		prefs.putInteger(savePrep + "Floor", floor);
		prefs.putInteger(savePrep + "FloorColor", floorColor);
		prefs.putInteger(savePrep + "Carpet", carpet);
		prefs.putInteger(savePrep + "CarpetColor", carpetColor);
		prefs.putInteger(savePrep + "DecLeft", decLeft);
		prefs.putInteger(savePrep + "DecRight", decRight);
		for (int c = 0; c < food.length; c++) {
			for (int i = 0; i < food[c].length; i++) {
				prefs.putInteger(savePrep + "Food" + c + "_" + i, food[c][i]);
			}
		}
	}

	void loadData() {
		wall = prefs.getInteger(savePrep + "Wall", wall);
		floor = prefs.getInteger(savePrep + "Floor", floor);
		floorColor = prefs.getInteger(savePrep + "FloorColor", floorColor);
		carpet = prefs.getInteger(savePrep + "Carpet", carpet);
		carpetColor = prefs.getInteger(savePrep + "CarpetColor", carpetColor);
		decLeft = prefs.getInteger(savePrep + "DecLeft", decLeft);
		decRight = prefs.getInteger(savePrep + "DecRight", decRight);
		for (int c = 0; c < food.length; c++) {
			for (int i = 0; i < food[c].length; i++) {
				food[c][i] = prefs.getInteger(savePrep + "Food" + c + "_" + i);
			}
		}
	}

	public void addFood(int category, int index) {
		// category is the absolute number 30 to 33, so 32 reaches row 2, junk food.
		food[category - FIRST_FOOD][index]++;
	}

	public int getFoodQuantity(int category, int index) {
		return food[category - FIRST_FOOD][index];
	}

	@Override
	public void load() {
		super.load();
		g.chicken.setShadowActive(true);
	}

	@Override
	public void update(float delta) {
		this.delta = delta;
		// The pet and sponge update every frame, before the early return for no tap or a running
		// transition.
		g.chicken.update(delta);

		sponge.update(delta, m.x, m.y, m.isTouched);
		// The sponge washes every visible dirt spot while it is rubbed over the pet.
		if (sponge.draging() && g.chicken.mainRoomBounds.contains(m.x, m.y)) {
			for (int i = 0; i < Chicken.DIRT_SPOTS; i++) {
				if (g.chicken.isDirtVisible(i) == 1)
					g.chicken.cleanSpot(i);
			}
		}

		// Room changes and sponge pickup wait until no transition is running.
		if (!m.justTouched || g.roomTransition.active())
			return;
		// Only the first circle hit acts; the exit button here closes the app rather than leaving
		// the room.
		if (spongeCirc.contains(m.x, m.y))
			sponge.startDraging();
		else if (exitCirc.contains(m.x, m.y))
			Gdx.app.exit();
		else if (shopCirc.contains(m.x, m.y))
			goTo(g.shop);
		else if (aquariumCirc.contains(m.x, m.y))
			goTo(g.aquarium);
		else if (toysCirc.contains(m.x, m.y))
			goTo(g.toys);
		else if (arcadeCirc.contains(m.x, m.y))
			goTo(g.arcade);
	}

	void goTo(RoomHandler room) {
		g.roomToLoad = room;
		// Reference 2 makes Game's transition listener load roomToLoad once the screen is black.
		g.roomTransition.start(2);
	}

	@Override
	public void draw() {
		b.begin();
		// The wall band from y 250 up and the floor band below cover the screen opaque, so
		// blending stays off while they are drawn.
		b.disableBlending();
		fill(Colors.WALL[0], 250, 550);
		fill(Colors.FLOOR[floorColor], 0, 250);
		b.enableBlending();
		if (carpet != -1)
			fill(Colors.WALL[carpetColor], 150, 90);
		b.setColor(1, 1, 1, 1);
		if (decLeft != -1)
			m.drawTexture(a.decLeftR[decLeft], 80, 400);
		if (decRight != -1)
			m.drawTexture(a.decRightR[decRight], 400, 400);

		// Other rooms, such as the basket game, change the pet's size and rotation, so both are
		// reset before each draw.
		g.chicken.setSize(1);
		g.chicken.setRotation(0);
		g.chicken.draw(PET_X, PET_Y, delta);

		drawStats();
		drawFood();
		g.drawCoins(0, 160, false);

		m.drawTexture(a.button_shopR, shopCirc.x, shopCirc.y);
		drawIcon(aquariumIcon, aquariumCirc);
		drawIcon(toysIcon, toysCirc);
		drawIcon(arcadeIcon, arcadeCirc);
		m.drawTexture(a.button_exitR, exitCirc.x, exitCirc.y);
		sponge.draw(a.spongeR, 1, 0);
		b.end();
	}

	/**
	 * Hunger, fun and sleep as bars beside their icons, under the coins.
	 */
	void drawStats() {
		for (int i = 0; i < statIcons.length; i++) {
			float y = 610 - i * 45;
			statIcons[i].setPosition(40, y);
			statIcons[i].setSize(0.4f);
			statIcons[i].render(delta);
			b.setColor(0.3f, 0.3f, 0.3f, 1);
			b.draw(a.whiteR, 70, y - 10, 160, 20);
			b.setColor(1, 1, 1, 1);
			// Width follows the stat: hunger at 0.25 fills 40 of the 160 pixels.
			b.draw(a.statBarT, 70, y - 10, 160 * g.stats.stat[i], 20);
		}
	}

	/**
	 * Every food in stock, with its count, in a row above the buttons.
	 */
	void drawFood() {
		TextureRegion[][] icons = {a.vegetableR, a.candyR, a.junkR, a.drinkR};
		a.font.getData().setScale(0.35f);
		float x = 40;
		for (int c = 0; c < food.length; c++) {
			for (int i = 0; i < food[c].length; i++) {
				// Only positive counts take a place, 55 apart from x 40; once x reaches 440 the
				// rest are left out, so at most 8 show.
				if (food[c][i] > 0 && x < 440) {
					m.drawTexture(icons[c][i], x, 150, false, false, Tools.getTextureScale(icons[c][i], 45, 45), 0);
					a.font.draw(b, Integer.toString(food[c][i]), x, 140, 40, Align.center, false);
					x += 55;
				}
			}
		}
	}

	void drawIcon(SpineObject icon, Circle circ) {
		icon.setPosition(circ.x, circ.y);
		icon.render(delta);
	}

	@Override
	public void dispose() {
		// Undoes the shadow turned on in load.
		g.chicken.setShadowActive(false);
	}
}
