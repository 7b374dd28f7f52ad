/*
 * A wheel actor whose image is picked by type and scaled by a random per-wheel factor, which also
 * scales its radius.
 */
package com.Welratec.Boy;

import org.project.Common.MathUtils;

public class WheelSprite extends ActorSprite {
	public float         		m_ftRotateSpeed  = 80f;
	public int           		m_nRadius        = 76;
	/**
	 * random(1.0f) plus one, multiplied into the sprite's own scale in the constructor.
	 */
	public float          		m_ftScale = MathUtils.random(1.0f) + 1.0f;
	
	public enum Type {
		Type_1,
		Type_2,
		Type_3,
	}
	
	public static WheelSprite  sprite(int type) {
		// type indexes Type, so only 0 to 2 are valid.
		return sprite( Type.values()[type] );
	}
	public static WheelSprite  sprite(Type type) {

		switch (type) {
		case Type_1:
			return new WheelSprite("wheel1.png");
		case Type_2:
			return new WheelSprite("wheel2.png");
		case Type_3:
			return new WheelSprite("wheel3.png");
		
		}
		return null;
	}
	
	public WheelSprite(String imageName) {
		super(imageName);
		float scale = getScaleY();
		setScaleX(scale *  m_ftScale);
		setScaleY(scale *  m_ftScale);
	}
	public float    getRadius() {
		// Logical radius; for example, a scale of 1.5 gives 76 * 1.5 = 114.
		return m_nRadius * m_ftScale;
	}
}
