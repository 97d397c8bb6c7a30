package com.valdavia.pou;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.TimeUtils;
import com.valdavia.pou.games.Arcade;
import com.valdavia.pou.handlers.Drawer;
import com.valdavia.pou.handlers.RoomHandler;
import com.valdavia.pou.interfaces.ActionResolver;
import com.valdavia.pou.interfaces.IABResolver;
import com.valdavia.pou.interfaces.TransitionListener;
import com.valdavia.pou.rooms.Aquarium;
import com.valdavia.pou.rooms.Garden;
import com.valdavia.pou.rooms.MainRoom;
import com.valdavia.pou.rooms.Outdoor;
import com.valdavia.pou.rooms.Playroom;
import com.valdavia.pou.rooms.Shop;
import com.valdavia.pou.rooms.Toys;
import com.valdavia.pou.utils.Assets;
import com.valdavia.pou.utils.Transition;

/**
 * The app root. It loads the assets, then builds the pet and every room once and runs the current
 * room. Rooms change through roomTransition: reference 1 goes back to the main room, any other
 * reference to roomToLoad.
 */
public class Game implements ApplicationListener {
	static final float MUSIC_VOLUME = 0.5f;

	public ActionResolver com;
	public IABResolver com_2;
	public Preferences prefs;
	public SpriteBatch b;
	public Drawer m;
	public Assets a;

	public Chicken chicken;
	public Stats stats;
	public Tutorial tutorial;
	public RoomHandler room, roomToLoad;
	public Transition roomTransition;
	public MainRoom mainRoom;
	public Shop shop;
	public Aquarium aquarium;
	public Toys toys;
	public Arcade arcade;
	public Garden garden;
	public Outdoor outdoor;
	public Playroom playroom;

	public int coins, diamonds;
	public boolean removedAds, soundOn;
	/**
	 * The last touch in the 480x800 layout, which the pet's eyes follow.
	 */
	public float x, y;

	float minuteT, gearRot, coinT;

	public Game(ActionResolver com, IABResolver com_2) {
		this.com = com;
		this.com_2 = com_2;
	}

	@Override
	public void create() {
		prefs = Gdx.app.getPreferences("pet");
		b = new SpriteBatch();
		m = new Drawer(this);
		m.setOrientation(true);
		a = new Assets(b);
	}

	/**
	 * Runs once, on the frame the assets are done.
	 */
	void start() {
		coins = prefs.getInteger("coins");
		diamonds = prefs.getInteger("diamonds");
		removedAds = prefs.getBoolean("removedAds");
		soundOn = prefs.getBoolean("soundOn", true);

		chicken = new Chicken(this);
		stats = new Stats(this);
		tutorial = new Tutorial();
		mainRoom = new MainRoom(this);
		shop = new Shop(this);
		aquarium = new Aquarium(this);
		toys = new Toys(this);
		arcade = new Arcade(this);
		garden = new Garden(this);
		outdoor = new Outdoor(this);
		playroom = new Playroom(this);

		roomTransition = new Transition(this);
		roomTransition.setSpeed(3);
		roomTransition.addListener(new TransitionListener() {
			@Override
			public void transitionDone(int reference) {
				room.dispose();
				// A game frees its own music track, so the theme takes over again.
				a.setThemeMusic();
				com.showBanners(!removedAds);
				(reference == 1 ? mainRoom : roomToLoad).load();
			}
		});

		elapseTime();
		com.showBanners(!removedAds);
		mainRoom.load();
	}

	/**
	 * Hands the minutes since the last save to everything that changes while the game is closed.
	 */
	void elapseTime() {
		int minutes = (int)((TimeUtils.millis() - prefs.getLong("time", TimeUtils.millis())) / 60000);
		chicken.elapseTime(minutes);
		aquarium.elapseTime(minutes);
		toys.elapseTime(minutes);
	}

	@Override
	public void render() {
		float delta = Gdx.graphics.getDeltaTime();
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		if (!a.done) {
			a.update();
			if (a.done)
				start();
			return;
		}

		m.update();
		x = m.x;
		y = m.y;
		m.tweenManager.update(delta);
		toys.updateAlways(delta);
		// The pet and the aquarium get dirty while the game runs too, a minute at a time.
		minuteT += delta;
		if (minuteT >= 60) {
			minuteT -= 60;
			chicken.elapseTime(1);
			aquarium.elapseTime(1);
		}
		roomTransition.update(delta);
		room.update(delta);
		if (room.loadingAssets)
			drawLoading(delta);
		else
			room.draw();
		roomTransition.draw();
		updateMusic(delta);
	}

	/**
	 * The pet turning beside a gear, over a bar that fills with the room's loading progress.
	 */
	void drawLoading(float delta) {
		float w = room.landscape ? 800 : 480, h = room.landscape ? 480 : 800;
		b.getProjectionMatrix().setToOrtho2D(0, 0, w, h);
		gearRot -= delta * 180;
		b.begin();
		b.disableBlending();
		b.draw(a.loading_bkR, 0, 0, w, h);
		b.enableBlending();
		m.drawTexture(a.loading_shadowR, w / 2, h / 2 - 20);
		chicken.draw(w / 2, h / 2 - 20, delta);
		m.drawTexture(a.loading_gearR, w / 2 + 120, h / 2 + 120, 1, gearRot);
		float barW = a.w(a.loading_barR);
		b.draw(a.loading_barR, w / 2 - barW / 2, h / 4, barW * room.loadingProgress, a.h(a.loading_barR));
		b.end();
	}

	/**
	 * Keeps the current track looping while sound is on, fading a silent new track in.
	 */
	void updateMusic(float delta) {
		if (!soundOn)
			return;
		if (!a.music.isPlaying()) {
			a.music.setLooping(true);
			a.music.play();
		}
		if (a.music.getVolume() < MUSIC_VOLUME)
			a.music.setVolume(Math.min(MUSIC_VOLUME, a.music.getVolume() + delta * MUSIC_VOLUME));
	}

	public void playSound(Sound sound) {
		if (soundOn)
			sound.play();
	}

	public void playSound(Sound sound, float volume) {
		if (soundOn)
			sound.play(volume);
	}

	public void addCoins(int amount) {
		coins += amount;
	}

	/**
	 * Draws the spinning coin and the coin count at the top left into the open batch, offset from
	 * the height of the exit buttons; the diamonds beside them when asked.
	 */
	public void drawCoins(float xOff, float yOff, boolean showDiamonds) {
		coinT += Gdx.graphics.getDeltaTime();
		float cx = 30 + xOff, cy = 500 + yOff;
		m.drawTexture(a.coinR[(int)(coinT * 20) % a.coinR.length], cx, cy, false, false, 0.8f, 0);
		a.font.getData().setScale(0.5f);
		a.font.setColor(Color.WHITE);
		a.font.draw(b, Integer.toString(coins), cx + 25, cy + 12, 100, Align.left, false);
		if (showDiamonds) {
			m.drawTexture(a.diamondR[(int)(coinT * 10) % a.diamondR.length], cx + 130, cy, false, false, 0.8f, 0);
			a.font.draw(b, Integer.toString(diamonds), cx + 155, cy + 12, 100, Align.left, false);
		}
	}

	public void unlockAchievement(String id) {
		com.unlockAchievement(id);
	}

	/**
	 * Writes the pet, every room, the purse and the time, then flushes.
	 */
	public void save(boolean exiting) {
		if (chicken == null)
			return;
		chicken.saveData();
		stats.saveData();
		shop.saveData();
		aquarium.saveData();
		toys.saveData();
		mainRoom.saveData();
		garden.saveData();
		outdoor.saveData();
		playroom.saveData();
		prefs.putInteger("coins", coins);
		prefs.putInteger("diamonds", diamonds);
		prefs.putBoolean("removedAds", removedAds);
		prefs.putBoolean("soundOn", soundOn);
		prefs.putLong("time", TimeUtils.millis());
		prefs.flush();
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void pause() {
		save(false);
	}

	@Override
	public void resume() {
		if (chicken != null)
			elapseTime();
	}

	@Override
	public void dispose() {
		save(true);
		a.dispose();
		b.dispose();
	}
}
