/*
 * Cannon sprite with three shared animations that initialize builds from numbered frame images.
 * sprite(alpha) makes a cannon rotated to a given angle and remembers that angle.
 * startAnimate(nState) plays one of the three animations on the sprite.
 */
package com.Welratec.Boy;

import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.nodes.CCAnimation;
import org.project.Common.Macros;

public class CannonSprite extends ActorSprite {
	private static CCAnimation m_anim1=CCAnimation.animation("Cannon1");
	private static CCAnimation m_anim2=CCAnimation.animation("Cannon2");
	private static CCAnimation m_anim3=CCAnimation.animation("Cannon3");
	public static float CANNON_ALPHA_0 = 15.819f, CANNON_R = Macros.LOGICAL_TO_REAL_Y(25.0f);

	public static void initialize() {
		for (int i=0; i<3; i++) {
			m_anim1.addFrame(String.format("cannon (%d).png", i+1));
		}
		// Frames 3 to 5; frame 3 is also the last frame of the first animation.
		for (int i=2; i<5; i++) {
			m_anim2.addFrame(String.format("cannon (%d).png", i+1));		
		}
		// Frames 6 to 9.
		for (int i=5; i<9; i++) {
			m_anim3.addFrame(String.format("cannon (%d).png", i+1));
		}
	}
	
	public static CannonSprite sprite(float alpha) {
		CannonSprite sprtCannon = new CannonSprite();
		sprtCannon.setRotation(alpha);
		// Stored alongside the rotation so callers can read the angle back.
		sprtCannon.m_ftAlpha = alpha;
		return sprtCannon;
	}
	public float m_ftAlpha;
	public CannonSprite() {
		super("cannon (1).png");
		// Rotation pivots about a point 27.6% along the width, not about the centre.
		setAnchorPoint(0.276f, 0.5f);
	}
	/**
	 * States 1 to 3 run the action on this sprite at once and return it; any other value returns
	 * an unstarted zero-length delay.
	 */
	public CCIntervalAction startAnimate(int nState) {
		
		switch (nState) {
			case 1:
				return (CCIntervalAction) runAction(CCAnimate.action(0.3f, m_anim1, false));
			case 2:
				return (CCIntervalAction) runAction(CCAnimate.action(0.1f, m_anim2, false));
			case 3:
				return (CCIntervalAction) runAction(CCAnimate.action(0.1f, m_anim3, false));
			default:
				return super.startAnimate();
		}
	}
}
