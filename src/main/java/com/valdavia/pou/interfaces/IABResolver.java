package com.valdavia.pou.interfaces;

/**
 * Platform store and analytics. A finished purchase is reported back through Shop.boughtItem on
 * the render thread.
 */
public interface IABResolver {
	void purchaseItem(String productId);

	/**
	 * Localized prices in the order of IABItem.ITEMS, or null while the store has none.
	 */
	String[] getListingDetails();

	void sendAnalyticsData(String category, String action);
}
