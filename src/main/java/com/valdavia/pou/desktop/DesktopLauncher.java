/*
 * Starts the game in a 480x800 desktop window limited to 60 frames a second, handing it the
 * desktop ActionResolver and IABResolver.
 */
package com.valdavia.pou.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.valdavia.pou.Game;
import com.valdavia.pou.stubs.DesktopActionResolver;
import com.valdavia.pou.stubs.DesktopIABResolver;

public class DesktopLauncher {
	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Virtual Pet");
		config.setWindowedMode(480, 800);
		config.setForegroundFPS(60);
		// The application drives Game's create, render and dispose until the window closes.
		new Lwjgl3Application(new Game(new DesktopActionResolver(), new DesktopIABResolver()), config);
	}
}
