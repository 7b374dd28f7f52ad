/*
 * Base sprite for game pieces: it tracks active and home-wheel flags, gives subclasses hooks for
 * animation and restoring the image that do nothing by default, and computes a scaled bounding
 * box.
 */
package com.Welratec.Boy;

import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.project.Common.Macros;

public class ActorSprite extends CCSprite {
	public boolean isActive, isHomeWheel;
	public Type m_Type;

	public enum Type
	{
		Cannon,
		Wheel_Wood,
		Wheel_Stone,
		Wheel_Iron,
		Coin_Yellow,
		Coin_Blue,
		Coin_Red,
		Box
	}
	
	public ActorSprite(String filename) {
		super(filename);
		Macros.CORRECT_SCALE(this);
		isActive=true;
		isHomeWheel = false;
	}
	public CCIntervalAction startAnimate() {
		// A zero-length delay, so callers can always run the returned action.
		return CCDelayTime.action(0.0f);
	}
	public void restoreOriginImage() {}
	public void setUnvisible() {
		isActive = false;
		isHomeWheel = false;
		setVisible(false);
	}
	public CGRect rect() {
        CGSize s = getContentSize();
        // Treats the position as the centre: content 40x20, scale 2 and position (100,50) give
        // origin (60,30) and size 80x40.
        return CGRect.make(-s.width * getScaleX() / 2 + getPosition().x, -s.height * getScaleY() / 2 + getPosition().y,s.width * getScaleX(),s.height * getScaleY());
    }
}
