/*
 * Drives the whole game through its launched activity the way a player would, with design-space
 * taps and timed frame runs, then checks what is on screen, the stored settings and the log of
 * sound-engine calls. Each test starts from title() or game() in GameCase, or from a bare launch,
 * and reads state directly from the layers' fields. Because frames() advances the main looper's
 * clock, every assertion depends on the order of taps and frame runs. The tap coordinates hit menu
 * items laid out in design units, so they stay valid on any screen size.
 */
package com.Welratec.Boy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.google.android.gms.ads.AdView;

import java.util.List;

import org.cocos2d.menus.CCMenu;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.types.CGPoint;
import org.junit.Test;
import org.project.Common.Macros;
import org.robolectric.shadows.ShadowDialog;

/** One test for each job of the game, driven as a player drives it. */
public class JobsTest extends GameCase {

	private AdView banner() {
		// The banner is looked up among the children of the first view under the activity's
		// content frame; null means no AdView was added there.
		ViewGroup root = (ViewGroup) ((ViewGroup) app.findViewById(android.R.id.content)).getChildAt(0);
		for (int i = 0; i < root.getChildCount(); i++)
			if (root.getChildAt(i) instanceof AdView)
				return (AdView) root.getChildAt(i);
		return null;
	}

	/** The image that a toggle shows now. */
	private static boolean shows(CCNode toggle, String image) {
		// A toggle's first child holds its normal-state sprite. Comparing textures by identity
		// works because addImage hands back the cached texture for an image name already loaded.
		CCSprite normal = (CCSprite) toggle.children_.get(0).children_.get(0);
		return normal.getTexture() == CCTextureCache.sharedTextureCache().addImage(image);
	}

	/** Taps the ad away, as its user closes it. */
	private static void closeAd() {
		// The ad must already be showing. Clicking its content view dismisses the dialog, which in
		// turn fires the listener's onAdClosed.
		Dialog ad = ShadowDialog.getLatestDialog();
		assertTrue(ad.isShowing());
		((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0).performClick();
		assertFalse(ad.isShowing());
	}

	/** Jumps off the wheel at once, outward and down, and falls to a game over. */
	private void fall() {
		// A tap at the screen centre makes the first jump. Four seconds is long enough for the boy
		// to fall clear and for the game-over panel to appear.
		tap(480, 320);
		frames(4);
	}

	@Test
	public void launchShowsSplashThenTitleMenuWithSeededSettings() {
		launch();
		// Full screen is set on the window flags, not through a view's system UI.
		assertTrue((app.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		View root = (View) banner().getParent();
		assertEquals(View.VISIBLE, banner().getVisibility());
		// The banner's bottom edge meets the root's height, so it sits against the bottom of the
		// screen. Its height of 50 is its 50-unit ad size under the test display's density.
		assertEquals(root.getHeight(), banner().getBottom());
		assertEquals(50, banner().getHeight());
		// After the first launch, the install flag is cleared and defaults are written: both
		// volumes at 1.0, both totals at 0, and the tutorial switched on.
		assertFalse(GameSetting.getBooleanValue("FIRST_INSTALL_FLAG", true));
		assertTrue(GameSetting.getBooleanValue("TUTORIAL_FLAG", false));
		assertEquals(1.0f, GameSetting.getFloatValue("SOUND_VOLUME", 0), 0);
		assertEquals(1.0f, GameSetting.getFloatValue("EFFECT_VOLUME", 0), 0);
		assertEquals(0, GameSetting.getIntValue("TOTAL_SCORE", -1));
		assertEquals(0, GameSetting.getIntValue("TOTAL_COMBO", -1));
		List<String> sounds = sounds();
		assertTrue(sounds.contains("preloadSound a_theme_loop"));
		assertTrue(sounds.contains("preloadSound a_titleloop"));
		int effects = 0;
		for (String call : sounds)
			effects += call.startsWith("preloadEffect") ? 1 : 0;
		// Exactly 24 effects are preloaded at launch. Adding or dropping one changes this count.
		assertEquals(24, effects);
		assertTrue(sounds.contains("preloadEffect buttonclick1"));
		assertTrue(sounds.contains("preloadEffect yiha7"));

		// The timing is checked step by step: at 0.9 s the splash is still up, at 1.1 s the fade
		// transition is running, and by 1.4 s the title menu is showing and its music loop has
		// started.
		frames(0.9f);
		assertTrue(screen() instanceof SplashLayer);
		frames(0.2f);
		assertTrue(screen() instanceof CCFadeTransition);
		frames(0.3f);
		assertTrue(screen() instanceof MenuLayer);
		assertTrue(sounds().contains("playSound a_titleloop loop=true volume=1.0"));

		// A later launch keeps what is stored.
		GameSetting.putValue("TOTAL_SCORE", 77);
		// Tearing down the activity and building a fresh one shows that TOTAL_SCORE is read back
		// as stored, and is not reseeded to 0 on a later launch.
		controller.pause().stop().destroy();
		launch();
		assertEquals(77, GameSetting.getIntValue("TOTAL_SCORE", 0));
	}

	@Test
	public void titleMenuBobsTheTitleAndShowsTheBestScore() {
		launch();
		// The score is written before the title menu is built, so both score labels pick up 4321
		// when the menu appears.
		GameSetting.putValue("TOTAL_SCORE", 4321);
		frames(1.5f);
		MenuLayer menu = (MenuLayer) screen();
		assertEquals("4321", menu.m_lblScore.getString());
		assertEquals("4321", menu.m_lblScore1.getString());
		CCSprite title = sprite(menu, "title.png");
		// The title is sampled every 0.05 s over one second. Its x swings across 20 logical units
		// and ends within a pixel of where it started.
		float start = title.getPosition().x, min = start, max = start;
		for (int i = 0; i < 20; i++) {
			frames(0.05f);
			min = Math.min(min, title.getPosition().x);
			max = Math.max(max, title.getPosition().x);
		}
		assertEquals(Macros.LOGICAL_TO_REAL_X(20), max - min, 1);
		assertEquals(start, title.getPosition().x, 1);
	}

	@Test
	public void togglesMuteAndUnmuteMusicAndEffects() {
		MenuLayer menu = title();
		CCNode items = child(menu, CCMenu.class);
		sounds();
		// This tap hits the music toggle: the sound engine is muted, the toggle switches to its
		// selected image, and the click effect is still logged.
		tap(67.2f, 204.8f);
		assertTrue(GameDoc.m_bSoundMute);
		assertTrue(SoundEngine.sharedEngine().isMute());
		assertTrue(shows(items.children_.get(2), "music_sel.png"));
		assertEquals("playEffect buttonclick1 volume=1.0", sounds().get(0));
		// Two taps on the effects toggle set the effects volume to 0.0 and then back to 1.0,
		// leaving effects unmuted and music muted when the game starts.
		tap(105.6f, 102.4f);
		assertTrue(sounds().contains("setEffectsVolume 0.0"));
		tap(105.6f, 102.4f);
		assertTrue(sounds().contains("setEffectsVolume 1.0"));

		// The game's top bar shows music muted, and unmutes it.
		tap(835, 70);
		// A tenth of a second lets the game screen replace the title, so the top bar can be read.
		frames(0.1f);
		GameLayer game = (GameLayer) screen();
		assertTrue(shows(game.m_menuTop.children_.get(1), "music_sel.png"));
		assertTrue(shows(game.m_menuTop.children_.get(2), "sound_nor.png"));
		sounds();
		// The top bar's music toggle unmutes the engine and restores the music volume, and its
		// effects toggle sets GameDoc's effect mute.
		tap(800, 580);
		assertFalse(SoundEngine.sharedEngine().isMute());
		assertTrue(sounds().contains("setSoundVolume 1.0"));
		tap(900, 580);
		assertTrue(GameDoc.m_bEffectMute);
		assertTrue(sounds().contains("setEffectsVolume 0.0"));
		// Muted effects keep the dizzy voice quiet too.
		frames(6.5f);
		assertFalse(sounds().toString().contains("voice_sodizzy"));
	}

	@Test
	public void achievementsPagesAndCloseBackToTitle() {
		launch();
		// These totals fall between thresholds: 12000 reaches the second score check on page 0 but
		// not the third, and a combo of 60 reaches the 50-combo check on page 1.
		GameSetting.putValue("TOTAL_SCORE", 12000);
		GameSetting.putValue("TOTAL_COMBO", 60);
		frames(1.5f);
		// While achievements are open, the banner is removed from layout (GONE), and it comes back
		// when they close.
		tap(48, 307.2f);
		frames(0.1f);
		AchiveLayer achive = (AchiveLayer) screen();
		assertEquals(View.GONE, banner().getVisibility());
		assertTrue(achive.m_sprtPages[0].getVisible());
		assertTrue(shows(achive.m_btnPages[0], "achive_1-sel.png"));
		assertTrue(achive.m_sprtChecks[1].getVisible());
		assertFalse(achive.m_sprtChecks[2].getVisible());

		// A tap on a page button shows only that page, swaps the images of the old and new
		// buttons, and recomputes the checks for the new page.
		tap(480, 70.4f);
		assertFalse(achive.m_sprtPages[0].getVisible());
		assertTrue(achive.m_sprtPages[1].getVisible());
		assertTrue(shows(achive.m_btnPages[0], "achive_1-def.png"));
		assertTrue(shows(achive.m_btnPages[1], "achive_2-sel.png"));
		assertFalse(achive.m_sprtChecks[0].getVisible());
		assertTrue(achive.m_sprtChecks[2].getVisible());
		tap(624, 70.4f);
		assertTrue(achive.m_sprtPages[2].getVisible());

		tap(746, 569);
		assertEquals(View.VISIBLE, banner().getVisibility());
		// 0.4 s covers the move back to the title menu.
		frames(0.4f);
		assertTrue(screen() instanceof MenuLayer);
	}

	@Test
	public void newGamePlaysItsIntroThenStarts() {
		title();
		sounds();
		tap(835, 70);
		frames(0.1f);
		GameLayer game = (GameLayer) screen();
		assertFalse(game.m_btnPause.isEnabled());
		// The level_failed.png sprite doubles as the intro banner. It starts near the top, is
		// still more than 90% of the screen height above its resting point after 0.6 s, and by 1.7
		// s rests at logical y = -320, below the screen.
		CCNode banner = sprite(game, "level_failed.png");
		float low = Macros.LOGICAL_TO_REAL_Y(-320);
		frames(0.6f);
		assertTrue(banner.getPosition().y > low + Macros.m_szWindow.height * 0.9f);
		frames(1.1f);
		assertEquals(low, banner.getPosition().y, 1);
		// The pause button stays disabled until the intro is over.
		assertTrue(game.m_btnPause.isEnabled());
		List<String> sounds = sounds();
		assertTrue(sounds.contains("playSound a_theme_loop loop=true volume=1.0"));
		int engine = 0;
		for (String call : sounds)
			engine += call.startsWith("playEffect common_engine_sart") ? 1 : 0;
		assertEquals(1, engine);
		assertTrue(sprite(game, "help2.png").getVisible());
		// The tutorial image hides itself about 8.5 s after the intro ends.
		frames(8.5f);
		assertFalse(sprite(game, "help2.png").getVisible());

		// Later games show no tutorial.
		tap(700, 580);
		// Pausing and then tapping here replays, so an ad shows first. The fresh game then shows
		// no tutorial, since the flag was cleared by the first game.
		tap(480, 282.5f);
		closeAd();
		assertNull(sprite(game, "help2.png"));
	}

	@Test
	public void tapsJumpAndTheBoyLandsOnTheNextWheel() {
		GameLayer game = game();
		PlayLayer play = play(game);
		PlayerSprite boy = boy(game);
		// Setting the score directly lets the test check that the shown counter catches up with
		// it, reaching 100 within 2.5 s.
		play.m_nScore = 100;
		sounds();
		frames(2.5f);
		assertEquals(100, play.m_ftScoreCounter, 0);
		assertTrue(sounds().contains("playEffect voice_sodizzy volume=1.0"));

		// cocos2d rotation runs clockwise, so the angle is negated to get the boy's facing as a
		// standard heading for cos and sin.
		float facing = (float) Math.toRadians(-boy.getRotation());
		tap(480, 320);
		assertEquals(BOY_STATE.BS_Fly1, boy.m_ksState);
		assertEquals(boy.VO * Math.cos(facing), boy.m_ptVelocity.x, 0.5);
		assertEquals(boy.VO * Math.sin(facing), boy.m_ptVelocity.y, 0.5);
		tap(480, 320);
		assertEquals(BOY_STATE.BS_Fly2, boy.m_ksState);
		assertTrue(sounds().contains("playEffect jump3 volume=1.0"));

		// Index 6 is the first wheel after the start wheel. RulesTest asserts this for the same
		// level.
		WheelSprite next = (WheelSprite) play.m_Actors.get(6);
		boy.isRealFly = true;
		boy.m_ptVelocity = CGPoint.zero();
		// The boy is put 30 logical units above the wheel's rim with no velocity, so a single
		// short frame is enough to catch him.
		boy.setPosition(CGPoint.ccpAdd(next.getPosition(), CGPoint.ccp(0, Macros.LOGICAL_TO_REAL_Y(next.getRadius() + 30))));
		float nextX = next.getPosition().x;
		frames(0.02f);
		assertEquals(BOY_STATE.BS_Stay, boy.m_ksState);
		assertSame(next, boy.m_currentActor);
		assertTrue(sounds().contains("playEffect landing5 volume=1.0"));
		// The camera scrolls the wheel towards the left edge and zooms to fit the next one.
		frames(1);
		assertTrue(next.getPosition().x < nextX - Macros.LOGICAL_TO_REAL_X(100));
		// Once the camera has scrolled, the play layer's scale is no longer 1, because it zooms to
		// fit the next wheel.
		assertNotEquals(1f, play.getScaleX(), 0.0001f);
		assertEquals(BOY_STATE.BS_Stay, boy.m_ksState);
	}

	@Test
	public void fallingEndsTheGameWithTheTotal() {
		GameLayer game = game();
		play(game).m_nScore = 250;
		GameDoc.m_nTotalCombo = 7;
		fall();
		// The panel's labels read 250, 70, 7 and 320. The stored total is 250 + 70 = 320, and the
		// combo of 7 is saved as it stands.
		assertEquals(320, GameDoc.m_nTotalScore);
		assertEquals(320, GameSetting.getIntValue("TOTAL_SCORE", 0));
		assertEquals(7, GameSetting.getIntValue("TOTAL_COMBO", 0));
		GameLayer.GameOverLayer over = child(game, GameLayer.GameOverLayer.class);
		assertTrue(over.getVisible());
		StringBuilder labels = new StringBuilder();
		for (CCNode node : over.children_)
			if (node instanceof CCLabel)
				labels.append(((CCLabel) node).getString()).append(' ');
		assertEquals("250 70 7 320 ", labels.toString());
		CGPoint at = boy(game).getPosition();
		frames(0.5f);
		// After game over the boy no longer moves, so his y stays exactly the same through half a
		// second of frames.
		assertEquals(at.y, boy(game).getPosition().y, 0);
	}

	@Test
	public void gameOverPanelButtons() {
		GameLayer game = game();
		fall();
		GameLayer.GameOverLayer over = child(game, GameLayer.GameOverLayer.class);
		AchiveLayer achive = child(game, AchiveLayer.class);
		// Achievements open inside the game layer itself over the game-over panel, hiding both the
		// panel and the banner until they are closed.
		tap(550, 410);
		assertTrue(achive.getVisible());
		assertFalse(over.getVisible());
		assertTrue(achive.m_sprtPages[0].getVisible());
		assertEquals(View.GONE, banner().getVisibility());
		tap(746, 569);
		assertFalse(achive.getVisible());
		assertTrue(over.getVisible());
		assertEquals(View.VISIBLE, banner().getVisibility());

		// Replay: an ad, then the same screen plays a fresh game.
		tap(600, 170);
		// Replay reuses the same GameLayer, clears the running total and hides the panel. After a
		// fresh 1.8 s intro the boy is moving again.
		closeAd();
		assertSame(game, screen());
		assertEquals(0, GameDoc.m_nTotalScore);
		assertFalse(child(game, GameLayer.GameOverLayer.class).getVisible());
		frames(1.8f);
		assertTrue(game.m_btnPause.isEnabled());
		CGPoint at = boy(game).getPosition();
		frames(0.2f);
		assertNotEquals(at.y, boy(game).getPosition().y, 0.1f);

		// Close: an ad, then the title menu with the new best.
		play(game).m_nScore = 40;
		fall();
		// Close goes back to the title through an ad. A score of 40 with no combo saves 40 as the
		// best, since the earlier game ended with nothing stored.
		tap(690, 520);
		closeAd();
		frames(0.1f);
		assertEquals("40", ((MenuLayer) screen()).m_lblScore.getString());
	}

	@Test
	public void pauseFreezesAndResumeGoesOn() {
		GameLayer game = game();
		GameDoc.m_nTotalScore = 999;
		// Pausing writes the total to storage straight away, so 999 is saved without a game over.
		tap(700, 580);
		assertTrue(game.m_menuPause.getVisible());
		assertTrue(sprite(game, "blackpaddle.png").getVisible());
		assertFalse(game.m_menuTop.getVisible());
		assertEquals(999, GameSetting.getIntValue("TOTAL_SCORE", 0));
		CGPoint at = boy(game).getPosition();
		frames(0.5f);
		// While paused, no frames move the boy.
		assertEquals(at.y, boy(game).getPosition().y, 0);

		// Tapping this point resumes: the pause menu hides and the boy moves again within 0.2 s.
		tap(480, 432.5f);
		assertFalse(game.m_menuPause.getVisible());
		frames(0.2f);
		assertNotEquals(at.y, boy(game).getPosition().y, 0.1f);
	}

	@Test
	public void helpOpensFromPauseAndClosesBackToIt() {
		GameLayer game = game();
		tap(700, 580);
		// Help opens from the pause menu. While it is showing, the resume point does nothing, and
		// the pause menu stays up.
		tap(480, 207.5f);
		CCNode help = child(game, "HelpLayer");
		assertTrue(help.getVisible());
		tap(480, 432.5f);
		assertTrue(game.m_menuPause.getVisible());

		// Closing help returns to the pause menu, and the resume point works again.
		tap(800, 520);
		assertFalse(help.getVisible());
		tap(480, 432.5f);
		assertFalse(game.m_menuPause.getVisible());
	}

	@Test
	public void leavingStopsSoundAndClockAndComingBackResumes() {
		GameLayer game = game();
		CCTexture2D splash = CCTextureCache.sharedTextureCache().addImage("splash.png");
		sounds();
		// Pausing the activity stops the theme loop, releases all sounds and halts the game clock.
		// Resuming restarts the clock.
		controller.pause();
		List<String> sounds = sounds();
		assertTrue(sounds.contains("stopSound a_theme_loop"));
		assertTrue(sounds.contains("realesAllSounds"));
		CGPoint at = boy(game).getPosition();
		frames(0.5f);
		assertEquals(at.y, boy(game).getPosition().y, 0);
		controller.resume();
		frames(0.2f);
		assertNotEquals(at.y, boy(game).getPosition().y, 0.1f);

		// Home and back: onStart runs again, and the game goes on.
		controller.pause().stop().restart().start().resume();
		frames(0.2f);
		assertSame(game, screen());

		controller.pause().stop().destroy();
		// Destroying the activity empties the texture cache, so loading splash.png again yields a
		// new texture object.
		assertNotSame(splash, CCTextureCache.sharedTextureCache().addImage("splash.png"));
	}

	@Test
	public void interstitialsOnReplayAndMainMenu() {
		GameLayer game = game();
		tap(700, 580);
		tap(480, 282.5f);
		// Each pause-menu action that leaves the game shows exactly one ad: replay brings the
		// count to 1, and the main menu brings it to 2.
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		closeAd();
		// The replayed game must finish its 1.8 s intro before the pause button works again.
		frames(1.8f);
		tap(700, 580);
		tap(480, 357.5f);
		assertEquals(2, ShadowDialog.getShownDialogs().size());
		closeAd();
		frames(0.1f);
		assertTrue(screen() instanceof MenuLayer);
	}
}
