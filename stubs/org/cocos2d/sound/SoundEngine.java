// Stand-in for the cocos2d-for-Android engine (no registry serves it): only what the game calls.
// Audio output is a device: this engine keeps what it loaded and what plays, and writes each
// call to the log (tag "SoundEngine") in place of the sound.
package org.cocos2d.sound;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

public class SoundEngine {
	private static final String TAG = "SoundEngine";
	private static final SoundEngine sharedEngine_ = new SoundEngine();

	public static SoundEngine sharedEngine() {
		return sharedEngine_;
	}

	private final Set<Integer> sounds_ = new HashSet<Integer>();
	private final Set<Integer> effects_ = new HashSet<Integer>();
	private String music_;
	private float soundVolume_ = 1, effectsVolume_ = 1;

	/** Reads the raw resource of that id; an id that isn't there fails. */
	private static String load(Context context, int resId) {
		try (InputStream in = context.getResources().openRawResource(resId)) {
			in.read();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		return context.getResources().getResourceEntryName(resId);
	}

	public void preloadSound(Context context, int resId) {
		Log.i(TAG, "preloadSound " + load(context, resId));
		sounds_.add(resId);
	}

	public void preloadEffect(Context context, int resId) {
		Log.i(TAG, "preloadEffect " + load(context, resId));
		effects_.add(resId);
	}

	/** Starts that music in place of any other. */
	public void playSound(Context context, int resId, boolean loop) {
		if (!sounds_.contains(resId))
			preloadSound(context, resId);
		music_ = context.getResources().getResourceEntryName(resId);
		Log.i(TAG, "playSound " + music_ + " loop=" + loop + " volume=" + soundVolume_);
	}

	public void pauseSound() {
		Log.i(TAG, "pauseSound " + music_);
	}

	public void stopSound() {
		Log.i(TAG, "stopSound " + music_);
		music_ = null;
	}

	public void playEffect(Context context, int resId) {
		if (!effects_.contains(resId))
			preloadEffect(context, resId);
		Log.i(TAG, "playEffect " + context.getResources().getResourceEntryName(resId) + " volume=" + effectsVolume_);
	}

	public void setSoundVolume(float volume) {
		soundVolume_ = volume;
		Log.i(TAG, "setSoundVolume " + volume);
	}

	public void setEffectsVolume(float volume) {
		effectsVolume_ = volume;
		Log.i(TAG, "setEffectsVolume " + volume);
	}

	public boolean isMute() {
		return soundVolume_ == 0;
	}

	public void realesAllSounds() {
		sounds_.clear();
		effects_.clear();
		Log.i(TAG, "realesAllSounds");
	}
}
