// Stand-in for the cocos2d-for-Android engine (no registry serves it): only what the game calls.
// A texture is the image's pixel size; nothing is uploaded.
package org.cocos2d.opengl;

public class CCTexture2D {
	private final int width_, height_;

	public CCTexture2D(int width, int height) {
		width_ = width;
		height_ = height;
	}

	public int getWidth() {
		return width_;
	}

	public int getHeight() {
		return height_;
	}
}
