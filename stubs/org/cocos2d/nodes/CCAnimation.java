// Stand-in for the cocos2d-for-Android engine (no registry serves it): only what the game calls.
package org.cocos2d.nodes;

import java.util.ArrayList;
import java.util.List;

import org.cocos2d.opengl.CCTexture2D;

public class CCAnimation {
	private final List<CCTexture2D> frames_ = new ArrayList<CCTexture2D>();

	/** The name only labels the animation in the game's code; nothing reads it. */
	public static CCAnimation animation(String name) {
		return new CCAnimation();
	}

	public void addFrame(String imageName) {
		frames_.add(CCTextureCache.sharedTextureCache().addImage(imageName));
	}

	public List<CCTexture2D> frames() {
		return frames_;
	}
}
