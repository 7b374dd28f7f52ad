// Stand-in for the cocos2d-for-Android engine (no registry serves it): only what the game calls.
package org.cocos2d.menus;

import java.lang.reflect.Method;

import org.cocos2d.nodes.CCNode;

public class CCMenuItem extends CCNode {
	private final Object target_;
	private final Method selector_;
	private boolean isEnabled_ = true;

	/** The target's public method name(Object sender) is called when the item is activated. */
	protected CCMenuItem(Object target, String selector) {
		setAnchorPoint(0.5f, 0.5f);
		target_ = target;
		if (selector == null) {
			selector_ = null;
			return;
		}
		try {
			selector_ = target.getClass().getMethod(selector, Object.class);
			selector_.setAccessible(true);
		} catch (NoSuchMethodException e) {
			throw new IllegalArgumentException(selector, e);
		}
	}

	public void setIsEnabled(boolean enabled) {
		isEnabled_ = enabled;
	}

	public boolean isEnabled() {
		return isEnabled_;
	}

	public void selected() {
	}

	public void unselected() {
	}

	public void activate() {
		if (isEnabled_ && selector_ != null)
			invoke(target_, selector_, this);
	}
}
