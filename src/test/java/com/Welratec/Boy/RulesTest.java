/*
 * Tests the lower-level rules behind the player-facing jobs: achievement thresholds, saving totals
 * as a high-water mark, the clamping of the second jump's heading, scoring from fruit, boxes,
 * cannons and combos, and the recycling of actors the camera has passed. Most tests call a layer's
 * own methods, such as scanCollide, jump or setActivePage, directly instead of tapping, and place
 * the boy by hand. Actor indices such as 6, 12, 24 and 42 assume the fixed layout the level is
 * built with. The expected strings show check marks as X for visible and - for hidden.
 */
package com.Welratec.Boy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.cocos2d.types.CGPoint;
import org.junit.Test;
import org.project.Common.Macros;

/** The rules that the jobs rest on. */
public class RulesTest extends GameCase {

	/**
	 * Reads the four check sprites in order, writing X for visible and - for hidden.
	 */
	private static String checks(AchiveLayer layer) {
		StringBuilder shown = new StringBuilder();
		for (int i = 0; i < 4; i++)
			shown.append(layer.m_sprtChecks[i].getVisible() ? 'X' : '-');
		return shown.toString();
	}

	private static String checksAt(AchiveLayer layer, int page, int score, int combo) {
		GameSetting.putValue("TOTAL_SCORE", score);
		GameSetting.putValue("TOTAL_COMBO", combo);
		// setActivePage reads the stored totals, so they must be written first.
		layer.setActivePage(page);
		return checks(layer);
	}

	@Test
	public void achievementThresholds() {
		launch();
		// The layer is built directly, away from any running scene. launch() is still needed so
		// that the settings store exists.
		AchiveLayer layer = new AchiveLayer(false, null);
		// Page 0 goes by score, with checks at 5000, 10000, 30000 and 50000. Page 1 mixes its
		// slots: 150000 score lights slot 0 and 50 combo lights slot 2. Page 2 goes by combo, at
		// 500 and 1000.
		assertEquals("----", checksAt(layer, 0, 4999, 0));
		assertEquals("X---", checksAt(layer, 0, 5000, 0));
		assertEquals("XX--", checksAt(layer, 0, 10000, 0));
		assertEquals("XXX-", checksAt(layer, 0, 30000, 0));
		assertEquals("XXXX", checksAt(layer, 0, 50000, 0));
		assertEquals("----", checksAt(layer, 1, 149999, 49));
		assertEquals("X-X-", checksAt(layer, 1, 150000, 50));
		assertEquals("XXXX", checksAt(layer, 1, 200000, 100));
		assertEquals("----", checksAt(layer, 2, 999999, 499));
		assertEquals("X---", checksAt(layer, 2, 0, 500));
		assertEquals("XX--", checksAt(layer, 2, 0, 1000));
		// Only the page asked for shows.
		assertFalse(layer.m_sprtPages[0].getVisible());
		assertFalse(layer.m_sprtPages[1].getVisible());
		assertTrue(layer.m_sprtPages[2].getVisible());
	}

	@Test
	public void savedTotalsOnlyRise() {
		launch();
		GameSetting.putValue("TOTAL_SCORE", 100);
		GameSetting.putValue("TOTAL_COMBO", 5);
		GameDoc.m_nTotalScore = 100;
		GameDoc.m_nTotalCombo = 4;
		// Each total is kept as its own maximum. A score of 90 leaves the stored 100 alone, while
		// a combo of 6 raises the stored 5.
		GameDoc.saveUserInfo();
		assertEquals(100, GameSetting.getIntValue("TOTAL_SCORE", 0));
		assertEquals(5, GameSetting.getIntValue("TOTAL_COMBO", 0));
		GameDoc.m_nTotalScore = 90;
		GameDoc.m_nTotalCombo = 6;
		GameDoc.saveUserInfo();
		assertEquals(100, GameSetting.getIntValue("TOTAL_SCORE", 0));
		assertEquals(6, GameSetting.getIntValue("TOTAL_COMBO", 0));
		GameDoc.m_nTotalScore = 101;
		GameDoc.saveUserInfo();
		assertEquals(101, GameSetting.getIntValue("TOTAL_SCORE", 0));
	}

	/** The second jump from a heading: the heading it takes and its velocity. */
	private static void secondJump(PlayerSprite boy, float rotation, float heading, float vx, float vy) {
		boy.m_ksState = BOY_STATE.BS_Fly1;
		boy.setRotation(rotation);
		// The 3-4 starting velocity is a marker: a jump that does nothing leaves it as it is, and
		// the cases at 30 and -180 show it surviving.
		boy.m_ptVelocity = CGPoint.ccp(3, 4);
		boy.jump();
		assertEquals(BOY_STATE.BS_Fly2, boy.m_ksState);
		assertEquals(heading, boy.getRotation(), 0.001);
		assertEquals(vx, boy.m_ptVelocity.x, 0.01);
		assertEquals(vy, boy.m_ptVelocity.y, 0.01);
	}

	@Test
	public void secondJumpAngles() {
		launch();
		PlayerSprite boy = boy(new GameLayer());
		float d = boy.VO * (float) Math.sqrt(0.5);
		// Headings from -135 to -45 are kept as they are, with the velocity set to VO along them.
		// -150 is pulled up to -135, and both -20 and -400 (which acts as -40) are pulled down to
		// -45. d is VO times cos 45°.
		secondJump(boy, -90, -90, 0, boy.VO);
		secondJump(boy, -150, -135, -d, d);
		secondJump(boy, -135, -135, -d, d);
		secondJump(boy, -20, -45, d, d);
		secondJump(boy, -400, -45, d, d);
		secondJump(boy, 30, 30, 3, -4);
		secondJump(boy, -180, -180, 3, -4);
		// A third tap does nothing.
		boy.jump();
		assertEquals(BOY_STATE.BS_Fly2, boy.m_ksState);
		assertEquals(-4, boy.m_ptVelocity.y, 0);
	}

	/**
	 * Returns the index of the first actor of that type in the level, or -1 if there is none.
	 */
	private static int first(PlayLayer play, Class<?> type) {
		for (int i = 0; i < play.m_Actors.size(); i++)
			if (type.isInstance(play.m_Actors.get(i)))
				return i;
		return -1;
	}

	/** Drops the boy onto the wheel at that index, from the air. */
	private static void landOn(PlayLayer play, PlayerSprite boy, int index) {
		WheelSprite wheel = (WheelSprite) play.m_Actors.get(index);
		boy.m_ksState = BOY_STATE.BS_Fly1;
		boy.isRealFly = true;
		// The wheel's position is in real pixels, so the 30-unit gap above its rim is converted on
		// the y axis only.
		boy.setPosition(CGPoint.ccpAdd(wheel.getPosition(), CGPoint.ccp(0, Macros.LOGICAL_TO_REAL_Y(wheel.getRadius() + 30))));
		// One collision scan must catch the boy, leave him standing and make this wheel his
		// current actor.
		play.scanCollide(0);
		assertEquals(BOY_STATE.BS_Stay, boy.m_ksState);
		assertSame(wheel, boy.m_currentActor);
	}

	@Test
	public void fruitBoxAndCannonScore() {
		GameLayer game = game();
		PlayLayer play = play(game);
		PlayerSprite boy = boy(game);
		ActorSprite fruit = play.m_Actors.get(1);
		// Left of the fruit, clear of the next one.
		boy.setPosition(CGPoint.ccpSub(fruit.getPosition(), CGPoint.ccp(Macros.LOGICAL_TO_REAL_X(40), 0)));
		// Two scans are run here. After them, the fruit is worth 10 points, it is switched off,
		// and the score label updates at once.
		play.scanCollide(0);
		play.scanCollide(0);
		assertEquals(10, play.m_nScore);
		assertFalse(fruit.isActive);
		assertEquals("10", game.m_lblScore.getString());

		// Only actors within 30 of the wheel last landed on are tested: the box is further on.
		landOn(play, boy, 24);
		ActorSprite box = play.m_Actors.get(first(play, BoxSprite.class));
		boy.setPosition(box.getPosition());
		// The box raises the score from 10 to 110 and sets isCollideBox. That flag clears again
		// within 0.2 s.
		play.scanCollide(0);
		assertEquals(110, play.m_nScore);
		assertTrue(boy.isCollideBox);
		frames(0.2f);
		assertFalse(boy.isCollideBox);

		CannonSprite cannon = (CannonSprite) play.m_Actors.get(first(play, CannonSprite.class));
		boy.isRealFly = true;
		// Flying into the cannon puts the boy in the cannon state and switches the cannon off.
		// Within 0.8 s he is fired out, visible again, at twice the jump speed VO.
		boy.setPosition(cannon.getPosition());
		play.scanCollide(0);
		assertEquals(BOY_STATE.BS_Cannon, boy.m_ksState);
		assertFalse(cannon.isActive);
		frames(0.8f);
		assertEquals(BOY_STATE.BS_Fire, boy.m_ksState);
		assertTrue(boy.getVisible());
		assertEquals(2 * boy.VO, CGPoint.ccpDistance(boy.m_ptVelocity, CGPoint.zero()), 0.5);
	}

	@Test
	public void combosCountEveryItemBetweenWheels() {
		GameLayer game = game();
		PlayLayer play = play(game);
		PlayerSprite boy = boy(game);
		assertTrue(play.m_Actors.get(6) instanceof WheelSprite);
		for (int i = 1; i <= 5; i++) {
			// Actors 1 to 5 are collected one by one, at 10 points each, giving 50 before the
			// landing.
			boy.setPosition(play.m_Actors.get(i).getPosition());
			play.scanCollide(0);
		}
		sounds();
		landOn(play, boy, 6);
		assertEquals(5, play.m_nCombo);
		// Landing with a combo of 5 adds a bonus of 50 and shows it in the tips, for 100 in total.
		assertEquals(50 + 50, play.m_nScore);
		assertEquals("5 COMBO", game.m_lblTipCombo.getString());
		assertEquals("+50", game.m_lblTipAddScore.getString());
		assertEquals("5", game.m_lblCombos.getString());
		assertTrue(sounds().toString().contains("playEffect yiha"));

		// Skipping the fruit before the next wheel breaks the combo and banks it.
		landOn(play, boy, 12);
		assertEquals(0, play.m_nCombo);
		assertEquals(5, GameDoc.m_nTotalCombo);
		assertEquals(100, play.m_nScore);
		assertTrue(sounds().toString().contains("playEffect single"));
	}

	@Test
	public void passedActorsComeRoundAgain() {
		GameLayer game = game();
		PlayLayer play = play(game);
		ActorSprite first = play.m_Actors.get(0);
		int count = play.m_Actors.size();
		// Two long hops and 12 s of frames move the camera far enough that actor 0 falls three
		// screens behind.
		landOn(play, boy(game), 24);
		landOn(play, boy(game), 42);
		frames(12);
		// Once the camera has scrolled on, what lies three screens behind moves one level ahead.
		assertTrue(play.m_Actors.indexOf(first) > 42);
		// Actors are moved, never created or removed: the list keeps its size, and the recycled
		// one is placed to the right of the screen, active and visible again.
		assertEquals(count, play.m_Actors.size());
		assertTrue(first.getPosition().x > Macros.m_szWindow.width);
		assertTrue(first.isActive && first.getVisible());
	}
}
