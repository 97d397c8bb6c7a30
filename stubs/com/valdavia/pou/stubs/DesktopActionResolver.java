package com.valdavia.pou.stubs;

import com.badlogic.gdx.Gdx;
import com.valdavia.pou.interfaces.ActionResolver;

/**
 * Desktop stand-in for the ad and achievement services, which only exist on a phone: it logs what
 * it is asked.
 */
public class DesktopActionResolver implements ActionResolver {
	@Override
	public void showBanners(boolean show) {
		Gdx.app.log("Ads", show ? "banners shown" : "banners hidden");
	}

	@Override
	public void unlockAchievement(String id) {
		Gdx.app.log("Achievements", "unlocked " + id);
	}
}
