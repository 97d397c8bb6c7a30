/*
 * Runs the aquarium room: each frame update() reads the touch point, drives the rag and food
 * bottle drags, moves fish, bubbles, food and dirt, then handles button taps and glass knocks, and
 * draw() paints the same objects in a fixed layer order. The inner Dirt, Bubble, Food, Fish and
 * TapCircle classes read the enclosing room's touch point, delta and lists directly, so their
 * update calls must follow the field refresh at the top of update(). Food flows from spawnFood()
 * into the food list, is picked as a target by fish, and is moved to foodEaten when eaten so other
 * fish drop it. loadData() runs in the constructor, but fish skeletons are built only when
 * loadTextures() runs from load(), and dispose() releases them again.
 */
package com.valdavia.pou.rooms;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.valdavia.pou.Game;
import com.valdavia.pou.handlers.RoomHandler;
import com.valdavia.pou.utils.DragableObject;
import com.valdavia.pou.utils.SpineObject;
import com.valdavia.pou.utils.Tools;
import com.valdavia.pou.utils.shop.Prices;
import com.esotericsoftware.spine.SkeletonData;

import java.util.Random;

public class Aquarium extends RoomHandler {
	int fishDirtT;

	private float x, y;
	private float delta;
	private boolean justTouched;
	private boolean isTouched;
	private float tapCD;
	private float ragDeg;
	private float foodBottleRot;
	private boolean foodBottleShake;
	private boolean drawBottleBehind;
	/**
	 * Pellets left in the bottle; each spawned pellet takes one, and at zero the bottle still
	 * shakes but spawns nothing.
	 */
	public int foodSupply = MAX_FOOD;

	public static final int MAX_FOOD = 40;
	/**
	 * Counted in minutes fed to elapseTime(), not in frame time.
	 */
	static final int TIME_TO_GET_DIRTY = 1080; // minutes till dirty tank occurs - 18h
	/**
	 * Swimming box for fish; limits() turns a fish when its half-width or half-height reaches
	 * these edges.
	 */
	static final int MIN_X = 77, MIN_Y = 82, MAX_X = 743, MAX_Y = 287;
	static final String savePrep = "fish";

	public int sand, decLeft, decRight;

	TextureRegion backgroundR, aqTopR, glassR, circleR, ragR, ragActiveR, bubbleR;
	TextureAtlas atlas, orangeA, purpleA, blueA, jellyA, octoA, piranhaA, sharkA, elvisA, stripesA;
	SkeletonData orangeD, purpleD, blueD, jellyD, octoD, piranhaD, sharkD, elvisD, stripesD;

	TextureRegion[] sandR = new TextureRegion[Prices.AQ_SAND.length];
	TextureRegion[] foodDispenserR = new TextureRegion[5];
	TextureRegion[] tubeR = new TextureRegion[2];
	TextureRegion[] dirtR = new TextureRegion[3];
	TextureRegion[] aqFoodR = new TextureRegion[3];

	SkeletonData[] fishD = new SkeletonData[9];

	Circle exitCirc = new Circle(752, 383, 35);
	Circle shopCirc = new Circle(42, 383, 40);
	Circle cleanCirc = new Circle(94, 35, 58);

	Rectangle foodRect = new Rectangle(671, 0, 91, 118);
	Rectangle tankRect = new Rectangle(72, 79, 675, 239);
	/**
	 * Fish count down to a random idle, sleep, special or sprint event only while their centre is
	 * inside this area.
	 */
	Rectangle eventArea = new Rectangle(112, 124, 591, 117);

	long wipeSound;

	Array<Bubble> bubbles = new Array<Bubble>();
	Array<Fish> fish = new Array<Fish>();
	Array<TapCircle> circles = new Array<TapCircle>();
	Array<Dirt> dirt = new Array<Dirt>();
	Array<Food> food = new Array<Food>();
	Array<Food> foodEaten = new Array<Food>();

	DragableObject rag, foodBottle;
	
	PolygonSpriteBatch polyBatch;

	SpineObject hand;

	public Aquarium(Game g) {
		super(g);

		// Rag and bottle rest at the centres of their touch zones; the bottle's is (716.5, 59).
		rag = new DragableObject(g, cleanCirc.x, cleanCirc.y);
		foodBottle = new DragableObject(g, foodRect.x + foodRect.width / 2, foodRect.y + foodRect.height / 2);

		polyBatch = new PolygonSpriteBatch();
		polyBatch.getProjectionMatrix().setToOrtho2D(0, 0, 800, 480);

		// Two columns of five bubbles, one per tube; each bubble restarts at its origY, so the
		// staggered start heights spread the column out.
		bubbles.add(new Bubble(278, 126, 0, 126));
		bubbles.add(new Bubble(278, 161, MathUtils.random(360), 126));
		bubbles.add(new Bubble(278, 196, MathUtils.random(360), 126));
		bubbles.add(new Bubble(278, 211, MathUtils.random(360), 126));
		bubbles.add(new Bubble(278, 241, MathUtils.random(360), 126));

		bubbles.add(new Bubble(469, 109, 0, 109));
		bubbles.add(new Bubble(469, 134, MathUtils.random(360), 109));
		bubbles.add(new Bubble(469, 169, MathUtils.random(360), 109));
		bubbles.add(new Bubble(469, 199, MathUtils.random(360), 109));
		bubbles.add(new Bubble(469, 234, MathUtils.random(360), 109));

		// Tutorial hand starts above the 480-high view and is only moved on screen by draw() while
		// the tank has no fish.
		hand = new SpineObject(g, a.tutorialD);
		hand.setAnimation("push", true);
		hand.setSize(.6f);
		hand.setPosition(70, 638);

		loadData();
	}

	public void addNewFish(int type) {
		fish.add(new Fish(type));
	}

	/**
	 * Fish positions are not stored; only types are, so reloaded fish start at random spots.
	 */
	public void saveData() {
		prefs.putInteger("fishSand", sand);
		prefs.putInteger("fishDecLeft", decLeft);
		prefs.putInteger("fishDecRight", decRight);
		prefs.putInteger("fishDirtT", fishDirtT);
		prefs.putInteger("fishFoodSupply", foodSupply);

		// The count is written so loadData() knows how many indexed keys to read back.
		prefs.putInteger("fishDirtSize", dirt.size);

		for (int i = 0; i < dirt.size; i++) {
			prefs.putInteger("fishDirtID" + i, dirt.get(i).id);
			prefs.putFloat("fishDirtAlpha" + i, dirt.get(i).alpha);
		}

		prefs.putInteger("fishSize", fish.size);

		for (int i = 0; i < fish.size; i++) {
			Fish f = fish.get(i);
			prefs.putInteger("fishType" + i, f.type);
		}
	}

	/**
	 * Missing keys read as zero, except the food supply, which defaults to a full bottle of 40.
	 */
	public void loadData() {
		sand = prefs.getInteger("fishSand");
		decLeft = prefs.getInteger("fishDecLeft");
		decRight = prefs.getInteger("fishDecRight");
		fishDirtT = prefs.getInteger("fishDirtT");
		foodSupply = prefs.getInteger("fishFoodSupply", MAX_FOOD);

		// Dirt keeps its partly wiped alpha across saves, so a half-cleaned spot reloads half
		// faded.
		for (int i = 0; i < prefs.getInteger("fishDirtSize"); i++) {
			dirt.add(new Dirt(prefs.getInteger("fishDirtID" + i), prefs.getFloat("fishDirtAlpha" + i)));
		}

		for (int i = 0; i < prefs.getInteger("fishSize"); i++) {
			addNewFish(prefs.getInteger("fishType" + i));
		}
	}

	@Override
	public void update(float delta) {
		this.delta = delta;

		x = m.xLand;
		y = m.yLand;
		justTouched = m.justTouched;
		isTouched = m.isTouched;

		if (Gdx.input.isKeyPressed(Keys.BACK))
			leave();

		updateCleaning();
		updateFoodBottle();

		for (Fish f : fish) {
			f.update(delta);
		}

		for (Bubble b : bubbles) {
			b.update();
		}

		for (Food f : food) {
			f.update();
		}

		// Walks backwards so removeIndex does not skip the entry that shifts into the freed slot.
		for (int i = dirt.size - 1; i >= 0; i--) {
			Dirt d = dirt.get(i);
			d.update();
			if (d.alpha <= 0)
				dirt.removeIndex(i);
		}

		// Runs after every fish has moved, so a pellet eaten by one fish this frame is dropped as
		// a target by every other fish chasing it.
		for (Food fe : foodEaten) {
			for (Fish f : fish) {
				f.stopChasingThisFood(fe);
			}
		}
		foodEaten.clear();

		// Only the first touching frame counts, so dragging a finger across a button does not fire
		// it.
		if (justTouched) {
			if (exitCirc.contains(x, y)) {
				leave();

			} else if (cleanCirc.contains(x, y)) {
				rag.startDraging();

			} else if (foodRect.contains(x, y)) {
				foodBottle.startDraging();

			} else if (shopCirc.contains(x, y)) {
				g.roomToLoad = g.shop;
				g.shop.setLoadCustomCategory(7);
				g.roomTransition.start(2);
			}
		}

		// Ticks down every frame, touched or not, so a fresh hold after a pause can knock at once.
		tapCD -= delta;

		// A knock needs a hold inside the tank but away from the shop, rag and bottle zones and
		// with neither tool dragged; holding repeats a knock each time tapCD reaches zero, about
		// every 0.2 s.
		if (isTouched && tankRect.contains(x, y) && !shopCirc.contains(x, y) && !cleanCirc.contains(x, y) && !rag.draging()) {

			if (!foodRect.contains(x, y) && !foodBottle.draging()) {

				if (justTouched || tapCD <= 0)
					tapTheGlass();

			}
		}
	}

	public void addFish(int type) {
		fish.add(new Fish(type));
		g.unlockAchievement("YOUR_ACHIEVEMENT_ID"); // add fish
	}

	/**
	 * Tilts the bottle while it is dragged above the tank and pours in a shake cycle: rise to 100
	 * degrees at 200/s, then alternate falling back to 100 at 20/s and rising to 110 at 60/s,
	 * spawning a pellet at each 110.
	 */
	private void updateFoodBottle() {
		// The bottle is held 80 units above the finger so it stays visible while pouring.
		foodBottle.update(delta, x, y + 80, isTouched);
		drawBottleBehind = false;
		
		// Pouring zone is the strip above the tank; outside it the bottle straightens out.
		if(x > 178 && x < 725 && y > 295 && foodBottle.draging()) {
			if(foodBottleRot < 100)	foodBottleRot += delta * 200;
			// Once fully tilted the bottle is drawn behind the food and fish so pellets look like
			// they fall from its mouth.
			if(foodBottleRot >= 100) {
				drawBottleBehind = true;
				if(foodBottleShake) {
					foodBottleRot += delta * 60;
					if(foodBottleRot > 110) {
						foodBottleRot = 110;
						foodBottleShake = false;
						// One shake cycle takes about 0.17 s up plus 0.5 s down, so a held bottle
						// drops roughly one pellet every 0.67 s.
						if(foodSupply > 0) {
							g.playSound(a.aq_foodS, 1);
							spawnFood();
						}
					}
				} else {
					foodBottleRot -= delta * 20;
					if(foodBottleRot < 100) {
						foodBottleRot = 100;
						foodBottleShake = true;
					}
				}
			}
			
		} else if(foodBottleRot > 0) {
			// Straightening at 220/s brings a 110-degree bottle back to 0 in 0.5 s.
			foodBottleRot -= delta * 220;
			if(foodBottleRot < 0) {
				foodBottleRot = 0;
			}
		}
	}

	/**
	 * Pellets appear left of and above the finger, near the tilted bottle's mouth, with a little
	 * random spread.
	 */
	private void spawnFood() {
		food.add(new Food(x - MathUtils.random(38, 45), y + MathUtils.random(50, 70)));
		foodSupply--;
	}

	/**
	 * Holds the rag 50 units above the finger; Dirt.update() tests the same y + 50 point so the
	 * spot under the rag is what gets wiped.
	 */
	private void updateCleaning() {
		rag.update(delta, x, y + 50, isTouched);

		if (rag.draging()) {
			// A wipeSound of -1 marks that no loop is running, so the loop starts once per drag
			// instead of every frame.
			if (g.soundOn && wipeSound == -1)
				wipeSound = a.aq_wipeS.loop();

			// ragDeg drives the sine wobble applied when the rag is drawn, so it swings while in
			// use and sits straight at rest.
			ragDeg += delta * 600;

		} else {
			a.aq_wipeS.stop();
			wipeSound = -1;
			ragDeg = 0;
		}

	}

	/**
	 * Sets the repeat cooldown, spawns a ripple at the touch point and makes nearby fish flee.
	 */
	private void tapTheGlass() {
		tapCD = 0.2f;
		g.playSound(a.aq_knockS, 1);
		circles.add(new TapCircle(x, y));

		for (Fish f : fish) {
			f.fleeFrom(x, y);
		}
	}

	private void leave() {
		g.roomTransition.start(1);
		a.aq_bubblesS.stop();
	}

	@Override
	public void load() {
		g.m.setOrientation(false);
		g.room = this;
		loadTextures();

		if (g.soundOn)
			a.aq_bubblesS.loop();
	}

	/**
	 * Builds each fish's skeleton data into fishD by type index 0 to 8, matching the Fish type
	 * constants, then creates skeletons for the fish already in the tank.
	 */
	public void loadTextures() {
		atlas = new TextureAtlas(Gdx.files.internal("aquarium/items.atlas"));
		blueA = new TextureAtlas(Gdx.files.internal("aquarium/fish/blue/skeleton.atlas"));
		jellyA = new TextureAtlas(Gdx.files.internal("aquarium/fish/jelly/skeleton.atlas"));
		octoA = new TextureAtlas(Gdx.files.internal("aquarium/fish/octo/skeleton.atlas"));
		orangeA = new TextureAtlas(Gdx.files.internal("aquarium/fish/orange/skeleton.atlas"));
		piranhaA = new TextureAtlas(Gdx.files.internal("aquarium/fish/piranha/skeleton.atlas"));
		purpleA = new TextureAtlas(Gdx.files.internal("aquarium/fish/purple/skeleton.atlas"));
		sharkA = new TextureAtlas(Gdx.files.internal("aquarium/fish/shark/skeleton.atlas"));
		elvisA = new TextureAtlas(Gdx.files.internal("aquarium/fish/elvis/skeleton.atlas"));
		stripesA = new TextureAtlas(Gdx.files.internal("aquarium/fish/stripes/skeleton.atlas"));

		backgroundR = atlas.findRegion("background");
		aqTopR = atlas.findRegion("aqTop");
		glassR = atlas.findRegion("glass");
		circleR = atlas.findRegion("circle");
		bubbleR = atlas.findRegion("bubble");

		ragR = atlas.findRegion("rag");
		ragActiveR = atlas.findRegion("ragActive");

		Tools.loadArray(atlas, foodDispenserR, "foodDispenser");
		Tools.loadArray(atlas, sandR, "sand");
		Tools.loadArray(atlas, tubeR, "tube");
		Tools.loadArray(atlas, dirtR, "dirt");
		Tools.loadArray(atlas, aqFoodR, "aqFood");

		fishD[0] = orangeD = a.createSkeletonData(orangeA, "aquarium/fish/orange", 1f);
		fishD[1] = purpleD = a.createSkeletonData(purpleA, "aquarium/fish/purple", 1f);
		fishD[2] = blueD = a.createSkeletonData(blueA, "aquarium/fish/blue", 1f);
		fishD[3] = jellyD = a.createSkeletonData(jellyA, "aquarium/fish/jelly", 1f);
		fishD[4] = octoD = a.createSkeletonData(octoA, "aquarium/fish/octo", 1f);
		fishD[5] = piranhaD = a.createSkeletonData(piranhaA, "aquarium/fish/piranha", 1f);
		fishD[6] = sharkD = a.createSkeletonData(sharkA, "aquarium/fish/shark", 1f);
		fishD[7] = elvisD = a.createSkeletonData(elvisA, "aquarium/fish/elvis", 1f);
		fishD[8] = stripesD = a.createSkeletonData(stripesA, "aquarium/fish/stripes", 1f);

		// Fish loaded from prefs in the constructor get their skeletons here, after fishD is
		// filled.
		for (Fish f : fish) {
			f.loadSpineFile(true);
		}
	}

	@Override
	public void dispose() {
		// Atlases are recreated on every load(), so each must be released here to pair with it.
		atlas.dispose();
		blueA.dispose();
		jellyA.dispose();
		octoA.dispose();
		orangeA.dispose();
		piranhaA.dispose();
		purpleA.dispose();
		sharkA.dispose();
		elvisA.dispose();
		stripesA.dispose();

		a.aq_bubblesS.stop();
		
		// Drops each fish's skeleton so it is rebuilt from fresh data on the next load().
		for(Fish f : fish){
			f.loadSpineFile(false);
		}
	}

	@Override
	public void draw() {
		b.getProjectionMatrix().setToOrtho2D(0, 0, 800, 480);

		b.begin();
		// The full-screen background is opaque, so it is drawn without blending, then blending
		// returns for every layer above it.
		b.disableBlending();
		b.draw(backgroundR, 0, 0, 800, 480);
		b.enableBlending();

		b.draw(sandR[sand], 71.5f, 77);

		for (Bubble b : bubbles) {
			b.draw();
		}

		b.draw(tubeR[0], 260, 110);
		b.draw(tubeR[1], 450, 90);

		b.draw(a.aqDecLeftR[decLeft], 140, 90);
		b.draw(a.aqDecRightR[decRight], 500, 100);
		
		// The dispenser frame is ceil(foodSupply / 10): 40 gives 4, 35 gives 4, 1 gives 1 and 0
		// gives 0, matching the five frames.
		if(drawBottleBehind) foodBottle.draw(foodDispenserR[MathUtils.ceil(foodSupply / 10f)], 0.9f, foodBottleRot);
		
		for(Food f : food) {
			f.draw();
		}

		for (Fish f : fish) {
			f.draw();
		}

		// Glass and tank top go over fish and food, and dirt goes on the glass, above the fish.
		b.draw(glassR, 71.5f, 76);
		b.draw(aqTopR, 32, 312);
		

		for (Dirt d : dirt) {
			d.draw();
		}

		// Ripples fade in render(), so they are removed here once invisible, walking backwards for
		// safe removal.
		for (int i = circles.size - 1; i >= 0; i--) {
			TapCircle c = circles.get(i);
			c.render();

			if (c.alpha <= 0)
				circles.removeIndex(i);
		}

		// The rag swings up to 20 degrees either way while dragged and is drawn level at rest
		// since ragDeg is reset to 0.
		rag.draw(rag.draging() ? ragActiveR : ragR, 1, MathUtils.sinDeg(ragDeg) * 20);
		
		if(!drawBottleBehind) foodBottle.draw(foodDispenserR[MathUtils.ceil(foodSupply / 10f)], 0.9f, foodBottleRot);

		b.draw(a.button_shopR, shopCirc.x - a.w(a.button_shopR) / 2, shopCirc.y - a.h(a.button_shopR) / 2);
		b.draw(a.button_exitR, exitCirc.x - a.w(a.button_exitR) / 2, exitCirc.y - a.h(a.button_exitR) / 2);

		// Shows the tutorial hand pointing at the shop only while the tank is empty.
		if (fish.size == 0) {
			hand.setPosition(63, 388);
			hand.render(delta);
		}

		b.end();
	}

	/**
	 * Adds offline or elapsed minutes; at 1080 the counter resets to zero and five dirt spots are
	 * added, so 1000 + 200 gives 0, not 120, and each trigger adds another full set even if the
	 * old one remains.
	 */
	public void elapseTime(int minutesElapsed) {
		fishDirtT += minutesElapsed;

		if (fishDirtT >= TIME_TO_GET_DIRTY) {
			fishDirtT = 0;

			for (int i = 0; i < 5; i++) {
				dirt.add(new Dirt(i, 1));
			}
		}
	}

	/**
	 * Counts fish of the given type index, e.g. two orange fish give 2 for index 0.
	 */
	public int getItemQuantity(int index) {
		int counter = 0;

		for (Fish f : fish) {
			if (f.type == index)
				counter++;
		}

		return counter;
	}

	/**
	 * A grime spot on the glass at one of five fixed places picked by id, which must be 0 to 4;
	 * its texture comes from the matching type entry.
	 */
	class Dirt {
		int[] type = { 2, 1, 1, 0, 2 };
		float[] dirtX = { 146, 275, 433, 573, 657 };
		float[] dirtY = { 145, 247, 166, 252, 140 };
		Circle bounds = new Circle();

		float alpha;
		int id, texture;

		Dirt(int id, float alpha) {
			this.id = id;
			this.alpha = alpha;

			texture = type[id];
			bounds.set(dirtX[id], dirtY[id], 60);
		}

		void update() {
			// Fades at 1 per second while the rag covers it, so a fresh spot needs about 0.95 s of
			// rubbing.
			if (rag.draging() && bounds.contains(x, y + 50)) {

				alpha -= delta;

				// Snapping small alphas to zero lets the room's update loop remove the spot
				// instead of leaving a faint trace.
				if (alpha < 0.05f)
					alpha = 0;
			}
		}

		void draw() {
			b.setColor(1, 1, 1, alpha);
			b.draw(dirtR[texture], bounds.x - a.w(dirtR[texture]) / 2, bounds.y - a.h(dirtR[texture]) / 2);
			b.setColor(1, 1, 1, 1);
		}
	}

	/**
	 * A bubble rises from its tube with a sideways sine sway and fades out near the top before
	 * restarting.
	 */
	class Bubble {
		float posX, posY, deg, origY, yVelMulti, degMulti, alpha, multi, scale;

		Bubble(float posX, float posY, float deg, float origY) {
			this.posX = posX;
			this.posY = posY;
			this.deg = deg;
			this.origY = origY;

			yVelMulti = MathUtils.random(0.8f, 1.2f);
			degMulti = MathUtils.random(-1f, 1f);

			alpha = 1;
			multi = MathUtils.random(0.8f, 1.2f);
			scale = MathUtils.random(0.4f, 0.7f);
		}

		void update() {
			// Rises 24 to 36 units per second depending on yVelMulti.
			posY += delta * 30 * yVelMulti;
			deg += delta * 70 * multi;

			// Above 259 it fades at 1 per second; once gone it returns to origY with new random
			// speed, sway and size.
			if (posY > 259) {
				alpha -= delta;
				if (alpha < 0) {
					alpha = 1;
					posY = origY;
					deg = 0;
					yVelMulti = MathUtils.random(0.8f, 1.2f);
					degMulti = MathUtils.random(-1f, 1f);
					scale = MathUtils.random(0.45f, 0.7f);
					multi = MathUtils.random(0.8f, 1.2f);
				}
			}
		}

		void draw() {
			b.setColor(1, 1, 1, alpha);
			m.drawTexture(bubbleR, posX + MathUtils.sinDeg(deg * degMulti) * 20 * multi, posY, false, false, scale, 0);
			b.setColor(1, 1, 1, 1);
		}
	}

	/**
	 * A pellet sinks fast above the water line and then settles slowly to its own random resting
	 * height, minY, between 116 and 190.
	 */
	class Food {
		float posX, posY, deg, multi, degMulti, minY;
		int type;

		boolean available;

		Food(float posX, float posY) {
			this.posX = posX;
			this.posY = posY;

			type = MathUtils.random(2);
			multi = MathUtils.random(0.8f, 1.2f);
			degMulti = MathUtils.random(-1f, 1f);
			minY = MathUtils.random(116, 190);
		}

		void update() {
			// Below 251 the pellet is in the water and becomes available as a fish target.
			if (posY < 251) {
				available = true;

				// Within 40 units of minY the sink speed scales down: with minY 150 and posY 170,
				// f is 0.5 and the speed is 10 units per second, easing toward rest.
				float f = (posY - minY < 40 ? (posY - minY) / 40f : 1);

				deg += delta * 60 * multi;
				posY -= delta * 20 * f;

				if (posY < minY)
					posY = minY;

			} else {
				// Above the water line it drops at 190 units per second.
				posY -= delta * 190;
			}
		}

		void draw() {
			m.drawTexture(aqFoodR[type], posX + MathUtils.sinDeg(deg * degMulti) * 40 * multi, posY, false, false, 1, -30 * MathUtils.sinDeg(deg));
		}

	}

	/**
	 * A fish swims along an angle in degrees at velocity times modifier, switching between idle
	 * wandering, fleeing knocks, chasing food and timed events, with its skeleton flipped and
	 * rotated to match.
	 */
	class Fish {
		final float[] WIDTH = { 57, 63, 50, 58, 50, 72, 58, 61, 65 };
		final float[] HEIGHT = { 36, 30, 48, 58, 72, 48, 50, 59, 64 };

		final int ORANGE = 0, PURPLE = 1, BLUE = 2, JELLY = 3, OCTO = 4, PIRANHA = 5, SHARK = 6, ELVIS = 7, STRIPES = 8;

		Circle bounds = new Circle();
		Vector2 pos = new Vector2();

		private float angle, velocity, modifier, eventCD, eventT, eventDuration, delta, foodCD;
		boolean swimingLeft, sprint, eventActive, goingForFood;
		Food targetFood;
		SpineObject spine;
		Random generator = new Random();
		float fleeT = 0;

		Array<Food> possibleFood = new Array<Food>();

		int type;

		public Fish(int type) {
			this.type = type;

			// Starting spots are inset from the swim box so a new fish does not spawn against an
			// edge.
			pos.set(MathUtils.random(MIN_X + 82f, MAX_X - 105f), MathUtils.random(MIN_Y + 51f, MAX_Y - 37f));

			eventCD = MathUtils.random(5f, 10f);
			modifier = MathUtils.random(0.8f, 1.2f);

			velocity = MathUtils.random(18f, 22f);

			// Starts heading roughly left (160 to 200) or right (-20 to 20).
			angle = MathUtils.randomBoolean() ? MathUtils.random(160, 200) : MathUtils.random(-20, 20);
		}

		void loadSpineFile(boolean load) {
			if (load)
				spine = new SpineObject(g, fishD[type], pos.x, pos.y, "swim", 0.5f, null);

			else {
				spine = null;
			}
		}

		/**
		 * Only fish within 110 units react; the first knock sets speed to 5 times, and each knock
		 * during an active flee adds 1 up to 20.
		 */
		public void fleeFrom(float avoidX, float avoidY) {
			if (Tools.dst(pos.x, pos.y, avoidX, avoidY) < 110) {
				// if close

				if (fleeT <= 0) {
					wakeFishy();
					modifier = 5f;

				} else {
					if (modifier < 20)
						modifier += 1;
				}

				// The heading is reversed only if the fish is swimming toward the knock, so a fish
				// already swimming away keeps its course.
				if (swimingLeft && pos.x > avoidX || !swimingLeft && pos.x < avoidX) {
					angle = pos.x > avoidX ? MathUtils.random(-20, 20) : MathUtils.random(160, 200);
				}

				// Fleeing drops any food target, and lookForFood() will not pick a new one until
				// fleeT runs out.
				fleeT = MathUtils.random(1.5f, 3.5f);
				targetFood = null;
			}
		}

		private void wakeFishy() {
			eventT = 0;
			eventActive = false;
			eventCD = MathUtils.random(5f, 10f);
			sprint = false;
			spine.setAnimation("swim", true);
		}

		/**
		 * Order matters: food and flee checks set the target and speed before move(), and limits()
		 * corrects the position before the skeleton is placed.
		 */
		public void update(float delta) {
			this.delta = delta;

			isTouched = Gdx.input.isTouched();
			// Left means an angle strictly between 90 and 270, so angles toward food are kept in 0
			// to 360 for this test.
			swimingLeft = angle > 90 && angle < 270;

			if (foodCD > 0)
				foodCD -= delta;

			lookForFood();
			updateFleeing();

			move();
			limits();

			spine.setFlipX(swimingLeft);
			spine.setPosition(pos.x, pos.y);
			spine.setRotation(swimingLeft ? -angle + 180 : angle);

			bounds.set(pos.x, pos.y, 10);
		}

		/**
		 * Picks a random available pellet only when not already chasing, not fleeing and not in
		 * the cooldown after eating; the chase speed is 2.5 to 4.5 times.
		 */
		private void lookForFood() {
			if (targetFood == null && !(fleeT > 0) && !(foodCD > 0)) {
				possibleFood.clear();

				for (Food f : food) {
					if (f.available)
						possibleFood.addAll(f);
				}

				if (possibleFood.size > 0) {
					targetFood = possibleFood.get(MathUtils.random(possibleFood.size - 1));
					wakeFishy();
					modifier = MathUtils.random(2.5f, 4.5f);
				}
			}
		}

		/**
		 * When the flee timer expires, speed returns to a normal 0.8 to 1.2 times.
		 */
		private void updateFleeing() {
			if (fleeT > 0) {
				fleeT -= delta;
				if (fleeT <= 0)
					modifier = MathUtils.random(0.8f, 1.2f);
			}
		}

		/**
		 * During an idle, sleep or special event the fish does not move; a sprint still moves, at
		 * 2.8 times speed.
		 */
		private void move() {
			if (eventActive) {
				eventT += delta;
				if (eventT > eventDuration) {
					modifier = MathUtils.random(0.8f, 1.2f);
					wakeFishy();
				}
				if (!sprint)
					return;
			}

			if (eventArea.contains(pos.x, pos.y) && !sprint && fleeT <= 0 && targetFood == null) {
				eventCD -= delta;
			}

			// Heads straight for the target pellet; atan2 gives -180 to 180, so negatives get 360
			// added, e.g. -90 becomes 270.
			if (targetFood != null) {
				angle = MathUtils.atan2(targetFood.posY - pos.y, targetFood.posX - pos.x) * MathUtils.radiansToDegrees;
				if (angle < 0)
					angle += 360;

				// Eating happens when the pellet lies within 10 units of the fish centre; the
				// pellet is removed from the tank and queued in foodEaten so other chasers drop
				// it.
				if (bounds.contains(targetFood.posX, targetFood.posY)) {
					food.removeValue(targetFood, true);
					foodEaten.add(targetFood);
					targetFood = null;
					modifier = MathUtils.random(0.8f, 1.2f);
					foodCD = MathUtils.random(1.5f, 4f);
				}
			}

			// Rolls one of four events once the countdown passes zero; wakeFishy() later resets
			// the countdown to 5 to 10 seconds.
			if (eventCD < 0 && !sprint) {
				eventActive = true;
				switch (MathUtils.random(3)) {
				case 0:
					eventDuration = MathUtils.random(3.5f, 8.5f);
					spine.setAnimation("idle", true);
					break;
				case 1:
					// Jellyfish skip sleep; since eventCD stays below zero, another event is
					// rolled next frame.
					if (type == JELLY) {
						eventActive = false;
					} else {
						eventDuration = MathUtils.random(6.5f, 16.5f);
						spine.setAnimation("sleep", true);
					}
					break;
				case 2:
					eventDuration = spine.getAnimationDuration("special");
					spine.setAnimation("special", false);
					break;
				case 3:
					sprint = true;
					modifier = 2.8f;
					eventDuration = MathUtils.random(2.5f, 5.2f);
					break;
				}
			}

			// With velocity 20 and modifier 5 while fleeing, the fish covers about 100 units per
			// second.
			pos.x += (MathUtils.cosDeg(angle) * velocity * delta) * modifier;
			pos.y += (MathUtils.sinDeg(angle) * velocity * delta) * modifier;
		}

		public void stopChasingThisFood(Food eatenFood) {
			if (targetFood == eatenFood) {
				targetFood = null;
				modifier = MathUtils.random(0.8f, 1.2f);
			}
		}

		/**
		 * Bounces off edges only when not chasing food; vertical bounces keep the current left or
		 * right direction.
		 */
		private void limits() {
			if (targetFood == null) {
				if (pos.x + WIDTH[type] / 2 >= MAX_X) {
					angle = MathUtils.random(160, 200);

				} else if (pos.x - WIDTH[type] / 2 <= MIN_X) {
					angle = MathUtils.random(-20, 20);
				}

				if (pos.y + HEIGHT[type] / 2 >= MAX_Y) {
					angle = swimingLeft ? MathUtils.random(180, 200) : MathUtils.random(-20, 0);

				} else if (pos.y - HEIGHT[type] / 2 <= MIN_Y) {
					angle = swimingLeft ? MathUtils.random(160, 180) : MathUtils.random(0, 20);
				}
			}

			// The hard clamp allows up to half the fish size past the swim box, beyond the turning
			// point.
			pos.x = MathUtils.clamp(pos.x, MIN_X - WIDTH[type] / 2, MAX_X + WIDTH[type] / 2);
			pos.y = MathUtils.clamp(pos.y, MIN_Y - HEIGHT[type] / 2, MAX_Y + HEIGHT[type] / 2);
		}

		/**
		 * Animation plays at normal speed during idle, sleep or special events and at the swim
		 * speed multiplier otherwise, so faster fish animate faster.
		 */
		public void draw() {
			if(type == ELVIS) {
				// this skeleton needs the polygon batch
				b.end();
				polyBatch.begin();
				spine.draw(polyBatch, (eventActive && !sprint ? 1 : modifier) * delta);
				polyBatch.end();
				b.begin();
			} else {
				spine.render((eventActive && !sprint ? 1 : modifier) * delta);
			}
		}

	}

	/**
	 * The ripple drawn where the glass is knocked.
	 */
	class TapCircle {
		float posX, posY, scale, alpha;

		TapCircle(float posX, float posY) {
			this.posX = posX;
			this.posY = posY;

			scale = 0.3f;
			alpha = 1;
		}

		void render() {
			// Grows at 5 per second; past 0.7 scale, after about 0.08 s, it fades at 3 per second
			// and is gone about 0.33 s later.
			scale += delta * 5;
			if (scale > 0.7f)
				alpha -= delta * 3;
			
			if (alpha < 0)
				alpha = 0;

			b.setColor(1, 1, 1, alpha);
			m.drawTexture(circleR, posX, posY, false, false, scale, 0);
			b.setColor(1, 1, 1, 1);
		}
	}
}
