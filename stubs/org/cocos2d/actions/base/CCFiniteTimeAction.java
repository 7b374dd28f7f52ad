// Stand-in for the cocos2d-for-Android engine (no registry serves it): only what the game calls.
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

/** An action of a fixed duration; an instant one has none and finishes on its first step. */
public abstract class CCFiniteTimeAction extends CCAction {
	protected final float duration;
	protected float elapsed;

	protected CCFiniteTimeAction(float duration) {
		this.duration = duration;
	}

	public float getDuration() {
		return duration;
	}

	@Override
	public void startWithTarget(CCNode node) {
		super.startWithTarget(node);
		elapsed = 0;
	}

	@Override
	public void step(float dt) {
		elapsed += dt;
		update(duration <= 0 ? 1 : Math.min(1, elapsed / duration));
	}

	@Override
	public boolean isDone() {
		return elapsed >= duration;
	}

	/** Shows the action at t, from 0 (start) to 1 (end). */
	public abstract void update(float t);
}
