/*
 * A ball-jumping minigame room in which update copies the frame's touch input, then either polls
 * asset loading or advances play, and draw renders the result. Holding a touch while the ball
 * rests on the lower platform squashes it and builds launch speed. Releasing launches it, and it
 * must rise past the upper platform, which awards that platform's coin, and then fall back onto it
 * without reaching the top or bottom spike bounds. After each landing the upper platform becomes
 * the lower one, a new one slides in from above, and launching waits until both settle. Hitting a
 * bound plays the burst animation and starts a transition whose listener calls reset.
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

public class BallJump extends RoomHandler {
	
	OrthographicCamera cam = new OrthographicCamera();
	ShapeRenderer debug;
	
	static final int WIDTH = 480, HEIGHT = 800, MUSIC = 12;
	boolean gameOver, firing, preparedToFire, ballInAir, lowerPlatforms;
	/**
	 * platform0Y is the platform the ball stands on and platform1Y the one it must reach;
	 * platform1Target is where a newly entered upper platform stops, and accAccumulated is the
	 * launch speed built up while holding.
	 */
	float platform0Y, platform1Y, platform1Target, ballScl, acc, ballY, ballVelY, accAccumulated, startT;
	/**
	 * canLand turns true only after the rising ball has passed the upper platform, so a landing
	 * counts only on the way down.
	 */
	boolean isTouched, justTouched, canLand, instructions;
	float delta, x, y, instrAlpha;
	
	Coin coin;
	Array<Coin> coinScatter = new Array<Coin>();
	/**
	 * These hit circles are in camera units and are tested against the touch position copied from
	 * g.m each frame.
	 */
	Circle playCirc = new Circle(WIDTH * 0.65f, 245, 60);
	Circle closeCirc = new Circle(WIDTH * 0.35f, 245, 60);
	Circle exitCirc = new Circle(WIDTH - 37, HEIGHT - 140, 34);
	
	static final String folder = "ballJump";
	
	AssetManager manager;
	TextureRegion backgroundR, instructionsR, spikesR, platformR, ballR;
	TextureRegion[] burstR = new TextureRegion[5];
	Sound burstS, jumpS;
	Transition transition;
	
	public BallJump(Game game) {
		super(game);
		cam.setToOrtho(false, WIDTH, HEIGHT);
		debug = new ShapeRenderer();
		manager = new AssetManager();
		transition = new Transition(game);
		transition.setSpeed(0.7f);
		transition.setBlackoutDuration(0.6f);
		transition.addListener(listener);
		coin = new Coin(game, -200, -200);
	}

	
	/**
	 * Input is copied into fields first, so the helper methods all see the same touch state for
	 * this frame.
	 */
	@Override public void update(float delta) {
		this.delta = delta;
		isTouched = g.m.isTouched;
		justTouched = g.m.justTouched;
		x = g.m.x;
		y = g.m.y;
		
		if(loadingAssets) {
			updateAssets();
		} else {
			transition.update(delta);
			
			if(!gameOver) {
				if(justTouched && exitCirc.contains(x, y) && !instructions) leave();
				// The 0.2 s guard on startT in the checks below stops the touch that pressed play
				// from also starting a charge.
				if(!instructions) startT += delta;
				
				for(Coin c: coinScatter) {
					c.update(delta);
				}
				
				// While the platforms slide, update returns early, so there is no charging,
				// launching or spike check until both have settled.
				if(lowerPlatforms) {
					// The old platform carries the ball down at 200 units per second and is
					// snapped to exactly 200 so it cannot overshoot; at 60 fps it moves about 3.3
					// units a frame.
					if(platform0Y > 200) {
						float vel = delta * 200;
						platform0Y -= vel;
						ballY -= vel;
						if(platform0Y < 200) {
							platform0Y = 200;
							ballY = platform0Y + a.h(platformR) / 2 - 10;
						}
					}
					// The new platform falls at 400 units per second from y 900 to its random
					// target, and the coin stays 50 units above it.
					if(platform1Y > platform1Target) {
						float vel = delta * 400;
						platform1Y -= vel;
						coin.pos.y -= vel;
						if(platform1Y < platform1Target) {
							platform1Y = platform1Target;
							coin.pos.y = platform1Target + 50;
						}
					}
					if(platform0Y <= 200 && platform1Y <= platform1Target) {
						lowerPlatforms = false;
						preparedToFire = true;
					}
					return;
				}

				// An idle ball sinks 15 units per second, so waiting costs the round: from the
				// start height of 210.5 it falls below the bottom bound of 62 after about 9.9 s.
				if(preparedToFire && startT > 0.2f) {
					float vel = delta * 15;
					ballY -= vel;
					platform0Y -= vel;
				}
				
				// Holding adds 160 speed per second and squashes the ball, down to a fifth of its
				// height at the flattest; holding 0.5 s gives a launch speed of 80.
				if(isTouched && preparedToFire && startT > 0.2f) {
					ballScl = Math.max(ballScl - 0.8f * delta, 0.2f);
					firing = true;
					accAccumulated += 160 * delta;
				}
				
				// On release, the speed built up while holding becomes the upward velocity.
				if(!isTouched && firing) {
					ballVelY = accAccumulated;
					firing = false;
					preparedToFire = false;
					canLand = false;
					ballInAir = true;
					g.playSound(jumpS, 1);
				}
				
				// The top of the ball must stay below 652 (HEIGHT - 148) and its bottom above 62.
				if((ballY + a.h(ballR) >= HEIGHT - 148 || ballY < 62) && !gameOver) {
					gameOver();
					g.playSound(burstS, 1);
				}
				
				if(ballInAir) {
					// The platform the ball left drops off screen at 360 units per second.
					platform0Y -= 360 * delta;
					// Gravity removes 90 velocity per second and height changes by 20 times the
					// velocity. A 0.3 s hold gives 48, which peaks after about 0.53 s roughly 256
					// units higher.
					ballVelY -= 60 * delta * 1.5f;
					ballY += 20 * delta * ballVelY;
					if(ballScl < 1) ballScl += 1.5f * delta;
					
					// The coin is collected while the ball is still rising past the platform's
					// surface; a ball that never gets that high cannot land and falls to the
					// bottom bound.
					if(!canLand && ballVelY >= 0 && ballY > platform1Y + a.h(platformR) / 2 - 10) {
						canLand = true;
						coin.active = false;
						g.addCoins(3);
						g.playSound(a.coinS, 0.6f);
						for(int i = 0; i < 3; i ++) {
							coinScatter.add(new Coin(g, coin.pos.x, coin.pos.y));
						}
					}
					
					if(canLand && ballVelY <= 0 && ballY <= platform1Y + a.h(platformR) / 2) {
						ballLandedOnPlatform();
					}
				}
				
				updateInstructions();
			} else {
				// The burst advances one frame every 0.06 s, and draw stops showing it after the
				// fifth frame.
				burstT += delta;
				if(burstT > 0.06f){
					burstT = 0;
					burstF ++;
				}
			}
		}
	}
		
	private void ballLandedOnPlatform() {
		ballY = platform1Y + a.h(platformR) / 2 - 10;
		ballInAir = false;
		// The upper platform becomes the lower one, and a new upper platform starts at 900, above
		// the screen.
		platform0Y = platform1Y;
		accAccumulated = 0;
		platform1Y = HEIGHT + 100;
		coin.pos.set(WIDTH / 2, platform1Y + 50);
		coin.active = true;
		
		lowerPlatforms = true;
		// The target is a whole number from 400 to 510 (HEIGHT - 290).
		platform1Target = MathUtils.random(400, HEIGHT - 290);
	}
	
	float burstT;
	int burstF;
	@Override public void draw() {
		Gdx.gl.glClearColor(0.4745098039f, 0.7764705882f, 0.9176470588f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		b.setProjectionMatrix(cam.combined);
		b.begin();
		// The background is drawn with blending off, so it replaces the cleared colour outright;
		// blending is switched back on for the sprites above it.
		b.disableBlending();
		b.draw(backgroundR, 0, 0);
		b.enableBlending();
		m.drawTexture(platformR, WIDTH / 2, platform1Y);
		if(coin.active) coin.render(0, delta, 1.3f);
		m.drawTexture(platformR, WIDTH / 2, platform0Y);
		
		//SPIKES
		m.drawTexture(spikesR, WIDTH / 2, 26, false, false, 1, 0);
		m.drawTexture(spikesR, WIDTH / 2, HEIGHT - 120, false, true, 1, 0);
		
		if(gameOver) {
			if(burstF < 5) {
				b.draw(burstR[burstF], WIDTH / 2 - a.w(burstR[burstF]) / 2, ballY); 
			}
		} else {
			// The ball is scaled only vertically about its centre, and the y offset lowers it by
			// half the lost height, so its bottom stays at ballY while it is squashed.
			b.draw(ballR, WIDTH / 2 - a.w(ballR) / 2, ballY - (1 - ballScl) * a.h(ballR) / 2, 
					a.w(ballR) / 2, a.h(ballR) / 2, 
					a.w(ballR), a.h(ballR), 1, ballScl, 0);
		}
		
		for(Coin c: coinScatter) {
			c.draw();
		}
		
		drawDefaultUI();
		drawInstructions();
		b.end();
		// This runs after b.end() because it begins its own batch after the transition draws.
		drawGameOver();
	}
	
	private void drawDebug() {
		Gdx.gl.glEnable(GL20.GL_BLEND);
		debug.getProjectionMatrix().setToOrtho2D(0, 0, WIDTH, HEIGHT);
		debug.updateMatrices();
		debug.setColor(Color.RED.r, Color.RED.g, Color.RED.b, 0.6f);
		debug.begin(ShapeRenderer.ShapeType.Filled);
		debug.end();

		Gdx.gl.glDisable(GL20.GL_BLEND);
	}
	
	//UI
	void updateInstructions() {
		float instrAlphSpd = 2;

		// The instructions fade in or out at 2 per second, so a full fade takes 0.5 s.
		if(instructions && instrAlpha < 1) {
			if((instrAlpha += delta * instrAlphSpd) > 1){
				instrAlpha = 1;
			}
		}
		
		if(!instructions && instrAlpha > 0) {
	    	if((instrAlpha -= delta * instrAlphSpd) < 0)
	    		instrAlpha = 0;
	    }
		
		// The buttons react only while the instructions are nearly opaque, so a touch during the
		// fade-out triggers nothing.
		if(justTouched && instrAlpha >= 0.95f) {
			if(playCirc.contains(x, y)) {
				instructions = false;
				startT = 0;
			} else if(closeCirc.contains(x, y)) {
				leave();
			}
		}	
	}
	
	void leave() {
		// The arcade room is queued and the global room transition started; the switch itself
		// happens there.
		g.roomToLoad = g.arcade;
		g.roomTransition.start(2);
	}
	
	
	//MANAGEMENT
	void reset() {
		// reset restores the state of one attempt but leaves instructions and startT alone, so a
		// restart after game over goes straight back to play.
		burstT = 0;
		burstF = 0;
		gameOver = false;
		firing = false;
		preparedToFire = true;
		ballInAir = false;
		lowerPlatforms = false;
		coinScatter.clear();
		
		ballScl = 1;
		platform0Y = 200;
		platform1Y = 400;
		ballY = platform0Y + 20.5f - 10;
		coin.pos.set(WIDTH / 2, platform1Y + 50);
		coin.active = true;
		accAccumulated = 0;
		ballVelY = 0;
	}
	
	@Override public void load() {
		g.room = this;
		g.m.setOrientation(true);
		instrAlpha = 1;
		instructions = true;
		startT = 0;
		reset();
		loadAssets();
	}
	
	
	//ASSETS
	private void loadAssets() {
		// While this flag is set, update only polls the manager.
		loadingAssets = true;	
		Tools.setupLoadingScreen(g.chicken);
		manager.load("music/music" + MUSIC + ".mp3", Music.class);
		manager.load("arcade/" + folder + "/items.atlas", TextureAtlas.class);
		manager.load("arcade/" + folder + "/burst.mp3", Sound.class);
		manager.load("arcade/" + folder + "/jump.mp3", Sound.class);
		
	}
	
	private void updateAssets() {
		loadingProgress = manager.getProgress();
		
    	// manager.update() returns true once every queued asset has loaded; only then are the
    	// regions and sounds fetched and gameplay enabled.
    	if(manager.update()) {
    		a.setMusic(manager.get("music/music" + MUSIC + ".mp3", Music.class));
    		
    		TextureAtlas atlas = manager.get("arcade/" + folder + "/items.atlas", TextureAtlas.class);
    	    backgroundR = atlas.findRegion("background");
    	    instructionsR = atlas.findRegion("instructions");
    	    spikesR = atlas.findRegion("spikes");
    	    platformR = atlas.findRegion("platform");
    	    ballR = atlas.findRegion("ball");
    	    burstS = manager.get("arcade/" + folder + "/burst.mp3", Sound.class);
    	    jumpS = manager.get("arcade/" + folder + "/jump.mp3", Sound.class);
    	    
    	    // This fills the five burst frames that draw indexes with burstF.
    	    Tools.loadArray(atlas, burstR, "burst");
    		loadingAssets = false;
    	}
	}
	
	private void gameOver() {
		gameOver = true;
		// When the transition finishes, the listener below calls reset.
		transition.start(0);
	}
	
	@Override public void dispose() {
		manager.clear();
		a.music.dispose();
	}
	
	
	//RENDER
	private void drawGameOver() {
		// The transition is drawn every frame; the game-over text goes on top of it in a fresh
		// batch.
		transition.draw();
		if(gameOver) {
			b.begin();
			a.font.setColor(1, 1, 1, 1);
			a.font.getData().setScale(1);
			a.font.draw(b, "Game\nOver", 0, HEIGHT - 340, WIDTH, Align.center, true);
			b.end();
		}
	}
	
	
	//UI
	void drawDefaultUI() {
		// The exit button fades in as the instructions fade out.
		float al = 1 - instrAlpha;
		
		b.setColor(1, 1, 1, al);
		m.drawTexture(a.button_exitR, exitCirc.x, exitCirc.y, false, false, 1, 0);
		b.setColor(1, 1, 1, 1);

		g.drawCoins(-2, HEIGHT - 635, false);
	}
	
	void drawInstructions() {
		if(instrAlpha != 0) {
			b.setColor(1, 1, 1, instrAlpha);
			// The instructions scale with their alpha about their centre, so they shrink while
			// fading.
			b.draw(instructionsR, WIDTH * 0.5f + 5 - a.w(instructionsR) / 2, 200, 
					a.w(instructionsR) / 2, a.h(instructionsR) / 2, 
					a.w(instructionsR), a.h(instructionsR), instrAlpha, instrAlpha, 0);
			b.setColor(1, 1, 1, 1);
		}
	}
	
	
	//INTERFACE
	TransitionListener listener = new TransitionListener() {
		@Override
		public void transitionDone(int reference) {
			reset();
		}
	};

	
}
