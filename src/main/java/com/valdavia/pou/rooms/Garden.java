/*
 * Counts how many of each seed, fertilizer and spray the pet owns, keeps the counts in preferences
 * under keys such as garden0_3, and draws them as an icon grid with each count below its icon.
 */
package com.valdavia.pou.rooms;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Align;
import com.valdavia.pou.Game;
import com.valdavia.pou.utils.Tools;

/**
 * The garden shed: how many seeds (slot 0), fertilizers (slot 1) and sprays (slot 2) of each kind
 * the pet owns.
 */
public class Garden extends HouseRoom {
	static final String savePrep = "garden";

	/**
	 * Row lengths fix the number of kinds per slot: 8, 3 and 3.
	 */
	int[][] items = {new int[8], new int[3], new int[3]};

	public Garden(Game g) {
		super(g);
		for (int slot = 0; slot < items.length; slot++) {
			for (int i = 0; i < items[slot].length; i++) {
				// No fallback is given, so a count never saved reads as 0.
				items[slot][i] = prefs.getInteger(savePrep + slot + "_" + i);
			}
		}
	}

	public void saveData() {
		for (int slot = 0; slot < items.length; slot++) {
			for (int i = 0; i < items[slot].length; i++) {
				prefs.putInteger(savePrep + slot + "_" + i, items[slot][i]);
			}
		}
	}

	public void addItem(int slot, int index) {
		items[slot][index]++;
	}

	public int getItemQuantity(int slot, int index) {
		return items[slot][index];
	}

	@Override
	public void draw() {
		b.begin();
		b.setColor(0.5f, 0.75f, 0.4f, 1);
		b.draw(a.whiteR, 0, 0, 480, 800);
		b.setColor(1, 1, 1, 1);
		TextureRegion[][] icons = {a.seedR, a.fertilizerR, a.bugSprayR};
		a.font.getData().setScale(0.4f);
		// Seeds fill the first two rows of four, fertilizers and sprays a row each.
		int cell = 0;
		for (int slot = 0; slot < items.length; slot++) {
			for (int i = 0; i < items[slot].length; i++, cell++) {
				// Four columns 107 apart from x 80, and rows 130 apart from y 540 down.
				float x = 80 + (cell % 4) * 107, y = 540 - (cell / 4) * 130;
				m.drawTexture(icons[slot][i], x, y, false, false, Tools.getTextureScale(icons[slot][i], 80, 80), 0);
				a.font.draw(b, Integer.toString(items[slot][i]), x - 40, y - 45, 80, Align.center, false);
			}
			// Rounds up to a multiple of four so each slot opens a new row: 8 stays 8, and 11
			// becomes 12.
			cell = (cell + 3) / 4 * 4;
		}
		m.drawTexture(a.button_exitR, exitCirc.x, exitCirc.y);
		b.end();
	}
}
