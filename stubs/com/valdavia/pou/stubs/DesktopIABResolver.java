package com.valdavia.pou.stubs;

import com.badlogic.gdx.Gdx;
import com.valdavia.pou.interfaces.IABResolver;

/**
 * Desktop stand-in for the store and analytics services. There is no store on the desktop, so
 * every purchase stays unpaid and no listing is known; analytics are logged.
 */
public class DesktopIABResolver implements IABResolver {
	@Override
	public void purchaseItem(String productId) {
		Gdx.app.log("Billing", "no store available, " + productId + " not bought");
	}

	@Override
	public String[] getListingDetails() {
		return null;
	}

	@Override
	public void sendAnalyticsData(String category, String action) {
		Gdx.app.log("Analytics", category + ": " + action);
	}
}
