/*
 * Runs one game round on screen: the constructor calls start(), which builds the play layer, score
 * labels, menus and overlay panels, then slides a banner whose finishing callback begins play.
 * Each frame, onStep hands the time step to PlayLayer, which reads and updates the score, combo
 * and labels here. Every handler sets m_GameState and then calls updateButtons, which shows or
 * hides the pause button, gray screen and overlays to match. Game over adds the combo bonus to the
 * score, saves it and pauses every node. Replay removes all children and calls start() again to
 * rebuild them.
 */
package com.Welratec.Boy;

import com.google.android.gms.ads.InterstitialAd;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.instant.CCHide;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCFadeIn;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCMoveBy;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.menus.CCMenuItemToggle;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;
import org.project.Common.Macros;
import org.project.Common.MathUtils;

public class GameLayer extends CCLayer
{

	// game state
	enum GameState {
		/**
		 * updateButtons hides all overlays in the first two states; in PAUSED and GAMEOVER it
		 * leaves them as the handler that set the state left them.
		 */
		STATE_NON_PLAYING, STATE_PLAYING, STATE_PAUSED, STATE_GAMEOVER
	};

	/**
	 * Change this only together with a call to updateButtons, or the buttons and overlays will not
	 * match the state.
	 */
	private GameState m_GameState = GameState.STATE_NON_PLAYING;

	// layers
	private PlayLayer m_playLayer = null;
	private GameOverLayer m_gameOverLayer = null;
	private CCSprite m_sprtGrayScreen = null;
	/**
	 * Drawn at z 60, above every panel; start() moves it up by the window height and back down
	 * before play begins.
	 */
	private CCSprite m_sprtLevelFail = null;
	private CCSprite m_sprtTutorial = null;
	private HelpLayer m_HelpLayer = null;
	private AchiveLayer m_AchiveLayer = null;

	// menu
	CCMenu m_menuPause = null;
	CCMenu m_menuTop = null;
	CCMenuItemImage m_btnPause = null;

	// Score Board
	CCLabel m_lblScore, m_lblScore1;
	CCLabel m_lblCombos, m_lblCombos1;
	CCLabel m_lblTipCombo, m_lblTipAddScore;

	/**
	 * Replay does not build a new GameLayer; onReplay calls start() again on this one.
	 */
	public GameLayer() {
		this.start();
	}

	// Initialize game elements
	public void createSprites() {
		// Play Layer
		m_playLayer = new PlayLayer(this);
		m_playLayer.setPosition(0, 0);
		this.addChild(m_playLayer, 10);

		m_sprtGrayScreen = CCSprite.sprite("blackpaddle.png");
		Macros.LOCATE_NODE_CENTER(m_sprtGrayScreen);
		addChild(m_sprtGrayScreen, 20);
		m_sprtGrayScreen.setVisible(false);

		m_sprtLevelFail = CCSprite.sprite("level_failed.png");
		Macros.LOCATE_NODE(m_sprtLevelFail, 480, -320);
		addChild(m_sprtLevelFail, 60);
		// GameOver Layer
		m_gameOverLayer = new GameOverLayer(this);
		m_gameOverLayer.setPosition(0, 0);
		this.addChild(m_gameOverLayer, 30);
		m_gameOverLayer.setIsActive(false);

		// tutorial
		if (GameSetting.getBooleanValue("TUTORIAL_FLAG", true)) {
			m_sprtTutorial = CCSprite.sprite("help2.png");
			Macros.LOCATE_NODE(m_sprtTutorial, 480, 480);
			addChild(m_sprtTutorial, 10);
			m_sprtTutorial.runAction(CCSequence.actions(
					CCDelayTime.action(10.0f), CCHide.action()));
			GameSetting.putValue("TUTORIAL_FLAG", false);
		}
		m_HelpLayer = new HelpLayer(this);
		m_HelpLayer.setPosition(0, 0);
		this.addChild(m_HelpLayer, 50);
		m_HelpLayer.setIsActive(false);

		// This panel only gets setVisible(false) here; onAchive later switches it on with
		// setIsActive.
		m_AchiveLayer = new AchiveLayer(true, m_gameOverLayer);
		m_AchiveLayer.setPosition(0, 0);
		this.addChild(m_AchiveLayer, 50);
		m_AchiveLayer.setVisible(false);
	}

	/**
	 * Each figure uses two labels: a dark one at x 184 and a light one 4 units left and 4 units
	 * higher. Both have z 15, so the light one, added later, draws on top and the dark one shows
	 * as a shadow.
	 */
	public void createNotifications() {
		CCSprite sprtScore = CCSprite.sprite("score.png");
		sprtScore.setAnchorPoint(0, 0.5f);
		Macros.LOCATE_NODE(sprtScore, 34, 606);
		addChild(sprtScore, 15);
		CCSprite sprtCombos = CCSprite.sprite("combos.png");
		sprtCombos.setAnchorPoint(0, 0.5f);
		Macros.LOCATE_NODE(sprtCombos, 34, 566);
		addChild(sprtCombos, 15);

		m_lblScore = Macros.MAKE_LABEL("0", "showg.ttf",
				CCLabel.TextAlignment.LEFT, 36, ccColor3B.ccc3(63, 63, 63));
		m_lblScore.setAnchorPoint(0, 0.5f);
		Macros.LOCATE_NODE(m_lblScore, 184, 606);
		addChild(m_lblScore, 15);
		m_lblScore1 = Macros.MAKE_LABEL("0", "showg.ttf",
				CCLabel.TextAlignment.LEFT, 36, ccColor3B.ccc3(249, 234, 200));
		m_lblScore1.setAnchorPoint(0, 0.5f);
		Macros.LOCATE_NODE(m_lblScore1, 180, 610);
		addChild(m_lblScore1, 15);
		m_lblCombos = Macros.MAKE_LABEL("0", "showg.ttf",
				CCLabel.TextAlignment.LEFT, 36, ccColor3B.ccc3(63, 63, 63));
		m_lblCombos.setAnchorPoint(0, 0.5f);
		Macros.LOCATE_NODE(m_lblCombos, 184, 566);
		addChild(m_lblCombos, 15);
		m_lblCombos1 = Macros.MAKE_LABEL("0", "showg.ttf",
				CCLabel.TextAlignment.LEFT, 36, ccColor3B.ccc3(249, 234, 200));
		m_lblCombos1.setAnchorPoint(0, 0.5f);
		Macros.LOCATE_NODE(m_lblCombos1, 180, 570);
		addChild(m_lblCombos1, 15);
		// Both tip labels start as a single space; showEarnScore fills them and fades them in and
		// out.
		m_lblTipCombo = Macros.MAKE_LABEL(" ", "showg.ttf", 48,
				ccColor3B.ccRED);
		Macros.LOCATE_NODE_RATIO(m_lblTipCombo, 0.75f, 0.5f);
		addChild(m_lblTipCombo, 15);
		m_lblTipAddScore = Macros.MAKE_LABEL(" ", "showg.ttf", 48,
				ccColor3B.ccBLUE);
		Macros.LOCATE_NODE_RATIO(m_lblTipAddScore, 0.75f, 0.35f);
		addChild(m_lblTipAddScore, 15);
	}

	/**
	 * Menu items call their handlers by the method name given as a string, so renaming onResume,
	 * onPause and the others breaks the buttons at run time, not at compile time.
	 */
	public void createButtons() {
		// Menu (Pause Menu)
		CCMenuItemImage btnResume = CCMenuItemImage.item("resume_nor.png",
				"resume_sel.png", this, "onResume");
		Macros.CORRECT_SCALE(btnResume);
		CCMenuItemImage btnMainMenu = CCMenuItemImage.item("menu_nor.png",
				"menu_sel.png", this, "onMainMenu");
		Macros.CORRECT_SCALE(btnMainMenu);
		CCMenuItemImage btnReplay = CCMenuItemImage.item("replay_nor.png",
				"replay_sel.png", this, "onReplay");
		Macros.CORRECT_SCALE(btnReplay);
		CCMenuItemImage btnHelp = CCMenuItemImage.item("help_nor.png",
				"help_sel.png", this, "onHelp");
		Macros.CORRECT_SCALE(btnHelp);

		m_menuPause = CCMenu.menu(btnResume, btnMainMenu, btnReplay, btnHelp);
		m_menuPause.alignItemsVertically(Macros.LOGICAL_TO_REAL_Y(5));
		Macros.POSITION_NODE(m_menuPause, Macros.m_ptCenter);
		this.addChild(m_menuPause, 30);
		m_menuPause.setVisible(false);

		m_btnPause = CCMenuItemImage.item("pause_nor.png", "pause_sel.png",
				this, "onPause");
		// Kept as a field so updateButtons can turn the pause button on and off.
		Macros.LOCATE_NODE(m_btnPause, 700, 580);

		CCMenuItemToggle btnSoundOn = CCMenuItemToggle.item(this, "onSound",
				CCMenuItemImage.item("music_nor.png", "music_sel.png"),
				CCMenuItemImage.item("music_sel.png", "music_nor.png"));
		Macros.LOCATE_NODE(btnSoundOn, 800, 580);
		// The second toggle item swaps the normal and selected images, so index 1 shows the muted
		// look; the static flag carries the choice across a replay.
		btnSoundOn.setSelectedIndex(GameDoc.m_bSoundMute ? 1 : 0);

		CCMenuItemToggle btnEffectOn = CCMenuItemToggle.item(this, "onEffect",
				CCMenuItemImage.item("sound_nor.png", "sound_sel.png"),
				CCMenuItemImage.item("sound_sel.png", "sound_nor.png"));
		Macros.LOCATE_NODE(btnEffectOn, 900, 580);
		btnEffectOn.setSelectedIndex(GameDoc.m_bEffectMute ? 1 : 0);

		m_menuTop = CCMenu.menu(m_btnPause, btnSoundOn, btnEffectOn);
		m_menuTop.setPosition(0, 0);
		this.addChild(m_menuTop, 50);

	}

	/**
	 * PlayLayer owns m_nScore and m_nCombo; both labels in each pair get the same text.
	 */
	public void updateScore() {
		m_lblScore.setString(String.format("%d", m_playLayer.m_nScore));
		m_lblScore1.setString(String.format("%d", m_playLayer.m_nScore));
		m_lblCombos.setString(String.format("%d", m_playLayer.m_nCombo));
		m_lblCombos1.setString(String.format("%d", m_playLayer.m_nCombo));
	}

	/**
	 * Setting opacity to 0 and stopping the running actions means a new call restarts the 2-second
	 * fade from the start. For example, a second gain 0.5 s after the first shows its new text
	 * fading in from 0, not the old fade finishing.
	 */
	public void showEarnScore(int score) {
		m_lblTipCombo.setString(String.format("%d COMBO", m_playLayer.m_nCombo));
		m_lblTipAddScore.setString(String.format("+%d", score));

		m_lblTipCombo.setOpacity(0);
		m_lblTipAddScore.setOpacity(0);
		m_lblTipCombo.stopAllActions();
		m_lblTipAddScore.stopAllActions();
		m_lblTipAddScore.runAction(CCSequence.actions(
				CCFadeIn.action(1.0f), CCFadeOut.action(1.0f)));
		m_lblTipCombo.runAction(CCSequence.actions(
				CCFadeIn.action(1.0f), CCFadeOut.action(1.0f)));
	}

	/**
	 * Play starts about 1.7 s later: 0.5 s up, 0.5 s wait, 0.7 s down, then gameStartFunc. In the
	 * meantime the state is NON_PLAYING, so the pause button stays disabled.
	 */
	public void start() {
		createSprites();
		createNotifications();
		createButtons();

		startAllTimer();

		// initialize game state
		GameDoc.m_nTotalScore = 0;
		GameDoc.m_nTotalCombo = 0;
		m_GameState = GameState.STATE_NON_PLAYING;
		updateButtons();

		// Sound.
		SoundManager.sharedSoundManager().playSound(R.raw.a_theme_loop);

		// start game
		m_sprtLevelFail.runAction(CCSequence.actions(
				CCMoveBy.action(0.5f, CGPoint.ccp(
						0, Macros.m_szWindow.height)), CCDelayTime.action(0.5f),
				CCMoveBy.action(0.7f, CGPoint.ccp(0, -Macros.m_szWindow.height)),
				CCCallFunc.action(this, "gameStartFunc")));
	}

	/**
	 * Runs only as the last step of the banner sequence in start().
	 */
	public void gameStartFunc() {
		m_GameState = GameState.STATE_PLAYING;
		updateButtons();

		m_playLayer.startPlay();

		// Sound.
		if (!GameDoc.m_bEffectMute) {
			SoundManager.sharedSoundManager().playEffect(
					R.raw.common_engine_sart1 + MathUtils.random(4));
		}
	}

	// /////////////////////////////////////////////////////////////////////////////////
	// Update
	public void startAllTimer() {
		// start timer and schedule for touch event.
		this.schedule("onStep");
		this.setIsTouchEnabled(true);
	}

	// update
	public void onStep(float dt) {
		m_playLayer.onStep(dt);
	}

	// pause/resume game
	private void pauseAllTimer() {
		this.pauseSchedulerAndActions();
		for (CCNode node : this.children_) {
			node.pauseSchedulerAndActions();
		}

		this.setIsTouchEnabled(false);
	}

	private void resumeAllTimer() {
		this.resumeSchedulerAndActions();
		for (CCNode node : this.children_) {
			node.resumeSchedulerAndActions();
		}

		this.setIsTouchEnabled(true);
	}

	/**
	 * Stops the actions and schedules of this layer and its direct children before removing them
	 * with cleanup. The fields still point to the removed nodes until start() builds new ones.
	 */
	private void end() {
		this.stopAllActions();
		this.unscheduleAllSelectors();
		for (CCNode node : this.children_) {
			node.stopAllActions();
			node.unscheduleAllSelectors();
		}

		this.removeAllChildren(true);

		if (m_sprtTutorial != null)
			m_sprtTutorial.setVisible(false);
	}

	/**
	 * NON_PLAYING and PLAYING differ only in whether the pause button is enabled.
	 */
	public void updateButtons() {
		switch (m_GameState) {
		case STATE_NON_PLAYING:
			m_btnPause.setIsEnabled(false);
			m_sprtGrayScreen.setVisible(false);
			m_HelpLayer.setIsActive(false);
			m_AchiveLayer.setIsActive(false);
			m_gameOverLayer.setIsActive(false);
			m_menuPause.setVisible(false);
			m_menuPause.setIsTouchEnabled(false);
			m_menuTop.setVisible(true);
			break;
		case STATE_PLAYING:
			m_btnPause.setIsEnabled(true);
			m_sprtGrayScreen.setVisible(false);
			m_HelpLayer.setIsActive(false);
			m_AchiveLayer.setIsActive(false);
			m_gameOverLayer.setIsActive(false);
			m_menuPause.setVisible(false);
			m_menuPause.setIsTouchEnabled(false);
			m_menuTop.setVisible(true);
			break;
		case STATE_PAUSED:
			m_btnPause.setIsEnabled(false);
			m_sprtGrayScreen.setVisible(true);
			m_menuTop.setVisible(false);
			break;
		case STATE_GAMEOVER:
			m_btnPause.setIsEnabled(false);
			m_sprtGrayScreen.setVisible(true);
			m_menuTop.setVisible(false);
			break;
		}
	}

	/**
	 * Each combo in the session total is worth 10 points. For example, a score of 250 with a total
	 * combo of 7 gives 250 + 70 = 320. That total is saved before the panel shows it, and the
	 * pause that follows also stops this panel's own actions.
	 */
	public void onGameOver() {
		GameDoc.m_nTotalScore = m_playLayer.m_nScore + GameDoc.m_nTotalCombo
				* 10;
		GameDoc.saveUserInfo();
		m_GameState = GameState.STATE_GAMEOVER;
		m_gameOverLayer.setIsActive(true);
		updateButtons();

		pauseAllTimer();
	}

	/**
	 * Timers stop before the state changes, so no step runs while the menu is being shown.
	 */
	public void onPause(Object pSender) {
		
		SoundManager._sharedSoundManager.playEffect(R.raw.buttonclick1);

		pauseAllTimer();
		m_GameState = GameState.STATE_PAUSED;
		m_menuPause.setVisible(true);
		m_menuPause.setIsTouchEnabled(true);
		updateButtons();

		GameDoc.saveUserInfo();
	}

	/**
	 * updateButtons in PLAYING hides the pause menu and turns off its touches before the timers
	 * resume.
	 */
	public void onResume(Object pSender) {
		
		SoundManager._sharedSoundManager.playEffect(R.raw.buttonclick1);
		
		m_GameState = GameState.STATE_PLAYING;
		updateButtons();
		resumeAllTimer();
	}

	/**
	 * updateButtons runs before end() because it uses the children that end() removes. start()
	 * then rebuilds everything and sets the totals back to zero.
	 */
	public void onReplay(Object pSender) {
		
		SoundManager._sharedSoundManager.playEffect(R.raw.buttonclick1);
		
		m_GameState = GameState.STATE_NON_PLAYING;
		updateButtons();
		end();
		NaughtyBoy.app.showInterstitialAds();
		start();
	}

	/**
	 * The ad request comes before end() here, but after it in onReplay.
	 */
	public void onMainMenu(Object pSender) {
		
		SoundManager._sharedSoundManager.playEffect(R.raw.buttonclick1);
		
		m_GameState = GameState.STATE_NON_PLAYING;
		updateButtons();
		NaughtyBoy.app.showInterstitialAds();
		end();
		Macros.REPLACE_LAYER(this, new MenuLayer());
	}

	/**
	 * The game-over panel is hidden first, and the achievements panel always opens on page 0.
	 */
	public void onAchive(Object pSender) {
		
		SoundManager._sharedSoundManager.playEffect(R.raw.buttonclick1);
		
		m_gameOverLayer.setIsActive(false);
		m_AchiveLayer.setActivePage(0);
		NaughtyBoy.app.hideads();
		m_AchiveLayer.setIsActive(true);
	}

	/**
	 * Turning off the pause menu's touches stops its buttons from being pressed through the help
	 * panel; HelpLayer.onClose turns them back on.
	 */
	public void onHelp(Object pSender) {
		
		SoundManager._sharedSoundManager.playEffect(R.raw.buttonclick1);
		
		m_menuPause.setIsTouchEnabled(false);
		m_HelpLayer.setIsActive(true);
	}

	public void onSound(Object pSender) {
		// The click plays before the flag changes, so it still sounds when music is being muted.
		SoundManager._sharedSoundManager.playEffect(R.raw.buttonclick1);
		
		// The flag lives only in the static field and is not written to GameSetting here.
		GameDoc.m_bSoundMute = !GameDoc.m_bSoundMute;
		SoundManager.sharedSoundManager().setMute(GameDoc.m_bSoundMute);
	}

	public void onEffect(Object pSender) {
		SoundManager._sharedSoundManager.playEffect(R.raw.buttonclick1);
		// gameStartFunc checks this flag before it plays the engine-start effect.
		GameDoc.m_bEffectMute = !GameDoc.m_bEffectMute;
		SoundManager.sharedSoundManager().setEffectMute(GameDoc.m_bEffectMute);
	}

	/**
	 * The panel's buttons call handlers on the parent GameLayer. The close button goes to the main
	 * menu, just like the menu button.
	 */
	public class GameOverLayer extends CCLayer {
		private CCMenu m_menu = null;
		private GameLayer m_parent = null;

		private CCLabel lblScore, lblComboBonus, lblCombos, lblTotalScore;

		public GameOverLayer(GameLayer parent) {

			this.m_parent = parent;

			CCSprite pSprt = CCSprite.sprite("complete_panel.png");
			Macros.LOCATE_NODE_CENTER(this, pSprt);

			lblScore = Macros.MAKE_LABEL(" ", "gilsanub.ttf",
					CCLabel.TextAlignment.LEFT, 28, ccColor3B.ccc3(90, 20, 16));
			lblScore.setAnchorPoint(0.5f, 0.5f);
			Macros.LOCATE_NODE(this, lblScore, 410, 320);
			lblComboBonus = Macros.MAKE_LABEL(" ", "gilsanub.ttf",
					CCLabel.TextAlignment.LEFT, 28, ccColor3B.ccc3(90, 20, 16));
			lblComboBonus.setAnchorPoint(0.5f, 0.5f);
			Macros.LOCATE_NODE(this, lblComboBonus, 410, 240);
			lblCombos = Macros.MAKE_LABEL(" ", "gilsanub.ttf",
					CCLabel.TextAlignment.LEFT, 28, ccColor3B.ccc3(90, 20, 16));
			lblCombos.setAnchorPoint(0.5f, 0.5f);
			Macros.LOCATE_NODE(this, lblCombos, 650, 320);
			lblTotalScore = Macros.MAKE_LABEL(" ", "gilsanub.ttf",
					CCLabel.TextAlignment.LEFT, 28, ccColor3B.ccc3(90, 20, 16));
			lblTotalScore.setAnchorPoint(0.5f, 0.5f);
			Macros.LOCATE_NODE(this, lblTotalScore, 650, 240);

			CCMenuItemImage btnAchive = CCMenuItemImage.item(
					"achivement_def.png", "achivement_sel.png", parent,
					"onAchive");
			Macros.LOCATE_NODE(btnAchive, 550, 410);
			CCMenuItemImage btnReplay = CCMenuItemImage.item("replay_nor.png",
					"replay_sel.png", parent, "onReplay");
			Macros.LOCATE_NODE(btnReplay, 600, 170);
			CCMenuItemImage btnMainMenu = CCMenuItemImage.item("menu_nor.png",
					"menu_sel.png", parent, "onMainMenu");
			Macros.LOCATE_NODE(btnMainMenu, 360, 170);

			CCMenuItemImage btnClose = CCMenuItemImage.item("close.png",
					"close.png", parent, "onMainMenu");
			Macros.LOCATE_NODE(btnClose, 690, 520);

			m_menu = CCMenu.menu(btnAchive, btnReplay, btnMainMenu, btnClose);
			m_menu.setPosition(0, 0);
			this.addChild(m_menu);
		}

		/**
		 * The labels are refreshed on every call, even when hiding, so m_parent.m_playLayer must
		 * already exist. The bonus shown is 10 times the total combo, as in onGameOver.
		 */
		public void setIsActive(boolean active) {
			this.setVisible(active);
			m_menu.setIsTouchEnabled(active);

			lblScore.setString(String.valueOf(m_parent.m_playLayer.m_nScore));
			lblComboBonus
					.setString(String.valueOf(GameDoc.m_nTotalCombo * 10));
			lblCombos.setString(String.valueOf(GameDoc.m_nTotalCombo));
			lblTotalScore.setString(String.valueOf(GameDoc.m_nTotalScore));
		}
	}

	private class HelpLayer extends CCLayer {
		private CCMenu m_menu = null;
		private GameLayer m_parent = null;

		private InterstitialAd mInterstitialAd;

		public HelpLayer(GameLayer parent) {
			this.m_parent = parent;

			CCSprite pSprt = CCSprite.sprite("help1.png");
			Macros.LOCATE_NODE_CENTER(this, pSprt);

			CCMenuItemImage btnClose = CCMenuItemImage.item("close.png",
					"close.png", this, "onClose");
			Macros.LOCATE_NODE(this, btnClose, 800, 520);

			m_menu = CCMenu.menu(btnClose);
			m_menu.setPosition(0, 0);
			this.addChild(m_menu);
		}

		public void setIsActive(boolean active) {
			this.setVisible(active);
			m_menu.setIsTouchEnabled(active);
		}

		/**
		 * Turns back on the pause-menu touches that onHelp turned off.
		 */
		public void onClose(Object pSender) {
			SoundManager._sharedSoundManager.playEffect(R.raw.buttonclick1);
			setIsActive(false);
			m_parent.m_menuPause.setIsTouchEnabled(true);
		}
	}

}
