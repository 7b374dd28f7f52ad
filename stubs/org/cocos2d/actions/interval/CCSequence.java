// Stand-in for the cocos2d-for-Android engine (no registry serves it): only what the game calls.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

/** Runs its actions one after another; each starts when the one before it ends. */
public class CCSequence extends CCIntervalAction {
	private final CCFiniteTimeAction[] actions_;
	private int current_;
	private boolean started_;

	private CCSequence(CCFiniteTimeAction... actions) {
		super(total(actions));
		actions_ = actions;
	}

	private static float total(CCFiniteTimeAction[] actions) {
		float sum = 0;
		for (CCFiniteTimeAction action : actions)
			sum += action.getDuration();
		return sum;
	}

	public static CCSequence actions(CCFiniteTimeAction... actions) {
		return new CCSequence(actions);
	}

	@Override
	public void startWithTarget(CCNode node) {
		super.startWithTarget(node);
		current_ = 0;
		started_ = false;
	}

	@Override
	public void update(float t) {
		float at = t * duration;
		float begin = 0;
		for (int i = 0; i < current_; i++)
			begin += actions_[i].getDuration();
		while (current_ < actions_.length) {
			CCFiniteTimeAction action = actions_[current_];
			if (!started_) {
				action.startWithTarget(target);
				started_ = true;
			}
			float d = action.getDuration();
			if (at < begin + d && t < 1) {
				action.update((at - begin) / d);
				return;
			}
			action.update(1);
			begin += d;
			current_++;
			started_ = false;
		}
	}
}
