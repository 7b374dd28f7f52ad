// Stand-in for the cocos2d-for-Android engine (no registry serves it): only what the game calls.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCSprite;

public class CCMenuItemImage extends CCMenuItem {
	private final CCSprite normal_, selected_;

	protected CCMenuItemImage(String normal, String selected, Object target, String selector) {
		super(target, selector);
		normal_ = CCSprite.sprite(normal);
		selected_ = CCSprite.sprite(selected);
		for (CCSprite image : new CCSprite[] { normal_, selected_ }) {
			image.setAnchorPoint(0, 0);
			addChild(image);
		}
		selected_.setVisible(false);
		setContentSize(normal_.getContentSize());
	}

	public static CCMenuItemImage item(String normal, String selected) {
		return new CCMenuItemImage(normal, selected, null, null);
	}

	public static CCMenuItemImage item(String normal, String selected, Object target, String selector) {
		return new CCMenuItemImage(normal, selected, target, selector);
	}

	@Override
	public void selected() {
		normal_.setVisible(false);
		selected_.setVisible(true);
	}

	@Override
	public void unselected() {
		normal_.setVisible(true);
		selected_.setVisible(false);
	}
}
