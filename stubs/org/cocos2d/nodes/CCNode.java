// Stand-in for the cocos2d-for-Android engine (no registry serves it): only what the game calls.
// Nothing is drawn; the director ticks each node's selectors, actions and children every frame.
package org.cocos2d.nodes;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class CCNode {
	/** Children in drawing order: by z, then by insertion. */
	public List<CCNode> children_ = new ArrayList<CCNode>();
	protected CCNode parent_;
	/** Layers keep their origin at the position and scale and turn about their anchor point. */
	protected boolean isRelativeAnchorPoint_ = true;

	private int zOrder_;
	private CGPoint position_ = CGPoint.zero();
	private CGPoint anchorPoint_ = CGPoint.zero();
	private CGSize contentSize_ = CGSize.make(0, 0);
	private float scaleX_ = 1, scaleY_ = 1, rotation_;
	private boolean visible_ = true;
	private int tag_;

	private final Map<String, Method> selectors_ = new LinkedHashMap<String, Method>();
	private final List<CCAction> actions_ = new ArrayList<CCAction>();
	// Pausing holds the selectors and actions there are now; later ones run.
	private final Set<Object> paused_ = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());

	public void addChild(CCNode child) {
		addChild(child, 0);
	}

	public void addChild(CCNode child, int z) {
		int at = children_.size();
		while (at > 0 && children_.get(at - 1).zOrder_ > z)
			at--;
		child.zOrder_ = z;
		child.parent_ = this;
		children_.add(at, child);
	}

	public void removeAllChildren(boolean cleanup) {
		for (CCNode child : children_) {
			if (cleanup)
				child.cleanup();
			child.parent_ = null;
		}
		children_.clear();
	}

	private void cleanup() {
		stopAllActions();
		unscheduleAllSelectors();
		for (CCNode child : children_)
			child.cleanup();
	}

	public void setPosition(CGPoint pos) {
		setPosition(pos.x, pos.y);
	}

	public void setPosition(float x, float y) {
		position_ = CGPoint.make(x, y);
	}

	public CGPoint getPosition() {
		return CGPoint.make(position_.x, position_.y);
	}

	public void setAnchorPoint(float x, float y) {
		anchorPoint_ = CGPoint.make(x, y);
	}

	public void setContentSize(CGSize size) {
		contentSize_ = CGSize.make(size.width, size.height);
	}

	public CGSize getContentSize() {
		return CGSize.make(contentSize_.width, contentSize_.height);
	}

	public void setScale(float s) {
		scaleX_ = scaleY_ = s;
	}

	public void setScaleX(float s) {
		scaleX_ = s;
	}

	public void setScaleY(float s) {
		scaleY_ = s;
	}

	public float getScaleX() {
		return scaleX_;
	}

	public float getScaleY() {
		return scaleY_;
	}

	/** Degrees, clockwise. */
	public void setRotation(float degrees) {
		rotation_ = degrees;
	}

	public float getRotation() {
		return rotation_;
	}

	public void setVisible(boolean visible) {
		visible_ = visible;
	}

	public boolean getVisible() {
		return visible_;
	}

	public void setTag(int tag) {
		tag_ = tag;
	}

	public int getTag() {
		return tag_;
	}

	/** A point of this node's space in its parent's space. */
	private CGPoint toParent(float x, float y, boolean rotate) {
		float ax = anchorPoint_.x * contentSize_.width, ay = anchorPoint_.y * contentSize_.height;
		x = (x - ax) * scaleX_;
		y = (y - ay) * scaleY_;
		if (rotate && rotation_ != 0) {
			double r = Math.toRadians(rotation_);
			float c = (float) Math.cos(r), s = (float) Math.sin(r);
			float rx = x * c + y * s;
			y = y * c - x * s;
			x = rx;
		}
		x += position_.x;
		y += position_.y;
		if (!isRelativeAnchorPoint_) {
			x += ax;
			y += ay;
		}
		return CGPoint.make(x, y);
	}

	/** The axis-aligned box of the content in the parent's space, rotation aside. */
	public CGRect getBoundingBox() {
		CGPoint a = toParent(0, 0, false), b = toParent(contentSize_.width, contentSize_.height, false);
		return CGRect.make(Math.min(a.x, b.x), Math.min(a.y, b.y), Math.abs(b.x - a.x), Math.abs(b.y - a.y));
	}

	/** The axis-aligned box of the content in world space. */
	public CGRect worldBoundingBox() {
		float[] xs = { 0, contentSize_.width, 0, contentSize_.width };
		float[] ys = { 0, 0, contentSize_.height, contentSize_.height };
		float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
		for (int i = 0; i < 4; i++) {
			CGPoint p = CGPoint.make(xs[i], ys[i]);
			for (CCNode n = this; n != null; n = n.parent_)
				p = n.toParent(p.x, p.y, true);
			minX = Math.min(minX, p.x);
			minY = Math.min(minY, p.y);
			maxX = Math.max(maxX, p.x);
			maxY = Math.max(maxY, p.y);
		}
		return CGRect.make(minX, minY, maxX - minX, maxY - minY);
	}

	/** Calls this node's public method name(float dt) every frame. */
	public void schedule(String name) {
		try {
			Method m = getClass().getMethod(name, float.class);
			m.setAccessible(true);
			selectors_.put(name, m);
		} catch (NoSuchMethodException e) {
			throw new IllegalArgumentException(name, e);
		}
	}

	public void unscheduleAllSelectors() {
		paused_.removeAll(selectors_.values());
		selectors_.clear();
	}

	public CCAction runAction(CCAction action) {
		action.startWithTarget(this);
		actions_.add(action);
		return action;
	}

	public void stopAllActions() {
		paused_.removeAll(actions_);
		actions_.clear();
	}

	public void pauseSchedulerAndActions() {
		paused_.addAll(selectors_.values());
		paused_.addAll(actions_);
	}

	public void resumeSchedulerAndActions() {
		paused_.clear();
	}

	/** One frame for this node and, after it, for its children. */
	void tick(float dt) {
		for (Method m : new ArrayList<Method>(selectors_.values())) {
			if (!paused_.contains(m) && selectors_.containsValue(m))
				invoke(this, m, dt);
		}
		for (CCAction action : new ArrayList<CCAction>(actions_)) {
			if (paused_.contains(action) || !actions_.contains(action))
				continue;
			action.step(dt);
			if (action.isDone()) {
				actions_.remove(action);
				paused_.remove(action);
			}
		}
		for (CCNode child : new ArrayList<CCNode>(children_)) {
			if (child.parent_ == this)
				child.tick(dt);
		}
	}

	/** Calls a game method by reflection; what it throws is thrown on. */
	public static Object invoke(Object target, Method m, Object... args) {
		try {
			return m.invoke(target, args);
		} catch (InvocationTargetException e) {
			if (e.getCause() instanceof RuntimeException)
				throw (RuntimeException) e.getCause();
			if (e.getCause() instanceof Error)
				throw (Error) e.getCause();
			throw new RuntimeException(e.getCause());
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}
