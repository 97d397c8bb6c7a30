/*
 * Holds the level requirement for each item index in each shop category, read by
 * Helper.getLevelReq. The value at position i belongs to item i, so each table must be at least as
 * long as any index passed for it.
 */
package com.valdavia.pou.utils.shop;

public class Level {
	/**
	 * The values are not sorted: SHIRT[5] is 8 while SHIRT[6] is 5, so item position and level do
	 * not follow each other.
	 */
	public static final int SHIRT[] 		= {1,2,4,6,6,8,5,10,13,15,7,14,16,7,3,11,3,8,9,10,18,12,10,14,16,18,20,21,22};
	public static final int HAT[] 			= {2,3,10,4,6,7,11,5,7,6,12,14,8,9,11,12,13,5,10,15,16,17,18,19,20,21};
	public static final int GLASSES[] 		= {2,3,4,9,6,10,9,12,13,10,7,14,8,7,11,5,15,17,19};
	public static final int PUPIL[] 		= {1,6,7,5,8,10,11,12,2,3,4,9,10,13,14,12,7,8,16,19,21,23};
	public static final int SKIN[] 			= {1,5,10,15,20};
	public static final int BEARD[]			= {2,3,5,4,10,6,7,9,14,8,10,11,12};
	public static final int PANTS[]			= {1,2,3,4,5,6,7,8,9,10,11,12,13};
	/**
	 * The tables from here on are not final, so unlike the wear tables above, their references can
	 * be replaced at runtime.
	 */
	public static int OUTDOOR_ROOF[]		= {1,4,6,8,10};
	public static int OUTDOOR_WALL[]		= {1,3,5,7,9};
	public static int OUTDOOR_WINDOW[]		= {1,4,6,10,12};
	public static int OUTDOOR_DOOR[]		= {1,3,4,6,10};
	public static int OUTDOOR_DEC_RIGHT[]	= {1,3,4,8,12,11,13,7,10,14,16,18,20,21};
	public static int OUTDOOR_DEC_LEFT[]	= {1,3,4,5,7,10,9,11,13,14,15};
	public static int OUTDOOR_BALL[]		= {1,3,5,7,9,10};
	public static int PLAYROOM_WALL[]		= {1,9,4,5,10,13};
	public static int PLAYROOM_FLOOR[]		= {1,7,5};
	public static int PLAYROOM_CARPET[]		= {1,7,10,5,12};
	public static int PLAYROOM_DEC_LEFT[]	= {1,7,9,5,11};
	public static int PLAYROOM_DEC_RIGHT[]	= {1,11,6,4,3};
	public static int PLAYROOM_BALL[]		= {1,4,6,8,10,11,13,3,5,7};
	public static int MAINROOM_WALL[] 		= {0,3,4,5,9,6,8,11,1,13,7,10,12,6,7,7,4,5,9,10,14,16};	
	public static int MAINROOM_FLOOR[] 		= {1,3,4,6,5,7,15,9,10,13,12,14,16,18,20,22,24,17,15,10,13};
	public static int MAINROOM_CARPET[] 	= {1,3,10,5,7,9,12,14,16,18,4};
	public static int MAINROOM_DEC_LEFT[] 	= {2,3,9,12,7,6,13,8,5,10,12,14,16,18,20,8,12,14};
	public static int MAINROOM_DEC_RIGHT[] 	= {6,4,7,10,5,5,12,13,15,8,9,14,16,18,20,22,11,8,17,9,14,9,15};
}
