// Stand-in for the cocos2d-for-Android engine (no registry serves it): only what the game calls.
package org.cocos2d.actions.instant;

import org.cocos2d.actions.base.CCFiniteTimeAction;

public class CCHide extends CCFiniteTimeAction {
	private CCHide() {
		super(0);
	}

	public static CCHide action() {
		return new CCHide();
	}

	@Override
	public void update(float t) {
		target.setVisible(false);
	}
}
