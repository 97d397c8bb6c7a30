/*
 * Drives an animated pet character built on a Spine skeleton: it loads and saves its outfit and
 * dirt state through prefs, equips clothing attachments and tints, and picks mood-prefixed
 * animations. The per-frame call order is update, which advances dirt, poke and special timers,
 * steers the pupils and handles touches, and then draw, which starts any queued animation once the
 * current one completes and renders. Animation names are always built as a mood prefix from
 * moodPrepend, an underscore and a base name, so every mood needs its own copy of each animation.
 * Spine events raised during playback return through onEvent to play sounds.
 */
package com.valdavia.pou;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.valdavia.pou.interfaces.SpineListener;
import com.valdavia.pou.misc.Colors;
import com.valdavia.pou.utils.BaseClass;
import com.valdavia.pou.utils.SpineObject;
import com.valdavia.pou.utils.Tools;
import com.valdavia.pou.utils.shop.Colored;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Skeleton;

import java.util.Random;

public class Chicken extends BaseClass implements SpineListener {
	/**
	 * Indices into moodPrepend; mood must hold one of these three values or animation name lookups
	 * go out of bounds.
	 */
	public static final int SAD = 0, NEUTRAL = 1, GLAD = 2;

	public static final int DIRT_SPOTS = 4;
	/**
	 * Full animation names that already carry their mood prefix, matched exactly; this differs
	 * from moveEyesAnims, whose base names are matched under all three moods.
	 */
	public static String[] specificMoveEyesAnims = { "glad_poked0", "glad_poked1", "glad_poked2", "neutral_poked0", "sad_special1", "sad_special2", "sad_special3", "glad_special3" };
	public static String[] moveEyesAnims = { "idle0", "food_chew", "food_idle", "food_open", "talk", "walk", "jump0", "jump1",
		"jump2", "jump3" };
	public static String[] idleAnimations = { "idle0" };
	public static String[] jumpingAnimations = { "jump0", "jump1", "jump2", "jump3" };
	public static String[] pokeAnimations = { "poked0", "poked1", "poked2", "poked3", "poked4" };

	private static final int POKED_ANIMATIONS = 4;
	private static final int SPECIAL_ANIMATIONS = 4;
	public static final int ANIMS_IDLE = idleAnimations.length;
	public static final int ANIMS_JUMP = jumpingAnimations.length;

	public static final float EYE_RAD = 6.5f;

	Random gen = new Random();
	/**
	 * eyeT counts up to eyeCD, the random wait in seconds before the wandering pupils pick a new
	 * target.
	 */
	float eyeCD, eyeT;
	float eyeTouchedT;
	/**
	 * Seconds of accumulated time counted toward dirt; each full EIGHT_HOURS (28800 s) dirties one
	 * randomly chosen spot.
	 */
	float dirtT;
	static final float EIGHT_HOURS = 3600 * 8f;
	/**
	 * Opacity of each dirt spot from 0 (clean, attachment hidden) to 1 (fully dirty).
	 */
	public float[] dirtAlpha = new float[DIRT_SPOTS];
	/**
	 * Set by queueAnimation and cleared by setAnimation, so a queued animation starts at most
	 * once.
	 */
	boolean queuedAnim;
	String queuedAnimName;
	boolean queuedAnimLoop;
	public int shirt = -1;
	public int glasses = -1;
	public int pants = -1;
	public int hat = -1;
	public int beard = -1;
	public int shirtColor;
	public int hatColor;
	public int pantsColor;
	public int glassesColor;
	public int beardColor;
	public int skin;
	public int pupils;
	public int mood;
	/**
	 * Countdown to the next special animation; it starts at 15 seconds and is later reset to
	 * between 25 and 35.
	 */
	float specialT = 15;
	/**
	 * Seconds remaining in the post-poke window during which updatePoked keeps raising stat 1.
	 */
	float pokedT;
	/**
	 * Shirt indices whose sleeve slots are tinted together with the shirt; other shirts leave the
	 * sleeve tint unchanged.
	 */
	public static final int[] SLEEVES = { 0, 1, 2, 4, 5, 8, 11, 13, 15, 17, 18, 19, 20, 21, 22, 23, 24 };
	public static final int[] LEGS = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 11, 12 };

	Vector2 eye = new Vector2(), eye_target = new Vector2(), eye_origin = new Vector2();
	float delta;

	/**
	 * Touch area in room coordinates; a fresh touch inside it pokes the character.
	 */
	public Rectangle mainRoomBounds = new Rectangle(177, 263, 127, 202);

	static final String savePrep = "chicken";

	public SpineObject spine;
	Bone pupilLeftBone;
	Bone pupilRightBone;

	public Chicken(Game game) {
		super(game);
		spine = new SpineObject(game, a.chickenD, "glad_idle0", 0, null);
		spine.setListener(this);
		// The fields are filled from bones with the opposite side's name; the rest of the eye code
		// relies on this exact pairing.
		pupilLeftBone = spine.getSkel().findBone("Pupil_Right");
		pupilRightBone = spine.getSkel().findBone("Pupil_Left");

		eye.x = eye_target.x = eye_origin.x = pupilLeftBone.getX();
		// The 3.47 offset is subtracted only when the resting origin is computed; when eyes are
		// not steered, eyesFollowPoint copies the raw bone position instead.
		eye.y = eye_target.y = eye_origin.y = pupilLeftBone.getY() - 3.47f;

		// loadData reapplies the clothes only when a saved outfit exists, so the skin is equipped
		// separately here to cover a first launch.
		loadData();
		equipDefaultSkin();
	}

	public void loadData() {
		// The presence of "shirt" marks that a full outfit was saved; otherwise the -1 and 0 field
		// defaults stay.
		if (prefs.contains("shirt")) {
			pants = prefs.getInteger("pants");
			pantsColor = prefs.getInteger("pantsColor");
			shirt = prefs.getInteger("shirt");
			shirtColor = prefs.getInteger("shirtColor");
			hat = prefs.getInteger("hat");
			hatColor = prefs.getInteger("hatColor");
			glasses = prefs.getInteger("glasses");
			glassesColor = prefs.getInteger("glassesColor");
			beard = prefs.getInteger("beard", beard);
			beardColor = prefs.getInteger("beardColor");
			skin = prefs.getInteger("skin");
			pupils = prefs.getInteger("pupils");
			resetClothes();
		}
		// Missing dirt keys read as 0 through libGDX Preferences defaults, so a fresh install
		// begins clean.
		dirtT = prefs.getFloat(savePrep + "DirtT");
		for (int i = 0; i < DIRT_SPOTS; i++) {
			dirtAlpha[i] = prefs.getFloat(savePrep + "DirtAlpha" + i);
		}

		updateDirtVisuals();
	}

	/**
	 * libGDX Preferences keep puts in memory until flush is called, and this method does not
	 * flush.
	 */
	public void saveData() {
		prefs.putInteger("pants", pants);
		prefs.putInteger("pantsColor", pantsColor);
		prefs.putInteger("shirt", shirt);
		prefs.putInteger("shirtColor", shirtColor);
		prefs.putInteger("hat", hat);
		prefs.putInteger("hatColor", hatColor);
		prefs.putInteger("glasses", glasses);
		prefs.putInteger("glassesColor", glassesColor);
		prefs.putInteger("beard", beard);
		prefs.putInteger("beardColor", beardColor);
		prefs.putInteger("skin", skin);
		prefs.putInteger("pupils", pupils);
		prefs.putFloat(savePrep + "DirtT", dirtT);
		for (int i = 0; i < DIRT_SPOTS; i++) {
			prefs.putFloat(savePrep + "DirtAlpha" + i, dirtAlpha[i]);
		}
	}

	/**
	 * Converts minutes to seconds; the added time only produces dirt when updateDirt next runs.
	 */
	public void elapseTime(int minutesElapsed) {
		dirtT += minutesElapsed * 60;
	}

	/**
	 * Returns true if any base name in the array is playing under any mood prefix, via anim.
	 */
	public boolean animationType(String[] type) {
		for (int i = 0; i < type.length; i++) {
			if (anim(type[i])) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Ignored while chewing or while a poke animation is already playing, so repeated taps do not
	 * restart it.
	 */
	void poke() {
		if (!anim("food_chew") && !animationType(pokeAnimations)) {
			// MathUtils.random(int) includes both ends, so this picks poked0 through poked4.
			String pokeAnim = "poked" + MathUtils.random(Chicken.POKED_ANIMATIONS);
			pokedT = 1.5f;
			setAnimation(pokeAnim, false);
			queueIdle();
		}
	}

	/**
	 * Every 1.5 to 4 seconds a new target is chosen at a random angle and a radius up to EYE_RAD
	 * around the origin; the pupil then eases 5% of the remaining distance toward it each frame.
	 */
	public void moveEyesRandomly(float delta) {
		eyeT += delta;
		if (eyeT > eyeCD) {
			eyeT = 0;
			eyeCD = gen.nextFloat() * 2.5f + 1.5f;
			int angle = MathUtils.random(360);
			float radius = MathUtils.random(Chicken.EYE_RAD);
			float eyeX = eye_origin.x + MathUtils.cosDeg(angle) * radius;
			float eyeY = eye_origin.y + MathUtils.sinDeg(angle) * radius;
			eye_target.set(eyeX, eyeY);
		}
		eye.lerp(eye_target, 0.05f);
		updateEyePosition();
	}

	public void setIdle() {
		setAnimation("idle0", true);
	}

	/**
	 * Adds or removes the shadow attachment only when the requested state differs from the current
	 * one.
	 */
	public void setShadowActive(boolean active) {
		if (active != shadowActive()) {
			spine.getSkel().findSlot("Shadow").setAttachment(active ? spine.getSkel().getAttachment("Shadow", "body/shadow") : null);
		}
	}

	public boolean shadowActive() {
		return spine.getSkel().findSlot("Shadow").getAttachment() != null;
	}

	/**
	 * Stores delta first because updatePoked, cleanSpot and eyesLookAt read the field instead of
	 * taking a parameter.
	 */
	public void update(float delta) {
		this.delta = delta;
		updateDirt();
		updatePoked();
		eyesFollowPoint(g.x, g.y);
		specialT -= delta;
		// While a non-idle animation plays, the timer keeps going below zero, so a special starts
		// the first frame idle resumes; random(4) selects special0 through special4.
		if (specialT < 0 && animationType(idleAnimations)) {
			specialT = MathUtils.random(25f, 35f);
			setAnimation("special" + MathUtils.random(Chicken.SPECIAL_ANIMATIONS), false);
			queueIdle();
		}
		if (m.justTouched) {
			if (mainRoomBounds.contains(m.x, m.y)) {
				poke();
			}
		}
	}

	void updatePoked() {
		if (pokedT > 0) {
			pokedT -= delta;
			// Applied once per frame, so the total gain depends on frame rate: about 90 frames
			// over 1.5 seconds at 60 fps adds roughly 0.18.
			g.stats.modifyStat(1, 0.002f);
		}
	}

	/**
	 * Example: 1200 elapsed minutes give 72000 seconds, floor(72000 / 28800) = 2, so two random
	 * spots go to full opacity (possibly the same spot twice) and dirtT returns to 0, discarding
	 * the 14400-second remainder.
	 */
	public void updateDirt() {
		if (dirtT >= EIGHT_HOURS) {
			int dirtToApply = MathUtils.floor(dirtT / EIGHT_HOURS);
			for (int i = 0; i < dirtToApply; i++) {
				int dirtSlot = MathUtils.random(Chicken.DIRT_SPOTS - 1);
				dirtAlpha[dirtSlot] = 1;
			}
			updateDirtVisuals();
			dirtT = 0;
		}
	}

	/**
	 * Each call lowers the spot's opacity by the last frame delta, so a fully dirty spot clears
	 * after about one second of continuous calls; dropping below zero clamps it to 0 and unlocks
	 * the achievement.
	 */
	public void cleanSpot(int spot) {
		dirtAlpha[spot] -= delta;
		if (dirtAlpha[spot] < 0) {
			dirtAlpha[spot] = 0;
			g.unlockAchievement("ACHIEVEMENT_ID_PLACEHOLDER");
		}
		updateDirtVisuals();
	}

	/**
	 * Shows each dirt attachment with its slot alpha set to the stored opacity, or detaches it
	 * once the opacity reaches 0.
	 */
	public void updateDirtVisuals() {
		for (int i = 0; i < DIRT_SPOTS; i++) {
			Skeleton skeleton = spine.getSkel();
			if (dirtAlpha[i] > 0) {
				skeleton.findSlot("Dirt" + i).setAttachment(skeleton.getAttachment("Dirt" + i, "body/dirt" + i));
				skeleton.findSlot("Dirt" + i).getColor().a = dirtAlpha[i];
			} else {
				if (skeleton.findSlot("Dirt" + i).getAttachment() != null) {
					skeleton.findSlot("Dirt" + i).setAttachment(null);
				}
			}
		}
	}

	/**
	 * Returns 1 or 0 instead of a boolean, judged from the attachment rather than from dirtAlpha.
	 */
	public int isDirtVisible(int slot) {
		return spine.getSkel().findSlot("Dirt" + slot).getAttachment() != null ? 1 : 0;
	}

	public void setAnimation(String animation, boolean loop) {
		setAnimation(animation, 0, loop);
	}

	/**
	 * Example: mood GLAD with "poked" and 3 variations plays glad_poked0, glad_poked1 or
	 * glad_poked2; with 0 variations no suffix is added.
	 */
	public void setAnimation(String animation, int variations, boolean loop) {
		queuedAnim = false;
		spine.setAnimation(Chicken.moodPrepend[mood] + "_" + animation + (variations > 0 ? MathUtils.random(variations - 1) : ""),
			loop);
	}

	public void addAnimation(String animation, boolean loop) {
		addAnimation(animation, 0, loop);
	}

	public void addAnimation(String animation, int variations, boolean loop) {
		spine.addAnimation(Chicken.moodPrepend[mood] + "_" + animation + (variations > 0 ? MathUtils.random(variations - 1) : ""),
			loop);
	}

	/**
	 * Eyes are steered by code only during listed animations; otherwise the eye vector copies the
	 * bone so that steering later continues from where the animation left the pupil.
	 */
	public void eyesFollowPoint(float pointX, float pointY) {
		if (animationType(moveEyesAnims) || specificAnimation(specificMoveEyesAnims)) {
			eyesLookAt(pointX, pointY);
		} else {
			eye.x = pupilLeftBone.getX();
			eye.y = pupilLeftBone.getY();
		}
	}

	private boolean specificAnimation(String[] animationArray) {
		for (int i = 0; i < animationArray.length; i++) {
			if (spine.animationActive(animationArray[i])) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The second pupil follows the same x, offset 57.19 units in y from the first.
	 */
	public void updateEyePosition() {
		pupilLeftBone.setX(eye.x);
		pupilLeftBone.setY(eye.y);
		pupilRightBone.setX(eye.x);
		pupilRightBone.setY(eye.y + 57.19f);
	}

	/**
	 * Checks all three mood prefixes, so a mood change while an animation plays does not hide it
	 * from these checks.
	 */
	public boolean anim(String name) {
		return spine != null && (spine.animationActive(Chicken.moodPrepend[SAD] + "_" + name) || spine.animationActive(Chicken.moodPrepend[NEUTRAL] + "_" + name) || spine.animationActive(Chicken.moodPrepend[GLAD] + "_" + name));
	}

	/**
	 * The queued name is passed through setAnimation, so its mood prefix comes from the mood at
	 * the moment it starts, not when it was queued.
	 */
	public void draw(float x, float y, float delta) {
		if (spine.isComplete() && queuedAnim == true) {
			setAnimation(queuedAnimName, queuedAnimLoop);
		}
		spine.setPosition(x, y);
		spine.render(delta);
	}

	public void setSize(float size) {
		spine.setSize(size);
	}

	public void setRotation(float rotation) {
		spine.setRotation(rotation, "Rotation_Bone");
	}

	public float getRotation() {
		return spine.getRotation("Rotation_Bone");
	}

	/**
	 * Radius is capped at EYE_RAD; the angle is shifted by 90 degrees before placing the target,
	 * and the pupil eases 10% per call, twice as fast as eyesLookAt.
	 */
	public void moveEyes(float angle, float rad) {
		if (rad > Chicken.EYE_RAD) {
			rad = Chicken.EYE_RAD;
		}
		float eyeX = eye_origin.x + MathUtils.cosDeg(angle - 90) * rad;
		float eyeY = eye_origin.y + MathUtils.sinDeg(angle - 90) * rad;
		eye_target.set(eyeX, eyeY);
		eye.lerp(eye_target, 0.1f);
		updateEyePosition();
	}

	/**
	 * Any screen touch restarts a 3-second window in which the pupils point toward the given point
	 * at full radius; after it expires they wander randomly.
	 */
	void eyesLookAt(float inputX, float inputY) {
		if (Gdx.input.isTouched()) {
			eyeTouchedT = 0;
		}
		eyeTouchedT += delta;
		if (eyeTouchedT < 3) {
			float rad = Chicken.EYE_RAD;
			// atan2 of the vector from the input point to a spot 100 * size above the skeleton,
			// plus PI, gives the direction from that spot toward the input, in degrees.
			float deg = MathUtils.radiansToDegrees
				* (MathUtils.PI + MathUtils.atan2(spine.getY() + 100 * spine.getSize() - inputY, spine.getX() - inputX));
			float eyeX = eye_origin.x + MathUtils.cosDeg(deg - 90) * rad;
			float eyeY = eye_origin.y + MathUtils.sinDeg(deg - 90) * rad;
			eye_target.set(eyeX, eyeY);
			eye.lerp(eye_target, 0.05f);
			updateEyePosition();
		} else {
			moveEyesRandomly(delta);
		}
	}

	/**
	 * Maps event names fired by the skeleton's animations to sounds; unmatched names are ignored.
	 */
	@Override
	public void onEvent(String event) {
		if (event.equals("glad_poked0")) {
			g.playSound(a.glad_poked0S, 1);
		} else if (event.equals("glad_poked1")) {
			g.playSound(a.glad_poked1S, 1);
		} else if (event.equals("glad_poked2")) {
			g.playSound(a.glad_poked2S, 1);
		} else if (event.equals("glad_poked3")) {
			g.playSound(a.glad_poked3S, 1);
		} else if (event.equals("glad_poked4")) {
			g.playSound(a.glad_poked4S, 1);
		} else if (event.equals("glad_special1")) {
			g.playSound(a.glad_special1S, 1);
		} else if (event.equals("glad_special2")) {
			g.playSound(a.glad_special2S, 1);
		} else if (event.equals("glad_special3")) {
			g.playSound(a.glad_special3S, 1);
		} else if (event.equals("neutral_poked0")) {
			g.playSound(a.neutral_poked0S, 1);
		} else if (event.equals("neutral_poked1")) {
			g.playSound(a.neutral_poked1S, 1);
		} else if (event.equals("neutral_poked2")) {
			g.playSound(a.neutral_poked2S, 1);
		} else if (event.equals("neutral_poked3")) {
			g.playSound(a.neutral_poked3S, 1);
		} else if (event.equals("neutral_poked4")) {
			g.playSound(a.neutral_poked4S, 1);
		} else if (event.equals("neutral_special2")) {
			g.playSound(a.neutral_special2S, 1);
		} else if (event.equals("sad_poked0")) {
			g.playSound(a.sad_poked0S, 1);
		} else if (event.equals("sad_poked1")) {
			g.playSound(a.sad_poked1S, 1);
		} else if (event.equals("sad_poked2")) {
			g.playSound(a.sad_poked2S, 1);
		} else if (event.equals("sad_special1")) {
			g.playSound(a.sad_special1S, 1);
		} else if (event.equals("sad_special2")) {
			g.playSound(a.sad_special2S, 1);
		} else if (event.equals("sad_special3")) {
			g.playSound(a.sad_special3S, 1);
		} else if (event.equals("glad_food_refuse")) {
			g.playSound(a.food_refuseS, 1);
		} else if (event.equals("neutral_food_refuse")) {
			g.playSound(a.food_refuseS, 1);
		} else if (event.equals("sad_food_refuse")) {
			g.playSound(a.food_refuseS, 1);
		} else if (event.equals("basket")) {
			if (g.room == g.arcade.basket) {
				g.arcade.basket.throwBall();
			}
		}

	}

	/**
	 * Reapplies every stored clothing index and colour to the skeleton, e.g. after loading or
	 * after the fields change.
	 */
	public void resetClothes() {
		equipDefaultShirt();
		equipDefaultHat();
		equipDefaultGlasses();
		equipDefaultBeard();
		equipDefaultPants();
		equipDefaultPupils();
		equipDefaultSkin();
	}

	public void equipDefaultBeard() {
		equipBeard(beard, beardColor);
	}

	public void equipDefaultShirt() {
		equipShirt(shirt, shirtColor);
	}

	public void equipDefaultPants() {
		equipPants(pants, pantsColor);
	}

	public void equipDefaultHat() {
		equipHat(hat, hatColor);
	}

	public void equipDefaultGlasses() {
		equipGlasses(glasses, glassesColor);
	}

	public void equipDefaultPupils() {
		equipPupils(pupils);
	}

	public void equipDefaultSkin() {
		equipSkin(skin);
	}

	/**
	 * Colour rows hold 0–255 RGB values that are divided by 255 for the slot tint; items not
	 * listed in Colored.SHIRT are tinted white so the texture shows unchanged.
	 */
	public void equipShirt(int index, int color) {
		Skeleton skeleton = spine.getSkel();
		skeleton.findSlot("Shirt").setAttachment(skeleton.getAttachment("Shirt", "shirts/shirt" + index));
		skeleton.findSlot("Sleeve_Left").setAttachment(skeleton.getAttachment("Sleeve_Left", "shirts/sleeves/sleeve_left" + index));
		skeleton.findSlot("Sleeve_Right").setAttachment(skeleton.getAttachment("Sleeve_Right", "shirts/sleeves/sleeve_right" + index));
		if (Tools.arrayContainsValue(Colored.SHIRT, index)) {
			skeleton.findSlot("Shirt").getColor().set(Colors.CLOTHES[color][0] / 255f, Colors.CLOTHES[color][1] / 255f,
				Colors.CLOTHES[color][2] / 255f, 1);
			if (Tools.arrayContainsValue(SLEEVES, index)) {
				skeleton.findSlot("Sleeve_Left").getColor().set(Colors.CLOTHES[color][0] / 255f, Colors.CLOTHES[color][1] / 255f,
					Colors.CLOTHES[color][2] / 255f, 1);
				skeleton.findSlot("Sleeve_Right").getColor().set(Colors.CLOTHES[color][0] / 255f, Colors.CLOTHES[color][1] / 255f,
					Colors.CLOTHES[color][2] / 255f, 1);
			}
		} else {
			skeleton.findSlot("Shirt").getColor().set(Color.WHITE);
			if (Tools.arrayContainsValue(SLEEVES, index)) {
				skeleton.findSlot("Sleeve_Left").getColor().set(Color.WHITE);
				skeleton.findSlot("Sleeve_Right").getColor().set(Color.WHITE);
			}
		}
	}

	/**
	 * Same scheme as equipShirt, using spine helpers that accept the palette row directly, with
	 * LEGS choosing which pants tint their leg slots.
	 */
	public void equipPants(int index, int color) {
		spine.setAttachment("Pants", "pants/pant" + index);
		spine.setAttachment("Pant_Leg_Left", "pants/legs/leg_left" + index);
		spine.setAttachment("Pant_Leg_Right", "pants/legs/leg_right" + index);
		if (Tools.arrayContainsValue(Colored.PANTS, index)) {
			spine.setSlotColor("Pants", Colors.CLOTHES[color]);
			if (Tools.arrayContainsValue(LEGS, index)) {
				spine.setSlotColor("Pant_Leg_Left", Colors.CLOTHES[color]);
				spine.setSlotColor("Pant_Leg_Right", Colors.CLOTHES[color]);
			}
		} else {
			spine.setSlotColor("Pants", Color.WHITE);
			if (Tools.arrayContainsValue(LEGS, index)) {
				spine.setSlotColor("Pant_Leg_Left", Color.WHITE);
				spine.setSlotColor("Pant_Leg_Right", Color.WHITE);
			}
		}
	}

	/**
	 * Any exception while setting the requested skin falls back to body0.
	 */
	public void equipSkin(int index) {
		try {
			spine.getSkel().setSkin("body" + index);
		} catch (Exception e) {
			spine.getSkel().setSkin("body0");
		}
	}

	public void equipGlasses(int index, int color) {
		Skeleton skeleton = spine.getSkel();
		skeleton.findSlot("Glasses").setAttachment(skeleton.getAttachment("Glasses", "glasses/glasses" + index));
		if (Tools.arrayContainsValue(Colored.GLASSES, index)) {
			skeleton.findSlot("Glasses").getColor().set(Colors.CLOTHES[color][0] / 255f, Colors.CLOTHES[color][1] / 255f,
				Colors.CLOTHES[color][2] / 255f, 1);
		} else {
			skeleton.findSlot("Glasses").getColor().set(Color.WHITE);
		}
	}

	/**
	 * Hats take their tint from the HAT palette, not from CLOTHES.
	 */
	public void equipHat(int index, int color) {
		Skeleton skeleton = spine.getSkel();
		skeleton.findSlot("Hat").setAttachment(skeleton.getAttachment("Hat", "hat/hat" + index));
		if (Tools.arrayContainsValue(Colored.HAT, index)) {
			skeleton.findSlot("Hat").getColor()
				.set(Colors.HAT[color][0] / 255f, Colors.HAT[color][1] / 255f, Colors.HAT[color][2] / 255f, 1);
		} else {
			skeleton.findSlot("Hat").getColor().set(Color.WHITE);
		}
	}

	/**
	 * Beards share the HAT palette, so beardColor indexes Colors.HAT.
	 */
	public void equipBeard(int index, int color) {
		Skeleton skeleton = spine.getSkel();
		skeleton.findSlot("Beard").setAttachment(skeleton.getAttachment("Beard", "beard/beard" + index));
		if (Tools.arrayContainsValue(Colored.BEARD, index)) {
			skeleton.findSlot("Beard").getColor()
				.set(Colors.HAT[color][0] / 255f, Colors.HAT[color][1] / 255f, Colors.HAT[color][2] / 255f, 1);
		} else {
			skeleton.findSlot("Beard").getColor().set(Color.WHITE);
		}
	}

	public void equipPupils(int index) {
		Skeleton skeleton = spine.getSkel();
		skeleton.findSlot("Pupil_Left").setAttachment(skeleton.getAttachment("Pupil_Left", "pupils/pupil" + index));
		skeleton.findSlot("Pupil_Right").setAttachment(skeleton.getAttachment("Pupil_Right", "pupils/pupil" + index));
	}

	/**
	 * Only records the request; draw starts it after the current animation completes.
	 */
	public void queueAnimation(String animation, boolean loop) {
		queuedAnim = true;
		queuedAnimName = animation;
		queuedAnimLoop = loop;
	}

	public void queueIdle() {
		queueAnimation("idle0", true);
	}

	/**
	 * Ordered to match SAD, NEUTRAL and GLAD.
	 */
	public static final String[] moodPrepend = { "sad", "neutral", "glad" };
}
