/*
 * Loads, stores and hands out the game's textures, atlas regions, fonts, sounds, music and Spine
 * skeletons, all as public fields. The constructor loads a small loading atlas right away and
 * queues everything else on a libGDX AssetManager. The caller then calls update() repeatedly: each
 * call draws a progress bar and lets the manager load a bit more. When the manager reports that
 * the queue is finished, createTextures copies the loaded assets into the fields, builds the font,
 * fills the indexed region arrays and parses the skeleton JSON. It then frees the loading atlas
 * and sets done. Fields filled by createTextures stay null until done is true.
 */
package com.valdavia.pou.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.valdavia.pou.utils.shop.Prices;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;

/**
 * Owns one AssetManager, and through it every queued texture, atlas, sound and track. Regions and
 * SkeletonData objects point into those atlases, so they are only usable until dispose() runs.
 */
public class Assets {

	/**
	 * Supplied by the caller and used only by drawLoading, which calls begin and end itself. The
	 * batch must therefore not already be begun when update() is called.
	 */
	SpriteBatch batch;

	/**
	 * Built in createTextures from the region of font.png plus the glyph layout in font.fnt. Null
	 * until loading completes.
	 */
	public BitmapFont font;
	public Texture fontT;
	/**
	 * whiteR and blackR (below) are 2x2 regions at the origin of their textures, so any size drawn
	 * from them stretches a solid color.
	 */
	public Texture whiteT;
	public TextureRegion whiteR;
	public Texture blackT;
	public TextureRegion blackR;
	public Texture roomT;
	public Texture statT;
	public Texture statBarT;

	public TextureRegion button_shopR;
	public TextureRegion basketDotR;
	public TextureRegion menuArrowR;
	public TextureRegion moveRightR;
	public TextureRegion moveLeftR;
	public TextureRegion moveUpR;
	public TextureRegion bubbleR;
	public TextureRegion basketBallFriendR;
	public TextureRegion skateboardR;
	public TextureRegion skateboardWheelR;
	public TextureRegion blockColorIconR;
	public TextureRegion gameRecordR;
	public TextureRegion trampolineR;
	public TextureRegion basketHoopR;
	public TextureRegion basketNetR;
	public TextureRegion basketBoardR;
	public TextureRegion basketPoleR;
	public TextureRegion sleepyR;
	public TextureRegion button_restartR;
	public TextureRegion bucketR;
	public TextureRegion cloudR;
	public TextureRegion poopR;
	public TextureRegion button_returnR;
	public TextureRegion menuR;
	public TextureRegion blockWallR;
	public TextureRegion blockFloorR;
	public TextureRegion foodShortcutR;
	public TextureRegion pageDotR;
	public TextureRegion smallArrowR;
	public TextureRegion loading_gearR;
	public TextureRegion loading_shadowR;
	public TextureRegion loading_barR;
	public TextureRegion loading_bkR;
	public TextureRegion spongeR;
	public TextureRegion gardenMossR;
	public TextureRegion moveDownR;
	public TextureRegion pvpRoomR;
	public TextureRegion settingsR;
	public TextureRegion settingsOffR;
	public TextureRegion settingsOnR;
	public TextureRegion ratePromptR;
	public TextureRegion achievementIconR;
	public TextureRegion gardenSellR;
	public TextureRegion clockR;
	public TextureRegion gardenTimeR;
	public TextureRegion gardenSignR;
	public TextureRegion flowerSeedlingR;
	public TextureRegion levelOverlayR;
	public TextureRegion pvpArrowR;
	public TextureRegion promptDiamondsR;
	public TextureRegion promptNoDiamondsR;
	public TextureRegion button_exitR;

	/**
	 * Filled by loadArray from regions coin0 to coin19 in the items atlas. The array length sets
	 * how many indexed names are looked up.
	 */
	public TextureRegion[] coinR = new TextureRegion[20];
	public TextureRegion[] diamondR = new TextureRegion[10];
	public TextureRegion[] blockColorR = new TextureRegion[4];
	/**
	 * Sized from the matching Prices table, so index i here is the region "decLeft" + i that goes
	 * with entry i of that table. The same pairing holds for the other Prices-sized arrays in this
	 * block.
	 */
	public TextureRegion[] decLeftR = new TextureRegion[Prices.MAINROOM_DEC_LEFT.length];
	public TextureRegion[] decRightR = new TextureRegion[Prices.MAINROOM_DEC_RIGHT.length];
	public TextureRegion[] outdoorDecSmallR = new TextureRegion[Prices.OUTDOOR_DEC_LEFT.length];
	public TextureRegion[] doorR = new TextureRegion[Prices.OUTDOOR_DOOR.length];
	public TextureRegion[] windowR = new TextureRegion[Prices.OUTDOOR_WINDOW.length];
	public TextureRegion[] footballR = new TextureRegion[Prices.PLAYROOM_BALL.length];
	public TextureRegion[] playroomDecRightR = new TextureRegion[Prices.PLAYROOM_DEC_RIGHT.length];
	public TextureRegion[] playroomDecLeftR = new TextureRegion[Prices.PLAYROOM_DEC_LEFT.length];
	public TextureRegion[] basketBallR = new TextureRegion[Prices.OUTDOOR_BALL.length];
	public TextureRegion[] aqDecLeftR = new TextureRegion[Prices.AQ_DEC_LEFT.length];
	public TextureRegion[] aqDecRightR = new TextureRegion[Prices.AQ_DEC_RIGHT.length];
	/**
	 * These fixed-size arrays are not tied to a price table. Changing a size changes how many
	 * numbered regions loadArray reads.
	 */
	public TextureRegion[] fertilizerR = new TextureRegion[3];
	public TextureRegion[] gardenMenuR = new TextureRegion[3];
	public TextureRegion[] gardenSnailR = new TextureRegion[2];
	public TextureRegion[] gardenFlyR = new TextureRegion[2];
	public TextureRegion[] bugSprayR = new TextureRegion[3];
	public TextureRegion[] seedR = new TextureRegion[8];
	public TextureRegion[] fertilizerOpenR = new TextureRegion[3];
	public TextureRegion[] fertilizerSeedR = new TextureRegion[3];
	public TextureRegion[] clockPartR = new TextureRegion[3];

	/**
	 * pantsR, legLeftR and legRightR all take their length from Prices.PANTS, so one index selects
	 * a pant and both of its legs together. The shirt and sleeve arrays share an index the same
	 * way. All are filled from the pet atlas by Tools.loadArray.
	 */
	public TextureRegion[] pantsR = new TextureRegion[Prices.PANTS.length];
	public TextureRegion[] legLeftR = new TextureRegion[Prices.PANTS.length];
	public TextureRegion[] legRightR = new TextureRegion[Prices.PANTS.length];
	public TextureRegion[] shirtR = new TextureRegion[Prices.SHIRT.length];
	public TextureRegion[] sleeveLeftR = new TextureRegion[Prices.SHIRT.length];
	public TextureRegion[] sleeveRightR = new TextureRegion[Prices.SHIRT.length];
	public TextureRegion[] hatR = new TextureRegion[Prices.HAT.length];
	public TextureRegion[] glassesR = new TextureRegion[Prices.GLASSES.length];
	public TextureRegion[] beardR = new TextureRegion[Prices.BEARD.length];
	public TextureRegion[] pupilR = new TextureRegion[Prices.PUPIL.length];
	public TextureRegion[] vegetableR = new TextureRegion[Prices.VEGETABLE.length];
	public TextureRegion[] junkR = new TextureRegion[Prices.JUNK.length];
	public TextureRegion[] drinkR = new TextureRegion[Prices.DRINK.length];
	public TextureRegion[] candyR = new TextureRegion[Prices.CANDY.length];
	/**
	 * pastryR has a fixed length of 10 rather than a length taken from a Prices table, so
	 * loadArray reads pastry0 to pastry9.
	 */
	public TextureRegion[] pastryR = new TextureRegion[10];

	/**
	 * loadingA is created directly instead of through the manager, so it is ready before the first
	 * update() and the progress screen can draw at once. It is freed by disposeLoading, not by the
	 * manager.
	 */
	TextureAtlas loadingA;
	/**
	 * items is the main atlas, taken from the manager in createTextures. loadArray reads this
	 * field, so it must be assigned before any loadArray call.
	 */
	TextureAtlas items;
	TextureAtlas menuA;

	/**
	 * Holds every queued asset. load() only queues a path. The asset loads during update() calls
	 * and can be fetched with get() only after loading finishes.
	 */
	AssetManager manager;

	/**
	 * music is the currently selected track. themeMusic always refers to music0.mp3, which the
	 * manager owns; setMusic and setThemeMusic swap music between that and other tracks.
	 */
	public Music music;
	public Music themeMusic;
	int currentMusicIndex = -1;

	public TextureRegion loadingBackgroundR;
	public TextureRegion loadingBarR;

	public Sound slideS;
	public Sound moonS;
	public Sound sunS;
	public Sound food_refuseS;
	public Sound glad_poked0S;
	public Sound glad_poked1S;
	public Sound glad_poked2S;
	public Sound glad_poked3S;
	public Sound glad_poked4S;
	public Sound glad_special0S;
	public Sound glad_special1S;
	public Sound glad_special2S;
	public Sound glad_special3S;
	public Sound neutral_poked0S;
	public Sound neutral_poked1S;
	public Sound neutral_poked2S;
	public Sound neutral_poked3S;
	public Sound neutral_poked4S;
	public Sound neutral_special0S;
	public Sound neutral_special1S;
	public Sound neutral_special2S;
	public Sound sad_poked0S;
	public Sound sad_poked1S;
	public Sound sad_poked2S;
	public Sound sad_special0S;
	public Sound sad_special1S;
	public Sound sad_special2S;
	public Sound sad_special3S;
	public Sound eatS;
	public Sound buy_itemS;
	public Sound garden_doorS;
	public Sound aq_bubblesS;
	public Sound garden_plantS;
	public Sound soap_bubblesS;
	public Sound garden_sprayS;
	public Sound lamp_iconS;
	public Sound moy_lvlS;
	public Sound paint_trashS;
	public Sound paint_bucketS;
	public Sound plate_fallS;
	public Sound presentS;
	public Sound sticker_openS;
	public Sound stickers_epicS;
	public Sound stickers_normalS;
	public Sound stickers_rareS;
	public Sound aq_foodS;
	public Sound aq_wipeS;
	public Sound evolve_fartS;
	public Sound evolve_impactS;
	public Sound evolve_stageS;
	public Sound evolveS;
	public Sound garden_fertilizerS;
	public Sound garden_lvlS;
	public Sound coinS;
	public Sound diamondS;
	public Sound timberFallS;
	public Sound changeRoomS;
	public Sound ouchS;
	/**
	 * Indexed by the loop counters in loadSounds and createSounds. The array sizes 3 and 4 must
	 * match those loop bounds, or createSounds indexes past the end.
	 */
	public Sound basketS[] = new Sound[3];
	public Sound boingS[] = new Sound[4];
	public Sound rimS;
	public Sound basketball_netS;
	public Sound roomConnectS;
	public Sound aq_knockS;

	/**
	 * Each SkeletonData is parsed once in createTextures and can be shared by many skeleton
	 * instances. The scale passed at parse time is built into the bone and attachment sizes.
	 */
	public SkeletonData level_upD;
	public SkeletonData chickenD;
	public SkeletonData cameraD;
	public SkeletonData clothesD;
	public SkeletonData drumsD;
	public SkeletonData foodD;
	public SkeletonData fishD;
	public SkeletonData gameD;
	public SkeletonData guitarD;
	public SkeletonData lampD;
	public SkeletonData micD;
	public SkeletonData outdoorD;
	public SkeletonData petsD;
	public SkeletonData pianoD;
	public SkeletonData settingsD;
	public SkeletonData shopD;
	public SkeletonData soapD;
	public SkeletonData playroomD;
	public SkeletonData gardenD;
	public SkeletonData drawD;
	public SkeletonData blocksD;
	public SkeletonData cardsD;
	public SkeletonData progressD;
	public SkeletonData cookingD;
	public SkeletonData garageD;
	public SkeletonData toysD;
	public SkeletonData giftD;
	public SkeletonData plateD;
	public SkeletonData tutorialD;

	public SkeletonData funD;
	public SkeletonData hungerD;
	public SkeletonData sleepD;
	

	/**
	 * Becomes true on the update() call where the manager finishes. Fields filled by
	 * createTextures can be read only after that.
	 */
	public boolean done;

	/**
	 * Loading loadingA creates textures immediately, so construction needs the GL context, like
	 * any libGDX texture creation. Every later load call here only queues a path.
	 */
	public Assets(SpriteBatch batch) {
		this.batch = batch;
		
		manager = new AssetManager();
		
		// The background and bar regions are looked up now because drawLoading needs them on the
		// first frame, before the manager has loaded anything.
		loadingA = new TextureAtlas("loading/items.atlas");
		loadingBackgroundR = loadingA.findRegion("background");
		loadingBarR = loadingA.findRegion("bar");
		
		// load
		manager.load("font.png", Texture.class);
		manager.load("white.png", Texture.class);
		manager.load("black.png", Texture.class);
		manager.load("stats/statBar.png", Texture.class);
		
		manager.load("items.atlas", TextureAtlas.class);
		// The pet atlas is used twice: getSkeletonData("pet") uses it to build chickenD, and the
		// clothing arrays are cut from it at the end of createTextures.
		manager.load("pet/skeleton.atlas", TextureAtlas.class);
		
		// A single menu atlas backs all the menu_icons skeletons. createSkeletonData receives it
		// directly instead of building a path from a name.
		manager.load("menu_icons/menu.atlas", TextureAtlas.class);
		// Each of these paths follows the pattern name + "/skeleton.atlas" that getSkeletonData
		// rebuilds, so the directory name passed there must match the one queued here.
		manager.load("tutorial/skeleton.atlas", TextureAtlas.class);
		manager.load("gift/skeleton.atlas", TextureAtlas.class);
		manager.load("plate/skeleton.atlas", TextureAtlas.class);
		manager.load("level_up/skeleton.atlas", TextureAtlas.class);
		
		manager.load("stats/fun/skeleton.atlas", TextureAtlas.class);
		manager.load("stats/hunger/skeleton.atlas", TextureAtlas.class);
		manager.load("stats/sleep/skeleton.atlas", TextureAtlas.class);
		
		// The track is queued like other assets, so the manager owns it. disposeMusic therefore
		// leaves it alone.
		manager.load("music/music0.mp3", Music.class);
		
		loadSounds();
	}

	/**
	 * Queues every non-pet sound. Each path needs a matching manager.get in createSounds. Adding a
	 * sound means changing both methods and declaring a field.
	 */
	private void loadSounds() {
		
		manager.load("sounds4/rim.mp3", Sound.class);
		manager.load("sounds4/basketball_net.mp3", Sound.class);
		// The loops queue basket0 to basket2 and boing0 to boing3, the same numbered paths that
		// createSounds reads back into basketS and boingS.
		for (int i = 0; i < 3; i++) {
			manager.load("sounds4/basket" + i + ".mp3", Sound.class);
		}
		for (int i = 0; i < 4; i++) {
			manager.load("sounds4/boing" + i + ".mp3", Sound.class);
		}
		
		manager.load("sounds3/ouch.mp3", Sound.class);
		
		manager.load("sounds2/timberFall.mp3", Sound.class);
		manager.load("sounds2/changeRoom.mp3", Sound.class);
		
		manager.load("sounds1/coin.mp3", Sound.class);
		manager.load("sounds1/diamond.mp3", Sound.class);
		
		manager.load("sounds/roomConnect.mp3", Sound.class);
		manager.load("sounds/buy_item.mp3", Sound.class);
		manager.load("sounds/eat.mp3", Sound.class);
		manager.load("sounds/garden_door.mp3", Sound.class);
		manager.load("sounds/soap_bubbles.mp3", Sound.class);
		manager.load("sounds/garden_plant.mp3", Sound.class);
		manager.load("sounds/garden_spray.mp3", Sound.class);
		manager.load("sounds/lamp_icon.mp3", Sound.class);
		manager.load("sounds/moy_lvl.mp3", Sound.class);
		manager.load("sounds/paint_bucket.mp3", Sound.class);
		manager.load("sounds/paint_trash.mp3", Sound.class);
		manager.load("sounds/plate_fall.mp3", Sound.class);
		manager.load("sounds/present.mp3", Sound.class);
		manager.load("sounds/sticker_open.mp3", Sound.class);
		manager.load("sounds/stickers_epic.mp3", Sound.class);
		manager.load("sounds/stickers_normal.mp3", Sound.class);
		manager.load("sounds/stickers_rare.mp3", Sound.class);
		manager.load("sounds/aquarium_bubbles.mp3", Sound.class);
		manager.load("sounds/aquarium_food.mp3", Sound.class);
		manager.load("sounds/aquarium_wipe.mp3", Sound.class);
		manager.load("sounds/evolve_fart.mp3", Sound.class);
		manager.load("sounds/evolve_impact.mp3", Sound.class);
		manager.load("sounds/evolve_stage.mp3", Sound.class);
		manager.load("sounds/evolve.mp3", Sound.class);
		manager.load("sounds/garden_fertilizer.mp3", Sound.class);
		manager.load("sounds/garden_lvl.mp3", Sound.class);
		manager.load("sounds/sun.mp3", Sound.class);
		manager.load("sounds/moon.mp3", Sound.class);
		manager.load("sounds/aquarium_knock.mp3", Sound.class);
		manager.load("sounds/slide.mp3", Sound.class);
		
		loadPetSounds();
	}
	
	/**
	 * The pet sound paths queued here are read back one by one in createPetSounds. The two lists
	 * must stay the same, because get on a path that was never queued throws.
	 */
	private void loadPetSounds() {
		manager.load("pet_sounds/food_refuse.mp3", Sound.class);
		manager.load("pet_sounds/glad_poked0.mp3", Sound.class);
		manager.load("pet_sounds/glad_poked1.mp3", Sound.class);
		manager.load("pet_sounds/glad_poked2.mp3", Sound.class);
		manager.load("pet_sounds/glad_poked3.mp3", Sound.class);
		manager.load("pet_sounds/glad_poked4.mp3", Sound.class);
		manager.load("pet_sounds/glad_special1.mp3", Sound.class);
		manager.load("pet_sounds/glad_special2.mp3", Sound.class);
		manager.load("pet_sounds/glad_special3.mp3", Sound.class);
		manager.load("pet_sounds/neutral_poked0.mp3", Sound.class);
		manager.load("pet_sounds/neutral_poked1.mp3", Sound.class);
		manager.load("pet_sounds/neutral_poked2.mp3", Sound.class);
		manager.load("pet_sounds/neutral_poked3.mp3", Sound.class);
		manager.load("pet_sounds/neutral_poked4.mp3", Sound.class);
		manager.load("pet_sounds/neutral_special2.mp3", Sound.class);
		manager.load("pet_sounds/sad_poked0.mp3", Sound.class);
		manager.load("pet_sounds/sad_poked1.mp3", Sound.class);
		manager.load("pet_sounds/sad_poked2.mp3", Sound.class);
		
		manager.load("pet_sounds/sad_special1.mp3", Sound.class);
		manager.load("pet_sounds/sad_special2.mp3", Sound.class);
		manager.load("pet_sounds/sad_special3.mp3", Sound.class);
	}

	/**
	 * The progress bar is drawn before the manager advances, so each frame shows the progress
	 * reached by earlier calls. On the call where manager.update() reports that the queue is
	 * empty, the fields are filled, the loading atlas is freed and done is set, all in that order.
	 */
	public void update() {
		drawLoading();
		// AssetManager.update loads for a short slice of time and returns true only when nothing
		// queued is still pending.
		if (manager.update()) {
			createTextures();
			disposeLoading();
			
			done = true;
		}
	}

	/**
	 * The background is drawn with blending off because it is opaque and covers the screen, which
	 * skips alpha blending work. Blending is switched back on so the bar's transparent edges blend
	 * correctly.
	 */
	void drawLoading() {
		batch.begin();
		batch.disableBlending();
		batch.draw(loadingBackgroundR, 0, 0);
		batch.enableBlending();
		// Only the width is scaled by getProgress, which runs from 0 to 1. For example, a
		// 400-pixel bar region at progress 0.25 draws 100 pixels wide at the fixed position, and
		// its height never changes.
		batch.draw(loadingBarR, 56.2f, 203.4f, w(loadingBarR) * manager.getProgress(), h(loadingBarR));
		batch.end();
	}

	/**
	 * Runs once, after the manager has loaded the whole queue. Each get call would throw if its
	 * asset were still pending. The order matters in two places: items must be set before the
	 * loadArray calls, and menuA before the createSkeletonData calls.
	 */
	void createTextures() {
		
		fontT = manager.get("font.png", Texture.class);
		// Linear filtering smooths glyphs when text is drawn at sizes other than the texture's own
		// size.
		fontT.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		// The glyph page is the top-left 512x512 area of font.png. The last argument to BitmapFont
		// is false, so glyphs are laid out for a y-up coordinate system.
		TextureRegion fontR = new TextureRegion(fontT, 512, 512);
		font = new BitmapFont(Gdx.files.internal("font.fnt"), fontR, false);
		
		whiteT = manager.get("white.png", Texture.class);
		whiteR = new TextureRegion(whiteT, 2, 2);
		blackT = manager.get("black.png", Texture.class);
		blackR = new TextureRegion(blackT, 2, 2);
		statBarT = manager.get("stats/statBar.png", Texture.class);
		
		// findRegion returns null for a name that is not in the atlas. A renamed atlas entry
		// therefore shows up later as a null field, not as an error here.
		items = manager.get("items.atlas", TextureAtlas.class);
		button_shopR = items.findRegion("button_shop");
		basketDotR = items.findRegion("basketDot");
		menuArrowR = items.findRegion("menuArrow");
		moveRightR = items.findRegion("moveRight");
		moveLeftR = items.findRegion("moveLeft");
		moveUpR = items.findRegion("moveUp");
		bubbleR = items.findRegion("bubble");
		basketBallFriendR = items.findRegion("basketBallFriend");
		skateboardR = items.findRegion("skateboard");
		skateboardWheelR = items.findRegion("skateboardWheel");
		blockColorIconR = items.findRegion("blockColorIcon");
		gameRecordR = items.findRegion("gameRecord");
		trampolineR = items.findRegion("trampoline");
		basketHoopR = items.findRegion("basketHoop");
		basketNetR = items.findRegion("basketNet");
		basketBoardR = items.findRegion("basketBoard");
		basketPoleR = items.findRegion("basketPole");
		button_restartR = items.findRegion("button_restart");
		cloudR = items.findRegion("cloud");
		poopR = items.findRegion("poop");
		bucketR = items.findRegion("bucket");
		button_returnR = items.findRegion("button_return");
		menuR = items.findRegion("menu");
		blockWallR = items.findRegion("blockWall");
		blockFloorR = items.findRegion("blockFloor");
		foodShortcutR = items.findRegion("foodShortcut");
		pageDotR = items.findRegion("pageDot");
		smallArrowR = items.findRegion("smallArrow");
		loading_gearR = items.findRegion("loading_gear");
		loading_shadowR = items.findRegion("loading_shadow");
		loading_barR = items.findRegion("loading_bar");
		loading_bkR = items.findRegion("loading_bk");
		spongeR = items.findRegion("sponge");
		gardenMossR = items.findRegion("gardenMoss");
		moveDownR = items.findRegion("moveDown");
		pvpRoomR = items.findRegion("pvpRoom");
		settingsR = items.findRegion("settings");
		settingsOffR = items.findRegion("settingsOff");
		settingsOnR = items.findRegion("settingsOn");
		achievementIconR = items.findRegion("achievementIcon");
		gardenSellR = items.findRegion("gardenSell");
		clockR = items.findRegion("clock");
		gardenTimeR = items.findRegion("gardenTime");
		gardenSignR = items.findRegion("gardenSign");
		flowerSeedlingR = items.findRegion("flowerSeedling");
		levelOverlayR = items.findRegion("levelOverlay");
		pvpArrowR = items.findRegion("pvpArrow");
		promptDiamondsR = items.findRegion("promptDiamonds");
		promptNoDiamondsR = items.findRegion("promptNoDiamonds");
		button_exitR = items.findRegion("button_exit");
		
		// Starts out playing nothing. The theme is only selected here and set to half volume.
		themeMusic = manager.get("music/music0.mp3", Music.class);
		
		music = themeMusic;
		music.setVolume(.5f);
		
		// Each call fills the array's slots from regions named with the prefix plus the index, all
		// taken from the items atlas.
		loadArray(coinR, "coin");
		loadArray(outdoorDecSmallR, "outdoorDecSmall");
		loadArray(doorR, "door");
		loadArray(windowR, "window");
		loadArray(basketBallR, "basketball");
		loadArray(footballR, "football");
		loadArray(playroomDecRightR, "playroomDecRight");
		loadArray(playroomDecLeftR, "playroomDecLeft");
		loadArray(aqDecLeftR, "aqDecLeft");
		loadArray(aqDecRightR, "aqDecRight");
		loadArray(blockColorR, "blockColor");
		loadArray(fertilizerR, "fertilizer");
		loadArray(gardenMenuR, "gardenMenu");
		loadArray(gardenSnailR, "gardenSnail");
		loadArray(gardenFlyR, "gardenFly");
		loadArray(bugSprayR, "bugSpray");
		loadArray(seedR, "seed");
		loadArray(fertilizerOpenR, "fertilizerOpen");
		loadArray(fertilizerSeedR, "fertilizerSeed");
		loadArray(clockPartR, "clockPart");
		loadArray(vegetableR, "vegetable");
		loadArray(junkR, "junk");
		loadArray(drinkR, "drink");
		loadArray(candyR, "candy");
		loadArray(pastryR, "pastry");
		loadArray(decLeftR, "decLeft");
		loadArray(decRightR, "decRight");
		loadArray(diamondR, "diamond");

		// These read the atlas from the manager under the same directory name that the constructor
		// used when queuing it.
		level_upD = getSkeletonData("level_up", 1f);
		chickenD = getSkeletonData("pet", 1f);
		tutorialD = getSkeletonData("tutorial", 1f);
		
		// All menu icons share menuA. gameD is parsed at 1.1 scale and progressD at 0.8, so those
		// two icons come out 10 percent larger and 20 percent smaller than the rest.
		menuA = manager.get("menu_icons/menu.atlas", TextureAtlas.class);
		clothesD = createSkeletonData(menuA, "menu_icons/clothes", 1f);
		drumsD = createSkeletonData(menuA, "menu_icons/drums", 1f);
		foodD = createSkeletonData(menuA, "menu_icons/food", 1f);
		fishD = createSkeletonData(menuA, "menu_icons/fish", 1f);
		gameD = createSkeletonData(menuA, "menu_icons/game", 1.1f);
		guitarD = createSkeletonData(menuA, "menu_icons/guitar", 1f);
		lampD = createSkeletonData(menuA, "menu_icons/lamp", 1f);
		micD = createSkeletonData(menuA, "menu_icons/mic", 1f);
		outdoorD = createSkeletonData(menuA, "menu_icons/outdoor", 1f);
		petsD = createSkeletonData(menuA, "menu_icons/pets", 1f);
		pianoD = createSkeletonData(menuA, "menu_icons/piano", 1f);
		settingsD = createSkeletonData(menuA, "menu_icons/settings", 1f);
		shopD = createSkeletonData(menuA, "menu_icons/shop", 1f);
		soapD = createSkeletonData(menuA, "menu_icons/soap", 1f);
		playroomD = createSkeletonData(menuA, "menu_icons/playroom", 1f);
		gardenD = createSkeletonData(menuA, "menu_icons/garden", 1f);
		drawD = createSkeletonData(menuA, "menu_icons/draw", 1f);
		cardsD = createSkeletonData(menuA, "menu_icons/cards", 1f);
		blocksD = createSkeletonData(menuA, "menu_icons/blocks", 1f);
		cameraD = createSkeletonData(menuA, "menu_icons/camera", 1f);
		progressD = createSkeletonData(menuA, "menu_icons/progress", .8f);
		cookingD = createSkeletonData(menuA, "menu_icons/cooking", 1f);
		garageD = createSkeletonData(menuA, "menu_icons/garage", 1f);
		toysD = createSkeletonData(menuA, "menu_icons/toys", 1f);
		plateD = getSkeletonData("plate", 1f);
		giftD = getSkeletonData("gift", 1f);
		
		
		// The stats directory names include a subfolder, so getSkeletonData builds paths such as
		// stats/fun/skeleton.atlas and stats/fun/skeleton.json.
		funD = getSkeletonData("stats/fun", 1f);
		hungerD = getSkeletonData("stats/hunger", 1f);
		sleepD = getSkeletonData("stats/sleep", 1f);
		
		createSounds();
		
		// pet parts
		TextureAtlas chicken = manager.get("pet/skeleton.atlas", TextureAtlas.class);
		Tools.loadArray(chicken, pantsR, "pants/pant");
		Tools.loadArray(chicken, legLeftR, "pants/legs/leg_left");
		Tools.loadArray(chicken, legRightR, "pants/legs/leg_right");
		Tools.loadArray(chicken, shirtR, "shirts/shirt");
		Tools.loadArray(chicken, sleeveLeftR, "shirts/sleeves/sleeve_left");
		Tools.loadArray(chicken, sleeveRightR, "shirts/sleeves/sleeve_right");
		Tools.loadArray(chicken, hatR, "hat/hat");
		Tools.loadArray(chicken, glassesR, "glasses/glasses");
		Tools.loadArray(chicken, beardR, "beard/beard");
		Tools.loadArray(chicken, pupilR, "pupils/pupil");
	}

	/**
	 * Assigns each sound queued by loadSounds to its field. The loop bounds 3 and 4 fill basketS
	 * and boingS exactly.
	 */
	private void createSounds() {
		// create sounds
		buy_itemS = manager.get("sounds/buy_item.mp3", Sound.class);
		eatS = manager.get("sounds/eat.mp3", Sound.class);
		garden_doorS = manager.get("sounds/garden_door.mp3", Sound.class);
		soap_bubblesS = manager.get("sounds/soap_bubbles.mp3", Sound.class);
		coinS = manager.get("sounds1/coin.mp3", Sound.class);
		diamondS = manager.get("sounds1/diamond.mp3", Sound.class);
		timberFallS = manager.get("sounds2/timberFall.mp3", Sound.class);
		changeRoomS = manager.get("sounds2/changeRoom.mp3", Sound.class);
		ouchS = manager.get("sounds3/ouch.mp3", Sound.class);
		rimS = manager.get("sounds4/rim.mp3", Sound.class);
		basketball_netS = manager.get("sounds4/basketball_net.mp3", Sound.class);
		for (int i = 0; i < 3; i++) {
			basketS[i] = manager.get("sounds4/basket" + i + ".mp3", Sound.class);
		}
		for (int i = 0; i < 4; i++) {
			boingS[i] = manager.get("sounds4/boing" + i + ".mp3", Sound.class);
		}
		garden_plantS = manager.get("sounds/garden_plant.mp3", Sound.class);
		garden_sprayS = manager.get("sounds/garden_spray.mp3", Sound.class);
		lamp_iconS = manager.get("sounds/lamp_icon.mp3", Sound.class);
		moy_lvlS = manager.get("sounds/moy_lvl.mp3", Sound.class);
		paint_bucketS = manager.get("sounds/paint_bucket.mp3", Sound.class);
		paint_trashS = manager.get("sounds/paint_trash.mp3", Sound.class);
		plate_fallS = manager.get("sounds/plate_fall.mp3", Sound.class);
		presentS = manager.get("sounds/present.mp3", Sound.class);
		sticker_openS = manager.get("sounds/sticker_open.mp3", Sound.class);
		stickers_epicS = manager.get("sounds/stickers_epic.mp3", Sound.class);
		stickers_normalS = manager.get("sounds/stickers_normal.mp3", Sound.class);
		stickers_rareS = manager.get("sounds/stickers_rare.mp3", Sound.class);
		aq_bubblesS = manager.get("sounds/aquarium_bubbles.mp3", Sound.class);
		aq_foodS = manager.get("sounds/aquarium_food.mp3", Sound.class);
		aq_wipeS = manager.get("sounds/aquarium_wipe.mp3", Sound.class);
		evolve_fartS = manager.get("sounds/evolve_fart.mp3", Sound.class);
		evolve_impactS = manager.get("sounds/evolve_impact.mp3", Sound.class);
		evolve_stageS = manager.get("sounds/evolve_stage.mp3", Sound.class);
		evolveS = manager.get("sounds/evolve.mp3", Sound.class);
		garden_fertilizerS = manager.get("sounds/garden_fertilizer.mp3", Sound.class);
		garden_lvlS = manager.get("sounds/garden_lvl.mp3", Sound.class);
		sunS = manager.get("sounds/sun.mp3", Sound.class);
		moonS = manager.get("sounds/moon.mp3", Sound.class);
		roomConnectS = manager.get("sounds/roomConnect.mp3", Sound.class);
		aq_knockS = manager.get("sounds/aquarium_knock.mp3", Sound.class);
		slideS = manager.get("sounds/slide.mp3", Sound.class);
		
		createPetSounds();
	}

	/**
	 * Reads back the same paths that loadPetSounds queued. Each get returns the instance the
	 * manager holds, so these fields are freed when the manager is disposed.
	 */
	private void createPetSounds() {
		food_refuseS = manager.get("pet_sounds/food_refuse.mp3", Sound.class);
		glad_poked0S = manager.get("pet_sounds/glad_poked0.mp3", Sound.class);
		glad_poked1S = manager.get("pet_sounds/glad_poked1.mp3", Sound.class);
		glad_poked2S = manager.get("pet_sounds/glad_poked2.mp3", Sound.class);
		glad_poked3S = manager.get("pet_sounds/glad_poked3.mp3", Sound.class);
		glad_poked4S = manager.get("pet_sounds/glad_poked4.mp3", Sound.class);
		glad_special1S = manager.get("pet_sounds/glad_special1.mp3", Sound.class);
		glad_special2S = manager.get("pet_sounds/glad_special2.mp3", Sound.class);
		glad_special3S = manager.get("pet_sounds/glad_special3.mp3", Sound.class);
		neutral_poked0S = manager.get("pet_sounds/neutral_poked0.mp3", Sound.class);
		neutral_poked1S = manager.get("pet_sounds/neutral_poked1.mp3", Sound.class);
		neutral_poked2S = manager.get("pet_sounds/neutral_poked2.mp3", Sound.class);
		neutral_poked3S = manager.get("pet_sounds/neutral_poked3.mp3", Sound.class);
		neutral_poked4S = manager.get("pet_sounds/neutral_poked4.mp3", Sound.class);
		neutral_special2S = manager.get("pet_sounds/neutral_special2.mp3", Sound.class);
		sad_poked0S = manager.get("pet_sounds/sad_poked0.mp3", Sound.class);
		sad_poked1S = manager.get("pet_sounds/sad_poked1.mp3", Sound.class);
		sad_poked2S = manager.get("pet_sounds/sad_poked2.mp3", Sound.class);
		sad_special1S = manager.get("pet_sounds/sad_special1.mp3", Sound.class);
		sad_special2S = manager.get("pet_sounds/sad_special2.mp3", Sound.class);
		sad_special3S = manager.get("pet_sounds/sad_special3.mp3", Sound.class);
	}

	/**
	 * Builds both paths from one name. For example, "plate" yields plate/skeleton.atlas, taken
	 * from the manager, and plate/skeleton.json, read from internal files. The scale is set before
	 * reading because SkeletonJson applies it while it parses.
	 */
	SkeletonData getSkeletonData(String name, float scale) {
		TextureAtlas atlas = manager.get(name + "/skeleton.atlas", TextureAtlas.class);
		SkeletonJson json = new SkeletonJson(atlas);
		json.setScale(scale);
		return json.readSkeletonData(Gdx.files.internal(name + "/skeleton.json"));
	}

	/**
	 * Like getSkeletonData, but the caller supplies the atlas, so many JSON files can share one
	 * atlas. Only the JSON path is built from name.
	 */
	public SkeletonData createSkeletonData(TextureAtlas atlas, String name, float scale) {
		SkeletonJson json = new SkeletonJson(atlas);
		json.setScale(scale);
		return json.readSkeletonData(Gdx.files.internal(name + "/skeleton.json"));
	}

	/**
	 * Only reassigns the field back to the theme track. It does not stop the current track or
	 * change any volume.
	 */
	public void setThemeMusic() {
		music = themeMusic;
	}
	
	/**
	 * The theme track is skipped because the manager owns it and frees it in dispose(). Freeing it
	 * here would leave themeMusic unusable. The field is not cleared afterwards.
	 */
	public void disposeMusic() {
		if (music != null) {
			if (music != themeMusic) {
				music.dispose();
			}
		}
	}

	/**
	 * Stops the previous track before replacing it. The new track starts at volume 0, so raising
	 * the volume is left to the caller. The argument must not be null, because setVolume is called
	 * on it.
	 */
	public void setMusic(Music music) {
		if (this.music != null) {
			this.music.stop();
		}
		this.music = music;
		this.music.setVolume(0);
	}
	
	/**
	 * Fills every slot from index 0 up. For example, seedR with length 8 reads seed0 to seed7, and
	 * a missing name leaves its slot null.
	 */
	void loadArray(TextureRegion[] array, String name) {
		for (int i = 0; i < array.length; i++) {
			array[i] = items.findRegion(name + i);
		}
	}

	/**
	 * Returns the region's pixel width as a float so it can go straight into SpriteBatch.draw size
	 * arguments. h does the same for height.
	 */
	public float w(TextureRegion r) {
		return r.getRegionWidth();
	}

	public float h(TextureRegion r) {
		return r.getRegionHeight();
	}

	/**
	 * Unloads every asset queued through the manager, including the theme music, and stops the
	 * manager's loader thread. Textures created with new Texture, such as ratePromptT, are not
	 * covered by this.
	 */
	public void dispose() {
		manager.clear();
		manager.dispose();
	}
	
	/**
	 * The loading background and bar regions point into this atlas's textures. After this call
	 * they must not be drawn again.
	 */
	void disposeLoading() {
		loadingA.dispose();
	}

	/**
	 * Passing true creates a new texture outside the manager and a 329x236 region at its origin.
	 * Passing false frees it. Each true call should be followed by a false call before the next
	 * true, so that no texture is replaced while still allocated.
	 */
	public void loadRatePrompt(boolean load) {
		if (!load) {
			ratePromptT.dispose();
		} else {
			ratePromptT = new Texture("rate_prompt.png");
			ratePromptR = new TextureRegion(ratePromptT, 0, 0, 329, 236);
		}
	}
	
	/**
	 * Created and freed only by loadRatePrompt. The manager never sees it, so dispose() leaves it
	 * untouched.
	 */
	public Texture ratePromptT;
	
	public Texture sharePromptT;
}
