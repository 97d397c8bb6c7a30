package com.valdavia.pou.interfaces;

/**
 * Platform side of the game: banner ads and achievements. Each launcher hands in its own.
 */
public interface ActionResolver {
	void showBanners(boolean show);

	void unlockAchievement(String id);
}
