/*
 * Runs the in-game shop screen: a 3x3 grid of slots on horizontally swipeable pages that leads
 * from the main menu to a top-level category, then to an item category, and optionally to a color
 * picker for one item. Every category change goes through the Transition, whose done callback
 * calls changeCategory, so the grid is rebuilt only when a transition ends. Items the player does
 * not own open a purchase prompt that slides in with a tween; paying with coins or diamonds equips
 * the item and records it. Owned items are kept in storage as {category, index, color} triples,
 * which are written to and read from prefs as comma-separated strings. update must run before draw
 * each frame, because it snapshots touch state and advances swipe, prompt and ghost animations.
 */
package com.valdavia.pou.rooms;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenEquations;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL30;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.input.GestureDetector.GestureAdapter;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Sort;
import com.valdavia.pou.Chicken;
import com.valdavia.pou.Game;
import com.valdavia.pou.handlers.RoomHandler;
import com.valdavia.pou.interfaces.TransitionListener;
import com.valdavia.pou.names.IABItem;
import com.valdavia.pou.utils.Tools;
import com.valdavia.pou.utils.Transition;
import com.valdavia.pou.utils.Tweenable;
import com.valdavia.pou.utils.shop.Helper;
import com.valdavia.pou.utils.shop.Prices;

import java.util.Comparator;

/**
 * Extends RoomHandler and uses the fields it supplies: g for game state, a for shared assets, b
 * for the sprite batch, m, prefs, com_2, and the loading flags.
 */
public class Shop extends RoomHandler {

	/*++++++ ITEM CATEGORIES ++++++*/


		public static final int MAIN = 0;

		/**
		 * Top-level category ids 1 to 8 equal a main menu slot plus one, because clickedOnSlot
		 * starts a transition to slot + 1 while in MAIN.
		 */
		public static final int CLOTHES = 1;

		public static final int FURNITURE = 2;

		public static final int FOOD = 3;

		public static final int OUTDOOR = 4;

		public static final int GARDEN = 5;

		public static final int PLAYROOM = 6;

		public static final int AQUARIUM = 7;

		public static final int GEMS = 8;

		/**
		 * These categories are menus whose slots open item categories; slot s of category c opens
		 * c*10+s, so CLOTHES (1) slot 2 gives 12, which is CLOTHES_GLASSES.
		 */
		static final int[] SUB_CATEGORIES = {1,2,3,4,5,6,7,8};

		/**
		 * Item category ids follow the parent*10+slot rule. No id exists for aquarium slot 3 (73),
		 * because clickedOnSlot handles that slot as the fish food purchase.
		 */
		public static final int CLOTHES_SHIRT = 10;

		public static final int CLOTHES_HAT = 11;

		public static final int CLOTHES_GLASSES = 12;

		public static final int CLOTHES_PUPIL = 13;

		public static final int CLOTHES_SKIN = 14;

		public static final int CLOTHES_BEARD = 15;

		public static final int CLOTHES_PANTS = 16;

		/**
		 * Items in these categories are drawn EXTRA_Y higher in the grid.
		 */
		static final int[] EXTRA_Y_CATEGORIES = {CLOTHES_PANTS};

		public static final int MAINROOM_WALL = 20;

		public static final int MAINROOM_FLOOR = 21;

		public static final int MAINROOM_CARPET = 22;

		public static final int MAINROOM_DEC_LEFT = 23;

		public static final int MAINROOM_DEC_RIGHT = 24;

		public static final int OUTDOOR_ROOF = 40;

		public static final int OUTDOOR_WALL = 43;

		public static final int OUTDOOR_WINDOW = 41;

		public static final int OUTDOOR_DOOR = 42;

		public static final int OUTDOOR_BALL = 46;

		public static final int OUTDOOR_DEC_LEFT = 45;

		public static final int OUTDOOR_DEC_RIGHT = 44;

		public static final int GARDEN_SEEDS = 50;

		public static final int GARDEN_FERTILIZER = 51;

		public static final int GARDEN_SPRAY = 52;

		public static final int PLAYROOM_WALL = 60;

		public static final int PLAYROOM_FLOOR = 61;

		public static final int PLAYROOM_CARPET = 62;

		public static final int PLAYROOM_DEC_LEFT = 63;

		public static final int PLAYROOM_DEC_RIGHT = 64;

		public static final int PLAYROOM_BALL = 65;

		public static final int AQUARIUM_FISH = 70;

		public static final int AQUARIUM_DEC_LEFT = 71;

		public static final int AQUARIUM_DEC_RIGHT = 72;

		public static final int AQUARIUM_SAND = 74;

		public static final int FOOD_VEGETABLE = 30;

		public static final int FOOD_CANDY = 31;

		public static final int FOOD_JUNK = 32;

		public static final int FOOD_DRINK = 33;

		public static final int FOOD_PASTRY = 34;

	/**
	 * In these categories some items open the color picker instead of a purchase; which items do
	 * so comes from helper.getColoredItemsArray.
	 */
	public static final int[] COLORED_CATEGORIES = {CLOTHES_SHIRT, CLOTHES_HAT, CLOTHES_GLASSES, CLOTHES_BEARD, CLOTHES_PANTS, PLAYROOM_FLOOR, PLAYROOM_CARPET, MAINROOM_FLOOR, MAINROOM_CARPET};

	/**
	 * Items in these categories are bought straight away without the prompt, can be bought again,
	 * and show the quantity held.
	 */
	static final int[] CONSUMABLE_CATEGORIES = {FOOD_VEGETABLE,FOOD_JUNK,FOOD_DRINK,FOOD_CANDY,GARDEN_SEEDS, GARDEN_FERTILIZER, GARDEN_SPRAY, AQUARIUM_FISH};

	TextureRegion[][] catTexture;

	static final float EXTRA_Y = 25;

	/**
	 * promptTween's x runs from 0 (closed) to this value (fully open). The prompt is drawn offset
	 * by x minus PROMPT_DST, so it is on screen only at the end of the slide.
	 */
	static final float PROMPT_DST = 680;

	/**
	 * Pseudo-category passed to the transition to enter the color picker for itemToBeColored; it
	 * differs from every category id above.
	 */
	static final int COLORED_ITEM = 999;

	/**
	 * Category to go back to from an item category. changeCategory updates it only when the
	 * category actually changes.
	 */
	int prevCat;

	/**
	 * coloredItem is non-null only while the color picker is shown; in that mode each slot number
	 * is a color index into the helper's color scheme. itemToBeColored holds the choice until the
	 * transition finishes.
	 */
	Item coloredItem,itemToBeColored;

	/**
	 * Slot that opened the purchase prompt. In the color picker this is also the chosen color.
	 */
	int promptSlot;

	Sort sorter;

	TextureRegion[] mainCatR;

	Helper helper;

	TextureRegion tagR,levelR,tagColoredR,equippedR,promptR,promptCoinsR,promptDeclineR,promptNoCoinsR,
			backgroundR,shelfR,
			shortcutGardenR, shortcutAquariumR, shortcutOutdoorR,shortcutPlayroomR;

	public TextureRegion[] shopFishR,aqSandR,shopRoofR,shopWallR,shopDecRightR,
		playroomWallR,playroomFloorR,playroomCarpetR,wallR,floorR,skinR,carpetR;

	/**
	 * Prices shown in and charged by the prompt; they are fixed when the prompt opens. page is the
	 * page nearest to menuPos, set by updateSwipe.
	 */
	int diamondPrice,coinPrice, page;

	/**
	 * Per-frame copies of the frame delta and of g.m's pointer position, taken at the top of
	 * update and used by draw, the prompt and the gesture tap handler.
	 */
	float delta, x,y;

	boolean isTouched, justTouched;

	int category, subCategory;

	TextureRegion[] mainCat0SubR,mainCat1SubR,mainCat2SubR,mainCat3SubR, mainCat4SubR, mainCat5SubR, mainCat6SubR, mainCat7SubR;

	Tweenable promptTween;

	/**
	 * Number of 480-wide pages in the grid. At 1, update handles taps itself; above 1, the gesture
	 * tap handler does.
	 */
	int maxPages = 1;

	Array<Item> itemArray;

	Array<Ghost> ghosts;

	GestureDetector detector;

	boolean previewMoy, loadCustomCategory;

	int customCategory;

	/**
	 * menuPos is the horizontal scroll in 480x800 screen units: 0 on page 0 and -(maxPages-1)*480
	 * on the last page.
	 */
	float menuPos, flingVel;

	Circle exitCirc,returnCirc,shortcutCirc,promptDeclineCirc,promptDiamondsCirc,promptCoinsCirc;

	/**
	 * Hit boxes for the nine visible slots; they do not move with menuPos, so callers add page*9
	 * to get the absolute slot.
	 */
	Rectangle[] slotRect;

	/**
	 * Owned items as {category, index, color}; gotItem searches it and saveData persists it.
	 */
	Array<int[]> storage;

	/**
	 * iabBackup price labels are drawn for gem slots when iabListingDetails is null.
	 */
	String [] iabListingDetails, iabBackup;

	ShapeRenderer debug;

	/**
	 * Every transition carries its target category as the reference, and the category switch
	 * happens when the Transition reports done.
	 */
	TransitionListener listener = new TransitionListener() {

		@Override
		public void transitionDone(int reference) {
			changeCategory(reference);
		}
	};

	public Transition transition;

	/**
	 * Gesture input drives the paged menu only while swipeMenuActive is true; every handler
	 * returns false so the event is not consumed.
	 */
	GestureAdapter adapter = new GestureAdapter(){

		@Override
		public boolean pan(float xx, float yy, float deltaX,
				float deltaY) {
			// Converts the pan's screen-pixel delta into menu units by dividing by Tools.Sx.
			if(swipeMenuActive())
			menuPos += deltaX/Tools.Sx;
			return false;
		}

		@Override
		public boolean fling(float velocityX, float velocityY,
				int button) {
			if(swipeMenuActive())
			flingVel = velocityX/35f/Tools.Sx;
			return false;
		}

		@Override
		public boolean touchDown(float xx, float yy, int pointer,
				int button) {
			// Touching down stops any fling that is still running, so the finger takes over the
			// scroll.
			if(swipeMenuActive())
			flingVel = 0f;
			return false;
		}

		@Override
		public boolean tap(float xx, float yy, int pointer,
				int button) {
			// Only multi-page grids use tap (single-page grids are handled in update), so a touch
			// is never handled twice. It tests the x, y snapshot from update, and page*9+i turns a
			// visible slot into an absolute one, e.g. page 1, box 4 gives slot 13.
			if(swipeMenuActive() && maxPages > 1){
				for(int i=0;i<slotRect.length;i++)
					if(slotRect[i].contains(x,y))
						{clickedOnSlot(page*9+i);return false;}
					}

			return false;
		}

	};

	AssetManager manager;

	/**
	 * Sets up arrays, hit areas and helpers; the texture regions stay empty until updateAssets
	 * fills them after load.
	 */
	public Shop(Game game) {

		super(game);

		// Array sizes fix how many regions Tools.loadArray takes for each menu, and how many menu
		// slots are clickable and drawn.
		mainCatR = new TextureRegion[8];

		mainCat0SubR = new TextureRegion[7];

		mainCat1SubR = new TextureRegion[5];

		mainCat2SubR = new TextureRegion[4];

		mainCat3SubR = new TextureRegion[7];

		mainCat4SubR = new TextureRegion[3];

		mainCat5SubR = new TextureRegion[6];

		mainCat6SubR = new TextureRegion[5];

		mainCat7SubR = new TextureRegion[6];

		// Texture arrays sized from the matching Prices tables, giving one region per priced item.
		shopFishR = new TextureRegion[Prices.FISH.length];

		aqSandR = new TextureRegion[Prices.AQ_SAND.length];

		shopRoofR = new TextureRegion[Prices.OUTDOOR_ROOF.length];

		shopWallR = new TextureRegion[Prices.OUTDOOR_WALL.length];

		shopDecRightR = new TextureRegion[Prices.OUTDOOR_DEC_RIGHT.length];

		playroomWallR = new TextureRegion[Prices.PLAYROOM_WALL.length];

		playroomFloorR = new TextureRegion[Prices.PLAYROOM_FLOOR.length];

		playroomCarpetR = new TextureRegion[Prices.PLAYROOM_CARPET.length];

		wallR = new TextureRegion[Prices.MAINROOM_WALL.length];

		floorR = new TextureRegion[Prices.MAINROOM_FLOOR.length];

		skinR = new TextureRegion[Prices.SKIN.length];

		carpetR = new TextureRegion[Prices.MAINROOM_CARPET.length];

		// Index 0 holds the main menu textures; mainCatKSubR sits at index K+1, so
		// catTexture[category] picks the right menu for MAIN and for each top-level category id 1
		// to 8.
		catTexture = new TextureRegion[][]{mainCatR, mainCat0SubR, mainCat1SubR, mainCat2SubR, mainCat3SubR, mainCat4SubR,
				mainCat5SubR, mainCat6SubR, mainCat7SubR};

		helper = new Helper(game);

		promptTween = new Tweenable();

		itemArray = new Array<Item>();

		ghosts = new Array<Ghost>();

		storage = new Array<int[]>();

		sorter = new Sort();

		manager = new AssetManager();

		detector = new GestureDetector(adapter);

		debug = new ShapeRenderer();

		// Button hit areas in the 480x800 virtual screen; draw centers the button art on these
		// same circles.
		exitCirc = new Circle(432,664,40);

		returnCirc = new Circle(355,664,40);


		shortcutCirc = new Circle(278,664,40);


		promptDeclineCirc = new Circle(367,484,45);

		promptDiamondsCirc = new Circle(167,244,50);

		promptCoinsCirc = new Circle(313,244,50);

		slotRect = new Rectangle[9];

			int slot = 0;
					// Builds the grid row by row from the top, so slot = row*3+column; e.g. slot 4
					// is column 1, row 1, giving the rectangle (160, 235, 160, 175).
					for(int y=0;y<3;y++){
						for(int x=0;x<3;x++){
							slotRect[slot++] = new Rectangle(x*160,435-y*200,160,175);
					}
				}

		transition = new Transition(game);

		// Sets the category transition's speed to 6.
		transition.setSpeed(6f);

		transition.addListener(listener);

		iabBackup = new String[]{"1.2 USD","1.8 USD","3.2 USD","4.8 USD","7.2 USD","24 USD"};

		// Loads owned items before the shop is first shown.
		loadData();
	}

	/**
	 * Each entry is stored under "storage"+i as "category,index,color", e.g. {21,12,0} becomes
	 * "21,12,0"; storageSize tells loadData how many keys to read.
	 */
	public void saveData() {
		prefs.putInteger("storageSize", storage.size);
		for(int i=0;i<storage.size;i++){
			int[] vals = storage.get(i);
			prefs.putString("storage"+i,(Integer.toString(vals[0])+","+Integer.toString(vals[1])+","+Integer.toString(vals[2])));
		}
	}

	void loadData(){
		// The defaults are added only in memory. storageSize is still missing, so getInteger
		// returns 0 in the loop below, and nothing is read.
		if(!prefs.contains("storageSize")){ //nothing saved yet, start with the default items
			storage.add(new int[]{Shop.CLOTHES_PUPIL,0,0});
			storage.add(new int[]{Shop.CLOTHES_SKIN,0,0});
			storage.add(new int[]{Shop.AQUARIUM_DEC_LEFT,0,0});
			storage.add(new int[]{Shop.AQUARIUM_DEC_RIGHT,0,0});
			storage.add(new int[]{Shop.AQUARIUM_SAND,0,0});
			storage.add(new int[]{Shop.OUTDOOR_ROOF,0,0});
			storage.add(new int[]{Shop.OUTDOOR_WALL,0,0});
			storage.add(new int[]{Shop.OUTDOOR_WINDOW,0,0});
			storage.add(new int[]{Shop.OUTDOOR_DOOR,0,0});
			storage.add(new int[]{Shop.OUTDOOR_BALL,0,0});
			storage.add(new int[]{Shop.OUTDOOR_DEC_RIGHT,0,0});
			storage.add(new int[]{Shop.OUTDOOR_DEC_LEFT,0,0});
			storage.add(new int[]{Shop.PLAYROOM_WALL,0,0});
			storage.add(new int[]{Shop.PLAYROOM_FLOOR,0,Playroom.INITIAL_FLOOR_COLOR});
			storage.add(new int[]{Shop.PLAYROOM_CARPET,0,Playroom.INITIAL_CARPET_COLOR});
			storage.add(new int[]{Shop.PLAYROOM_DEC_LEFT,0,0});
			storage.add(new int[]{Shop.PLAYROOM_DEC_RIGHT,0,0});
			storage.add(new int[]{Shop.PLAYROOM_BALL,0,0});
			storage.add(new int[]{Shop.MAINROOM_WALL,0,0});
			storage.add(new int[]{Shop.MAINROOM_FLOOR,12,0});
		}
		// Parses the triples back in saved order; a value that is not numeric makes
		// Integer.parseInt throw NumberFormatException.
		for(int i=0;i<prefs.getInteger("storageSize");i++){
			String[] s = prefs.getString("storage"+i).split(",");
			int category = Integer.parseInt(s[0]);
			int index = Integer.parseInt(s[1]);
			int color = Integer.parseInt(s[2]);
			storage.add(new int[]{category,index,color});
		}
	}

	/**
	 * Copies the touch state first, because the prompt, menu and gesture code read these fields
	 * rather than g.m.
	 */
	public void update(float delta) {
		this.delta = delta;
		this.isTouched = g.m.isTouched;
		this.justTouched = g.m.justTouched;
		this.x = g.m.x;
		this.y = g.m.y;
		
		// Until the atlas has loaded, only the loader runs; input and animations wait.
		if(loadingAssets){
			updateAssets();
		}
		else{

	
			/*++++++ SWIPING FUNCTIONS ++++++*/
			

			transition.update(delta);

			// Swipe and prompt run before the leave and touch checks, so this frame's page and
			// prompt state are already current when a touch is handled.
			updateSwipe();

			updatePrompt();

			updateGhostItems(delta);



			/*++++++ LEAVING ++++++*/

			if(Gdx.input.isKeyPressed(Keys.BACK) && !transition.active() && (promptTween.getX() == 0 || promptTween.getX() == PROMPT_DST)){
				if(category == MAIN) {
					leave();
				}
				else if(promptPurchase())
					togglePromptPurchase();
				else
					returnToLastCategory();
			}

			// Touches on the buttons or grid are ignored while the prompt is open or a transition
			// is running.
			if(justTouched && !promptPurchase() && !transition.active()){
				if(exitCirc.contains(x,y))
					leave();
				else if(category != MAIN && returnCirc.contains(x,y))
					returnToLastCategory();
				else if(category != MAIN && shortcutCirc.contains(x,y))
					useShortcut();
				// Single-page grids handle slot taps here; returning right after one click stops
				// the same touch from being handled further this frame.
				if(maxPages == 1)
				for(int i=0;i<slotRect.length;i++)
					if(slotRect[i].contains(x,y))
						{clickedOnSlot(page*9+i);return;}
					}
				}
	}
	
	/*++++++ HELPER FUNCTIONS ++++++*/ 
	private void useShortcut(){
		// Opens the room that matches the current branch; other branches have no shortcut, so
		// nothing happens.
		switch(subCategory){
		case GARDEN : g.roomToLoad = g.garden;g.roomTransition.start(2); break;
		case AQUARIUM : g.roomToLoad = g.aquarium;g.roomTransition.start(2); break;
		case OUTDOOR : g.roomToLoad = g.outdoor;g.roomTransition.start(2); break;
		case PLAYROOM : g.roomToLoad = g.playroom;g.roomTransition.start(2); break;
		}
	}

	/**
	 * Treats the prompt as open as soon as its tween leaves 0, which includes while it is sliding
	 * out.
	 */
	private boolean promptPurchase(){
		return promptTween.getX() > 0;
	}

	/**
	 * The prompt buttons respond only when the slide is complete. A successful purchase closes the
	 * prompt; a failed one leaves it open.
	 */
	private void updatePrompt(){
		if(promptPurchase()) {
			if (justTouched && promptTween.getX() == PROMPT_DST) {
				if(promptCoinsCirc.contains(x, y)) {
					// In the color picker the slot is the color, so promptSlot is passed as the
					// color; otherwise color 0 is bought.
					if (buyItem(getCorrectItem(promptSlot), coloredItem != null ? promptSlot : 0, true))
						togglePromptPurchase();
				}
				else if (promptDiamondsCirc.contains(x, y)) {
					if (buyItem(getCorrectItem(promptSlot), coloredItem != null ? promptSlot : 0, false))
						togglePromptPurchase();
				}
				else if (promptDeclineCirc.contains(x, y)) {
					togglePromptPurchase();
				}
			}
			// While previewing clothes on the chicken, its eyes keep moving.
			if(subCategory == CLOTHES)
			g.chicken.moveEyesRandomly(delta);
		}

	}

	/**
	 * Decides what a tap on an item slot means. Items above the player's level do nothing;
	 * consumables are bought at once; colorable items open the picker; owned items are equipped;
	 * anything else opens the purchase prompt.
	 */
	public void clickedOnItem(int slot){

		/*++++++ CLICKED FROM CATEGORY MENU ITEM ++++++*/
		

		boolean meetLevelReq = g.stats.level>=getCorrectItem(slot).levelReq;

		int index = getCorrectItem(slot).index;

		// In the color picker the slot number is the color; otherwise color 0.
		int color = coloredItem == null ? 0 : slot;

		if(meetLevelReq){

			/*++++++ IF YOU TOUCHED A CONSUMABLE ++++++*/

			if(consumablesCategory())
				buyConsumable(itemArray.get(slot),slot);

				/*++++++ IF YOU TOUCHED AN ITEM THAT CAN BE COLORED ++++++*/

				else if(coloredItem(index)){
				transition.start(COLORED_ITEM);
				itemToBeColored = itemArray.get(slot);
			}

				/*++++++ IF YOU TOUCHED AN ITEM THAT YOU ALREADY HAVE ++++++*/

				else if(gotItem(index,color)){
				helper.equipItem(category,index,color);
				checkForEquippedItems();
			}

				/*++++++ IF YOU TOUCHED AN ITEM THAT YOU DON'T HAVE, PROMPT PURCHASE ++++++*/

				else{
				previewMoy = subCategory == CLOTHES;
				if(previewMoy)
				helper.setMoyPreviewClothes(category, index, color);
				promptSlot = slot;
				int price = getCorrectItem(slot).price;
				// The diamond price is the coin price divided by 1000, rounded down, with a
				// minimum of 1; e.g. 2500 coins gives 2 diamonds and 400 coins gives 1.
				diamondPrice = Math.max(1, MathUtils.floor(price/1000f));
				coinPrice = price;
				togglePromptPurchase();
			}
		}
	}

	/**
	 * In the color picker every slot refers to the one item being colored.
	 */
	private Item getCorrectItem(int slot){
		return coloredItem == null ? itemArray.get(slot) : coloredItem;
	}

	/**
	 * Menu slots must lie inside that menu's texture array, and item slots inside itemArray,
	 * except in the color picker where any slot passes. Nothing is accepted while a transition is
	 * running.
	 */
	private void clickedOnSlot(int slot){

		if((mainOrSubMenu() && slot < catTexture[category].length || !mainOrSubMenu() && (coloredItem !=null || slot < itemArray.size)) && !transition.active()){

			/*++++++ CLICKED FROM MAIN MENU ITEM ++++++*/
			
		if(category == MAIN)
			transition.start(slot +1);

			/*++++++ CLICKED FROM GEMS SUB ITEM ++++++*/
			
			else if(category == GEMS)
				clickedOnGem(slot);

			/*++++++ CLICKED FROM AQUARIUM SUB ITEM ++++++*/
			
			else if(category== AQUARIUM && slot==3)
			buyFishFood(slot);
			
			/*++++++ CLICKED FROM OTHER CATEGORY ITEM OR COLORED ITEM ++++++*/
			
			else if(subCategory())
			transition.start(category*10+slot);

			else 
			clickedOnItem(slot);
		}
	}

	/**
	 * Costs 150 coins and refills the aquarium food to Aquarium.MAX_FOOD; nothing is charged when
	 * the supply is already full.
	 */
	private void buyFishFood(int slot){
		if(g.coins >= 150 && g.aquarium.foodSupply < Aquarium.MAX_FOOD){
			g.coins-=150;
			g.aquarium.foodSupply = Aquarium.MAX_FOOD;
			ghosts.add(new Ghost(slot, catTexture[category][slot],0));
		}
	}

	/**
	 * Only starts the store purchase; diamonds are credited later when boughtItem receives the
	 * product id.
	 */
	private void clickedOnGem(int slot){
		if(slot < IABItem.ITEMS.length)
			com_2.purchaseItem(IABItem.ITEMS[slot]);
	}

	/**
	 * Rebuilds the grid for newCategory, clearing the items, ghosts and page count first.
	 */
	private void changeCategory(int newCategory){
		itemArray.clear();
		ghosts.clear();
		maxPages = 1;

		// subCategory changes only when entering a top-level category, so inside item categories
		// it still names the branch; shortcuts, the clothes preview and the achievement rely on
		// this.
		if(Tools.arrayContainsValue(SUB_CATEGORIES, newCategory))
			subCategory = newCategory;

		// The color picker keeps the current category and leaves itemArray empty with one page;
		// draw then uses coloredItem.
		if(newCategory == COLORED_ITEM)
			coloredItem = itemToBeColored;
		else{

			coloredItem = null;

			// Re-entering the same category, as when leaving the picker, keeps prevCat unchanged.
			if(newCategory != category){
				prevCat = category;
				category = newCategory;
			}

			TextureRegion[] itemTextures = helper.getItemTextures(category);

			if(itemTextures != null){

				for(int i=0;i<itemTextures.length;i++){

					// Each item keeps its texture position as its index, so sorting changes the
					// slot order but not which item the index names.
					itemArray.add(new Item(i,itemTextures[i]));

				}


				sortItemsByPrice();

				// One page per nine items, rounded up; e.g. 20 items give 3 pages.
				maxPages = MathUtils.ceil(itemTextures.length/9f);

				checkForEquippedItems();

			}
			}
		}

	/**
	 * Does nothing if coins are short. The refresh afterwards picks up the new quantity from the
	 * helper.
	 */
	private void buyConsumable(Item item, int slot){
		if(g.coins >= item.price){
			g.coins-=item.price;
			g.playSound(a.buy_itemS,0.5f);
			helper.addConsumableItem(category, item.index);
			ghosts.add(new Ghost(slot, item.texture,0));
			checkForEquippedItems();
		}
	}

	/**
	 * Charges the price fixed when the prompt opened, not item.price. Returns false without
	 * changing anything when the chosen currency is short; diamond payments also send an analytics
	 * event.
	 */
	private boolean buyItem(Item item, int color, boolean useCoins){

		boolean success;

		if(useCoins && g.coins >= coinPrice || !useCoins && g.diamonds >= diamondPrice){
			if(useCoins)
				g.coins -= coinPrice;
			else{
				g.diamonds -= diamondPrice;
				com_2.sendAnalyticsData("Diamond Purchase","Shop; Category: "+category);
			}
			addItem(item,color);
			success = true;
		}
		else
			success = false;

		return success;
	}

	/**
	 * Equips the purchase at once and adds it to storage, which reaches prefs only when saveData
	 * runs. The ghost rises from promptSlot.
	 */
	private void addItem(Item item, int color){
		helper.equipItem(category, item.index,color);
		saveItem(item.index,color);
		g.playSound(a.buy_itemS,0.5f);
		ghosts.add(new Ghost(promptSlot, item.texture,color));
		checkForEquippedItems();

		/*++++++ UNLOCK ACHIEVEMENTS ++++++*/
		
		if(subCategory == CLOTHES)
			g.unlockAchievement("ACHIEVEMENT_ID_PLACEHOLDER");
	}

	/**
	 * Reads the state before starting the tween: an open prompt slides to 0 with ease-in-back, a
	 * closed one to PROMPT_DST with ease-out-back, over 0.6 s. When the tween completes, a
	 * now-closed prompt resets the chicken's clothes, removing any preview.
	 */
	private void togglePromptPurchase(){
		final boolean active = promptPurchase();
		g.playSound(a.changeRoomS,1f);
		Tween.to(promptTween, 0, 0.6f).target(active?0:PROMPT_DST).setCallback(new TweenCallback(){

			@Override
			public void onEvent(int type, BaseTween<?> source) {
				if(!promptPurchase())
					g.chicken.resetClothes();
			}

		}).ease(active?TweenEquations.easeInBack:TweenEquations.easeOutBack).start(m.tweenManager);
	}

	/**
	 * Goes up one level: from the picker back to its category, from a top-level category to MAIN,
	 * and from an item category to prevCat; e.g. MAIN, CLOTHES, CLOTHES_HAT returns to CLOTHES.
	 */
	private void returnToLastCategory(){
		if(coloredItem != null)
			transition.start(category);
		else if(subCategory())
			transition.start(0);
		else
			transition.start(prevCat);
	}

	/**
	 * Entry point when the shop becomes the active room: resets the scroll and starts async asset
	 * loading. Store listing details are requested only while none are held.
	 */
	public void load() {
		
		
		/*++++++ LOAD ASSETS ++++++*/
		
		g.m.setOrientation(true);
		g.room = this;
		menuPos = 0;
		loadAssets();
		if(iabListingDetails == null)
			iabListingDetails = com_2.getListingDetails();
	}
	
	/**
	 * Queues the atlas and shows the loading screen; update then polls updateAssets until loading
	 * finishes.
	 */
	private void loadAssets(){
		loadingAssets = true;
		Tools.setupLoadingScreen(g.chicken);
		manager.load("shop/items.atlas",TextureAtlas.class);
	}

	/**
	 * manager.update() returns true once everything queued has loaded. Only then are the regions
	 * read, input is attached, and the first category is built, so no items are built before their
	 * textures exist.
	 */
	private void updateAssets(){
		loadingProgress = manager.getProgress();
		if(manager.update()){
			TextureAtlas atlas = manager.get("shop/items.atlas",TextureAtlas.class);
			backgroundR = atlas.findRegion("background");
			promptR = atlas.findRegion("prompt");
			promptCoinsR = atlas.findRegion("promptCoins");
			promptDeclineR = atlas.findRegion("promptDecline");
			promptNoCoinsR = atlas.findRegion("promptNoCoins");
			shelfR  = atlas.findRegion("shelf");
			shortcutGardenR   = atlas.findRegion("shortcutGarden");
			shortcutAquariumR   = atlas.findRegion("shortcutAquarium");
			shortcutOutdoorR   = atlas.findRegion("shortcutOutdoor");
			shortcutPlayroomR   = atlas.findRegion("shortcutPlayroom");
			tagR   = atlas.findRegion("tag");
			levelR = atlas.findRegion("level");
			tagColoredR = atlas.findRegion("tagColored");
			equippedR   = atlas.findRegion("equipped");
			Tools.loadArray(atlas,mainCatR,"mainCat");
			Tools.loadArray(atlas,mainCat0SubR,"mainCat0Sub");
			Tools.loadArray(atlas,mainCat1SubR,"mainCat1Sub");
			Tools.loadArray(atlas,mainCat2SubR,"mainCat2Sub");
			Tools.loadArray(atlas,mainCat3SubR,"mainCat3Sub");
			Tools.loadArray(atlas,mainCat4SubR,"mainCat4Sub");
			Tools.loadArray(atlas,mainCat5SubR,"mainCat5Sub");
			Tools.loadArray(atlas,mainCat6SubR,"mainCat6Sub");
			Tools.loadArray(atlas,mainCat7SubR,"mainCat7Sub");
			Tools.loadArray(atlas,shopFishR,"shopFish");
			Tools.loadArray(atlas,aqSandR,"aqSand");
			Tools.loadArray(atlas,shopRoofR,"shopRoof");
			Tools.loadArray(atlas,shopWallR,"shopWall");
			Tools.loadArray(atlas,shopDecRightR,"shopDecRight");
			Tools.loadArray(atlas,playroomWallR,"playroomWall");
			Tools.loadArray(atlas,playroomFloorR,"playroomFloor");
			Tools.loadArray(atlas,playroomCarpetR,"playroomCarpet");
			Tools.loadArray(atlas,wallR,"wall");
			Tools.loadArray(atlas,floorR,"floor");
			Tools.loadArray(atlas,skinR,"skin");
			Tools.loadArray(atlas,carpetR,"carpet");
			loadingAssets = false;
			Gdx.input.setInputProcessor(detector);
			// A category requested through setLoadCustomCategory is used once, then cleared;
			// otherwise the shop opens at MAIN.
			if(loadCustomCategory){
				changeCategory(customCategory);
				loadCustomCategory = false;
			}
			else changeCategory(0);
		}

	}
	
	/**
	 * Detaches input and unloads the atlas; load must run again before drawing.
	 */
	public void dispose() {
		Gdx.input.setInputProcessor(null);
		manager.clear();
	}

	/**
	 * Detaches the gesture detector so the shop stops reacting while the room transition runs.
	 */
	public void leave(){
		g.roomTransition.start(1);
		Gdx.input.setInputProcessor(null);
	}

	/**
	 * Renders everything in one batch pass, then the category transition on top.
	 */
	public void draw() {
		b.begin();
		// The background is drawn with blending off, as a fully opaque layer.
		b.disableBlending();
		b.draw(backgroundR , 0 , 0);
		b.enableBlending();
		// One shelf per page, laid side by side 480 apart and moved by menuPos.
		for(int i=0;i<maxPages;i++){
		b.draw(shelfR , (int)(i*480 + menuPos) , 0 );
		}
		drawPageDot();
		
		/*++++++ GHOSTS ++++++*/

		for(Ghost ghost : ghosts)
			ghost.draw();

		// slot keeps counting across pages, so page i shows slots 9i to 9i+8.
		int slot = 0;
		for(int i=0;i<maxPages;i++){
		
		for(int y = 0;y<3;y++){
			for(int x=0;x<3;x++){
				
				/*++++++ ITEMS AND SUBS ++++++*/
				
				float drawX, drawY, extraY = 0;

				// Column centers are 80, 240 and 400 plus the page offset; row baselines are 490,
				// 290 and 90.
				drawX = 80 + x*160 + i*480 + menuPos;

				drawY = 490 - y*200;

		if(mainOrSubMenu()){
			if(slot < catTexture[category].length)
				drawItem(catTexture[category][slot],drawX, drawY);
			
				/*++++++ GEMS SLOTS ++++++*/
			
			if(category == GEMS && slot < IABItem.ITEMS.length){
				drawItem(tagR,drawX,drawY - 52);
				if(iabListingDetails != null){
					if(slot < iabListingDetails.length)
						drawScaledPriceText(iabListingDetails[slot], drawX, drawY);
					}
				if(iabListingDetails == null && slot < iabBackup.length)
					drawScaledPriceText(iabBackup[slot], drawX, drawY);
			}

				/*++++++ AQUARIUM FOODSUPPLY ++++++*/
			
			if(category == AQUARIUM && slot == 3){
				drawString(Integer.toString(Math.round(g.aquarium.foodSupply/(float)Aquarium.MAX_FOOD*100))+"%",drawX + 4,drawY + 120,0.4f);
				drawItem(tagR,drawX,drawY - 52);
				drawString(Integer.toString(150),drawX, drawY,0.5f);
			}
		}

				/*++++++ DRAWING COLORED ITEM ++++++*/
			
			else if(coloredItem != null){

				if(Tools.arrayContainsValue(EXTRA_Y_CATEGORIES, category))
					extraY = EXTRA_Y;

				if(category == CLOTHES_PANTS && Tools.arrayContainsValue(Chicken.LEGS, coloredItem.index)){
					drawColoredItem(slot,a.legLeftR[coloredItem.index], drawX - 24, drawY - 15 + extraY);
					drawColoredItem(slot, a.legRightR[coloredItem.index], drawX+24, drawY - 15 + extraY);
				}

				drawColoredItem(slot, coloredItem.texture, drawX, drawY + extraY);

				if(category == CLOTHES_SHIRT && Tools.arrayContainsValue(Chicken.SLEEVES, coloredItem.index)){
					drawColoredItem(slot, a.sleeveLeftR[coloredItem.index], drawX - 50, drawY + EXTRA_Y);
					drawColoredItem(slot, a.sleeveRightR[coloredItem.index], drawX+50, drawY + EXTRA_Y);
				}



				drawItem(tagR,drawX,drawY - 52);

				// Owned colors show the equipped mark only for the color currently worn; colors
				// not owned show the price.
				if(gotItem(coloredItem.index, slot)){
					if(coloredItem.equipped && slot == coloredItem.color)
					drawItem(equippedR,drawX,drawY - 42);
				}
				else drawString(Integer.toString((coloredItem.price)),drawX, drawY, 0.5f);
			}

				/*++++++ DRAWING ITEM ++++++*/

			else{
				if(slot < itemArray.size){

					Item item = itemArray.get(slot);

					boolean meetLevelReq = g.stats.level>=item.levelReq;

					if(Tools.arrayContainsValue(EXTRA_Y_CATEGORIES, category))
					extraY = EXTRA_Y;

					// Items above the player's level are drawn at 60% alpha, and the color is
					// reset to white after.
					if(!meetLevelReq)
					b.setColor(1, 1, 1, 0.6f);
					
					if(category == CLOTHES_PANTS && Tools.arrayContainsValue(Chicken.LEGS, itemArray.get(slot).index)){
						drawItem(a.legLeftR[itemArray.get(slot).index], drawX - 24, drawY - 15 + extraY);
						drawItem(a.legRightR[itemArray.get(slot).index], drawX+24, drawY - 15 + extraY);
					}

					drawItem(itemArray.get(slot).texture, drawX, drawY + extraY);

					if(category == CLOTHES_SHIRT && Tools.arrayContainsValue(Chicken.SLEEVES, itemArray.get(slot).index)){
						drawItem(a.sleeveLeftR[itemArray.get(slot).index], drawX - 50, drawY + EXTRA_Y);
						drawItem(a.sleeveRightR[itemArray.get(slot).index], drawX+50, drawY + EXTRA_Y);
					}

					b.setColor(Color.WHITE);

					if(meetLevelReq){
					if(coloredItem(item.index))
					drawItem(tagColoredR,drawX, drawY - 52);

					else {
						drawItem(tagR,drawX,drawY - 52);

					// Consumables always show their price; other items show it until owned in
					// color 0.
					if(!gotItem(item.index, 0) || consumablesCategory())
					drawString(Integer.toString((itemArray.get(slot).price)),drawX, drawY,0.5f);
					else{
					if(item.equipped)	drawItem(equippedR,drawX,drawY - 42);
						}
					}
					}
					else{
						
						/*++++++ ITEMS LEVEL REQ TAGS ++++++*/
						
						drawItem(levelR,drawX,drawY - 58);
						// The level number uses its own tint, and the font color is set back to
						// white afterwards.
						a.font.setColor(0.6666667f,0.5294118f,0.87058824f,1f);
						a.font.getData().setScale(0.45f);
						a.font.draw(b, Integer.toString(item.levelReq), drawX - 60, drawY + 42 - 58, 120,Align.center,false);
						a.font.setColor(Color.WHITE);
					}

					if(consumablesCategory() && item.quantity > 0)
					drawString(Integer.toString(item.quantity),drawX + 24, drawY + 34, 0.4f);
				}

			}
			slot++;
				}
			}
		}
		
		/*++++++ EXIT, RETURN BUTTONS AND SHORTCUTS ++++++*/
		b.draw(a.button_exitR , exitCirc.x - a.w(a.button_exitR)/2f,exitCirc.y - a.h(a.button_exitR)/2f);
		if(category != MAIN)
			b.draw(a.button_returnR , returnCirc.x - a.w(a.button_returnR)/2f,returnCirc.y - a.h(a.button_returnR)/2f);
		drawShortCuts();

		g.drawCoins(0,164,true);

		/*++++++ DRAW PURCHASE PROMPT ++++++*/
		
		if(promptPurchase()){
			
			// The offset is 0 when fully open and -680 when closed, so the prompt slides up from
			// below.
			float tween = promptTween.getX() - PROMPT_DST;

			// The dark backdrop fades in with the slide, up to 50% alpha.
			b.setColor(1, 1, 1,0.5f*(promptTween.getX()/PROMPT_DST));

			b.draw(a.blackR, 0,0,480,800);

			b.setColor(Color.WHITE);

			m.drawTexture(promptR, 240, 350 + tween,false,false,1,0);

			// Swaps the button art according to whether the player can afford each currency.
			m.drawTexture(g.coins >= coinPrice?promptCoinsR:promptNoCoinsR, promptCoinsCirc.x, promptCoinsCirc.y+tween, false, false, 1, 0);

			m.drawTexture(g.diamonds >= diamondPrice?a.promptDiamondsR:a.promptNoDiamondsR, promptDiamondsCirc.x, promptDiamondsCirc.y+tween, false, false, 1, 0);

			a.font.getData().setScale(0.45f);
			a.font.setColor(Color.WHITE);
			a.font.draw(b, Integer.toString(coinPrice), 249, 311 + tween, 130, Align.center, false);

			a.font.draw(b, Integer.toString(diamondPrice), 104, 311 + tween, 130, Align.center, false);

			// Clothes purchases show the chicken wearing the preview; picker purchases show the
			// tinted item; others show the plain item.
			if(previewMoy){
				g.chicken.setSize(0.7f);
				g.chicken.draw(240, 335 + tween,delta);
			}
			else if(coloredItem != null){
				setItemColor(promptSlot,1);
				m.drawTexture(coloredItem.texture, 240, 415+tween ,false,false,Tools.getTextureScale(coloredItem.texture, 200, 170),0);
				b.setColor(Color.WHITE);
			}
			else
				m.drawTexture(itemArray.get(promptSlot).texture, 240, 405+tween,false,false,Tools.getTextureScale(itemArray.get(promptSlot).texture, 180, 160),0);

		}
		b.end();
		transition.draw();
	}

	/**
	 * Draws the shortcut button for the same four branches that useShortcut handles.
	 */
	private void drawShortCuts(){
		if(category!=MAIN)
			switch(subCategory){
			case PLAYROOM: b.draw(shortcutPlayroomR,shortcutCirc.x - a.w(shortcutPlayroomR)/2f ,shortcutCirc.y - a.h(shortcutPlayroomR)/2f); break;
			case GARDEN: b.draw(shortcutGardenR,shortcutCirc.x - a.w(shortcutGardenR)/2f ,shortcutCirc.y - a.h(shortcutGardenR)/2f); break;
			case OUTDOOR: b.draw(shortcutOutdoorR,shortcutCirc.x - a.w(shortcutOutdoorR)/2f ,shortcutCirc.y - a.h(shortcutOutdoorR)/2f); break;
			case AQUARIUM: b.draw(shortcutAquariumR,shortcutCirc.x - a.w(shortcutAquariumR)/2f ,shortcutCirc.y - a.h(shortcutAquariumR)/2f); break;
			}
	}

	/**
	 * Scheme rows are 0-255 RGB, so e.g. {255, 128, 0} becomes (1, 0.502, 0). With no scheme an
	 * error is printed and the batch color is left as it was.
	 */
	void setItemColor(int slot, float alpha){
		float[][] colorScheme = helper.getColorScheme(category);
		if(colorScheme == null)
			System.out.println(" ** COLOR ERROR ** Unable to retrieve colorScheme, check shop.Helper class and COLORED_CATEGORIES array");
		else
			b.setColor(colorScheme[slot][0]/255f, colorScheme[slot][1]/255f, colorScheme[slot][2]/255f,alpha);
	}

	/**
	 * Resets the batch to white so later draws are not tinted.
	 */
	private void drawColoredItem(int slot, TextureRegion texture, float drawX, float drawY){
		setItemColor(slot,1);
		drawItem(texture,drawX,drawY);
		b.setColor(1, 1, 1, 1);
	}

	/**
	 * Returns false inside the picker, so choosing a color never opens the picker again.
	 */
	private boolean coloredItem(int index){
		if(!Tools.arrayContainsValue(COLORED_CATEGORIES, category) || coloredItem != null)
		return false;
		if(Tools.arrayContainsValue(helper.getColoredItemsArray(category),index))
			return true;
		else return false;
	}

	/**
	 * Longer price labels get smaller text: over 7 characters 0.31, exactly 7 (e.g. "1.2 USD")
	 * 0.36, otherwise 0.4.
	 */
	private void drawScaledPriceText(String string, float drawX, float drawY){
		if(string.length() > 7)
			drawString(string,drawX,drawY - 10,0.31f);
		else if(string.length() > 6)
			drawString(string,drawX,drawY - 7,0.36f);
		else
			drawString(string,drawX,drawY - 6,0.4f);
	}

	/**
	 * Centers the text in a 120-wide box around drawX, 12 units below drawY.
	 */
	private void drawString(String string, float drawX, float drawY, float scale){
		a.font.getData().setScale(scale);
		a.font.setColor(Color.WHITE);
		a.font.draw(b, string, drawX - 60, drawY - 12, 120,Align.center,false);
	}

	/**
	 * Scales the region to fit a 135 by 140 box, centered on drawX with its bottom at drawY; the
	 * bottom-center origin keeps it anchored there when scaled.
	 */
	private void drawItem(TextureRegion texture, float drawX, float drawY){
		float scl = Tools.getTextureScale(texture, 135, 140);

		b.draw(texture,drawX - a.w(texture)/2f,drawY,a.w(texture)/2f,0,a.w(texture),a.h(texture),scl,scl,0);
	}

	/**
	 * Dots are spaced 40 apart and centered on 240; e.g. 3 pages put them at offsets -40, 0 and
	 * 40. The current dot brightens from 0.3 to 1 as menuPos nears its page center, and is dim
	 * again at 260 away.
	 */
	private void drawPageDot(){
		if(maxPages >= 2){
			for(int i=0;i<maxPages;i++){
				float alpha = 0.3f + 0.7f*(1f-Math.abs(i*-480 - menuPos)/260f);
				b.setColor(1, 1, 1, page == i ? alpha : 0.3f);
				b.draw(a.pageDotR, MathUtils.round(240 - a.w(a.pageDotR)/2f + i*40 - (maxPages-1)*40/2),7);
				b.setColor(Color.WHITE);
			}
		}
	}

	/**
	 * Fills each slot hit box in translucent red to check the touch areas.
	 */
	private void drawDebug(){
		Gdx.gl.glEnable(GL30.GL_BLEND);
		debug.getProjectionMatrix().setToOrtho2D(0, 0,480,800);
			debug.updateMatrices();
			debug.setColor(Color.RED.r,Color.RED.g,Color.RED.b, 0.6f);
			debug.begin(ShapeType.Filled);
			for(int i=0;i<9;i++){
				debug.rect(slotRect[i].x, slotRect[i].y, slotRect[i].width, slotRect[i].height);
				}
			debug.end();
			Gdx.gl.glDisable(GL30.GL_BLEND);
	}

	private boolean mainOrSubMenu(){
		return category == MAIN || subCategory();
	}
	
	private boolean subCategory(){
		return Tools.arrayContainsValue(SUB_CATEGORIES, category);
	}

	private boolean consumablesCategory(){
		return Tools.arrayContainsValue(CONSUMABLE_CATEGORIES, category);
	}

	/**
	 * Matches category, index and color exactly, so an item owned in another color does not count.
	 */
	private boolean gotItem(int index, int color){
		boolean found = false;
		for(int i=0;i<storage.size;i++){
			int[] values = storage.get(i);
			if(values[0] == category && values[1] == index && values[2] == color){
				found = true;
				break;
			}
		}
		return found;
	}

	private void saveItem(int index, int color){
		storage.add(new int[]{category,index,color});
	}

	private void checkForEquippedItems(){
		for(int i=0;i<itemArray.size;i++)
			itemArray.get(i).checkIfEquipped();
		if(coloredItem != null)
			coloredItem.checkIfEquipped();
	}

	/**
	 * Swiping is allowed only with the prompt closed, more than one page, no tutorial and no
	 * running transition.
	 */
	boolean swipeMenuActive(){
		return !promptPurchase() && maxPages > 1 && !g.tutorial.active && !transition.active();
	}

	/**
	 * Applies a fling only above 3.5, decays it by 7% each frame, and clamps menuPos to
	 * [-(maxPages-1)*480, 0]. The nearest of the first four page centers becomes page.
	 */
	void updateSwipe(){

		if(flingVel > 3.5f || flingVel < -3.5f ) menuPos += flingVel;

		flingVel*=0.93f;

		if(menuPos > 0) { menuPos = 0; flingVel = 0;}
		if(menuPos < (maxPages-1) *-480) { menuPos = (maxPages-1) * -480; flingVel = 0;}

		int closestPage = -1;
		float leastDst = 999;

		for(int i=0;i<4;i++){
			float center = i * -480;
			if(Math.abs(menuPos - center) < leastDst){
				closestPage = i;
				leastDst = Math.abs(menuPos - center);
			}
		}

		page = closestPage;

		// Snaps to the nearest page when swiping is off, or when the finger is up and the fling is
		// slow. The step grows with distance: 200 away at 60 fps moves 1.5*(0.1+10) = 15.15 units,
		// and overshoot is clamped.
		if(!swipeMenuActive() || !isTouched && flingVel >= -3.5f && flingVel <= 3.5f) {
			float targetPos = closestPage * -480;

			if(menuPos > targetPos){
				menuPos -= delta * 90 * (0.1f + Math.abs(targetPos - menuPos)/20f);
				if(menuPos < targetPos){ menuPos = targetPos;}
			}
			else if(menuPos < targetPos){
				menuPos += delta * 90 * (0.1f + Math.abs(targetPos - menuPos)/20f);
				if(menuPos > targetPos){ menuPos = targetPos;}
			}
		}



	}

	/**
	 * The sort key price + levelReq*100000 groups items by level requirement and then by price;
	 * e.g. level 1 at 900 (100900) comes before level 2 at 50 (200050).
	 */
	void sortItemsByPrice(){
		sorter.sort(itemArray,new Comparator<Item>(){

			@Override
			public int compare(Item o1, Item o2) {
				return (o1.price + o1.levelReq*100000) - (o2.price + o2.levelReq*100000);
			}
		});
	}

	/**
	 * Ghosts freeze while the prompt is more than 200 along its slide; the loop runs backwards so
	 * removeIndex does not skip an entry.
	 */
	public void updateGhostItems(float delta){
		if(promptTween.getX() > 200)
			return;
		for(int i=ghosts.size-1; i >= 0;i--){
			Ghost ghost = ghosts.get(i);
			ghost.update(delta);
			if(ghost.alpha <= 0)
				ghosts.removeIndex(i);
		}
	}

	/**
	 * Fading copy of a bought item that floats up 40 units per second. Alpha starts at 1.5 and is
	 * clamped to 1 when drawn, so it stays opaque for half a second and is removed after 1.5 s.
	 */
	class Ghost{

		TextureRegion texture;

		float posX,posY,alpha;

		int color;

		boolean setColor;

		Ghost(int slot, TextureRegion texture, int color){
			this.texture = texture;
			this.color = color;
			if(coloredItem != null)
				setColor = true;
			// Turns an absolute slot into a grid position; e.g. slot 13 is page 1, row 1, column
			// 1, giving (720, 290) before menuPos is added in draw.
			int page = MathUtils.floor(slot/9f);
			slot = slot % 9;
			int row = MathUtils.floor(slot/3f);
			int columnIndex = slot < 3 ? slot : slot < 6 ? slot - 3 : slot - 6;
			posX = 80 + columnIndex*160 + page*480;
			posY = 490 - row*200;
			alpha = 1.5f;
		}

		void update(float delta){
			posY += 40*delta;
			alpha -= delta;
		}

		void draw(){
			if(setColor)
				setItemColor(color, MathUtils.clamp(alpha, 0, 1f));
			else
				b.setColor(1, 1, 1, MathUtils.clamp(alpha, 0, 1f));
			drawItem(texture,posX + menuPos,posY);
			b.setColor(1, 1, 1, 1);
		}
	}



	/**
	 * Grid entry for one item of the current category; the price is read once, while
	 * checkIfEquipped refreshes the other fields from the helper.
	 */
	class Item{
		TextureRegion texture;
		int price;
		boolean equipped;
		int index,color,quantity,levelReq;
		
		Item(int index, TextureRegion texture){
			this.index = index;
			this.texture = texture;
			price = helper.getItemPrice(category, index);
			checkIfEquipped();
		}

		void checkIfEquipped(){
			equipped = helper.checkIfEquipped(category, index);
			color = helper.getItemColor(category, index);
			quantity = helper.getQuantity(category,index);
			levelReq = helper.getLevelReq(category,index);
		}


	}



	/**
	 * Stored until the next asset load finishes, when updateAssets opens this category instead of
	 * MAIN.
	 */
	public void setLoadCustomCategory(int cat){
		loadCustomCategory = true;
		customCategory = cat;
	}

	/**
	 * Credits diamonds for the known product ids; after any product, removedAds is set and the
	 * game is saved.
	 */
	public void boughtItem(String productId) {

		/*++++++ ADD DIAMONDS ++++++*/

		if (productId.equals("diamonds0"))
			g.diamonds += 5;
		else if (productId.equals("diamonds1"))
			g.diamonds += 10;
		else if (productId.equals("diamonds2"))
			g.diamonds += 20;
		else if (productId.equals("diamonds3"))
			g.diamonds += 30;
		else if (productId.equals("diamonds4"))
			g.diamonds += 50;
		else if (productId.equals("diamonds5"))
			g.diamonds += 250;



		/*++++++ REMOVE ADS ++++++*/
		g.removedAds = true;
		g.save(false);
	}
}
