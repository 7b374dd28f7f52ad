/*
 * Fruit pickup in three types, each with its own image. The sprite factory records the type, which
 * picks the image restoreOriginImage puts back and the animation startAnimate returns. Types 1 and
 * 2 share one animation; type 3 has its own.
 */
package com.Welratec.Boy;

import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCTextureCache;

public class FruitSprite extends ActorSprite {
	public static enum Type
	{
		Type_1,
		Type_2,
		Type_3,
	};

	private static CCAnimation m_anim=CCAnimation.animation("fruit");
	private static CCAnimation m_anim3 = CCAnimation.animation("fruit3");
	private Type m_type;
	
	/**
	 * Call once before any startAnimate, since each call appends three more frames to each shared
	 * animation.
	 */
	public static void initialize() {
		for (int i=0; i<3; i++) {
			m_anim.addFrame(String.format("fruit_ani%d.png", i+1));
		}
		for (int i=0; i<3; i++) {
			m_anim3.addFrame(String.format("fruit3_ani%d.png", i+1));
		}
	}
	public static FruitSprite sprite(Type type) {
		FruitSprite fruit;
		switch (type) {
			//Initialize fruit object depending on its type with own image
			case Type_1:
				fruit = new FruitSprite("fruit1.png");
				break;
			case Type_2:
				fruit = new FruitSprite("fruit2.png");
				break;
			case Type_3:
				fruit = new FruitSprite("fruit3.png");
				break;
			default:
				fruit = null;
				break;
		}
		fruit.m_type = type;
		return fruit; 
	}
	public static FruitSprite sprite(int type) {
		// Maps ordinals: 0 is Type_1, 1 is Type_2 and 2 is Type_3; any other value throws
		// ArrayIndexOutOfBoundsException.
		return sprite(Type.values()[type]);
	}
	public FruitSprite(String filename) {
		super(filename);
	}
	/**
	 * Relies on m_type being set by sprite(), since switching on a null m_type throws
	 * NullPointerException.
	 */
	public void restoreOriginImage() {
		switch (m_type) {
			case Type_1:
				setTexture(CCTextureCache.sharedTextureCache().addImage("fruit1.png"));
				break;
			case Type_2:
				setTexture(CCTextureCache.sharedTextureCache().addImage("fruit2.png"));
				break;
			case Type_3:
				setTexture(CCTextureCache.sharedTextureCache().addImage("fruit3.png"));
				break;
			default:
				break;
		}
		setVisible(true);
	}
	public CCIntervalAction startAnimate() {
		switch (m_type) {
			// pick the animation matching the fruit type
			case Type_1:
				// copy gives each fruit its own action over the shared animation.
				return CCAnimate.action(0.1f, m_anim, true).copy();
			case Type_2:
				return CCAnimate.action(0.1f, m_anim, true).copy();
			case Type_3:
				return CCAnimate.action(0.1f, m_anim3, true).copy();
			default:
				return CCAnimate.action(0.1f, m_anim, true).copy();
		}
		
	}
}
