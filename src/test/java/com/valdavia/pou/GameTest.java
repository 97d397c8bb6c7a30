package com.valdavia.pou;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.when;

import java.nio.IntBuffer;

import org.junit.Before;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.TimeUtils;
import com.valdavia.pou.stubs.DesktopActionResolver;
import com.valdavia.pou.stubs.DesktopIABResolver;

/**
 * Runs the real Game on the headless backend with a GL that compiles every shader, a 480x800
 * screen at 60 frames a second, and a finger that tests press and release.
 */
public abstract class GameTest {
	public static final float FRAME = 1 / 60f;
	static boolean booted;

	protected Game game;
	protected DesktopActionResolver actions;
	protected DesktopIABResolver store;
	boolean touched, justTouched;
	float screenX, screenY;
	int width = 480, height = 800;

	@Before
	public void boot() {
		if (!booted) {
			new HeadlessApplication(new ApplicationAdapter() {});
			booted = true;
		}
		GL20 gl = mock(GL20.class);
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		doAnswer(i -> ((IntBuffer)i.getArgument(2)).put(0, 1)).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any(IntBuffer.class));
		doAnswer(i -> ((IntBuffer)i.getArgument(2)).put(0, 1)).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any(IntBuffer.class));
		Gdx.gl = Gdx.gl20 = gl;
		Graphics graphics = mock(Graphics.class);
		when(graphics.getWidth()).thenAnswer(i -> width);
		when(graphics.getHeight()).thenAnswer(i -> height);
		when(graphics.getDeltaTime()).thenReturn(FRAME);
		Gdx.graphics = graphics;
		Input input = mock(Input.class);
		when(input.isTouched()).thenAnswer(i -> touched);
		when(input.justTouched()).thenAnswer(i -> justTouched);
		when(input.getX()).thenAnswer(i -> (int)screenX);
		when(input.getY()).thenAnswer(i -> (int)screenY);
		Gdx.input = input;
		Gdx.app.getPreferences("pet").clear();
		start();
	}

	/**
	 * A new Game on the saved preferences, run until the main room shows.
	 */
	protected void start() {
		actions = spy(new DesktopActionResolver());
		store = spy(new DesktopIABResolver());
		game = new Game(actions, store);
		game.create();
		long end = TimeUtils.millis() + 60000;
		while (!game.a.done && TimeUtils.millis() < end)
			game.render();
		frames(1);
	}

	protected void frames(int count) {
		for (int i = 0; i < count; i++)
			game.render();
	}

	protected void seconds(float seconds) {
		frames((int)(seconds / FRAME));
	}

	/**
	 * Frames until the room transition is over and the new room has loaded its assets.
	 */
	protected void settle() {
		frames(2);
		for (int i = 0; i < 10000 && (game.roomTransition.active() || game.room.loadingAssets); i++)
			game.render();
	}

	/**
	 * Presses at a point of the portrait 480x800 layout for one frame, then lifts.
	 */
	protected void tap(float x, float y) {
		press(x, y);
		release();
	}

	protected void tapLand(float x, float y) {
		pressLand(x, y);
		release();
	}

	protected void press(float x, float y) {
		touch(x * width / 480, (800 - y) * height / 800);
	}

	protected void pressLand(float x, float y) {
		touch(x * width / 800, (480 - y) * height / 480);
	}

	/**
	 * Moves a finger that is already down.
	 */
	protected void drag(float x, float y) {
		screenX = x * width / 480;
		screenY = (800 - y) * height / 800;
		frames(1);
	}

	protected void dragLand(float x, float y) {
		screenX = x * width / 800;
		screenY = (480 - y) * height / 480;
		frames(1);
	}

	void touch(float sx, float sy) {
		screenX = sx;
		screenY = sy;
		touched = justTouched = true;
		frames(1);
		justTouched = false;
	}

	protected void release() {
		touched = false;
		frames(1);
	}
}
