// Stand-in for the cocos2d-for-Android engine (no registry serves it): only what the game calls.
// The text is measured with its font from the assets, not drawn.
package org.cocos2d.nodes;

import android.graphics.Paint;
import android.graphics.Typeface;

import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class CCLabel extends CCSprite {
	public enum TextAlignment {
		LEFT, CENTER, RIGHT
	}

	private final Paint paint_ = new Paint();
	private final TextAlignment alignment_;
	private String string_;
	private ccColor3B color_ = ccColor3B.ccWHITE;

	private CCLabel(String string, TextAlignment alignment, String fontName, float fontSize) {
		alignment_ = alignment;
		paint_.setTypeface(Typeface.createFromAsset(CCDirector.sharedDirector().getActivity().getAssets(), fontName));
		paint_.setTextSize(fontSize);
		setString(string);
	}

	public static CCLabel makeLabel(String string, String fontName, float fontSize) {
		return new CCLabel(string, TextAlignment.CENTER, fontName, fontSize);
	}

	public static CCLabel makeLabel(String string, TextAlignment alignment, String fontName, float fontSize) {
		return new CCLabel(string, alignment, fontName, fontSize);
	}

	public void setString(String string) {
		string_ = string;
		setContentSize(CGSize.make(paint_.measureText(string), paint_.getTextSize()));
	}

	public String getString() {
		return string_;
	}

	/**
	 * In this stub the colour is only stored and nothing reads it, unlike cocos2d, where it tints
	 * the drawn text.
	 */
	public void setColor(ccColor3B color) {
		color_ = color;
	}
}
