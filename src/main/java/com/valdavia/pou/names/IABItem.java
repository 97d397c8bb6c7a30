package com.valdavia.pou.names;

/**
 * Store product ids of the six diamond packs, in the order of the shop's gem slots.
 */
public class IABItem {
	public static final String[] ITEMS = {"diamonds0","diamonds1","diamonds2","diamonds3","diamonds4","diamonds5"};
}
