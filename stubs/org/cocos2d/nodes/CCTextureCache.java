// Stand-in for the cocos2d-for-Android engine (no registry serves it): only what the game calls.
package org.cocos2d.nodes;

import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.cocos2d.opengl.CCTexture2D;

public class CCTextureCache {
	private static final CCTextureCache sharedTextureCache_ = new CCTextureCache();

	public static CCTextureCache sharedTextureCache() {
		return sharedTextureCache_;
	}

	private final Map<String, CCTexture2D> textures_ = new HashMap<String, CCTexture2D>();

	/** The image of that name in the app's assets, read once and kept by name. */
	public CCTexture2D addImage(String name) {
		CCTexture2D texture = textures_.get(name);
		if (texture == null) {
			BitmapFactory.Options bounds = new BitmapFactory.Options();
			bounds.inJustDecodeBounds = true;
			try (InputStream in = CCDirector.sharedDirector().getActivity().getAssets().open(name)) {
				BitmapFactory.decodeStream(in, null, bounds);
			} catch (IOException e) {
				throw new RuntimeException("image not found: " + name, e);
			}
			texture = new CCTexture2D(bounds.outWidth, bounds.outHeight);
			textures_.put(name, texture);
		}
		return texture;
	}

	public void removeAllTextures() {
		textures_.clear();
	}
}
