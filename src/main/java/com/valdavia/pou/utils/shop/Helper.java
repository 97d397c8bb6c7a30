/*
 * Maps numeric shop category codes to the game state each one changes or reads. Equipping toggles
 * or sets fields on g.chicken, g.mainRoom, g.outdoor, g.playroom and g.aquarium, while the lookups
 * return textures, prices, level requirements, colour lists, palettes and stock counts from static
 * tables or room objects. Every method is a switch on the same codes: 10–16 wear, 20–24 main room,
 * 30–33 food, 40–46 outdoor, 50–52 garden, 60–65 playroom and 70–74 fish and aquarium. A new
 * category has to be added to each switch that should know it. Codes a switch lacks fall through
 * to null, 0 or false, or leave the state unchanged.
 */
package com.valdavia.pou.utils.shop;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.valdavia.pou.Game;
import com.valdavia.pou.misc.Colors;
import com.valdavia.pou.rooms.Shop;
import com.valdavia.pou.utils.BaseClass;
import com.valdavia.pou.utils.Tools;

public class Helper extends BaseClass{
	/**
	 * Colour-scheme groups used by getColorScheme, where each group shares one palette; for
	 * example, 16 (pants) uses the clothes palette, and 22 (main carpet) and 62 (playroom carpet)
	 * use the wall palette.
	 */
	static final int CLR_SCHEME_CLOTHES[] = {10, 12, 16};
	static final int CLR_SCHEME_HAT[] = {11, 15};
	static final int CLR_SCHEME_WALL[] = {60, 62, 20, 22};
	static final int CLR_SCHEME_FLOOR[] = {61, 21};
	/**
	 * Categories whose purchases go to g.mainRoom food stock instead of an equip slot;
	 * addConsumableItem and getQuantity test this list before their switch.
	 */
	static final int FOOD_CATEGORIES[] = {31, 33, 32, 30};
	
	public Helper(Game g) {
		super(g);
	}
	
	/**
	 * Writes the chosen item, and for some codes the colour, into the slot for category. Codes 10,
	 * 11, 12, 15, 16 and 22 toggle on item and colour together, 23 and 24 toggle on item alone,
	 * and the rest overwrite. Food, garden and fish codes have no case and change nothing.
	 */
	public void equipItem(int category, int item, int color){
		// selecting the already equipped item (with the same color) takes it off again
		switch(category){
		case 10: //clothes
			// Example: shirt 4 in colour 2 is worn; equipItem(10, 4, 2) sets shirt to -1, while
			// equipItem(10, 4, 5) keeps 4 and only the colour becomes 5.
			g.chicken.shirt = g.chicken.shirt == item && g.chicken.shirtColor == color ? -1 : item;
			// The colour is stored even when the item was just removed, so the slot keeps the last
			// chosen colour.
			g.chicken.shirtColor = color;
			g.chicken.equipDefaultShirt(); 
			break;
		case 11: //hats
			g.chicken.hat = g.chicken.hat == item && g.chicken.hatColor == color ? -1 : item;
			g.chicken.hatColor = color;
			g.chicken.equipDefaultHat();
			break;
		case 12: //glasses
			g.chicken.glasses = g.chicken.glasses == item && g.chicken.glassesColor == color ? -1 : item;
			g.chicken.glassesColor= color;
			g.chicken.equipDefaultGlasses();
			break;
		case 13: //eyes
			// Eyes and skin never toggle: choosing the worn item again keeps it, and no colour is
			// stored.
			g.chicken.pupils = item;
			g.chicken.equipDefaultPupils();
			break;
		case 14: //skin
			g.chicken.skin = item;
			g.chicken.equipDefaultSkin();
			break;
		case 15: //beard 
			g.chicken.beard = g.chicken.beard == item && g.chicken.beardColor == color ? -1 : item;
			g.chicken.beardColor = color;
			g.chicken.equipDefaultBeard();
			break;
		case 16: //pants
			g.chicken.pants = g.chicken.pants == item && g.chicken.pantsColor == color ? -1 : item;
			g.chicken.pantsColor = color;
			g.chicken.equipDefaultPants();
			break;
		case 20: //wall
			// The main room wall takes no colour here; only the item index is stored.
			g.mainRoom.wall = item;
			break;
		case 21: //floor
			g.mainRoom.floor = item;
			g.mainRoom.floorColor = color;
			break;
		case 22: //carpet
			g.mainRoom.carpet = g.mainRoom.carpet == item && g.mainRoom.carpetColor == color ? -1 : item;
			g.mainRoom.carpetColor = color;
			break;
		case 23: // mainDecLeft
			// Decorations toggle on index alone because no colour is stored for them, so picking
			// the shown one clears that side to -1.
			g.mainRoom.decLeft = g.mainRoom.decLeft == item ? -1 : item;
			break;
		case 24: // mainDecRight
			g.mainRoom.decRight = g.mainRoom.decRight == item ? -1 : item;
			break;
		case 40: //outdoor roof
			// Outdoor, playroom and aquarium slots are overwritten without toggling, so picking
			// the current item again leaves it in place.
			g.outdoor.roof = item;
			break;
		case 41: //outdoor window
			g.outdoor.window = item;
			break;
		case 42: //outdoor door
			g.outdoor.door = item;
			break;
		case 43: //outdoor wall
			g.outdoor.wall = item;
			break;
		case 44: //outdoor decoration right
			g.outdoor.decRight = item;
			break;
		case 45: //outdoor decoration left
			g.outdoor.decLeft = item;
			break;
		case 46: //outdoor ball
			g.outdoor.ball = item;
			break;
		case 60: //walls
			// Playroom wall, floor and carpet store the colour too, but unlike the main room
			// carpet they never toggle.
			g.playroom.wall = item;
			g.playroom.wallColor = color;
			break;
		case 61: //Floor
			g.playroom.floor = item;
			g.playroom.floorColor = color;
			break;
		case 62: //Carpet
			g.playroom.carpet = item;
			g.playroom.carpetColor = color;
			break;
		case 63: //Items
			g.playroom.decLeft = item;
			break;
		case 64: //Items
			g.playroom.decRight = item;
			break;
		case 65: //Items
			g.playroom.ball = item;
			break;
		case 71: //aquarium decoration left
			g.aquarium.decLeft = item;
			break;
		case 72: //aquarium decoration right
			g.aquarium.decRight = item;
			break;
		case 74: //aquarium sand
			g.aquarium.sand = item;
			break;
		}
	}
	
	/**
	 * Returns the texture array for category, taken from a or from g.shop. Codes with no case
	 * return null, so callers must check before indexing.
	 */
	public TextureRegion[] getItemTextures(int category){
		switch(category){
		case 10: //clothes
			return a.shirtR;
		case 11: //hats
			return a.hatR;
		case 12: //glasses
			return a.glassesR;
		case 13: //eyes
			return a.pupilR;
		case 14: //skin
			return g.shop.skinR;
		case 15: //beard 
			return a.beardR;
		case 16: //pants
			return a.pantsR;
		case 20: //wall
			return g.shop.wallR;
		case 21: //floor
			return g.shop.floorR;
		case 22: //carpet
			return g.shop.carpetR;
		case 23: // mainDecLeft
			return a.decLeftR;
		case 24: // mainDecRight
			return a.decRightR;
		// Food, garden and fish codes have textures here even though equipItem has no case for
		// them.
		case 30:
			return a.vegetableR;
		case 31:
			return a.candyR;
		case 32:
			return a.junkR;
		case 33:
			return a.drinkR;
		case 40:
			return g.shop.shopRoofR;
		case 41:
			return a.windowR;
		case 42:
			return a.doorR;
		case 43:
			return g.shop.shopWallR;
		case 44:
			return g.shop.shopDecRightR;
		case 45:
			return a.outdoorDecSmallR;
		case 46:
			return a.basketBallR;
		case 50:
			return a.seedR;
		case 51:
			return a.fertilizerR;	
		case 52:
			return a.bugSprayR;
		case 60: //walls
			return g.shop.playroomWallR;
		case 61: //Floor
			return g.shop.playroomFloorR;
		case 62: //Carpet
			return g.shop.playroomCarpetR;
		case 63: //Items
			return a.playroomDecLeftR;
		case 64: //Items
			return a.playroomDecRightR;
		case 65: //Items
			return a.footballR;
		case 70: //fish
			return g.shop.shopFishR;
		case 71:
			return a.aqDecLeftR;
		case 72:
			return a.aqDecRightR;
		case 74:
			return g.shop.aqSandR;
		}
		return null;
	}
	
	/**
	 * Looks up a price in the Prices table for category. index must lie within that table, or the
	 * array access throws ArrayIndexOutOfBoundsException. Codes with no case return 0.
	 */
	public int getItemPrice(int category, int index){
		switch(category){
		case 10: //clothes
			return Prices.SHIRT[index];
		case 11: //hats
			return Prices.HAT[index];
		case 12: //glasses
			return Prices.GLASSES[index];
		case 13: //eyes
			return Prices.PUPIL[index];
		case 14: //skin
			return Prices.SKIN[index];
		case 15: //beard 
			return Prices.BEARD[index];
		case 16: //pants
			return Prices.PANTS[index];
		case 20: //wall
			return Prices.MAINROOM_WALL[index];
		case 21: //floor
			return Prices.MAINROOM_FLOOR[index];
		case 22: //carpet
			return Prices.MAINROOM_CARPET[index];
		case 23: // mainDecLeft
			return Prices.MAINROOM_DEC_LEFT[index];
		case 24: // mainDecRight
			return Prices.MAINROOM_DEC_RIGHT[index];
		case 30:
			return Prices.VEGETABLE[index];
		case 31:
			return Prices.CANDY[index];
		case 32:
			return Prices.JUNK[index];
		case 33:
			return Prices.DRINK[index];
		case 40:
			return Prices.OUTDOOR_ROOF[index];
		case 41:
			return Prices.OUTDOOR_WINDOW[index];
		case 42:
			return Prices.OUTDOOR_DOOR[index];
		case 43:
			return Prices.OUTDOOR_WALL[index];
		case 44:
			return Prices.OUTDOOR_DEC_RIGHT[index];
		case 45:
			return Prices.OUTDOOR_DEC_LEFT[index];
		case 46:
			return Prices.OUTDOOR_BALL[index];
		case 50:
			return Prices.SEEDS[index];
		case 51:
			return Prices.FERTILIZER[index];
		case 52:
			return Prices.SPRAY[index];
		case 60: //walls
			return Prices.PLAYROOM_WALL[index];
		case 61: //Floor
			return Prices.PLAYROOM_FLOOR[index];
		case 62: //Carpet
			return Prices.PLAYROOM_CARPET[index];
		case 63: //Items
			return Prices.PLAYROOM_DEC_LEFT[index];
		case 64: //Items
			return Prices.PLAYROOM_DEC_RIGHT[index];
		case 65: //Items
			return Prices.PLAYROOM_BALL[index];
		case 70:
			return Prices.FISH[index];
		case 71:
			return Prices.AQ_DEC_LEFT[index];
		case 72:
			return Prices.AQ_DEC_RIGHT[index];
		case 74:
			return Prices.AQ_SAND[index];
		}
		return 0;
	}

	/**
	 * Compares only the item index and not the colour, so a shirt worn in another colour still
	 * counts as equipped. A slot cleared to -1 by equipItem matches no index from 0 up. Food,
	 * garden and fish codes return false.
	 */
	public boolean checkIfEquipped(int category, int index){
		switch(category){
		case 10: //clothes
			return g.chicken.shirt == index;
		case 11: //hats
			return g.chicken.hat == index;
		case 12: //glasses
			return g.chicken.glasses == index;
		case 13: //eyes
			return g.chicken.pupils == index;
		case 14: //skin
			return g.chicken.skin == index;
		case 15: //beard 
			return g.chicken.beard == index;
		case 16: //pants
			return g.chicken.pants == index;
		case 20: //wall
			return g.mainRoom.wall == index;
		case 21: //floor
			return g.mainRoom.floor == index;
		case 22: //carpet
			return g.mainRoom.carpet == index;
		case 23: // mainDecLeft
			return g.mainRoom.decLeft == index;
		case 24: // mainDecRight
			return g.mainRoom.decRight == index;
		case 40:
			return g.outdoor.roof == index;
		case 41:
			return g.outdoor.window == index;
		case 42:
			return g.outdoor.door == index;
		case 43:
			return g.outdoor.wall == index;
		case 44:
			return g.outdoor.decRight == index;
		case 45:
			return g.outdoor.decLeft == index;
		case 46:
			return g.outdoor.ball == index;
		case 60: //walls
			return g.playroom.wall == index;
		case 61: //Floor
			return g.playroom.floor == index;
		case 62: //Carpet
			return g.playroom.carpet == index;
		case 63: //Items
			return g.playroom.decLeft == index;
		case 64: //Items
			return g.playroom.decRight == index;
		case 65: //Items
			return g.playroom.ball == index;
		case 71:
			return g.aquarium.decLeft == index;
		case 72:
			return g.aquarium.decRight == index;
		case 74:
			return g.aquarium.sand == index;
		}
		return false;
	}
	
	/**
	 * Every code other than these ten returns null, so callers must check for null before
	 * iterating.
	 */
	public int[] getColoredItemsArray(int category){
		switch(category){
		case 10: //clothes
			return Colored.SHIRT;
		case 11: //hats
			return Colored.HAT;
		case 12: //glasses
			return Colored.GLASSES;
		case 15: //beard 
			return Colored.BEARD;
		case 16: //pants
			return Colored.PANTS;
		case 21: //floor
			return Colored.MAINROOM_FLOOR;
		case 22: //carpet
			return Colored.MAINROOM_CARPET;
		case 60: //walls
			return Colored.PLAYROOM_WALL;
		case 61: //Floor
			return Colored.PLAYROOM_FLOOR;
		case 62: //Carpet
			return Colored.PLAYROOM_CARPET;
		}
		return null;
	}
	/**
	 * Returns the colour currently stored for the slot. index is not read, so every item of a
	 * category reports the same colour. Unknown codes give 0.
	 */
	public int getItemColor(int category, int index){
		switch(category){
		case 10: //clothes
			return g.chicken.shirtColor;
		case 11: //hats
			return g.chicken.hatColor;
		case 12: //glasses
			return g.chicken.glassesColor;
		case 15: //beard 
			return g.chicken.beardColor;
		case 16: //pants
			return g.chicken.pantsColor;
		case 21: //floor
			return g.mainRoom.floorColor;
		case 22: //carpet
			return g.mainRoom.carpetColor;
		case 60: //walls
			return g.playroom.wallColor;
		case 61: //Floor
			return g.playroom.floorColor;
		case 62: //Carpet
			return g.playroom.carpetColor;
		}
		return 0;
	}
	
	/**
	 * Sets the chicken to idle first, then applies the item through the matching equip call with
	 * no toggling. Only the seven wear codes 10–16 have cases, so room codes get just the idle
	 * reset.
	 */
	public void setMoyPreviewClothes(int category, int item, int color){
		g.chicken.setIdle();
		switch(category){
		case 10:
			g.chicken.equipShirt(item,color); break;
		case 11:
			g.chicken.equipHat(item,color); break;
		case 12:
			g.chicken.equipGlasses(item,color); break;
		case 13:
			g.chicken.equipPupils(item); break;
		case 14:
			g.chicken.equipSkin(item); break;
		case 15:
			g.chicken.equipBeard(item,color); break;
		case 16:
			g.chicken.equipPants(item,color); break;
		}
		
	}
	
	/**
	 * Returns a palette only when category is in Shop.COLORED_CATEGORIES and also in one of the
	 * four groups, which are checked in the order clothes, hat, wall, floor. For example, 21
	 * returns Colors.FLOOR if Shop lists it. Every other code returns null.
	 */
	public float[][] getColorScheme(int category){
		if(Tools.arrayContainsValue(Shop.COLORED_CATEGORIES, category)){
			if(Tools.arrayContainsValue(CLR_SCHEME_CLOTHES, category)) return Colors.CLOTHES;
			if(Tools.arrayContainsValue(CLR_SCHEME_HAT, category)) 	   return Colors.HAT;
			if(Tools.arrayContainsValue(CLR_SCHEME_WALL, category)) 	  return Colors.WALL;
			if(Tools.arrayContainsValue(CLR_SCHEME_FLOOR, category))   return Colors.FLOOR;
		}
		return null;		
	}
	
	/**
	 * Records a bought consumable. Food codes go to g.mainRoom with the category kept, 50, 51 and
	 * 52 go to garden slots 0, 1 and 2, and 70 goes to the aquarium. The food test and the switch
	 * never both match, since no food code has a case in the switch.
	 */
	public void addConsumableItem(int category, int index){
		if(Tools.arrayContainsValue(FOOD_CATEGORIES, category)) 						g.mainRoom.addFood(category, index);
		switch(category){
		case 50: 					  g.garden.addItem(0, index); break;
		case 51:				  g.garden.addItem(1, index); break;
		case 52:				  g.garden.addItem(2, index); break;
		case 70: 				  g.aquarium.addFish(index); break;
		}
	}
	
	/**
	 * Reads stock with the same routing as addConsumableItem, so the two methods must change
	 * together. Codes outside food, garden and fish return 0.
	 */
	public int getQuantity(int category, int index){
		if(Tools.arrayContainsValue(FOOD_CATEGORIES, category)) return g.mainRoom.getFoodQuantity(category, index);
		switch(category){
		case 50: 					  return g.garden.getItemQuantity(0, index);
		case 51:				  return g.garden.getItemQuantity(1, index);
		case 52:				  return g.garden.getItemQuantity(2, index);
		case 70: 				  return g.aquarium.getItemQuantity(index);
		}
		return 0;
	}
	
	/**
	 * Reads the level requirement from Level for wear and room items, and index must lie inside
	 * that table. Food, garden, fish and aquarium codes (30–33, 50–52, 70–74) return 0.
	 */
	public int getLevelReq(int category, int index){
		switch(category){
		case 10: //clothes
			return Level.SHIRT [index];
		case 11: //hats
			return Level.HAT[index];
		case 12: //glasses
			return Level.GLASSES[index];
		case 13: //eyes
			return Level.PUPIL[index];
		case 14: //skin
			return Level.SKIN[index];
		case 15: //beard 
			return Level.BEARD[index];
		case 16: //pants
			return Level.PANTS[index];
		case 20: //wall
			return Level.MAINROOM_WALL[index];
		case 21: //floor
			return Level.MAINROOM_FLOOR[index];
		case 22: //carpet
			return Level.MAINROOM_CARPET[index];
		case 23: // mainDecLeft
			return Level.MAINROOM_DEC_LEFT[index];
		case 24: // mainDecRight
			return Level.MAINROOM_DEC_RIGHT[index];
		case 40:
			return Level.OUTDOOR_ROOF[index];
		case 41:
			return Level.OUTDOOR_WINDOW[index];
		case 42:
			return Level.OUTDOOR_DOOR[index];
		case 43:
			return Level.OUTDOOR_WALL[index];
		case 44:
			return Level.OUTDOOR_DEC_RIGHT[index];
		case 45:
			return Level.OUTDOOR_DEC_LEFT[index];
		case 46:
			return Level.OUTDOOR_BALL[index];
		case 60: //walls
			return Level.PLAYROOM_WALL[index];
		case 61: //Floor
			return Level.PLAYROOM_FLOOR[index];
		case 62: //Carpet
			return Level.PLAYROOM_CARPET[index];
		case 63: //Items
			return Level.PLAYROOM_DEC_LEFT[index];
		case 64: //Items
			return Level.PLAYROOM_DEC_RIGHT[index];
		case 65: //Items
			return Level.PLAYROOM_BALL[index];
		}
		return 0;
	}
}
