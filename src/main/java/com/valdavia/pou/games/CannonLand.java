/*
 * Runs a side-scrolling arcade room in which the hero sits on swinging cannons fixed to
 * alternating top and bottom poles and is fired from one cannon to the next. update reads touch
 * input and then advances the poles, the coin particles, the hero's flight and the background
 * scroll. draw renders the background, then the world through the follow camera, then the
 * screen-space UI and the transition. Each inner Pole reads and writes the outer hero fields,
 * landing the hero through setHeroPole or reversing velX on a pole hit. load must run first: it
 * builds the poles through reset and queues the assets, and gameplay updates only start once
 * updateAssets has fetched them.
 */
package com.valdavia.pou.games;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Align;
import com.valdavia.pou.Game;
import com.valdavia.pou.handlers.CamHandler;
import com.valdavia.pou.handlers.RoomHandler;
import com.valdavia.pou.interfaces.TransitionListener;
import com.valdavia.pou.utils.Coin;
import com.valdavia.pou.utils.ObjectShaker;
import com.valdavia.pou.utils.Tools;
import com.valdavia.pou.utils.Transition;

public class CannonLand extends RoomHandler{
	final static int WIDTH = 800;
	final static int HEIGHT = 480;
	
	/* Resources */
	AssetManager manager;
	final static String folder = "cannonLand";
	final static int MUSIC = 2;
	
	/* Camera */
	OrthographicCamera cam;
	
	/* Hero */
	float x, y;
	/**
	 * Hero rotation in degrees: on a cannon it equals the cannon angle minus 90, and in flight it
	 * drops by 30 per second.
	 */
	float heroAngle;
	/**
	 * Launch direction as a unit vector taken from the cannon angle, scaled by 650 per second in
	 * update; a pole hit negates velX.
	 */
	float velX, velY;
	/**
	 * Falling term that grows by 10 per second in flight and is set back to 0 at each launch.
	 */
	float acc;
	
	/**
	 * Both the hero's position and its collision circle, tested against cannons and poles alike.
	 */
	Circle heroBounds = new Circle(0, 0, 20);
	
	boolean flying;
	boolean gameOver;
	
	/**
	 * Kept as a field so Pole.update and updateInstructions can read the frame time.
	 */
	float delta;
	
	/* Button */
	boolean justTouched;
	boolean isTouched;
	
	/**
	 * Touch areas in the 800x480 screen space, tested against g.m.xLand and g.m.yLand.
	 */
	Circle playCirc = new Circle(434 + 44, 65, 60);
	Circle closeCirc = new Circle(332, 65, 60);
	Circle exitCirc = new Circle(760, 370, 34);
	
	/* Poles */
	class Pole{
		static final float HEIGHT = 400;
		static final float WIDTH = 39;
		
		/**
		 * Swing phase, starting at a random value from 0 to 360 and advancing by 100 per second.
		 */
		float deg;
		
		boolean top;
		
		float posX;
		float posY;
		float angle;
		
		Circle bounds = new Circle(0, 0, 45);
		Rectangle poleBounds = new Rectangle();
		
		Pole(){
			// Flipping the shared prevTop makes consecutive poles alternate between hanging from
			// above and standing below.
			top = !prevTop;
			
			posX = nextX;
			deg = MathUtils.random(360);
			
			if(top)
				posY = MathUtils.random(220, 360);
			else
				posY = MathUtils.random(60, 200);
			
			bounds.setPosition(posX, posY);
			
			poleBounds.width = WIDTH;
			poleBounds.height = HEIGHT;
			poleBounds.x = posX - poleBounds.width / 2;
			// A top pole's rectangle runs 400 upward from the cannon, and a bottom pole's ends at
			// the cannon, e.g. posY 150 covers y from -250 to 150.
			poleBounds.y = posY - (top ? 0 : HEIGHT);
			
			// Poles must be built in order, because each one moves nextX forward by 300 to 400 for
			// the next.
			nextX += MathUtils.random(300, 400);
			prevTop = top;
		}
		
		void update(){
			deg += delta * 100;
			if(deg > 360)
				deg -= 360;
			
			// Swings the cannon between -60 and 60 degrees, e.g. deg 90 gives 60.
			angle = MathUtils.sinDeg(deg) * 60;
			
			// Checks run only while the hero is flying, and never against the cannon just fired
			// from, so the hero is not caught again as it leaves.
			if(heroPole == null && lastPole != this){
				if(Intersector.overlaps(heroBounds, bounds)){
					setHeroPole(this, true);
					g.playSound(landS);
				}else if(Intersector.overlaps(heroBounds, poleBounds)){
					// Allows one bounce per launch; otherwise an overlap lasting several frames
					// would flip velX back and forth.
					if(canBounce){
						velX *= -1;
						shaker.shake(1, 15);
						g.playSound(collisionS);
						canBounce = false;
					}
				}
			}
		}
		
		void draw(){
			m.drawTexture(cannonR, posX, posY, 1, angle);
		}
		
		void drawPole(){
			// Offsets by half the region height so the pole extends away from its cannon.
			if(top)
				m.drawTexture(poleR, posX, posY + a.h(poleR) / 2);
			else
				m.drawTexture(poleR, posX, posY - a.h(poleR) / 2);
		}
	}
	
	Array<Pole> poles = new Array<Pole>();
	
	float nextX;
	boolean prevTop;
	boolean canBounce;
	
	/* Texture Regions */
	TextureRegion backgroundR;
	TextureRegion instructionsR;
	TextureRegion cannonR, poleR;
	
	/* Background */
	float bk0 = 0;
	/**
	 * Starts one screen width to the right of bk0 so the two copies tile.
	 */
	float bk1 = WIDTH;
	
	/* ShapeRenderer */
	ShapeRenderer debug;
	
	/**
	 * heroPole is the cannon the hero sits on and is null while flying; lastPole is the cannon
	 * last fired from.
	 */
	Pole heroPole, lastPole;
	
	CamHandler camHandler;
	Vector2 camTarget = new Vector2();
	Vector2 camLerp = new Vector2();
	
	float prevCamX, camDelta;
	
	/* Objects */
	Array<Coin> coins = new Array<Coin>();
	
	/* Sound */
	Sound landS, shootS, collisionS;
	
	/* Instructions */
	boolean instructions;
	float instrAlpha;
	
	/* Screenshake */
	ObjectShaker shaker;
	
	/* Transition */
	Transition transition;
	
	TransitionListener listener = new TransitionListener() {
		@Override
		public void transitionDone(int reference) {
			// When the transition started in gameOver finishes, the run restarts.
			reset();		
		}
	};
	
	public CannonLand(Game game){
		super(game);
		
		cam = new OrthographicCamera();
		cam.setToOrtho(false, WIDTH, HEIGHT);
		
		debug = new ShapeRenderer();
			
		manager = new AssetManager();
		
		landscape = true;
		
		shaker = new ObjectShaker();
		transition = new Transition(game);
		transition.setSpeed(.7f);
		transition.setBlackoutDuration(0.6f);
		transition.addListener(listener);
		
		camHandler = new CamHandler(cam, true);
		camHandler.setVerticalLimit(0, HEIGHT);
	}

	/**
	 * Builds a fresh run of four poles, with the first at x -200, and seats the hero on it without
	 * a reward.
	 */
	void reset(){
		gameOver = false;
		
		heroBounds.setPosition(0, 240);
		
		camHandler.setValues(heroBounds.x, heroBounds.y, 1);
		
		// Reading the camera x here keeps the first camDelta from including the move made by
		// setValues.
		prevCamX = cam.position.x;
		camDelta = 0;
		
		nextX = -200;
		
		bk0 = 0;
		bk1 = WIDTH;
		
		acc = 0;
		
		flying = false;
		lastPole = null;
		heroPole = null;
		
		poles.clear();
		
		for(int i = 0; i < 4; i++)
			poles.add(new Pole());
		
		setHeroPole(poles.get(0), false);
	}

	public void setHeroPole(Pole p, boolean awarding){
		flying = false;
		heroPole = p;
		
		// Places the hero 55 units out along the barrel, since heroAngle + 90 is the cannon angle;
		// e.g. angle 0 puts it at posX + 55, posY.
		heroBounds.x = heroPole.posX + MathUtils.cosDeg(heroAngle + 90) * 55;
		heroBounds.y = heroPole.posY + MathUtils.sinDeg(heroAngle + 90) * 55;
		
		// A landing pays 3 coins and spawns 3 coin particles at the cannon.
		if(awarding){
			g.addCoins(3);
			g.playSound(a.coinS, 0.8f);
			
			for(int i = 0; i < 3; i++)
				coins.add(new Coin(g, heroPole.posX, heroPole.posY));
			
		}
	}
	
	@Override
	public void update(float delta) {
		this.delta = delta;
		isTouched = g.m.isTouched;
		justTouched = g.m.justTouched;
		x = g.m.xLand; 
		y = g.m.yLand;
		
		// While loading, only the loading progress advances.
		if(loadingAssets)
			updateAssets();
		else{
			transition.update(delta);
			
			shaker.update(delta);
			
			if(!gameOver){
				/* Update Poles */
				for(int i = poles.size - 1; i >= 0; i--){
					Pole p = poles.get(i);
					p.update();
					
					if(p.posX < camHandler.getX() - 400 - 60){
						poles.removeIndex(i);
						poles.add(new Pole());
					}
				}
				
				/* Particles */
				for(int i = coins.size - 1; i >= 0; i--){
					Coin c = coins.get(i);
					c.update(delta);
					
					if(c.alpha <= 0)
						coins.removeIndex(i);
				}
				
				/* Update Hero */
				if(heroPole != null){	
					// While seated, the hero follows the swinging cannon every frame.
					heroAngle = heroPole.angle - 90;

					heroBounds.x = heroPole.posX + MathUtils.cosDeg(heroAngle + 90) * 55;
					heroBounds.y = heroPole.posY + MathUtils.sinDeg(heroAngle + 90) * 55;
					
					// A tap fires the hero along the cannon's current angle, but not while the
					// instructions are showing.
					if(justTouched && !instructions){
						flying = true;
						g.playSound(shootS);	
						velX = MathUtils.cosDeg(heroPole.angle);
						velY = MathUtils.sinDeg(heroPole.angle);
						acc = 0;
						
						lastPole = heroPole;
						canBounce = true;
						heroPole = null;
					}
				}
				
				/* For Background */
				camDelta = cam.position.x - prevCamX;
				prevCamX = cam.position.x;
				
				/* Update background */
				bk0 -= camDelta * delta * 2;
				bk1 -= camDelta * delta * 2;
				
				if(bk0 <= -WIDTH)
					bk0 += WIDTH * 2;
				
				if(bk1 <= -WIDTH)
					bk1 += WIDTH * 2;
				
				if(flying){
					heroAngle -= 30 * delta;
					
					float spd = 650;
					heroBounds.x += velX * delta * spd;
					heroBounds.y += velY * delta * spd;
					
					// The fall speed is acc * 60, e.g. 600 units per second after one second of
					// flight.
					acc += 10 * delta;
					heroBounds.y -= acc * delta * 60;
				}
				
				float heroHeight = 25;
				// Leaving the band from -25 to 505 ends the run, after which the gameplay block is
				// skipped until the transition calls reset.
				if(heroBounds.y < -heroHeight || heroBounds.y > HEIGHT + heroHeight){
					gameOver();
					g.playSound(a.timberFallS);
				}
				
				/* Leave */
				if(justTouched && exitCirc.contains(x, y) && !instructions)
					leave();
				
				/* Update instructions */
				updateInstructions();
			}
		}
	}

	@Override
	public void draw() {
		b.begin();
			/* Draw Background */
			b.disableBlending();
			
			b.draw(backgroundR, (int)bk0 + shaker.x, shaker.y);
			b.draw(backgroundR, (int)bk1 + shaker.x, shaker.y);
			
			b.enableBlending();
			
			/* Update Camera */
			camHandler.setTarget((flying ? heroBounds.x + 200 : heroPole.posX + 250) + shaker.x, heroBounds.y + shaker.y);
			camHandler.update();
			b.setProjectionMatrix(cam.combined);
		b.end();
		
		b.begin();
		for(Pole p : poles)
			p.drawPole();
		
		// Drawn between poles and cannons so the cannons appear over the hero.
		g.chicken.setSize(0.3f);
		g.chicken.setRotation(heroAngle);
		g.chicken.draw(heroBounds.x, heroBounds.y - 32, delta);
		
		for(Pole p : poles)
			p.draw();
		
		for(Coin c : coins)
			c.draw();
		b.end();
		
		/* Default Projection */
		b.getProjectionMatrix().setToOrtho2D(0, 0, WIDTH, HEIGHT);
		
		b.begin();			
			drawDefaultUI();
			drawInstructions();
		b.end();
		
		drawGameOver();
	}

	/**
	 * Draws translucent hero circles in red, cannon circles in yellow and pole rectangles in green
	 * in world coordinates.
	 */
	private void drawDebug(){
		Gdx.gl.glEnable(GL20.GL_BLEND);
		
		debug.setProjectionMatrix(cam.combined);
		debug.updateMatrices();
		
		debug.setColor(Color.RED.r, Color.RED.g, Color.RED.b, 0.6f);
		debug.begin(ShapeRenderer.ShapeType.Filled);
			debug.circle(heroBounds.x, heroBounds.y, heroBounds.radius);
		
			debug.setColor(Color.YELLOW.r, Color.YELLOW.g, Color.YELLOW.b, 0.6f);
			for(Pole p : poles)
				debug.circle(p.bounds.x, p.bounds.y, p.bounds.radius);
			
			debug.setColor(Color.GREEN.r, Color.GREEN.g, Color.GREEN.b, 0.6f);
			for(Pole p : poles)
				debug.rect(p.poleBounds.x, p.poleBounds.y, p.poleBounds.width, p.poleBounds.height);
			
		debug.end();
		
		Gdx.gl.glDisable(GL20.GL_BLEND);
	}
	
	void updateInstructions(){
		// Fades the panel fully in or out in half a second.
		float instrAlphSpd = 2;
		if(instructions && instrAlpha < 1){
			instrAlpha += delta * instrAlphSpd;
			if(instrAlpha > 1) instrAlpha = 1;
		}
		if(!instructions && instrAlpha > 0){
			instrAlpha -= delta * instrAlphSpd;
			if(instrAlpha < 0) instrAlpha = 0;
		}
		
		// The panel's buttons respond only once it is almost opaque.
		if(justTouched && instrAlpha >= 0.95f){
			if(playCirc.contains(x, y))
				instructions = false;
			else if(closeCirc.contains(x, y))
				leave();
		}
	}
	
	void leave(){
		g.roomToLoad = g.arcade;
		g.roomTransition.start(2);
	}
	
	@Override
	public void load(){
		g.room = this;
		g.m.setOrientation(false);
		
		// The instructions are shown at full opacity on every load.
		instrAlpha = 1;
		instructions = true;

		reset();
		loadAssets();
	}
	
	private void loadAssets(){
		loadingAssets = true;
		Tools.setupLoadingScreen(g.chicken);
		
		manager.load("music/music" + MUSIC + ".mp3", Music.class);
		manager.load("arcade/" + folder + "/items.atlas", TextureAtlas.class);
		manager.load("arcade/" + folder + "/background.png", Texture.class);
		manager.load("arcade/" + folder + "/land.mp3", Sound.class);
		manager.load("arcade/" + folder + "/shoot.mp3", Sound.class);
		manager.load("arcade/" + folder + "/die.mp3", Sound.class);
	}
	
	private void updateAssets(){
		loadingProgress = manager.getProgress();
		
		// manager.update returns true once every queued asset has loaded, and only then are they
		// fetched.
		if(manager.update()){
			a.setMusic(manager.get("music/music" + MUSIC + ".mp3", Music.class));
			
			TextureAtlas atlas = manager.get("arcade/" + folder + "/items.atlas", TextureAtlas.class);
			Texture bkT = manager.get("arcade/" + folder + "/background.png", Texture.class);
			backgroundR = new TextureRegion(bkT, 0, 0, WIDTH, HEIGHT);
			
			instructionsR = atlas.findRegion("instructions");
			
			poleR = atlas.findRegion("pole");
			cannonR = atlas.findRegion("cannon");
			
			landS = manager.get("arcade/" + folder + "/land.mp3", Sound.class);
			shootS = manager.get("arcade/" + folder + "/shoot.mp3", Sound.class);
			
			// The die sound serves as the pole collision sound.
			collisionS = manager.get("arcade/" + folder + "/die.mp3", Sound.class);
			
			loadingAssets = false;
		}
	}

	private void gameOver(){
		gameOver = true;
		transition.start(0);
	}
	
	@Override
	public void dispose() {
		manager.clear();
		a.music.dispose();
	}

	private void drawGameOver(){
		transition.draw();
		
		// Drawn after the transition so the text stays over the fade.
		if(gameOver){
			b.begin();
				a.font.setColor(1, 1, 1, 1);
				a.font.getData().setScale(1);
				
				a.font.draw(b, "Game\nOver", 0, 280, WIDTH, Align.center, true);
			b.end();
		}
	}
	
	void drawDefaultUI(){
		/* Draw Interface */
		float al = 1 - instrAlpha;
		b.setColor(1, 1, 1, al);
		m.drawTexture(a.button_exitR, exitCirc.x, exitCirc.y, false, false, 1, 0);
		b.setColor(1, 1, 1, 1);
		
		g.drawCoins(-2, -50 - 74, false);
	}
	
	void drawInstructions(){		
		if(instrAlpha != 0){
			b.setColor(1, 1, 1, instrAlpha);
			// Scales the panel about its center by instrAlpha, so it grows as it fades in.
			b.draw(instructionsR, 405 - a.w(instructionsR) / 2, 440 - 415, a.w(instructionsR) / 2, a.h(instructionsR) / 2, a.w(instructionsR), a.h(instructionsR), instrAlpha, instrAlpha, 0);
			b.setColor(1, 1, 1, 1);
		}
	}
}
