package com.Welratec.Boy;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.project.Common.Macros;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Starts NaughtyBoy as Android does, runs the director's frames and taps the game view. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameCase {
	protected ActivityController<NaughtyBoy> controller;
	protected NaughtyBoy app;

	@Before
	public void resetStatics() {
		// The sandbox keeps the game's statics from one test to the next.
		GameDoc.m_bSoundMute = false;
		GameDoc.m_bEffectMute = false;
		GameDoc.m_nTotalScore = 0;
		GameDoc.m_nTotalCombo = 0;
		SoundManager._sharedSoundManager = null;
	}

	protected void launch() {
		controller = Robolectric.buildActivity(NaughtyBoy.class).setup();
		app = controller.get();
	}

	/** Launches and goes on to the title menu. */
	protected MenuLayer title() {
		launch();
		frames(1.5f);
		return (MenuLayer) screen();
	}

	/** Launches, taps Play and waits out the intro. */
	protected GameLayer game() {
		title();
		tap(835, 70);
		frames(1.8f);
		return (GameLayer) screen();
	}

	protected void frames(float seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	/** A tap at a point of the 960x640 design screen. */
	protected void tap(float x, float y) {
		float vx = Macros.LOGICAL_TO_REAL_X(x), vy = app.m_glSurfaceView.getHeight() - Macros.LOGICAL_TO_REAL_Y(y);
		long t = SystemClock.uptimeMillis();
		app.m_glSurfaceView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, vx, vy, 0));
		app.m_glSurfaceView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, vx, vy, 0));
	}

	protected static CCNode screen() {
		CCNode scene = CCDirector.sharedDirector().getRunningScene();
		return scene.children_.isEmpty() ? scene : scene.children_.get(0);
	}

	protected static <T> T child(CCNode parent, Class<T> type) {
		for (CCNode node : parent.children_)
			if (type.isInstance(node))
				return type.cast(node);
		return null;
	}

	protected static CCNode child(CCNode parent, String simpleName) {
		for (CCNode node : parent.children_)
			if (node.getClass().getSimpleName().equals(simpleName))
				return node;
		return null;
	}

	/** The child sprite that shows that image. */
	protected static CCSprite sprite(CCNode parent, String image) {
		for (CCNode node : parent.children_)
			if (node instanceof CCSprite && ((CCSprite) node).getTexture() == CCTextureCache.sharedTextureCache().addImage(image))
				return (CCSprite) node;
		return null;
	}

	protected static PlayLayer play(GameLayer game) {
		return child(game, PlayLayer.class);
	}

	protected static PlayerSprite boy(GameLayer game) {
		return child(play(game), PlayerSprite.class);
	}

	/** What the sound engine was asked to do since the last call. */
	protected static List<String> sounds() {
		List<String> calls = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SoundEngine"))
			calls.add(item.msg);
		ShadowLog.clear();
		return calls;
	}
}
