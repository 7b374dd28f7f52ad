// Stand-in for the cocos2d-for-Android engine (no registry serves it): only what the game calls.
package org.cocos2d.actions.instant;

import java.lang.reflect.Method;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

/** Calls the target's public method of that name, with no arguments. */
public class CCCallFunc extends CCFiniteTimeAction {
	private final Object target_;
	private final Method method_;

	private CCCallFunc(Object target, String name) {
		super(0);
		target_ = target;
		try {
			method_ = target.getClass().getMethod(name);
			method_.setAccessible(true);
		} catch (NoSuchMethodException e) {
			throw new IllegalArgumentException(name, e);
		}
	}

	public static CCCallFunc action(Object target, String name) {
		return new CCCallFunc(target, name);
	}

	@Override
	public void update(float t) {
		CCNode.invoke(target_, method_);
	}
}
