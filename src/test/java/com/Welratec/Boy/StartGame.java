/*
 * Launches the game through the activity's create, start and resume steps, then advances the main
 * looper one second at a time for three seconds. After each second it prints the class name of the
 * screen reached, read the same way as GameCase.screen(). It asserts nothing, so it only fails if
 * something throws.
 */
package com.Welratec.Boy;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The README's start command: starts the game, runs its frames and prints the screen reached. */
@RunWith(RobolectricTestRunner.class)
public class StartGame {
	@Test
	public void start() {
		Robolectric.buildActivity(NaughtyBoy.class).create().start().resume();
		for (int second = 1; second <= 3; second++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			CCNode scene = CCDirector.sharedDirector().getRunningScene();
			// A scene with no children is itself reported as the screen.
			CCNode screen = scene.children_.isEmpty() ? scene : scene.children_.get(0);
			System.out.println("after " + second + " s: " + screen.getClass().getSimpleName());
		}
	}
}
