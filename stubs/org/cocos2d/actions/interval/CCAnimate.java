// Stand-in for the cocos2d-for-Android engine (no registry serves it): only what the game calls.
package org.cocos2d.actions.interval;

import java.util.List;

import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.opengl.CCTexture2D;

/** Shows the animation's frames in turn, evenly over the duration, on a sprite. */
public class CCAnimate extends CCIntervalAction {
	private final CCAnimation animation_;
	private final boolean restoreOriginalFrame_;
	private CCTexture2D original_;

	private CCAnimate(float duration, CCAnimation animation, boolean restoreOriginalFrame) {
		super(duration);
		animation_ = animation;
		restoreOriginalFrame_ = restoreOriginalFrame;
	}

	public static CCAnimate action(float duration, CCAnimation animation, boolean restoreOriginalFrame) {
		return new CCAnimate(duration, animation, restoreOriginalFrame);
	}

	public CCAnimate copy() {
		return new CCAnimate(duration, animation_, restoreOriginalFrame_);
	}

	@Override
	public void startWithTarget(CCNode node) {
		super.startWithTarget(node);
		original_ = ((CCSprite) node).getTexture();
	}

	@Override
	public void update(float t) {
		List<CCTexture2D> frames = animation_.frames();
		if (t >= 1 && restoreOriginalFrame_)
			((CCSprite) target).setTexture(original_);
		else if (!frames.isEmpty())
			((CCSprite) target).setTexture(frames.get(Math.min(frames.size() - 1, (int) (t * frames.size()))));
	}
}
