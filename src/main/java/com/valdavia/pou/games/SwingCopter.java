/*
 * Runs a vertical-scrolling arcade room in which the player swings left and right under a bubble
 * while pipe pairs with swinging maces fall toward it. load() resets state, shows the instructions
 * and queues assets. update() polls the AssetManager until loading is done. After that, each frame
 * fades the instructions, advances the game-over transition and, while playing, spawns, moves and
 * collides pipes, trail bubbles and coins. draw() renders in a 480x800 camera space from the
 * fields update() wrote. A collision starts the transition, whose listener calls reset() to begin
 * a new round.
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
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.valdavia.pou.Game;
import com.valdavia.pou.handlers.RoomHandler;
import com.valdavia.pou.interfaces.TransitionListener;
import com.valdavia.pou.utils.Coin;
import com.valdavia.pou.utils.Tools;
import com.valdavia.pou.utils.Transition;

public class SwingCopter extends RoomHandler {
	static final String folder = "swingCopter";
	
	// Music Man
	static final int MUSIC = 2;
	
	// Update / Draw
	static final int HEIGHT = 800, WIDTH = 480;
	/**
	 * Kept from the last update() so the helper methods and the Trail and Pipe inner classes can
	 * scale their motion by it.
	 */
	float delta;
	
	// Fields
	boolean isTouched, justTouched;
	float x, y;
	/**
	 * Tap targets on the instructions card; taps on them only count once the card is almost fully
	 * visible.
	 */
	Circle playCirc = new Circle(312, 245, 60), closeCirc = new Circle(168, 245, 60);
	/**
	 * Starts a new round when the game-over transition reports it is done; the reference number is
	 * not read.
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
	TextureRegion backgroundR, instructionsR, bubbleR, maceR;
	TextureRegion[] pipeR = new TextureRegion[2];
	Sound checkpointS, dieS, moveS;
	
	// Stuff
	OrthographicCamera cam;
	ShapeRenderer debug;
	Transition transition;
	/**
	 * accX is the horizontal speed in pixels per frame and posX the player's centre; spawnPipeT
	 * and trailT count down to the next pipe pair and the next trail bubble.
	 */
	float instrAlpha, accX, posX, spawnPipeT, trailT;
	/**
	 * Holds 1 or -1 once reset() has run; it is the sign of the horizontal acceleration, and each
	 * tap negates it.
	 */
	private int direction;
	boolean gameOver;
	boolean instructions;
	Array<Pipe> pipes = new Array<Pipe>();
	
	public SwingCopter (Game game) {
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
			// Runs before the gameplay block, so the tap that hides the instructions also reaches
			// the direction flip further down in the same frame.
			updateInstructions();
			
			if(justTouched && exitCirc.contains(x, y) && !instructions) {
				leave();
			}
			
			transition.update(delta);
			
			// Gameplay stays frozen while the instructions show, and after a crash until the
			// transition's listener resets the round.
			if(!instructions && !gameOver) {
				// spawnPipeT starts at 0, so the first pair appears on the first playing frame and
				// then one every 2.5 seconds; reset() leaves this countdown as it was.
				if((spawnPipeT -= delta) < 0) {
					// The left pipe's inner edge sits at gapX and the right one's at gapX+200,
					// leaving a 200 px gap. For example, gapX=100 gives a gap from 100 to 300.
					float gapX = 50 + MathUtils.random() * 170;
					
					pipes.add(new Pipe(gapX, false));
					pipes.add(new Pipe(200+gapX, true));
					
					spawnPipeT = 2.5f;
				}
				
				// Loops run backwards so removeIndex does not skip the element that slides into
				// the freed slot.
				for(int i = coins.size - 1; i >= 0; i--) {
					Coin c = coins.get(i);
					c.update(delta);
					
					if(c.alpha <= 0) coins.removeIndex(i);
				}
				
				for(int i = trail.size - 1; i >= 0; i--) {
					Trail t = trail.get(i);
					
					t.update();
					
					if(t.scale <= 0 || t.alpha <= 0) {
						trail.removeIndex(i);
					}
				}
				// A tap reverses the acceleration and keeps 70% of the speed, so a swing at accX=5
				// carries on at 3.5 before the new direction pulls it back.
				if(justTouched) {
					g.playSound(moveS);
					direction *= -1;
					accX *= 0.7f;
				}
				if((trailT -= delta) < 0) {
					trailT = 0.2f;
					
					trail.add(new Trail());
				}

				for(int i = pipes.size - 1; i >= 0; i--) {
					Pipe p = pipes.get(i);
					
					p.update();
					
					// Each pipe pays out once, when its y drops below 219, about 4.8 seconds after
					// spawning at 940 at 150 px/s; both pipes of a pair do this.
					if(p.posY < 219 && p.valuable) {
						g.addCoins(3);
						g.playSound(a.coinS, 0.7f);
						
						for(int j = 0; j < 3; j++) coins.add(new Coin(g, bounds.x, bounds.y));
						
						p.valuable = false;
					}
					
					// The player's circle is tested against both the pipe body and the mace tip.
					if(Intersector.overlaps(bounds, p.pipeBound) || Intersector.overlaps(bounds, p.maceBound)) {
						gameOver();
						g.playSound(dieS);
					}
					
					if(p.posY < -100) pipes.removeIndex(i);
				}
				
				// bounds is set after the pipe loop and before posX moves, so collisions, coins
				// and new trail bubbles use the previous frame's position; 40 is the hit radius.
				bounds.set(posX, 179 + a.h(bubbleR)/2, 40);
				
				// accX gains 6 per second and posX moves by accX each frame without delta, so at
				// 60 fps accX grows by 0.1 per frame.
				accX += 6*delta*direction;
				posX += accX;
				
				// Clamping by half the bubble width keeps the bubble inside the 480 px screen;
				// touching a wall stops the motion.
				if(posX < a.w(bubbleR)/2) {
					posX = a.w(bubbleR)/2;
					accX = 0;
				}
				else if(posX > WIDTH - a.w(bubbleR)/2) {
					posX = WIDTH - a.w(bubbleR)/2;
					accX = 0;
				}
			}
		}
	}
	
	@Override
	public void draw () {
		b.setProjectionMatrix(cam.combined);
		b.begin();
		
		{
			// With blending off the background is drawn opaque, replacing whatever was in the
			// buffer.
			b.disableBlending();
			b.draw(backgroundR, 0, 0);
			b.enableBlending();
			
			for (Pipe p : pipes) {
				p.draw();
			}
			
			// The chicken tilts and looks against its motion: accX=5 rotates it by -15 degrees and
			// sets the eye angle to 30.
			g.chicken.setSize(0.3f);
			g.chicken.setRotation(-accX*3);
			g.chicken.draw(posX, 179+9, delta);
			g.chicken.moveEyes(90-accX*12, 6.5f);
			
			for (Trail t : trail) {
				t.draw();
			}
			
			b.draw(bubbleR, posX - a.w(bubbleR)/2, 179);
			
			
			for (Coin c : coins) {
				c.draw();
			}
			
			drawDefaultUI();
			drawInstructions();
		}
		b.end();
		
		// Called after end() because it draws the transition and opens its own batch for the text.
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
	 * Fades the instructions at 2 units per second, so a full fade takes half a second.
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
	 * Sets the arcade as the room to load and starts the shared room transition.
	 */
	void leave () {
		g.roomToLoad = g.arcade;
		g.roomTransition.start(2);
	}
	
	/**
	 * Puts the round back to its start: player centred, still and set to accelerate right, with no
	 * coins, pipes or trail left.
	 */
	void reset () {
		trailT = 0.2f;
		gameOver = false;
		posX = WIDTH/2;
		accX = 0;
		direction = 1;
		
		coins.clear();
		pipes.clear();
		trail.clear();
	}

	@Override
	public void load () {
		// Shows the instructions at full alpha before loading starts, so play waits for both the
		// load and a tap on play.
		g.room = this;
		g.m.setOrientation(true);
		instrAlpha = 1;
		instructions = true;
		
		reset();
		loadAssets();
	}
	
	/**
	 * Only queues the files; update() drives loading through updateAssets() while loadingAssets is
	 * true.
	 */
	private void loadAssets () {
		loadingAssets = true;
		Tools.setupLoadingScreen(g.chicken);
		
		manager.load("music/music"+MUSIC+".mp3", Music.class);
		manager.load("arcade/"+folder+"/items.atlas", TextureAtlas.class);
		manager.load("arcade/"+folder+"/checkpoint.mp3", Sound.class);
		manager.load("arcade/"+folder+"/die.mp3", Sound.class);
		manager.load("arcade/"+folder+"/move.mp3", Sound.class);
	}
	/**
	 * AssetManager.update() returns true once everything queued is loaded; only then are regions
	 * and sounds fetched and loadingAssets cleared.
	 */
	private void updateAssets () {
		loadingProgress = manager.getProgress();
		
		if(manager.update()) {
			a.setMusic(manager.get("music/music"+MUSIC+".mp3", Music.class));
			
			TextureAtlas atlas = manager.get("arcade/"+folder+"/items.atlas", TextureAtlas.class);
			backgroundR = atlas.findRegion("background");
			instructionsR = atlas.findRegion("instructions");
			bubbleR = atlas.findRegion("bubble");
			maceR = atlas.findRegion("mace");
			
			Tools.loadArray(atlas, pipeR, "pipe");
			checkpointS = manager.get("arcade/"+folder+"/checkpoint.mp3", Sound.class);
			dieS = manager.get("arcade/"+folder+"/die.mp3", Sound.class);
			moveS = manager.get("arcade/"+folder+"/move.mp3", Sound.class);
			
			loadingAssets = false;
		}
	}

	private void gameOver () {
		gameOver = true;
		// The listener calls reset() when this transition finishes, which clears gameOver.
		transition.start(0);
	}
	
	@Override
	public void dispose () {
		manager.clear();
		a.music.dispose();
	}
	
	private void drawGameOver () {
		transition.draw();
		if(gameOver) {
			b.begin();
			
			a.font.setColor(1, 1, 1, 1);
			a.font.getData().setScale(1);
			// The text is centred across the full 480 px width and breaks at the newline.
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
			// Scaled by instrAlpha about its centre, so the card shrinks as it fades; at alpha 0.5
			// it is half size.
			b.draw(instructionsR, 245-a.w(instructionsR)/2, 200, a.w(instructionsR)/2, a.h(instructionsR)/2, a.w(instructionsR), a.h(instructionsR), instrAlpha, instrAlpha, 0);
			b.setColor(Color.WHITE);
		}
	}
	
	/**
	 * bounds is the player's collision circle, set on each playing frame in update().
	 */
	Circle exitCirc = new Circle(443, 660, 34), bounds = new Circle();
	Array<Coin> coins = new Array<Coin>();
	Array<Trail> trail = new Array<Trail>();
	class Trail {
		float posX, posY, alpha, scale;
		
		Trail() {
			posX = bounds.x;
			posY = bounds.y-55;
			// Alpha starts above 1 and is clamped when drawn, so a bubble stays opaque for about
			// 0.24 s and is removed after about 0.59 s, while its scale is still about 0.32.
			alpha = 1.7f;
			scale = 0.5f;
		}
		
		void update() {
			alpha -= delta*2.9f;
			scale -= delta*0.3f;
			posY -= delta*250;
		}
		
		void draw() {
			b.setColor(1, 1, 1, MathUtils.clamp(alpha, 0, 1));
			m.drawTexture(bubbleR, posX, posY, scale, 0);
			b.setColor(Color.WHITE);
		}
	}
	
	/**
	 * One half of a falling pipe pair with a mace swinging below it; the left half reaches left
	 * from posX and the right half reaches right.
	 */
	class Pipe {
		Rectangle pipeBound = new Rectangle();
		Circle maceBound = new Circle();
		/**
		 * MathUtils.random(1) is inclusive, giving index 0 or 1 into pipeR.
		 */
		int type = MathUtils.random(1);
		float posX, posY, swingDeg, swingRot;
		boolean valuable, rightSide;
		Pipe(float x, boolean rightSide) { posX = x; posY = 940; valuable = true; this.rightSide = rightSide; }
		void update() {
			swingDeg += delta*100;
			posY -= delta*150;
					
			// swingDeg gains 100 degrees per second, so the mace rocks between -10 and 10 degrees
			// once every 3.6 seconds.
			swingRot = MathUtils.sinDeg(swingDeg)*10;
			
			if(rightSide) {
				pipeBound.set(posX, posY, a.w(pipeR[type]), a.h(pipeR[type]));
			}
			else {
				pipeBound.set(posX-a.w(pipeR[type]), posY, a.w(pipeR[type]), a.h(pipeR[type]));
			}
			
			float origX, origY, newX, newY;
			
			// Tip of the swinging mace, rotated around its hanging point
			origX = (posX-61)+a.w(maceR)/2;
			// Matches the 45 px gap between the two draw positions, posX-61 and posX-16.
			if(rightSide) origX += 45;
			// The pivot is the top centre of the mace region, the same origin draw() rotates
			// about.
			origY = (posY-140)+a.h(maceR);
			
			// An angle of -90 points straight down, so at rest the tip is 103 px below the pivot;
			// at swingRot 10 it shifts about 18 px right.
			newX = origX + MathUtils.cosDeg(swingRot-90)*103;
			newY = origY + MathUtils.sinDeg(swingRot-90)*103;
			
			maceBound.set(newX, newY, 33);
		}
		
		void draw() {
			if(!rightSide) {
				b.draw(maceR, posX-61, posY-140, a.w(maceR)/2, a.h(maceR), a.w(maceR), a.h(maceR), 1, 1, swingRot);
				// The negative width mirrors the region and makes it extend left of posX, matching
				// pipeBound.
				b.draw(pipeR[type], posX, posY, -a.w(pipeR[type]), a.h(pipeR[type]));
			}
			else {
				b.draw(maceR, posX-16, posY-140, a.w(maceR)/2, a.h(maceR), a.w(maceR), a.h(maceR), 1, 1, swingRot);
				b.draw(pipeR[type], posX, posY, a.w(pipeR[type]), a.h(pipeR[type]));
			}
		}
	}
	
}
