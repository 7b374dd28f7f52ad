// Stand-in for the cocos2d-for-Android engine (no registry serves it): only what the game calls.
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

public abstract class CCAction {
	protected CCNode target;

	/** Starts the action, from its beginning, on that node. */
	public void startWithTarget(CCNode node) {
		target = node;
	}

	/** Advances the action by dt seconds. */
	public abstract void step(float dt);

	public abstract boolean isDone();
}
