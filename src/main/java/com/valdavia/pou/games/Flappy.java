/*
 * A tap-to-flap arcade room in which a bird is steered through scrolling pairs of pipes. load
 * resets the round and queues assets, and update polls the asset manager each frame until loading
 * finishes; only then do the gameplay update and draw logic run. Each round passes through three
 * phases: waiting to start (the bird bobs in place), playing (scrolling, physics, scoring and
 * collision), and crashed (the bird falls, then a transition whose listener calls reset). An
 * instructions overlay fades in and out through instrAlpha, and while it is up, taps neither start
 * the game nor reach the exit button.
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
import com.valdavia.pou.handlers.RoomHandler;
import com.valdavia.pou.interfaces.TransitionListener;
import com.valdavia.pou.utils.Coin;
import com.valdavia.pou.utils.ObjectShaker;
import com.valdavia.pou.utils.Tools;
import com.valdavia.pou.utils.Transition;

public class Flappy extends RoomHandler {

	/**
	 * Each cloud drifts left at 30 * speed px/s, reading the outer delta. Once it is past x = -110
	 * it wraps to WIDTH + 110 with a new random height, scale and speed.
	 */
	class Cloud {
		float posX = MathUtils.random(WIDTH);
		float posY = MathUtils.random(300, 760);
		float size = MathUtils.random(0.5f, 0.9f);
		float speed = MathUtils.random(0.3f, 1f);

		void render() {
			posX -= delta * 30 * speed;
			if (posX < -110) {
				posX = WIDTH + 110f;
				posY = MathUtils.random(300, 760);
				size = MathUtils.random(0.5f, 0.9f);
				speed = MathUtils.random(0.3f, 1f);
			}
			draw();
		}

		void draw() {
			b.setColor(1f, 1f, 1f, 0.7f);
			m.drawTexture(cloudR, posX, posY, size, 0f);
			b.setColor(Color.WHITE);
		}
	}

	Circle birdBounds = new Circle();
	protected static final float BIRD_RAD = 30;
	/**
	 * Works as vertical velocity in px/s, since birdY gains birdAcc * delta. At 60 fps gravity
	 * adds -28 per frame. The same value also serves as the target angle for birdRot.
	 */
	float birdAcc;
	float birdRot;
	float birdY;
	/**
	 * x positions of the two background copies; they start WIDTH apart and scroll at a third of
	 * speed.
	 */
	float bk0;
	float bk1;
	Array<Cloud> clouds = new Array<Cloud>();
	TextureRegion cloudR;
	/**
	 * Set once a pipe's centre passes x = 120 and cleared when either pipe is recycled, so each
	 * pass awards coins only once.
	 */
	boolean clearedpipe;
	protected static final float GRAVITY = -28;
	float ground0;
	float ground1;
	TextureRegion groundR;
	protected static final float JUMP_FORCE = 456;
	/**
	 * Negative scroll velocity (-205 px/s after reset); adding it moves the world left.
	 */
	float speed;
	TextureRegion[] birdR = new TextureRegion[2];
	TextureRegion backgroundR;
	TextureRegion pipeR;
	Rectangle bottomPipeBounds = new Rectangle();
	Rectangle topPipeBounds = new Rectangle();
	Rectangle bottomPipe2Bounds = new Rectangle();
	Rectangle topPipe2Bounds = new Rectangle();
	protected static final float PIPE_HOR_DST = 360;
	protected static final float PIPE_START = 900;
	/**
	 * Offset from a bottom pipe's y to its top pipe's y. With 445-px pipe bounds the opening is
	 * 650 - 445 = 205 px.
	 */
	protected static final float PIPE_GAP = 650;
	/**
	 * x is the pipe pair's left edge and y is the bottom pipe's lower edge, which sits below the
	 * screen when negative.
	 */
	Vector2 pipe = new Vector2(PIPE_START, -PIPE_GAP);
	Vector2 pipe1 = new Vector2(PIPE_START + PIPE_HOR_DST, -PIPE_GAP);
	protected static final float ROT_LIMIT_DOWN = 50;
	protected static final float ROT_LIMIT_UP = 20;
	protected static final float ROT_SPEED_DOWN = 80;
	protected static final float ROT_SPEED_UP = 130;
	/**
	 * While false, a yellow marker line is drawn through that pipe to show it has not been scored
	 * yet.
	 */
	boolean pipeCollected;
	boolean pipe1Collected;

	static final int WIDTH = 480;
	static final int HEIGHT = 800;
	static final int MUSIC = 13;
	static final String folder = "flappy";

	OrthographicCamera cam = new OrthographicCamera();
	ShapeRenderer debug;
	AssetManager manager;
	float delta;
	Sound flapS;
	boolean crashed;
	Sound dieS;
	float crashedT;
	float x, y;
	boolean isTouched;
	boolean gameOver;
	TextureRegion instructionsR;
	boolean instructions;
	boolean waitingToStart;
	float instrAlpha; // Instructions only
	Circle playCirc = new Circle(312, 245, 60); // Instructions only
	Circle closeCirc = new Circle(168, 245, 60); // Instructions only
	Circle exitCirc = new Circle(443, 660, 34); // Top right
	boolean justTouched;
	int frame;
	float frameT;
	Transition transition;
	Array<Coin> coins = new Array<Coin>();
	ObjectShaker shaker;
	/**
	 * The crash countdown starts transition reference 0; when it completes, the round is reset.
	 */
	TransitionListener listener = new TransitionListener() {
		@Override
		public void transitionDone(int reference) {
			reset();
		}
	};

	public Flappy(Game g) {
		super(g);
		cam.setToOrtho(false, WIDTH, HEIGHT);
		debug = new ShapeRenderer();
		manager = new AssetManager();
		shaker = new ObjectShaker();
		transition = new Transition(g);
		transition.setSpeed(0.7f);
		transition.setBlackoutDuration(0.6f);
		transition.addListener(listener);

		for (int i = 0; i < 4; i++)
			clouds.add(new Cloud());
	}

	@Override
	public void update(float delta) {
		// Input is copied once per frame so every helper sees the same touch state and
		// coordinates.
		this.delta = delta;
		isTouched = g.m.isTouched;
		justTouched = g.m.justTouched;
		x = g.m.x;
		y = g.m.y;

		if (loadingAssets)
			updateAssets();
		else {

			shaker.update(delta);
			transition.update(delta);

			// Scrolling freezes as soon as the bird crashes or gameOver is set.
			if (!crashed && !gameOver) {
				ground0 += speed * delta;
				ground1 += speed * delta;
				bk0 += speed * delta / 3;
				bk1 += speed * delta / 3;
				// The two copies leapfrog. Once one is fully off the left edge it jumps ahead by 2
				// * WIDTH, so -481 becomes 479, just behind the other copy.
				if (ground0 <= -WIDTH)
					ground0 += WIDTH * 2;
				if (ground1 <= -WIDTH)
					ground1 += WIDTH * 2;
				if (bk0 <= -WIDTH)
					bk0 += WIDTH * 2;
				if (bk1 <= -WIDTH)
					bk1 += WIDTH * 2;
			}

			// The exit button only responds after the instructions are dismissed.
			if (justTouched)
				if (exitCirc.contains(x, y) && !instructions)
					leave();

			if (crashed) {

				if (frame != 0) {
					frame = 0;
				}

				// Velocity stops gaining downward speed once it reaches -800.
				if (birdAcc > -800)
					birdAcc += GRAVITY * delta * 60;

				// The bird falls until ground height 70, tipping nose-down to at most -80 degrees.
				if (birdY > 70) {
					birdY += birdAcc * delta;
					birdRot -= ROT_SPEED_DOWN * delta;
					if (birdRot < -80)
						birdRot = -80;
				}

				// Counts down the 1.5 s set at death and starts the transition exactly once, when
				// the timer crosses zero.
				if (crashedT > 0) {
					crashedT -= delta;
					if (crashedT <= 0)
						transition.start(0);
				}

			} else {
				// The wings flap every 0.1 s while rising in play and every 0.28 s otherwise.
				// While waiting, each return to frame 0 gives a hop of 456 * 0.18 ≈ 82 px/s, which
				// keeps the bird bobbing.
				if (birdAcc > 0 && !waitingToStart) {
					frameT += delta;
					if (frameT > 0.1f) {
						frameT = 0;
						frame++;
						if (frame > 1)
							frame = 0;
					}
				} else {
					frameT += delta;
					if (frameT > 0.28f) {
						frameT = 0;
						frame++;
						if (frame > 1)
							frame = 0;
						if (waitingToStart && frame == 0)
							birdAcc = JUMP_FORCE * 0.18f;
					}
				}

				// Rotation eases toward birdAcc used as degrees: down at 80/s clamped to -50, up
				// at 130/s clamped to 20. After a flap (birdAcc 456) it climbs to 20.
				if (birdRot > birdAcc) {
					birdRot -= ROT_SPEED_DOWN * delta;
					if (birdRot < birdAcc)
						birdRot = birdAcc;
					if (birdRot < -ROT_LIMIT_DOWN)
						birdRot = -ROT_LIMIT_DOWN;
				} else if (birdRot < birdAcc) {
					birdRot += ROT_SPEED_UP * delta;
					if (birdRot > birdAcc)
						birdRot = birdAcc;
					if (birdRot > ROT_LIMIT_UP)
						birdRot = ROT_LIMIT_UP;
				}

				updateInstructions();

				if (!waitingToStart) {

					// Iterates backward so removeIndex does not skip the next coin.
					for (int i = coins.size - 1; i >= 0; i--) {
						Coin c = coins.get(i);
						c.update(delta);
						if (c.alpha <= 0)
							coins.removeIndex(i);
					}

					pipe.x += speed * delta;
					pipe1.x += speed * delta;
					// A pipe past x = -100 is placed PIPE_HOR_DST - 35 behind the other pipe, with
					// y in [-250, 50). Clearing clearedpipe lets the next pass score.
					if (pipe.x <= -100) {
						pipe.x = pipe1.x + PIPE_HOR_DST - 35;
						pipe.y = -250 + MathUtils.random() * 300;
						clearedpipe = false;
						pipeCollected = false;
					}
					if (pipe1.x <= -100) {
						pipe1.x = pipe.x + PIPE_HOR_DST - 35;
						pipe1.y = -250 + MathUtils.random() * 300;
						clearedpipe = false;
						pipe1Collected = false;
					}
					// A flap replaces the velocity rather than adding to it, so repeated taps
					// never stack.
					if (justTouched) {
						g.playSound(flapS);
						birdAcc = JUMP_FORCE;
					}

					// Ground limit
					if (birdY >= 70) {
						birdY += birdAcc * delta;
						if (birdY < 70)
							birdY = 70;
					}

					// Sky limit
					if (birdY > HEIGHT - 98)
						birdY = HEIGHT - 98;

					// Bounds must follow the movement above and precede the collision test below.
					updateBounds();

					if (birdAcc > -800)
						birdAcc += GRAVITY * delta * 60;

					// Scores when either pipe's centre (x + half width) reaches x = 120. This adds
					// 3 coins and 3 coin effects starting at the bird's centre.
					if ((pipe.x + a.w(pipeR) / 2 <= 120 || pipe1.x + a.w(pipeR) / 2 <= 120)
							&& !clearedpipe) {

						if (pipe.x + a.w(pipeR) / 2 <= 120)
							pipeCollected = true;
						if (pipe1.x + a.w(pipeR) / 2 <= 120)
							pipe1Collected = true;

						clearedpipe = true;
						g.playSound(a.coinS, 0.8f);

						g.addCoins(3);
						for (int i = 0; i < 3; i++)
							coins.add(new Coin(g, birdBounds.x, birdBounds.y));
					}

					// Death happens on overlap with any of the four pipe rectangles or on reaching
					// ground height 70. The bird then gets an upward kick, a 1.5 s timer and a
					// camera shake.
					if (!Intersector.overlaps(birdBounds, bottomPipeBounds)
							&& !Intersector.overlaps(birdBounds, topPipeBounds)
							&& !Intersector.overlaps(birdBounds, bottomPipe2Bounds)
							&& !Intersector.overlaps(birdBounds, topPipe2Bounds) && !(birdY <= 70)) {

						// Still alive
					} else {
						// Died
						birdAcc = JUMP_FORCE;
						crashedT = 1.5f;
						g.playSound(dieS);
						crashed = true;
						shaker.shake(1.5f, 15);
					}
				} else {
					// Idle bobbing uses 0.18 of normal gravity, with birdY clamped to 353..380.
					birdY += birdAcc * delta;
					birdAcc += GRAVITY * 0.18f * delta * 60;

					if (birdY > 380)
						birdY = 380;
					if (birdY < 353)
						birdY = 353;

					// The starting tap does not also flap, because the flap check runs only while
					// waitingToStart is already false.
					if (justTouched && !instructions)
						waitingToStart = false;
				}
			}
		}
	}

	@Override
	public void draw() {

		// The shake offsets only the game world. The camera is re-centred before the UI is drawn,
		// so the UI stays still.
		if (shaker.active) {
			cam.position.set(WIDTH / 2 + shaker.x, HEIGHT / 2 + shaker.y, 0);
			cam.update();
		}
		b.setProjectionMatrix(cam.combined);

		b.begin();
		// The background is drawn without blending, and blending is re-enabled before the
		// translucent clouds.
		b.disableBlending();
		b.draw(backgroundR, bk0, 0);
		b.draw(backgroundR, bk1, 0);
		b.enableBlending();
		for (Cloud c : clouds)
			c.render();
		// 5-px yellow line at pipe.x + 37 marking an unscored pipe.
		if (!pipeCollected) {
			b.setColor(Color.YELLOW.r, Color.YELLOW.g, Color.YELLOW.b, 1);
			b.draw(a.whiteR, pipe.x + 37, 0, 5, HEIGHT);
			b.setColor(Color.WHITE);
		}
		if (!pipe1Collected) {
			b.setColor(Color.YELLOW.r, Color.YELLOW.g, Color.YELLOW.b, 1);
			b.draw(a.whiteR, pipe1.x + 37, 0, 5, HEIGHT);
			b.setColor(Color.WHITE);
		}
		b.draw(pipeR, pipe.x, pipe.y);
		// A negative height flips the region vertically. Drawn from pipe.y + PIPE_GAP + height, it
		// hangs down to pipe.y + PIPE_GAP.
		b.draw(pipeR, pipe.x, pipe.y + PIPE_GAP + a.h(pipeR), a.w(pipeR),
				-a.h(pipeR));

		b.draw(pipeR, pipe1.x, pipe1.y);
		b.draw(pipeR, pipe1.x, pipe1.y + PIPE_GAP + a.h(pipeR), a.w(pipeR),
				-a.h(pipeR));

		b.draw(groundR, ground0, -30);
		b.draw(groundR, ground1, -30);

		// The bird's centre here matches the birdBounds centre set in updateBounds.
		m.drawTexture(birdR[frame],
				60 + a.w(birdR[frame]) / 2, birdY + a.h(birdR[frame]) / 2,
				1, birdRot);
		for (Coin c : coins)
			c.draw();

		cam.position.set(WIDTH / 2, HEIGHT / 2, 0);
		cam.update();
		b.setProjectionMatrix(cam.combined);
		drawDefaultUI();
		drawInstructions();
		b.end();

		// Drawn after b.end(), because drawGameOver opens its own batch for the text.
		drawGameOver();
	}

	/**
	 * Fills the collision shapes in translucent red using its own 480x800 projection, so the
	 * camera shake does not move them.
	 */
	private void drawDebug() {
		Gdx.gl.glEnable(GL20.GL_BLEND);

		debug.getProjectionMatrix().setToOrtho2D(0, 0, WIDTH, HEIGHT);
		debug.updateMatrices();
		debug.setColor(Color.RED.r, Color.RED.g, Color.RED.b, 0.6f);
		debug.begin(ShapeRenderer.ShapeType.Filled);

		debug.rect(bottomPipeBounds.x, bottomPipeBounds.y,
				bottomPipeBounds.width, bottomPipeBounds.height);
		debug.rect(topPipeBounds.x, topPipeBounds.y, topPipeBounds.width,
				topPipeBounds.height);
		debug.rect(bottomPipe2Bounds.x, bottomPipe2Bounds.y,
				bottomPipe2Bounds.width, bottomPipe2Bounds.height);
		debug.rect(topPipe2Bounds.x, topPipe2Bounds.y, topPipe2Bounds.width,
				topPipe2Bounds.height);
		debug.circle(birdBounds.x, birdBounds.y, birdBounds.radius);

		debug.end();
		Gdx.gl.glDisable(GL20.GL_BLEND);

	}

	/**
	 * Fades at 2 per second, so a full fade takes 0.5 s. The buttons only react once alpha reaches
	 * 0.95.
	 */
	void updateInstructions() {
		float instrAlphSpd = 2f;
		if (instructions && instrAlpha < 1) {
			instrAlpha += delta * instrAlphSpd;
			if (instrAlpha > 1)
				instrAlpha = 1;
		}

		if (!instructions && instrAlpha > 0) {
			instrAlpha -= delta * instrAlphSpd;
			if (instrAlpha < 0)
				instrAlpha = 0;
		}

		if (justTouched && instrAlpha >= 0.95f) {
			if (playCirc.contains(x, y))
				instructions = false;
			else if (closeCirc.contains(x, y))
				leave();
		}
	}

	/**
	 * Queues the arcade room and starts the game's room transition with reference 2.
	 */
	void leave() {
		g.roomToLoad = g.arcade;
		g.roomTransition.start(2);
	}

	/**
	 * Restores per-round state only; instructions and instrAlpha are left as they are, so the
	 * overlay appears only after load.
	 */
	void reset() {
		coins.clear();

		gameOver = false;
		waitingToStart = true;
		speed = -205;
		birdY = 480 - 120;
		bk0 = 0;
		ground0 = 0;
		bk1 = WIDTH;
		ground1 = WIDTH;
		pipe1Collected = false;
		pipeCollected = false;
		birdRot = ROT_LIMIT_UP;
		pipe.y = -250 + MathUtils.random() * 300;
		pipe1.y = -250 + MathUtils.random() * 300;
		pipe.x = PIPE_START;
		pipe1.x = PIPE_START + PIPE_HOR_DST;
		clearedpipe = false;
		crashed = false;
		birdAcc = 0;
		frame = 0;
		frameT = 0;
	}

	/**
	 * Pipe rectangles are a fixed 78x445. The bird circle uses frame 0's size, so it does not
	 * change with animation.
	 */
	public void updateBounds() {
		bottomPipeBounds.set(pipe.x, pipe.y, 78, 445);
		topPipeBounds.set(pipe.x, pipe.y + PIPE_GAP, 78, 445);
		bottomPipe2Bounds.set(pipe1.x, pipe1.y, 78, 445);
		topPipe2Bounds.set(pipe1.x, pipe1.y + PIPE_GAP, 78, 445);
		birdBounds.set(60 + a.w(birdR[0]) / 2, birdY + a.h(birdR[0]) / 2,
				BIRD_RAD);
	}

	@Override
	public void load() {
		// reset needs no assets, so it can run before loading. updateBounds must wait for birdR,
		// so it runs at the end of updateAssets.
		g.room = this;
		g.m.setOrientation(true);
		instrAlpha = 1;
		instructions = true;
		reset();
		loadAssets();
	}

	/**
	 * Only queues the files; loading happens step by step in updateAssets.
	 */
	private void loadAssets() {
		loadingAssets = true;
		Tools.setupLoadingScreen(g.chicken);
		manager.load("music/music" + MUSIC + ".mp3", Music.class);
		manager.load("arcade/" + folder + "/flap.mp3", Sound.class);
		manager.load("arcade/" + folder + "/die.mp3", Sound.class);
		manager.load("arcade/" + folder + "/items.atlas", TextureAtlas.class);
		manager.load("arcade/" + folder + "/background.png", Texture.class);
		manager.load("arcade/" + folder + "/ground.png", Texture.class);
	}

	private void updateAssets() {
		loadingProgress = manager.getProgress();
		// manager.update() returns true only once everything queued is loaded; fields are fetched
		// after that.
		if (manager.update()) {

			a.setMusic(manager.get("music/music" + MUSIC + ".mp3", Music.class));
			flapS = manager.get("arcade/" + folder + "/flap.mp3", Sound.class);
			dieS = manager.get("arcade/" + folder + "/die.mp3", Sound.class);
			TextureAtlas atlas = manager.get("arcade/" + folder + "/items.atlas",
					TextureAtlas.class);
			instructionsR = atlas.findRegion("instructions");
			pipeR = atlas.findRegion("pipe");
			cloudR = atlas.findRegion("cloud");
			backgroundR = new TextureRegion(manager.get("arcade/" + folder + "/background.png",
					Texture.class), 0, 0, WIDTH, HEIGHT);
			groundR = new TextureRegion(manager.get("arcade/" + folder + "/ground.png", Texture.class),
					0, 0, WIDTH, 128);

			// Get the loaded asset
			Tools.loadArray(atlas, birdR, "bird");

			loadingAssets = false;
			updateBounds();
		}
	}

	/**
	 * Sets gameOver, which stops scrolling and shows "Game Over", and starts the transition whose
	 * completion resets the round.
	 */
	private void gameOver() {
		gameOver = true;
		transition.start(0);
	}

	@Override
	public void dispose() {
		// Releases everything the manager loaded, along with the current music.
		manager.clear();
		a.music.dispose();
	}

	private void drawGameOver() {
		transition.draw();

		if (gameOver) {
			b.begin();
			a.font.setColor(1, 1, 1, 1);
			a.font.getData().setScale(1);
			a.font.draw(b, "Game\nOver", 0, 460, WIDTH, Align.center,
					true);
			b.end();
		}
	}

	void drawDefaultUI() {
		// The exit button fades in as the instructions fade out.
		float al = 1 - instrAlpha;
		b.setColor(1, 1, 1, al);
		m.drawTexture(a.button_exitR, exitCirc.x, exitCirc.y, false, false,
				1, 0);
		b.setColor(1, 1, 1, 1);
		g.drawCoins(-2, 165, false);
	}

	void drawInstructions() {
		if (instrAlpha != 0) {
			b.setColor(1, 1, 1, instrAlpha);
			// Centred at x 245 and y 200, scaled by instrAlpha around its middle, so the panel
			// grows as it fades in.
			b.draw(instructionsR, 245 - a.w(instructionsR) / 2, 200,
					a.w(instructionsR) / 2, a.h(instructionsR) / 2,
					a.w(instructionsR), a.h(instructionsR), instrAlpha, instrAlpha,
					0);
			b.setColor(1, 1, 1, 1);
		}
	}
}
