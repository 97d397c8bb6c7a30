/*
 * A toy-crafting room. After its texture atlases and Spine skeletons finish loading, each frame it
 * handles touches to brew one of six raw materials on a timer, build toys from a scrolling
 * blueprint panel by spending materials and sometimes an existing toy, and animate the built toys
 * across the screen. State lives in prefs: loadData reads it in the constructor and saveData
 * writes it back. load() must run first so that assets are queued. update does nothing but poll
 * loading until updateAssets creates the machine and toy Spine objects, which draw then uses.
 * updateAlways lets the material timer run while the room is not shown.
 */
package com.valdavia.pou.rooms;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenEquations;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Sort;
import com.valdavia.pou.Game;
import com.valdavia.pou.handlers.RoomHandler;
import com.valdavia.pou.utils.SpineObject;
import com.valdavia.pou.utils.Tools;
import com.valdavia.pou.utils.Tweenable;
import com.esotericsoftware.spine.SkeletonData;

import java.util.Comparator;

public class Toys extends RoomHandler{

	PolygonSpriteBatch polyBatch;

	protected final static String folder = "room_toys";
	static final String save_prep = "toys_";

	//=== ITEM CONSTANTS ===
	static final int[] toy0Mats = {2,0,0,1,0,0};
	static final int[] toy1Mats = {1,1,0,0,2,0};
	static final int[] toy2Mats = {1,1,0,0,1,2};
	static final int[] toy3Mats = {2,3,2,0,0,0};
	static final int[] toy4Mats = {3,0,1,0,2,3};
	static final int[] toy5Mats = {0,4,2,0,2,0};
	static final int[] toy6Mats = {4,5,2,0,0,0};
	static final int[] toy7Mats = {5,3,2,0,3,0};
	static final int[] toy8Mats = {0,0,2,3,4,0};
	static final int[] toy9Mats = {0,3,1,2,0,3};
	static final int[] toy10Mats = {4,3,0,0,3,0};
	/**
	 * One row per toy type, eleven in all, each holding six counts indexed like material[]; for
	 * example, toy 4 needs 3 of material 0, 1 of material 2, 2 of material 4 and 3 of material 5.
	 */
	static final int[][] TOY_MATERIALS = {toy0Mats, toy1Mats, toy2Mats, toy3Mats, toy4Mats, toy5Mats,
		toy6Mats, toy7Mats, toy8Mats, toy9Mats, toy10Mats};
	/**
	 * Indexed like TOY_MATERIALS: gotMatsForItem requires at least one toy of the listed type, and
	 * craftToy marks the first such toy consumed.
	 */
	static final int[] SPEC_MATERIAL = {-1,0,-1,2,-1,4,5,-1,0,-1,9}; //toy type consumed when crafting each toy, -1 for none
	/**
	 * Indexed by matToCraft; for example, material 2 takes 1500 s, which draw shows as 25:00
	 * before crafting starts.
	 */
	static final int[] craft_time = {300, 600, 1500, 1800, 1500, 1200}; //seconds

	/**
	 * Holds types 1 to 10 at index type-1, because type 0, the spinner, is drawn from a plain
	 * region rather than a skeleton.
	 */
	SkeletonData[] toyD;
	SpineObject machine;
	TextureAtlas machineA;
	SkeletonData machineD;
	TextureAtlas toyA[];
	TextureRegion[] matR; 
	TextureRegion backgroundR, inventoryR, machineMatR[], retractR, constructR;
	TextureRegion blueprintR, toyR[], spinnerR, retractButtonR;

	/**
	 * Six material counts. craftToy subtracts without checking, but update only calls it after
	 * gotMatsForItem passes, so the counts do not go negative.
	 */
	int[] material;
	/**
	 * craftTimer is the number of seconds left on the material being brewed; drawOrderT counts
	 * down to the next re-sort of the toys.
	 */
	float craftTimer, drawOrderT;
	int matToCraft;
	boolean craftingMaterial;
	/**
	 * Vertical scroll offset of the blueprint panel; updateSwipe keeps it between -(11-3)*480/3 =
	 * -1280 and 50.
	 */
	float menuPos = 50, delta;
	/**
	 * A locked toy is drawn darkened in the blueprints. loadData sets the locks on first run and
	 * craftToy clears them.
	 */
	boolean[] toyLocked;

	Circle exitCirc, nextMatCirc, prevMatCirc, craftCirc;
	Circle blueprintCraftCirc[];
	Array<Toy> toys;

	GestureDetector detector;
	GestureDetector.GestureAdapter adapter = new GestureDetector.GestureAdapter(){

		@Override
		public boolean pan(float x, float y, float deltaX, float deltaY) {
			if(blueprintActive()){
				menuPos += deltaY/Tools.Sy;
			}
			return false;
		}

		@Override
		public boolean touchDown(float x, float y, int pointer, int button) {
			if(blueprintActive()){
				flingVel = 0;
			}
			return false;
		}

		@Override
		public boolean fling(float velocityX, float velocityY, int button) {
			if(blueprintActive()){
				// The fling speed, divided by 35 and by the Tools.Sy scale, becomes a per-frame
				// scroll step that updateSwipe applies and decays.
				flingVel = velocityY/35/Tools.Sy;
			}
			return false;
		}};

		float flingVel;
		boolean isTouched, justTouched;
		float x, y;
		static final boolean PORTRAIT = false;
		static final int WIDTH = 800, HEIGHT = 480;
		/**
		 * menuTween's x runs from 0 (closed) to 1 (open), and is multiplied by this value to give
		 * the panel's sideways offset in pixels.
		 */
		static final float MENU_DST = 210;
		Tweenable menuTween;

		AssetManager manager;
		//debug vars
		ShapeRenderer debug;
		Sort sorter = new Sort();

		public Toys(Game g)
		{
			super(g);

			this.toys = new Array<Toys.Toy>();
			toyD = new SkeletonData[10];
			toyA = new TextureAtlas[10];
			matR = new TextureRegion[6];
			machineMatR = new TextureRegion[matR.length];
			toyR = new TextureRegion[11];
			material = new int[6];
			toyLocked = new boolean[toyR.length];

			polyBatch = new PolygonSpriteBatch();
			polyBatch.getProjectionMatrix().setToOrtho2D(0, 0, WIDTH, HEIGHT);

			exitCirc = new Circle(752, 383, 40);
			blueprintCraftCirc = new Circle[toyR.length];

			for (int i = 0; i < blueprintCraftCirc.length; i++) {
				// Only the radius matters here, since drawBlueprintItem moves each circle onto its
				// construct button every frame.
				blueprintCraftCirc[i] = new Circle(190,0,35);
			}

			blueprintCirc = new Circle(53, 32, 40);
			nextMatCirc = new Circle(768, 174, 40);
			prevMatCirc = new Circle(653, 174, 40);
			craftCirc = new Circle(709, 124, 40);

			this.detector = new GestureDetector(adapter);
			menuTween = new Tweenable();
			
			manager = new AssetManager();

			debug = new ShapeRenderer();

			landscape = true;

			// loadData fills the arrays allocated above, so it must run after them.
			loadData();
		}

		/**
		 * Missing keys come back as 0 or false. With no firstTime key, the player gets one each of
		 * materials 0 and 3, and toys 1, 3, 5, 6, 8 and 10 start locked.
		 */
		void loadData(){
			craftTimer = prefs.getFloat("craftTimer");
			matToCraft =  prefs.getInteger("matToCraft");
			craftingMaterial =  prefs.getBoolean("craftingMaterial");

			for (int i = 0; i < 6; i++) {
				material[i] = prefs.getInteger(save_prep+"material"+i);
			}

			for (int i = 0; i < prefs.getInteger(save_prep+"toysMade"); i++) {
				// Spine objects are not made here, because the skeleton data does not exist until
				// updateAssets, which creates them for every loaded toy.
				toys.add(new Toy(prefs.getInteger(save_prep+"toyType"+i)));
			}

			for (int i = 0; i < toyLocked.length; i++) {
				toyLocked[i] = prefs.getBoolean(save_prep+"toyLocked"+i);
			}

			if(!prefs.contains(save_prep+"firstTime")){
				material[0] = 1;
				material[3] = 1;

				toyLocked[1] = true;
				toyLocked[3] = true;
				toyLocked[5] = true;
				toyLocked[6] = true;
				toyLocked[8] = true;
				toyLocked[10] = true;
			}
		}

		/**
		 * loadData reads only the first toysMade entries, so any toyType keys left over from an
		 * earlier, longer list are ignored.
		 */
		public void saveData(){
			prefs.putBoolean(save_prep+"firstTime", false);

			prefs.putFloat("craftTimer",craftTimer);
			prefs.putInteger("matToCraft",matToCraft);
			prefs.putBoolean("craftingMaterial",craftingMaterial);
			
			for (int i = 0; i < toyLocked.length; i++) {
				prefs.putBoolean(save_prep+"toyLocked"+i, toyLocked[i]);
			}

			for (int i = 0; i < material.length; i++) {
				prefs.putInteger(save_prep+"material"+i, material[i]);
			}

			prefs.putInteger(save_prep+"toysMade",toys.size);
			for(int i = 0; i < prefs.getInteger(save_prep+"toysMade"); i++ ){
				prefs.putInteger(save_prep+"toyType"+i, toys.get(i).type);
			}
		}

		@Override
		public void update(float delta) {

			this.delta = delta;
			isTouched = m.isTouched;
			justTouched = m.justTouched;

			x = m.xLand;
			y = m.yLand;

			if (loadingAssets) {
				updateAssets();
				return;
			}
			
			drawOrderT -= delta;
			if(drawOrderT < 0){
				drawOrderT = 0.5f;
				arrangeDrawOrder();
			}

			machine.update(delta);

			updateSwipe();
			blueprintCirc.x = 56+menuTween.getX()*MENU_DST;

			if(Gdx.input.isKeyPressed(Keys.BACK)){
				leave();
			}
			// Iterating backwards means removeIndex does not shift a toy that has not been visited
			// yet.
			for (int i = toys.size-1; i >= 0; i--) {
				Toy t = toys.get(i);
				t.update();
				if(t.consumed == true){
					toys.removeIndex(i);
				}
			}

			if(justTouched==true){
				if(exitCirc.contains(x, y)){
					leave();
				}

				else if(blueprintCirc.contains(x, y)){
					toggleBlueprints();
				}

				// The craft buttons respond only when the panel tween has finished at exactly 1.
				// gotMatsForItem is checked again for each circle, so counts spent by an earlier
				// match are taken into account.
				if(menuTween.getX() == 1){
					for (int i = 0; i < blueprintCraftCirc.length; i++) {
						if(gotMatsForItem(i) && blueprintCraftCirc[i].contains(x,y)){
							craftToy(i);
						}
					}
				}

				// While the machine is idle, the arrows cycle through materials 0 to 5 with
				// wraparound (prev at 0 goes to 5), and the craft button starts the timer. While
				// it is brewing, the same button stops it with no material given.
				if(!craftingMaterial){
					if(prevMatCirc.contains(x, y)){
						matToCraft--;
						if(matToCraft < 0){
							matToCraft = matR.length-1;
						}
					}else if(nextMatCirc.contains(x,y)){
						matToCraft++;
						if(matToCraft >= matR.length){
							matToCraft = 0;
						}
					}else if(craftCirc.contains(x,y)){
						machine.setAnimation("active", true);
						craftingMaterial = true;
						craftTimer = craft_time[matToCraft];
					}
				}else if(craftCirc.contains(x,y)){
					machine.setAnimation("idle", true);
					craftingMaterial = false;
				}
			}
		}

		/**
		 * Unlocks follow a chain: toy 0 opens 1 and 8, 2 opens 3, 4 opens 5, 5 opens 6, and 9
		 * opens 10. A consumed toy stays in toys until the next update removes it.
		 */
		private void craftToy(int toy){
			//decrease materials
			int[] matsToRemove = TOY_MATERIALS[toy];
			for (int i = 0; i < 6; i++) {
				material[i] -= matsToRemove[i];
			}

			//consume the required toy
			if(SPEC_MATERIAL[toy] > -1){
				int toyToConsume = SPEC_MATERIAL[toy];
				for(Toy t: toys){
					if(t.type == toyToConsume){
						t.consumed= true;
						break;
					}
				}
			}

			//add item
			Toy t = new Toy(toy);
			// Assets are already loaded whenever crafting is possible, so the new toy's skeleton
			// can be built right away.
			t.createSpineObject();
			this.toys.add(t);

			if(toy == 0){
				this.toyLocked[1] = false;
				this.toyLocked[8] = false;
			}else if(toy == 2){
				this.toyLocked[3] = false;
			}else if(toy == 4){
				this.toyLocked[5] = false;
			}else if(toy == 5){
				this.toyLocked[6] = false;
			}else if(toy == 9){
				this.toyLocked[10] = false;
			}

		}

		public void elapseTime(int minutesElapsed){
			updateAlways(minutesElapsed*60);
		}

		/**
		 * However large seconds is, each call grants at most one material; for example, 120
		 * minutes elapsed on a 300 s craft still yields one. The machine animation is reset only
		 * if this room is current and loaded.
		 */
		public void updateAlways(float seconds){
			if(craftingMaterial == true){
				craftTimer -= seconds;
				if(craftTimer <= 0){
					craftingMaterial = false;
					material[matToCraft]++;

					if(g.room == this && machine != null){
						machine.setAnimation("idle", true);
					}
				}
			}
		}

		void arrangeDrawOrder(){
			sorter.sort(toys, new Comparator<Toy>(){
				@Override
				public int compare(Toy t1, Toy t2) {
					// Toys higher on screen come first and are drawn behind lower ones. The int
					// cast makes y differences smaller than 1 count as equal.
					return (int)(t2.pos.y - t1.pos.y);
				}
			});
		}

		@Override
		public void load() {
			// This makes the room current, routes input to the gesture detector, and queues
			// assets. update then only polls loading until updateAssets finishes.
			g.m.setOrientation(PORTRAIT);

			g.room = this;
			Gdx.input.setInputProcessor(detector);
			loadAssets();
		}

		private void loadAssets() {
			loadingAssets = true;

			Tools.setupLoadingScreen(g.chicken);

			for(int i = 0; i < toyA.length; i++){
				manager.load(folder+"/toy"+i+"/skeleton.atlas", TextureAtlas.class);
			}
			// Toy atlases come from folders toy0 to toy9. Folder i supplies toyD[i], which
			// createSpineObject uses for toy type i+1.
			manager.load(folder+"/items.atlas", TextureAtlas.class);//used for most everything
			manager.load(folder+"/machine/skeleton.atlas", TextureAtlas.class);
		}

		Circle blueprintCirc;
		private void toggleBlueprints() {
			// The target depends on the current tween value, so a tap while the panel is partly
			// open (x > 0) closes it.
			Tween.to(menuTween, 0, 1f).ease(TweenEquations.easeOutBack).target(menuTween.getX() > 0?0:1).start(m.tweenManager);
		}

		private void updateAssets()
		{
			loadingProgress = manager.getProgress();
			// manager.update loads part of the queue and returns true once everything is ready.
			// Only then are regions and skeletons resolved and loadingAssets cleared.
			if (manager.update()) { // Load some, will return true if done loading
				TextureAtlas atlas = manager.get(folder+"/items.atlas", TextureAtlas.class);

				machineA = manager.get(folder+"/machine/skeleton.atlas", TextureAtlas.class);

				machineD = a.createSkeletonData(machineA, folder+"/machine", 1f);
				// The machine resumes its "active" animation if a craft restored from prefs is
				// still running.
				machine = new SpineObject(g, machineD, craftingMaterial?"active":"idle");

				for(int i = 0; i < toyA.length; i++){
					toyA[i] = manager.get(folder+"/toy"+i+"/skeleton.atlas", TextureAtlas.class);
					toyD[i] = a.createSkeletonData(toyA[i], folder+"/toy"+i, 1f);
				}

				spinnerR = atlas.findRegion("spinner");
				backgroundR= atlas.findRegion("background");
				inventoryR= atlas.findRegion("inventory");
				constructR = atlas.findRegion("construct");
				retractButtonR = atlas.findRegion("retractButton");
				retractR= atlas.findRegion("retract");
				blueprintR= atlas.findRegion("blueprint");

				Tools.loadArray(atlas, matR,"mat");
				Tools.loadArray(atlas, machineMatR,"machineMat");
				Tools.loadArray(atlas, toyR,"toy");

				for(Toy t: toys){
					t.createSpineObject();
				}

				loadingAssets = false;
			}
		}

	void updateSwipe(){
		// Fling steps of magnitude 3.5 or less are not applied, and every call multiplies the
		// speed by 0.93, so a fling eases to a stop. Hitting either scroll limit cancels it.
		if(flingVel > 3.5f || flingVel < -3.5f){
			menuPos += flingVel;
		}
		flingVel *= 0.93f;

		if(menuPos > 50){
			menuPos = 50;
			flingVel = 0;
		}

		if(menuPos < -(toyR.length-3)*HEIGHT/3f){
			menuPos = -(toyR.length-3)*HEIGHT/3f;
			flingVel = 0;
		}
	}

	@Override
	public void dispose() {
		// updateAlways checks machine for null, so clearing it here keeps the timer working while
		// the room is unloaded.
		manager.clear();
		machine = null;
	}

	private void leave() {
		g.roomTransition.start(1);
		// With no input processor set, gestures stop reaching this room's detector after it is
		// left.
		Gdx.input.setInputProcessor(null);
	}

	@Override
	public void draw() {
		b.begin();
		b.disableBlending();
		b.draw(backgroundR,0,0);
		b.enableBlending();

		for(Toy t: toys){
			if(t.pos.y >= 75 && t.type < 9){
				t.draw();
			}
		}

		machine.setSize(0.8f);
		machine.setPosition(710, 75);
		machine.draw();

		m.drawTexture(machineMatR[matToCraft],708, 236);

		// Shows the time remaining while brewing, and the full duration otherwise; for example, 65
		// becomes "1:05". Minutes are taken mod 60.
		int time = craftingMaterial ? (int)craftTimer : craft_time[matToCraft];

		String seconds, minutes;
		if(time%60<10){
			seconds = "0"+time%60;
		}else{
			seconds = Integer.toString(time % 60); 
		}

		minutes = Integer.toString((time/60) % 60); 
		a.font.getData().setScale(craftingMaterial ? 0.43f: 0.33f);
		a.font.setColor(Color.WHITE);
		a.font.draw(b, minutes+":"+seconds, 610, craftingMaterial ? 185: 180, 200, Align.center, false);

		for (Toy t : toys) {
			if ((t.pos.y < 75) && t.type < 9) {
				t.draw();
			}
		}
		for(Toy t: toys){
			if(t.type >= 9 && t.type <= 10){
				t.draw();
			}
		}

		float tween = menuTween.getX()*MENU_DST;
		// ceil(11/3)+1 = 5 panel pages. Page 0 is the top, and pages 1 to 4 each draw three items;
		// items past index 10 return at once.
		for(int i = 0; i < MathUtils.ceil(toyR.length/3f)+1; i++){
			b.draw(blueprintR,-230+tween,-HEIGHT*i+HEIGHT-menuPos);
			if(i > 0){
				for(int j = 0; j < 3; j++){
					drawBlueprintItem(tween, (i-1)*3+j);
				}
			}
		}
		b.draw(retractR, 20+tween,0);
		m.drawTexture(retractButtonR, 53+tween,29,false,false,1,180+menuTween.getX()*180);

		b.draw(inventoryR,WIDTH-a.w(inventoryR),0);
		a.font.getData().setScale(0.37f);
		a.font.setColor(Color.WHITE);
		for (int i = 0; i < 6; ++i) {
			// The six inventory counts are spaced 61.5 px apart to line up with the slots in
			// inventoryR.
			a.font.draw(b, Integer.toString(material[i]), 437+i*61.5f, 56, 50, Align.center, false);
		}

		b.draw(a.button_exitR, exitCirc.x - a.w(a.button_exitR)/2, exitCirc.y - a.h(a.button_exitR)/2);
		b.end();
	}
	
	/**
	 * The count includes toys already marked consumed that the next update has not yet removed.
	 */
	int getToyQuantity(int toyType){
		int q = 0;
		for (Toy t : toys) {
			if(t.type == toyType){
				q++;
			}
		}
		return q;
	}
	
	/**
	 * See if we have enough materials to craft this toy
	 */
	boolean gotMatsForItem(int item){
		int[] matRequired = TOY_MATERIALS[item];
		int specMat = SPEC_MATERIAL[item];
		
		// For example, toy 3 needs {2,3,2,0,0,0} and at least one toy 2.
		if(specMat > -1){
			if(this.getToyQuantity(specMat) == 0){
				return false;
			}
		}
		
		for (int i = 0; i < 6; i++) {
			if(matRequired[i] > material[i]){
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * Each blueprint item sits 160 px below the previous one and moves with menuPos. Its craft
	 * circle is placed on the drawn construct button, so the next update's tap test matches what
	 * is on screen.
	 */
	private void drawBlueprintItem(float tween, int toy) {
		if(toy >= toyR.length) return;

		if(toyLocked[toy] == true){
			b.setColor(0,0,0,0.5f);
		}
		m.drawTexture(toyR[toy], -102+tween,425+toy*-160-menuPos);
		b.setColor(Color.WHITE);

		
		if(!this.gotMatsForItem(toy)){
			b.setColor(1,1,1,0.5f);
		}
		m.drawTexture(constructR, -19+tween,448+toy*-160-menuPos);
		b.setColor(Color.WHITE);

		blueprintCraftCirc[toy].setY(448+toy*-160-menuPos); blueprintCraftCirc[toy].setX(-19+tween);

		a.font.getData().setScale(0.3f);
		//draw materials
		float xReached = 50;
		for(int i = 0; i < 6; i++){
			if(TOY_MATERIALS[toy][i] > 0){
				if(material[i] >= TOY_MATERIALS[toy][i]){
					a.font.setColor(Color.GREEN);
				}else{
					a.font.setColor(Color.WHITE);
				}
				m.drawTexture(matR[i], -239+tween+xReached,340+toy*-160-menuPos);
				a.font.draw(b, material[i]+"/"+TOY_MATERIALS[toy][i], -263+tween+xReached, 375+toy*-160-menuPos, 50,Align.center,false);
				xReached += 60;
			}
		}

		//draw toy item
		if(SPEC_MATERIAL[toy] > -1){
			int toyReq = SPEC_MATERIAL[toy];
			int toyQ = getToyQuantity(toyReq);
			if(toyQ >= 1){
				a.font.setColor(Color.GREEN);
				
			}else{
				a.font.setColor(Color.WHITE);
			}
			
			
			if(toyLocked[toyReq] == true){
				b.setColor(0,0,0,0.5f);
			}
			
			m.drawTexture(this.toyR[toyReq], -239+tween+xReached,340+toy*-160-menuPos, false, false, 0.45f, 0);
			b.setColor(Color.WHITE);
			a.font.draw(b, toyQ+"/1", -263+tween+xReached, 375+toy*-160-menuPos, 50,Align.center,false);
			xReached += 60;
		}
	}

	private void drawDebug() {
		// Fills the craft circles and the panel-toggle circle in translucent red, using the same
		// 800x480 projection as the batch.
		Gdx.gl.glEnable(GL20.GL_BLEND);
		debug.getProjectionMatrix().setToOrtho2D(0, 0, WIDTH, HEIGHT);
		debug.updateMatrices();
		debug.setColor(Color.RED.r,Color.RED.g,Color.RED.b,0.6f);
		debug.begin(ShapeRenderer.ShapeType.Filled);

		for (int i = 0; i < blueprintCraftCirc.length; i++) {
			debug.circle(blueprintCraftCirc[i].x, blueprintCraftCirc[i].y, blueprintCraftCirc[i].radius);

		}
		debug.circle(blueprintCirc.x, blueprintCirc.y, blueprintCirc.radius);

		debug.end();
		Gdx.gl.glDisable(GL20.GL_BLEND);
	}

	boolean blueprintActive(){
		// Holds only while the panel is fully open and the touch is within the panel's width (x <
		// 225).
		return menuTween.getX() == 1 && x < 225;
	}

	class Toy{
		int type;
		SpineObject spine;
		boolean flip;
		float deg;
		Vector2 pos = new Vector2();

		float hMult, vMult;
		boolean moveRight, moveUp;
		boolean consumed;

		void createSpineObject(){
			// The spinner (type 0) draws from spinnerR and has no skeleton.
			if(type > 0){
				spine = new SpineObject(g, toyD[type-1],pos.x,pos.y, "action", 0, null);
				if(flip){
					spine.setFlipX(true);
				}
			}
		}

		Toy(int type){
			this.type = type;

			hMult = MathUtils.random(0.6f,1.4f);
			vMult = MathUtils.random(0.6f,1.4f);
			flip = MathUtils.randomBoolean();
			// A new toy starts at a random point inside the floor area, x 262 to 588 and y 114 to
			// 308.
			pos.set(MathUtils.random(262f,588f), MathUtils.random(114f,308f));
		}

		void update(){
			// Movement depends on type. Type 0 only spins its angle. Types 1, 4 to 6 and 9 to 10
			// cross the screen and re-enter at the other edge at a random height. Types 2 and 3
			// bounce inside a box. Types 7 and 8 stay where they are.
			if(type == 0){
				deg += 90*delta;
			}else if(type == 1){
				if(!flip){
					pos.x += 25 * delta;
					if(pos.x>850){
						pos.x = -50;
						pos.y = MathUtils.random(12f,308f);
					}
				}else{
					pos.x -= 25 * delta;
					if(pos.x<-50){
						pos.x = 850;
						pos.y = MathUtils.random(12f,308f);
					}
				}
			}else if(type >= 2 && type <= 3){
				// Scale shrinks with height, from 1.0 at y = 0 to 0.5 at y = 324; for example, y =
				// 162 gives 0.75.
				spine.setSize(0.5f + (1-(pos.y/324))*0.5f);

				if(moveRight){
					pos.x += 20 * delta * hMult;
					if(pos.x > 580){
						moveRight = false;
						hMult = MathUtils.random(0.6f, 1.4f);
					}
				}else{
					pos.x -= 20 * delta * hMult;
					if(pos.x < 40){
						moveRight = true;
						hMult = MathUtils.random(0.6f, 1.4f);
					}
				}

				if(moveUp){
					pos.y += 20 * delta*vMult;
					if(pos.y > 324){
						moveUp = false;
						vMult = MathUtils.random(0.8f, 1.2f);
					}
				}else{
					pos.y -= 20 * delta*vMult;
					if(pos.y < 40){
						moveUp = true;
						vMult = MathUtils.random(0.8f, 1.2f);
					}
				}

			}else if(type >= 4 && type <= 6){
				if(!flip){
					// Speed grows with type: 65*type/4, so type 6 moves 97.5 px/s.
					pos.x += 65*delta*(type/4f);
					if(pos.x>870){
						pos.x = -70;
						pos.y = MathUtils.random(12f,308f);
					}
				}else{
					pos.x -= 65*delta*(type/4f);
					if(pos.x < -70){
						pos.x = 870;
						pos.y = MathUtils.random(12f,308f);
					}
				}
			}else if(type>=9 && type <= 10){
				if(!flip){
					pos.x += 125*delta*(type/9f);
					if(pos.x > 870){
						pos.x = -70;
						pos.y = MathUtils.random(76f,380f);
					}
				}else{
					pos.x -= 125*delta*(type/9f);
					if(pos.x < -70){
						pos.x = 870;
						pos.y = MathUtils.random(76f,380f);
					}
				}
			}
			if(type > 0){
				spine.setPosition(pos.x, pos.y);
				spine.update(delta);
			}
		}

		void draw(){
			if(type == 0){ //spinner
				// The spinner's height swings between 0.8 and 1.0 of normal, and it rocks up to 40
				// degrees around its bottom center.
				b.draw(spinnerR, pos.x - a.w(spinnerR)/2, pos.y, a.w(spinnerR)/2, 0, 
						a.w(spinnerR), a.h(spinnerR), 1, 0.9f+MathUtils.sinDeg(deg)*0.1f, MathUtils.sinDeg(deg-90)*40);
			}else if(type == 7){ //drawn with the polygon batch
				// draw calls this between b.begin and b.end, so the sprite batch must be ended
				// before polyBatch starts and restarted afterwards.
				b.end();
				polyBatch.begin();
				spine.draw(polyBatch,0);
				polyBatch.end();
				b.begin();
			}else{
				spine.draw();
			}
		}

	}
}
