/*
 * Fixed coin price tables, one public array per shop category. An item's index picks its price, so
 * each array has to keep the order and length of the items it prices, and an index past the end
 * throws.
 */
package com.valdavia.pou.utils.shop;

/**
 * Coin price per item, indexed like Level and like the category's texture array. Items with a
 * Level twin cost 50 coins per required level.
 */
public class Prices {
	/**
	 * Not sorted by price: index 5 costs 400 while index 6 costs 250, so a cheaper item can follow
	 * a dearer one.
	 */
	public static final int[] SHIRT = {50,100,200,300,300,400,250,500,650,750,350,700,800,350,150,550,150,400,450,500,900,600,500,700,800,900,1000,1050,1100};
	public static final int[] HAT = {100,150,500,200,300,350,550,250,350,300,600,700,400,450,550,600,650,250,500,750,800,850,900,950,1000,1050};
	public static final int[] GLASSES = {100,150,200,450,300,500,450,600,650,500,350,700,400,350,550,250,750,850,950};
	public static final int[] PUPIL = {50,300,350,250,400,500,550,600,100,150,200,450,500,650,700,600,350,400,800,950,1050,1150};
	public static final int[] SKIN = {50,250,500,750,1000};
	public static final int[] BEARD = {100,150,250,200,500,300,350,450,700,400,500,550,600};
	/**
	 * The only clothing list that climbs a steady 50 per index, from 50 at index 0 to 650 at index
	 * 12.
	 */
	public static final int[] PANTS = {50,100,150,200,250,300,350,400,450,500,550,600,650};
	public static final int[] MAINROOM_WALL = {50,150,200,250,450,300,400,550,50,650,350,500,600,300,350,350,200,250,450,500,700,800};
	public static final int[] MAINROOM_FLOOR = {50,150,200,300,250,350,750,450,500,650,600,700,800,900,1000,1100,1200,850,750,500,650};
	public static final int[] MAINROOM_CARPET = {50,150,500,250,350,450,600,700,800,900,200};
	public static final int[] MAINROOM_DEC_LEFT = {100,150,450,600,350,300,650,400,250,500,600,700,800,900,1000,400,600,700};
	public static final int[] MAINROOM_DEC_RIGHT = {300,200,350,500,250,250,600,650,750,400,450,700,800,900,1000,1100,550,400,850,450,700,450,750};
	/**
	 * Five entries here and in the next three arrays, each starting at 50 coins.
	 */
	public static final int[] OUTDOOR_ROOF = {50,200,300,400,500};
	public static final int[] OUTDOOR_WINDOW = {50,200,300,500,600};
	public static final int[] OUTDOOR_DOOR = {50,150,200,300,500};
	public static final int[] OUTDOOR_WALL = {50,150,250,350,450};
	public static final int[] OUTDOOR_DEC_RIGHT = {50,150,200,400,600,550,650,350,500,700,800,900,1000,1050};
	public static final int[] OUTDOOR_DEC_LEFT = {50,150,200,250,350,500,450,550,650,700,750};
	public static final int[] OUTDOOR_BALL = {50,150,250,350,450,500};
	public static final int[] PLAYROOM_WALL = {50,450,200,250,500,650};
	/**
	 * Three entries only, so valid indexes are 0 to 2.
	 */
	public static final int[] PLAYROOM_FLOOR = {50,350,250};
	public static final int[] PLAYROOM_CARPET = {50,350,500,250,600};
	public static final int[] PLAYROOM_DEC_LEFT = {50,350,450,250,550};
	public static final int[] PLAYROOM_DEC_RIGHT = {50,550,300,200,150};
	public static final int[] PLAYROOM_BALL = {50,200,300,400,500,550,650,150,250,350};
	/**
	 * Food and drink, here and in the next three arrays, cost between 10 and 60 coins, far below
	 * the cosmetics.
	 */
	public static final int[] VEGETABLE = {10,15,20,25,30,40};
	public static final int[] CANDY = {15,20,25,30,40,50};
	public static final int[] JUNK = {20,25,30,40,50,60};
	public static final int[] DRINK = {10,15,20,30,40,50};
	public static final int[] SEEDS = {20,30,40,50,60,80,100,150};
	/**
	 * This list and the next double at each step: 50, 100, 200 and 40, 80, 160.
	 */
	public static final int[] FERTILIZER = {50,100,200};
	public static final int[] SPRAY = {40,80,160};
	public static final int[] FISH = {100,150,200,300,400,500,700,900,1200};
	/**
	 * Index 0 costs 0 here and in the next two arrays, so the first aquarium item is free.
	 */
	public static final int[] AQ_DEC_LEFT = {0,100,200,300,400,500};
	public static final int[] AQ_DEC_RIGHT = {0,100,200,300,400,500};
	public static final int[] AQ_SAND = {0,80,160,240,320,400};
}
