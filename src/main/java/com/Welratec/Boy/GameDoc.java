/*
 * Keeps the session's total score, total combo and the two mute flags in static fields that other
 * classes read and write directly. initialize() sets up settings before sound and sprites, and
 * saveUserInfo() writes each total only when it beats the stored value, so saved totals never go
 * down.
 */
package com.Welratec.Boy;

public class GameDoc {

	private static GameDoc _sharedDoc = new GameDoc();

	public static GameDoc sharedDoc() {
		return _sharedDoc;
	}

	public static int m_nTotalScore = 0;
	public static int m_nTotalCombo = 0;

	public static boolean m_bSoundMute = false;
	public static boolean m_bEffectMute = false;

	public static void initialize() {
		
		GameSetting.initialize();

		SoundManager.initialize();

		CannonSprite.initialize();
		FruitSprite.initialize();
		BoxSprite.initialize();
		PlayerSprite.initialize();
	}

	public static void uninitialize() {

		SoundManager.release();
	}

	public static void saveUserInfo() {

		if (m_nTotalScore > GameSetting
				.getIntValue("TOTAL_SCORE", 0)) {
			GameSetting.putValue("TOTAL_SCORE", m_nTotalScore);
		}

		if (m_nTotalCombo > GameSetting.getIntValue(
				"TOTAL_COMBO", 0)) {
			GameSetting
					.putValue("TOTAL_COMBO", m_nTotalCombo);
		}
	}
}
