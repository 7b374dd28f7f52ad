// Stand-in for the cocos2d-for-Android engine (no registry serves it): only what the game calls.
package org.cocos2d.nodes;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGSize;

public class CCSprite extends CCNode {
	private CCTexture2D texture_;
	private boolean flipX_;
	private int opacity_ = 255;

	protected CCSprite() {
		setAnchorPoint(0.5f, 0.5f);
	}

	/** The image's pixel size is the sprite's content size. */
	public CCSprite(String name) {
		this();
		texture_ = CCTextureCache.sharedTextureCache().addImage(name);
		setContentSize(CGSize.make(texture_.getWidth(), texture_.getHeight()));
	}

	public static CCSprite sprite(String name) {
		return new CCSprite(name);
	}

	public void setTexture(CCTexture2D texture) {
		texture_ = texture;
	}

	public CCTexture2D getTexture() {
		return texture_;
	}

	public void setFlipX(boolean flip) {
		flipX_ = flip;
	}

	public void setOpacity(int opacity) {
		opacity_ = opacity;
	}
}
