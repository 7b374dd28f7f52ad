/*
 * Wraps the cocos2d SoundEngine behind a lazily created shared instance. Its constructor applies
 * the mute flags and volumes saved in GameDoc and GameSetting. Music loops through playSound,
 * effects play once, and the mute setters only set the volume to 0 or full.
 */
package com.Welratec.Boy;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.sound.SoundEngine;

public class SoundManager {
	public static SoundManager _sharedSoundManager = null;
	public static SoundManager sharedSoundManager() {
		if (_sharedSoundManager == null) {
			_sharedSoundManager = new SoundManager();
		}
		return _sharedSoundManager;
	}

	//----------- static part --------------------------//
	public static void initialize() {
		SoundEngine.sharedEngine().preloadSound(CCDirector.sharedDirector().getActivity(), R.raw.a_theme_loop);
		SoundEngine.sharedEngine().preloadSound(CCDirector.sharedDirector().getActivity(), R.raw.a_titleloop);
		// preload every effect resource id from buttonclick1 up to the last effect id
		for(int i=R.raw.buttonclick1;i<=R.raw.yiha7; i++)
			SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity(), i);
	}
	
	public static void release() {
		// Acts only if the shared instance was created.
		if (_sharedSoundManager != null) {
			SoundEngine.sharedEngine().stopSound();
			SoundEngine.sharedEngine().realesAllSounds();
		}
	}
	
	public   SoundManager() {
		setMute(GameDoc.m_bSoundMute);
		// Runs after setMute, so when not muted, the saved volume replaces the full volume that
		// setMute set.
		setSoundVolume(GameDoc.m_bSoundMute ? 0 : GameSetting.getFloatValue("SOUND_VOLUME", 1.0f));
		setEffectVolume(GameSetting.getFloatValue("EFFECT_VOLUME", 1.0f));
	}
	
	public void playSound(int soundId) {
		// The true flag makes the music loop.
		SoundEngine.sharedEngine().playSound(CCDirector.sharedDirector().getActivity(), soundId, true);
	}
	
	public void stopSound() {
		SoundEngine.sharedEngine().pauseSound();
	}
	
	public void setSoundVolume(float volume) {
		SoundEngine.sharedEngine().setSoundVolume(volume);
	}
	
	public void setMute(boolean bMute) {
		if (bMute) {
			// Muting works through volume alone, so unmuting restores full volume, not the saved
			// one.
			SoundEngine.sharedEngine().setSoundVolume(0);
		} else {
			SoundEngine.sharedEngine().setSoundVolume(1.0f);
		}
	}
	
	public boolean isMute() {
		return SoundEngine.sharedEngine().isMute();
	}
	
	public void setEffectMute(boolean bMute) {
		if (bMute) {
			setEffectVolume(0);
		} else {
			setEffectVolume(1);
		}
	}

	public void playEffect(int soundId) {
		SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), soundId);
	}
	
	public void setEffectVolume(float volume) {
		SoundEngine.sharedEngine().setEffectsVolume(volume);
	}

}
