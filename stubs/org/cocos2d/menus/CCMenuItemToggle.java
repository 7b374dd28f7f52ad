// Stand-in for the cocos2d-for-Android engine (no registry serves it): only what the game calls.
package org.cocos2d.menus;

public class CCMenuItemToggle extends CCMenuItem {
	private final CCMenuItem[] items_;
	private int selectedIndex_;

	protected CCMenuItemToggle(Object target, String selector, CCMenuItem... items) {
		super(target, selector);
		items_ = items;
		setSelectedIndex(0);
	}

	public static CCMenuItemToggle item(Object target, String selector, CCMenuItem... items) {
		return new CCMenuItemToggle(target, selector, items);
	}

	/** The item of that index is the one shown. */
	public void setSelectedIndex(int index) {
		selectedIndex_ = index;
		removeAllChildren(false);
		CCMenuItem item = items_[index];
		setContentSize(item.getContentSize());
		item.setPosition(getContentSize().width / 2, getContentSize().height / 2);
		addChild(item);
	}

	@Override
	public void selected() {
		items_[selectedIndex_].selected();
	}

	@Override
	public void unselected() {
		items_[selectedIndex_].unselected();
	}

	/** Moves to the next item, then calls the selector with this toggle as the sender. */
	@Override
	public void activate() {
		if (isEnabled()) {
			setSelectedIndex((selectedIndex_ + 1) % items_.length);
			super.activate();
		}
	}
}
