package com.valdavia.pou;

import com.badlogic.gdx.math.MathUtils;
import com.valdavia.pou.utils.BaseClass;

/**
 * The pet's level and its three stats (0 hunger, 1 fun, 2 sleep), each 0..1. Their average sets
 * the pet's mood.
 */
public class Stats extends BaseClass {
	public int level = 1;
	public float[] stat = {0.5f, 0.5f, 0.5f};

	public Stats(Game g) {
		super(g);
		level = prefs.getInteger("level", level);
		for (int i = 0; i < stat.length; i++) {
			stat[i] = prefs.getFloat("stat" + i, stat[i]);
		}
		updateMood();
	}

	public void saveData() {
		prefs.putInteger("level", level);
		for (int i = 0; i < stat.length; i++) {
			prefs.putFloat("stat" + i, stat[i]);
		}
	}

	public void modifyStat(int stat, float amount) {
		this.stat[stat] = MathUtils.clamp(this.stat[stat] + amount, 0, 1);
		updateMood();
	}

	/**
	 * Sad below a third on average, glad above two thirds.
	 */
	void updateMood() {
		float average = (stat[0] + stat[1] + stat[2]) / 3;
		g.chicken.mood = average < 1 / 3f ? Chicken.SAD : average > 2 / 3f ? Chicken.GLAD : Chicken.NEUTRAL;
	}
}
