// Stand-in for the cocos2d-for-Android engine (no registry serves it): only what the game calls.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class CCMoveBy extends CCIntervalAction {
	private final CGPoint delta_;
	private CGPoint start_;

	private CCMoveBy(float duration, CGPoint delta) {
		super(duration);
		delta_ = delta;
	}

	public static CCMoveBy action(float duration, CGPoint delta) {
		return new CCMoveBy(duration, delta);
	}

	@Override
	public void startWithTarget(CCNode node) {
		super.startWithTarget(node);
		start_ = node.getPosition();
	}

	@Override
	public void update(float t) {
		target.setPosition(start_.x + delta_.x * t, start_.y + delta_.y * t);
	}
}
