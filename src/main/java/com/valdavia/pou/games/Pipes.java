/*
 * Runs a pipe-rotation puzzle room on a 480 by 800 portrait screen. A random map from four fixed
 * layouts is dealt with random rotations, and each tap on a tile turns it one step until every
 * tile the map marks as needed matches its target rotation. load() deals the board and starts
 * asynchronous asset loading, and update() polls the loader until it is done. After that, update()
 * handles the exit button, the instructions overlay, tile taps and a win countdown. A win sets
 * gameOverT, which pays coins partway through and then starts a transition whose completion
 * callback calls reset() for a new board.
 */
package com.valdavia.pou.games;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.valdavia.pou.Game;
import com.valdavia.pou.handlers.RoomHandler;
import com.valdavia.pou.interfaces.TransitionListener;
import com.valdavia.pou.utils.Coin;
import com.valdavia.pou.utils.Tools;
import com.valdavia.pou.utils.Transition;

import java.util.Random;

public class Pipes extends RoomHandler {

	static final int MUSIC = 12;

	static final int HEIGHT = 800;
	static final int WIDTH = 480;
	static final String folder = "pipes";
	
	Random gen = new Random();
	
	/**
	 * Board state for the 24 slots of a 4-wide, 6-high grid, indexed column plus row times 4 from
	 * the top row; slots 0 and 23 are never used.
	 */
	int [] pipeRotation = new int [24];
	int [] pipeType = new int [24];
	
	// Tile types per map: -1 = unused slot, 0 = pipe with 4 rotations, 1 = pipe with 2 rotations
	protected static int [] map0Type = {
		-1, 1, 1, 0, 1, 0, 0,
		1, 0, 1, 0, 1, 1, 1,
		0, 0, 0, 1, 0, 1, 1,
		1, 0, -1 };
	
	protected static int [] map1Type = {
		-1, 0, 1, 1, 1, 0, 0,
		0, 0, 1, 0, 0, 0, 1,
		0, 1, 0, 1, 0, 0, 0,
		1, 0, -1 };
	
	protected static int [] map2Type = {
		-1, 0, 0, 1, 0, 0, 1,
		0, 0, 1, 1, 0, 0, 1,
		1, 0, 0, 1, 1, 0, 0,
		1, 1, -1 };
	
	protected static int [] map3Type = {
		-1, 1, 1, 0, 0, 0, 0,
		1, 0, 0, 1, 0, 0, 0,
		1, 0, 0, 1, 0, 1, 0,
		1, 0, -1 };
	
	// Required rotation per tile for the solution; -1 means the tile doesn't matter
	protected static int [] map0Rotation = {
		-1, 1, 1, 1, -1, -1, -1,
		0, 0, 1, 1, 0, 0, -1,
		3, 2, 3, 1, 1, -1, -1,
		-1, 3, -1 };
	
	protected static int [] map1Rotation = {
		-1, 1, -1, -1, -1, 3, 1,
		-1, -1, -1, 3, 1, -1, -1, 
		-1, 0, -1, -1, 0, 2, -1, 
		-1, 3, -1 };
	
	protected static int [] map2Rotation = {
		-1, 1, -1, -1, -1, 3, 1, 
		1, 0, 1, 1, 2, 3, 1, 
		1, 1, 0, 1, 1, 2, 3, 
		1, 1, -1 };
	
	protected static int [] map3Rotation = {
		-1, 1, 1, 1, -1, -1, -1,
		0, -1, 0, 1, 2, 0, 2, 
		-1, -1, 3, 1, 1, -1, -1,
		-1, 3, -1 };
	
	/**
	 * Both tables are indexed by currentMap, so a layout's type and rotation arrays must share a
	 * position here and hold 24 entries each.
	 */
	int [][] mapType = {map0Type, map1Type, map2Type,map3Type};
	int [][] mapRotation = {map0Rotation, map1Rotation, map2Rotation,map3Rotation};
	
	TextureRegion backgroundR, instructionsR;
	TextureRegion [] pipeR = new TextureRegion [2];
	
	/**
	 * Play and close buttons of the instructions overlay and the top-right exit button, in camera
	 * coordinates.
	 */
	Circle playCirc = new Circle (WIDTH/2f+72f,320f-75f,60f);
	Circle closeCirc = new Circle (WIDTH/2f-72f,320f-75f,60f);
	Circle exitCirc = new Circle (WIDTH-37f,HEIGHT-40f,34f);
	
	Array <Coin> coins = new Array<Coin>();
	
	Sound correctS,turnS;
	
	OrthographicCamera cam;
	AssetManager manager;
	Transition transition;
	
	public Pipes(Game game) {
		super(game);
		cam = new OrthographicCamera();
		cam.setToOrtho(false,WIDTH,HEIGHT);
		debug = new ShapeRenderer();
		manager = new AssetManager();
		transition = new Transition(g);
		transition.setSpeed(0.7f);
		transition.setBlackoutDuration(0.6f);
		transition.addListener(listener);
	}
	
	/**
	 * Field initializers run before the constructor body, so this listener already exists when the
	 * constructor registers it; the transition started by gameOver() calls back here to deal a new
	 * board.
	 */
	TransitionListener listener = new TransitionListener() {
		public void transitionDone (int i) {
			reset();
		}
	};
	
	@Override
	public void update (float delta) {
		
		this.delta = delta;
		isTouched = g.m.isTouched;
		justTouched = g.m.justTouched;
		x = g.m.x;
		y = g.m.y;
		
		// Until the asset manager finishes, only loading progresses and nothing else in the room
		// reacts.
		if (!loadingAssets) {
			transition.update(delta);
			if (justTouched && exitCirc.contains(x,y) && instructions == false) {
				leave();
			}
			// Win countdown set to 2.5 on a win, so coins are paid once after 1.5 seconds (below
			// 1) and gameOver() fires once it reaches zero.
			if (gameOverT > 0f){
				gameOverT -= delta;
				if (!coinsRewarded && gameOverT < 1f) {
					g.playSound(a.coinS,0.7f);
					g.addCoins(25);
					coinsRewarded = true;
					for (int i = 0; i < 25; i ++) {
						coins.add(new Coin(g,MathUtils.random(0,WIDTH),MathUtils.random(0,HEIGHT)));
					}
				}
				if (gameOverT <= 0f && !gameOver) {
					gameOver();
				}
			}
			// Walks backwards so removeIndex does not skip the coin that shifts into the removed
			// slot.
			for (int i = coins.size-1; i >= 0; i--) {	
				Coin c = coins.get(i);
				c.update(delta);
				if (c.alpha <= 0f) coins.removeIndex(i);
			}
			if (!gameOver && gameOverT <= 0f) {
				// Runs before updateInstructions, so the tap that dismisses the overlay still sees
				// instructions true and doesn't also turn a tile; y under 720 keeps taps in the
				// exit button's strip off the grid.
				if (justTouched && y < 720f && instructions == false) {
					// Tiles are 120 units square with row 0 at the top; a tap at (130, 610) gives
					// tX 1, tY 5 minus 5 = 0, tile 1, which draw places at x 120, y 600.
					int tX = MathUtils.floor(x/(30f*4));
					int tY = 5-MathUtils.floor(y/(30f*4));
					int tile = tX+tY*4;
					
					// Rejects the unused corner slots 0 and 23.
					if (tile > 0 && tile < 23) {
						g.playSound(turnS);
						pipeRotation[tile] ++;
						// Type 0 tiles cycle through 4 quarter turns and type 1 through 2, the
						// same ranges reset() deals from.
						if (pipeType[tile] == 0 && pipeRotation[tile] > 3) pipeRotation[tile] = 0;
						if (pipeType[tile] == 1 && pipeRotation[tile] > 1) pipeRotation[tile] = 0;
						if (victorious()) {
							gameOverT = 2.5f;
							g.playSound(correctS);
						}
					}
				}
				updateInstructions();
			}
		} else {
			updateAssets();
		}
	}
	
	float x,y,delta,gameOverT;
	boolean isTouched,justTouched,gameOver,coinsRewarded;
	
	/**
	 * Only slots whose required rotation is not -1 are compared, so tiles off the solution path
	 * may sit at any angle.
	 */
	boolean victorious () {
		for (int i = 1; i < 23; i ++) {
			if (mapRotation[currentMap][i] > -1 && mapRotation[currentMap][i] != pipeRotation[i])
				return false;
		}
		return true;
	}
	
	@Override
	public void draw () {
		
		b.setProjectionMatrix(cam.combined);
		b.begin();
		
		// The background covers the whole screen, so it is drawn without blending.
		b.disableBlending();
		b.draw(backgroundR,0,0);
		b.enableBlending();
		
		int indx = 0;
		for (int i = 0; i < 6; i ++) {
			for (int j = 0; j < 4; j ++) {
				if (indx > 0 && indx < 23) {
					
					// During and after the win countdown, tiles off the solution fade with alpha
					// gameOverT minus 1: full at 2.5, half at 1.5, gone at 1 and below, until
					// reset() clears gameOver.
					if ((gameOverT > 0f || gameOver) && mapRotation[currentMap][indx] == -1)
						b.setColor(1f,1f,1f,MathUtils.clamp(gameOverT-1f,0f,1f) );
					
					// Each tile rotates about its centre by a quarter turn clockwise per step,
					// hence the negative degrees.
					b.draw(pipeR[pipeType[indx]], j*120,600-i*120,120/2,120/2,120,120,1,1, pipeRotation[indx]*-90);
					b.setColor(Color.WHITE);
				}
				
				indx ++;
			}
		}
		
		for (Coin c : coins) c.draw();
		
		drawDefaultUI();
		drawInstructions();
		
		b.end();
		
		// Called after the batch ends because drawGameOver opens its own begin and end pair.
		drawGameOver();
	}
	
	ShapeRenderer debug;
	
	private void drawDebug () {
		Gdx.gl.glEnable(GL20.GL_BLEND);
		debug.getProjectionMatrix().setToOrtho2D(0, 0, WIDTH, HEIGHT);
		debug.updateMatrices();
		debug.setColor(Color.RED.r,Color.RED.g,Color.RED.b,0.6f);
		debug.begin(ShapeType.Filled);
		
		debug.end();
		Gdx.gl.glDisable(GL20.GL_BLEND);
	}
	
	float instrAlpha;
	boolean instructions;
	int currentMap;
	
	/**
	 * Fades the overlay at 2 units per second, so a full fade takes half a second; its buttons
	 * answer only while alpha is at least 0.95, so taps during a fade are ignored.
	 */
	void updateInstructions () {
		float instrAlphSpd = 2f;
		if (instructions && instrAlpha < 1f) {
			instrAlpha += delta*instrAlphSpd;
			if (instrAlpha > 1f) instrAlpha = 1f;
		}
		if (!instructions && instrAlpha > 0f) {
			instrAlpha -= delta*instrAlphSpd;
			if (instrAlpha < 0f) instrAlpha = 0f;
		}
		
		if (justTouched && instrAlpha >= 0.95f) {
			if (playCirc.contains(x,y)) instructions = false;
			else if (closeCirc.contains(x,y)) leave();
		}
	}
	
	void leave () {
		g.roomToLoad = g.arcade;
		g.roomTransition.start(2);
	}
	
	/**
	 * Picks a map and deals random rotations; gameOverT is left as is, since it is already at or
	 * below zero when load() or the finished transition calls this.
	 */
	void reset() {
		coinsRewarded = gameOver = false;
		coins.clear();
		currentMap = gen.nextInt(mapType.length);
		for (int i = 1; i < 23; i ++) {
			pipeType[i] = mapType[currentMap][i];
			if (pipeType[i] == 0) pipeRotation[i] = gen.nextInt(4);
			else pipeRotation[i] = gen.nextInt(2);
		}
	}
	
	@Override
	public void load() {
		// Shows the instructions fully at once and deals the first board before assets arrive,
		// since reset() needs no textures or sounds.
		g.room = this;
		g.m.setOrientation(true);
		instrAlpha = 1f;
		instructions = true;
		reset();
		loadAssets();
		com.showBanners(false);
	}
	
	private void loadAssets () {
		loadingAssets = true;
		Tools.setupLoadingScreen(g.chicken);
		manager.load("music/music"+MUSIC+".mp3", Music.class);
		manager.load("arcade/"+folder+"/items.atlas",TextureAtlas.class);
		manager.load("arcade/" + folder+"/correct.mp3", Sound.class);
		manager.load("arcade/" + folder+"/turn.mp3", Sound.class);
	}

	/**
	 * Polled each frame while loadingAssets is true; regions and sounds are fetched and normal
	 * updates enabled only once manager.update() reports completion.
	 */
	private void updateAssets () {
		loadingProgress = manager.getProgress();
		if (manager.update()) { // Load some, will return true if done loading
			a.setMusic(manager.get("music/music"+MUSIC+".mp3", Music.class));
			TextureAtlas atlas = manager.get("arcade/"+folder+"/items.atlas",TextureAtlas.class);
			backgroundR = atlas.findRegion("background");
			instructionsR = atlas.findRegion("instructions");
			Tools.loadArray(atlas, pipeR,"pipe");
			correctS = manager.get("arcade/" + folder+"/correct.mp3", Sound.class);
			turnS = manager.get("arcade/" + folder+"/turn.mp3", Sound.class);
			loadingAssets = false;
		}
	}
	
	private void gameOver() {
		gameOver = true;
		transition.start(0);
	}
	
	@Override
	public void dispose () {
		manager.clear();
		a.music.dispose();
	}
	
	private void drawGameOver () {
		transition.draw();
		if (gameOver) {
			b.begin();
			a.font.setColor(1, 1, 1, 1);
			a.font.getData().setScale(1.0f);
			// Text is centred across the full screen width, 60 units above the middle.
			a.font.draw(b, "Good Job!", 0, HEIGHT/2+120/2, WIDTH, Align.center, true);
			b.end();
		}
	}
	
	void drawDefaultUI () {
		// The exit button fades in as the instructions fade out, mirroring instrAlpha.
		float al = 1f-instrAlpha;
		b.setColor(1,1,1,al);
		m.drawTexture(a.button_exitR,exitCirc.x,exitCirc.y,false,false,1,0);
		b.setColor(1,1,1,1);
		g.drawCoins(-2,320f-75f,false);
	}
	
	void drawInstructions () {
		if (instrAlpha != 0f) {			
			b.setColor(1,1,1,instrAlpha);
			// The panel is also scaled by instrAlpha, so it shrinks while it fades, centred
			// horizontally on x 245.
			b.draw(instructionsR, 245f-a.w(instructionsR)/2, 200f, a.w(instructionsR)/2, a.h(instructionsR)/2, a.w(instructionsR), a.h(instructionsR), instrAlpha, instrAlpha, 0f);
			b.setColor(1,1,1,1);
		}
	}
}
