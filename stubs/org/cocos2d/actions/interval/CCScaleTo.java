// Stand-in for the cocos2d-for-Android engine (no registry serves it): only what the game calls.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;

public class CCScaleTo extends CCIntervalAction {
	private final float end_;
	private float startX_, startY_;

	private CCScaleTo(float duration, float scale) {
		super(duration);
		end_ = scale;
	}

	public static CCScaleTo action(float duration, float scale) {
		return new CCScaleTo(duration, scale);
	}

	@Override
	public void startWithTarget(CCNode node) {
		super.startWithTarget(node);
		startX_ = node.getScaleX();
		startY_ = node.getScaleY();
	}

	@Override
	public void update(float t) {
		target.setScaleX(startX_ + (end_ - startX_) * t);
		target.setScaleY(startY_ + (end_ - startY_) * t);
	}
}
