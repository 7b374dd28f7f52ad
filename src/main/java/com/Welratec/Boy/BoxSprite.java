/*
 * Box pickup whose star animation is built once by initialize and shared. Each sprite gets a copy
 * of it, and restoreOriginImage puts the box image back afterwards.
 */
package com.Welratec.Boy;

import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCTextureCache;

public class BoxSprite extends ActorSprite {

	private static CCAnimation m_anim=CCAnimation.animation("Box");
	public static void initialize() {
		for (int i=0; i<4; i++) {
			m_anim.addFrame(String.format("star_ani%d.png", i+1));
		}		
	}
	public static BoxSprite sprite() {
		return new BoxSprite("box.png"); 
	}
	public BoxSprite(String filename) {
		super(filename);
	}
	public CCIntervalAction startAnimate() {
		// copy gives each sprite its own action over the shared animation.
		return CCAnimate.action(0.1f, m_anim, true).copy();		
	}
	public void restoreOriginImage() {
		setTexture(CCTextureCache.sharedTextureCache().addImage("box.png"));
		setVisible(true);
	}
}
