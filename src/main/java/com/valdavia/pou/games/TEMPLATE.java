/*
 * Provides a bare arcade room with the load, instructions, exit and game-over cycle of the game
 * rooms but no gameplay. load() shows the instructions and queues the music and an atlas. update()
 * polls the AssetManager until it is done, then advances the transition, handles the exit button
 * and fades the instructions. draw() paints the background, the shared UI and the instructions in
 * a 480x800 camera, then the transition and any game-over text. A finished transition calls
 * reset(), which only clears gameOver.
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
import com.badlogic.gdx.utils.Align;
import com.valdavia.pou.Game;
import com.valdavia.pou.handlers.RoomHandler;
import com.valdavia.pou.interfaces.TransitionListener;
import com.valdavia.pou.utils.Tools;
import com.valdavia.pou.utils.Transition;

public class TEMPLATE extends RoomHandler {
	// TODO: add sounds
	static final String folder = "replace";
	
	// Music Man
	static final int MUSIC = 6;
	
	// Update / Draw
	static final int HEIGHT = 800, WIDTH = 480;
	float delta;
	
	// Fields
	boolean isTouched, justTouched;
	float x, y;
	Circle playCirc = new Circle(312, 245, 60), closeCirc = new Circle(168, 245, 60);
	/**
	 * Calls reset() once the game-over transition completes; the reference argument is not read.
	 */
	TransitionListener listener = new TransitionListener() {
		@Override
		public void transitionDone (int reference) {
			reset();
		}
	};
	
	// Loading Assets
	AssetManager manager;
	
	// Assets
	TextureRegion backgroundR, instructionsR;
	Sound sound;
	
	// Stuff
	OrthographicCamera cam;
	ShapeRenderer debug;
	Transition transition;
	float instrAlpha;
	boolean gameOver, instructions;
	
	public TEMPLATE (Game game) {
		super(game);
		cam = new OrthographicCamera();
		cam.setToOrtho(false, WIDTH, HEIGHT);
		debug = new ShapeRenderer();
		manager = new AssetManager();
		transition = new Transition(game);
		transition.setSpeed(0.7f);
		transition.setBlackoutDuration(0.6f);
		transition.addListener(listener);
	}

	@Override
	public void update (float delta) {
		this.delta = delta;
		
		isTouched = g.m.isTouched;
		justTouched = g.m.justTouched;
		x = g.m.x;
		y = g.m.y;
		
		if(loadingAssets) {
			updateAssets();
		}
		else {
			transition.update(delta);
			// Checked before updateInstructions(), so the tap that hides the instructions cannot
			// also trigger the exit button in that frame.
			if(justTouched && exitCirc.contains(x, y) && !instructions) {
				leave();
			}
			
			updateInstructions();
		}
	}
	
	@Override
	public void draw () {
		b.setProjectionMatrix(cam.combined);
		b.begin();
		
		{
			b.disableBlending();
			b.draw(backgroundR, 0, 0);
			b.enableBlending();
			
			drawDefaultUI();
			drawInstructions();
		}
		b.end();
		
		drawGameOver();
	}
	
	private void drawDebug () {
		Gdx.gl.glEnable(GL20.GL_BLEND);
		
		debug.getProjectionMatrix().setToOrtho2D(0, 0, WIDTH, HEIGHT);
		debug.updateMatrices();
		
		debug.setColor(Color.RED.r, Color.RED.g, Color.RED.b, 0.6f);
		debug.begin(ShapeType.Filled);
		
		debug.end();
		
		Gdx.gl.glDisable(GL20.GL_BLEND);
	}
	
	/**
	 * Fades at 2 units per second, half a second from end to end; taps on the card count only at
	 * alpha 0.95 or above.
	 */
	void updateInstructions () {
		float instrAlphSpd = 2f;
		if(instructions && instrAlpha < 1) {
			instrAlpha += delta * instrAlphSpd;
			if(instrAlpha > 1) instrAlpha = 1;
		}
		if(!instructions && instrAlpha > 0) {
			instrAlpha -= delta * instrAlphSpd;
			if(instrAlpha < 0) instrAlpha = 0;
		}
		
		if(justTouched) {
			if(instrAlpha >= 0.95f) {
				if(playCirc.contains(x, y))
					instructions = false;
				else if(closeCirc.contains(x, y))
					leave();
			}
		}
	}
	
	/**
	 * Sets the arcade as the next room and starts the shared room transition.
	 */
	void leave () {
		g.roomToLoad = g.arcade;
		g.roomTransition.start(2);
	}
	
	void reset () {
		gameOver = false;
	}

	@Override
	public void load () {
		g.room = this;
		g.m.setOrientation(true);
		// The instructions start fully shown, so the exit button, drawn at 1-instrAlpha, starts
		// invisible.
		instrAlpha = 1;
		instructions = true;
		
		reset();
		loadAssets();
	}
	
	/**
	 * Only queues the files; updateAssets() is polled from update() while loadingAssets is true.
	 */
	private void loadAssets () {
		loadingAssets = true;
		Tools.setupLoadingScreen(g.chicken);
		
		manager.load("music/music"+MUSIC+".mp3", Music.class);
		manager.load("arcade/"+folder+"/items.atlas", TextureAtlas.class);
	}
	private void updateAssets () {
		loadingProgress = manager.getProgress();
		
		// The regions are fetched only once update() reports that everything queued has loaded.
		if(manager.update()) {
			a.setMusic(manager.get("music/music"+MUSIC+".mp3", Music.class));
			
			TextureAtlas atlas = manager.get("arcade/"+folder+"/items.atlas", TextureAtlas.class);
			backgroundR = atlas.findRegion("background");
			instructionsR = atlas.findRegion("instructions");
			
			loadingAssets = false;
		}
	}

	private void gameOver () {
		gameOver = true;
		// The listener resets the room when this transition finishes.
		transition.start(0);
	}
	
	@Override
	public void dispose () {
		manager.clear();
		a.music.dispose();
	}
	
	private void drawGameOver () {
		// Runs after the main batch has ended; the game-over text opens its own begin and end
		// pair.
		transition.draw();
		if(gameOver) {
			b.begin();
			
			a.font.setColor(1, 1, 1, 1);
			a.font.getData().setScale(1);
			a.font.draw(b, "Game\nOver", 0, 460, WIDTH, Align.center, true);
			
			b.end();
		}
	}
	
	void drawDefaultUI(){
		// - TEMPLATE
		float al = 1-instrAlpha;
		b.setColor(1, 1, 1, al);
		m.drawTexture(a.button_exitR, exitCirc.x, exitCirc.y, false, false, 1, 0);
		b.setColor(Color.WHITE);
		
		g.drawCoins(-2, 165, false);
	}
	
	void drawInstructions() {
		// - TEMPLATE
		if(instrAlpha != 0) {
			b.setColor(1, 1, 1, instrAlpha);
			// Centred on x=245 and scaled by instrAlpha about its middle, so the card shrinks as
			// it fades out.
			b.draw(instructionsR, 245-a.w(instructionsR)/2, 200, a.w(instructionsR)/2, a.h(instructionsR)/2, a.w(instructionsR), a.h(instructionsR), instrAlpha, instrAlpha, 0);
			b.setColor(Color.WHITE);
		}
	}
	
	/**
	 * Centre and radius of the exit button, used both to draw it and to test taps on it.
	 */
	Circle exitCirc = new Circle(443, 660, 34);
	
}
