/*
 * Checks that booting finishes loading in the main room and that after 30 frames the pet skeleton
 * has bones.
 */
package com.valdavia.pou;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest extends GameTest {
	@Test
	public void assetsLoadAndTheMainRoomShowsThePet() {
		assertTrue(game.a.done);
		assertSame(game.mainRoom, game.room);
		frames(30);
		assertTrue(game.chicken.spine.getSkel().getBones().size > 0);
	}
}
