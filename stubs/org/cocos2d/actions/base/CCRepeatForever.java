// Stand-in for the cocos2d-for-Android engine (no registry serves it): only what the game calls.
package org.cocos2d.actions.base;

import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.nodes.CCNode;

public class CCRepeatForever extends CCAction {
	private final CCIntervalAction action_;

	private CCRepeatForever(CCIntervalAction action) {
		action_ = action;
	}

	public static CCRepeatForever action(CCIntervalAction action) {
		return new CCRepeatForever(action);
	}

	@Override
	public void startWithTarget(CCNode node) {
		super.startWithTarget(node);
		action_.startWithTarget(node);
	}

	/** Time left over at the end of a round goes into the next one. */
	@Override
	public void step(float dt) {
		action_.step(dt);
		while (action_.isDone() && action_.getDuration() > 0) {
			float over = action_.overrun();
			action_.startWithTarget(target);
			action_.step(over);
		}
	}

	@Override
	public boolean isDone() {
		return false;
	}
}
