package com.valdavia.pou;

/**
 * While active, the shop keeps its pages from being swiped.
 */
public class Tutorial {
	public boolean active;
}
