package com.valdavia.pou.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class TransitionTest {
	static final float STEP = 0.01f;
	Transition t = new Transition(null);
	List<Integer> told = new ArrayList<Integer>();

	/**
	 * Steps until the listeners have been told count times, returning the seconds it took.
	 */
	float untilTold(int count) {
		float s = 0;
		while (told.size() < count && s < 10) {
			t.update(STEP);
			s += STEP;
		}
		return s;
	}

	@Test
	public void listenersAreToldAtFullBlackAndOnlyAFadeOutCanBeRestarted() {
		t.setSpeed(2);
		t.setBlackoutDuration(0.3f);
		t.addListener(ref -> told.add(ref));
		assertFalse(t.active());

		t.start(7);
		t.update(0.2f);
		t.start(9);
		// Half a second to black, then the black is held for 0.3 s.
		assertEquals(0.6f, untilTold(1), 0.03f);
		assertEquals(1f, t.alpha, 0);
		for (int i = 0; i < 48; i++)
			t.update(STEP);
		assertTrue(t.active());
		t.update(0.03f);
		assertFalse(t.active());
		assertEquals("[7]", told.toString());

		t.start(9);
		assertEquals(0.8f, untilTold(2), 0.03f);
		assertEquals("[7, 9]", told.toString());

		// A start while fading out darkens again from where it is, holds the black and tells again.
		for (int i = 0; i < 20; i++)
			t.update(STEP);
		t.start(8);
		assertEquals(0.5f, untilTold(3), 0.03f);
		assertEquals("[7, 9, 8]", told.toString());
	}
}
