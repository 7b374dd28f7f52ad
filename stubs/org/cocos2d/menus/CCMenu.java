// Stand-in for the cocos2d-for-Android engine (no registry serves it): only what the game calls.
package org.cocos2d.menus;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class CCMenu extends CCLayer {
	private CCMenuItem selected_;

	protected CCMenu(CCMenuItem... items) {
		setIsTouchEnabled(true);
		for (CCMenuItem item : items)
			addChild(item);
	}

	public static CCMenu menu(CCMenuItem... items) {
		return new CCMenu(items);
	}

	/** Stacks the items top to bottom, centred on the menu's origin. */
	public void alignItemsVertically(float padding) {
		float height = -padding;
		for (CCNode item : children_)
			height += item.getContentSize().height * item.getScaleY() + padding;
		float y = height / 2;
		for (CCNode item : children_) {
			float h = item.getContentSize().height * item.getScaleY();
			item.setPosition(0, y - h / 2);
			y -= h + padding;
		}
	}

	/** Claims a touch that starts on one of its enabled items. */
	public boolean touchBegan(CGPoint point) {
		selected_ = null;
		if (!isTouchEnabled())
			return false;
		selected_ = itemAt(point);
		if (selected_ == null)
			return false;
		selected_.selected();
		return true;
	}

	/** The item pressed is activated if the touch ends on it; a null point cancels. */
	public void touchEnded(CGPoint point) {
		CCMenuItem item = selected_;
		selected_ = null;
		item.unselected();
		if (point != null && itemAt(point) == item)
			item.activate();
	}

	private CCMenuItem itemAt(CGPoint point) {
		for (int i = children_.size() - 1; i >= 0; i--) {
			CCNode node = children_.get(i);
			if (node instanceof CCMenuItem && node.getVisible() && ((CCMenuItem) node).isEnabled()
					&& node.worldBoundingBox().contains(point))
				return (CCMenuItem) node;
		}
		return null;
	}
}
