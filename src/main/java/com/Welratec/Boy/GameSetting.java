/*
 * Wraps one private SharedPreferences file in static get and put helpers. initialize() must run
 * before any other method, because m_settings stays null until then. Each put or remove opens an
 * editor and calls commit(), so the change is written to storage before the method returns. On
 * first install, defaults are written after clearing the file.
 */
package com.Welratec.Boy;

import android.app.Activity;
import android.content.SharedPreferences;

import org.cocos2d.nodes.CCDirector;

public class GameSetting {

	// SharedPref file name
	public static final String PREFS_NAME = "SparrowSettings";
	/**
	 * Null until initialize() runs; every other method dereferences it.
	 */
	public static SharedPreferences m_settings;

	public static boolean isContain(String key) {
		return m_settings.contains(key);
	}

	public static int getIntValue(String key, int defaultValue) {
		return m_settings.getInt(key, defaultValue);
	}

	public static boolean getBooleanValue(String key, boolean defaultValue) {
		return m_settings.getBoolean(key, defaultValue);
	}

	public static float getFloatValue(String key, float defaultValue) {
		return m_settings.getFloat(key, defaultValue);
	}

	public static long getLongValue(String key, long defaultValue) {
		return m_settings.getLong(key, defaultValue);
	}

	public static String getStringValue(String key, String defaultValue) {
		return m_settings.getString(key, defaultValue);
	}

	public static void putValue(String key, int value) {
		SharedPreferences.Editor editor = m_settings.edit();
		editor.putInt(key, value);
		// commit() writes to storage before returning; its boolean result is not checked.
		editor.commit();
	}

	public static void putValue(String key, boolean value) {
		SharedPreferences.Editor editor = m_settings.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	public static void putValue(String key, float value) {
		SharedPreferences.Editor editor = m_settings.edit();
		editor.putFloat(key, value);
		editor.commit();
	}

	public static void putValue(String key, long value) {
		SharedPreferences.Editor editor = m_settings.edit();
		editor.putLong(key, value);
		editor.commit();
	}

	public static void putValue(String key, String value) {
		SharedPreferences.Editor editor = m_settings.edit();
		editor.putString(key, value);
		editor.commit();
	}

	public static void remove(String key) {
		SharedPreferences.Editor editor = m_settings.edit();
		editor.remove(key);
		editor.commit();
	}

	public static void removeAll() {
		SharedPreferences.Editor editor = m_settings.edit();
		editor.clear();
		editor.commit();
	}

	public static void initialize() {

		m_settings = CCDirector.sharedDirector().getActivity()
				.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);

		// The key defaults to true when it is missing, so a fresh or cleared file takes this
		// branch once. It then stores false, which means the defaults below are not written again
		// on later starts.
		if (GameSetting.getBooleanValue("FIRST_INSTALL_FLAG", true)) {
			GameSetting.removeAll();

			// initialize setting values at first install.
			GameSetting.putValue("FIRST_INSTALL_FLAG", false);
			GameSetting.putValue("TUTORIAL_FLAG", true);
			GameSetting.putValue("SOUND_VOLUME", 1.0f);
			GameSetting.putValue("EFFECT_VOLUME", 1.0f);

			GameSetting.putValue("TOTAL_SCORE", 0);
			GameSetting.putValue("TOTAL_COMBO", 0);
		}
	}
}
