/*
 * Moves the player between wheels. In the stay state it orbits the wheel it sits on; after a jump
 * it flies under gravity with an animated texture. step runs once per frame. jump advances stay to
 * first flight and first flight to second flight. selFireBoy launches it from a cannon at double
 * speed. When flight carries it past the screen margins, it is clamped there and the parent layer
 * is told to shift by the overshoot, so the world scrolls instead. Animation frames are shared by
 * all instances and are added through initialize.
 */
package com.Welratec.Boy;

import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.project.Common.Macros;
import org.project.Common.MathUtils;

public class PlayerSprite extends CCSprite {
	/**
	 * In logical units, converted to screen units where it is used.
	 */
	public final int			m_nRadius			= 44;
	/**
	 * Launch speed and downward acceleration, both 440 logical units, converted to screen units
	 * once per instance.
	 */
	public final int			VO                  = (int)Macros.LOGICAL_TO_REAL_X(440);
	public final int			G                   = (int)Macros.LOGICAL_TO_REAL_Y(440);
	/**
	 * Margin kept between the player and each screen edge while flying.
	 */
	public final int			OUT_DELTA           = (int)Macros.LOGICAL_TO_REAL_X(80);
	
	public BOY_STATE			m_ksState;
	public ActorSprite          m_currentActor; // current jump actor.
	public CGPoint              m_ptVelocity;
	public CGPoint              m_ptOrigin;
	public float                m_wheelScaleK;
	int                         m_nAniFrameNum = 0;
	public boolean             	isEndDown = false;		// whether the player is down at the end of the screen.
	public boolean              isRealFly;
	public float                m_ftStayTimeCounter;
	private PlayLayer           m_parent=null;
	public boolean              isCollideBox;         

	// -------------- static part------------ //
	private static CCAnimation  m_anim;
	static {
		m_anim = CCAnimation.animation("Player");

	}
	public static void initialize() {
		// Appends six frames on each call, so a second call would add them again.
		for (int i = 0; i < 6; i++) {
			m_anim.addFrame(String.format("boy (%d).png", i + 1));
		}
	}
	
	public static PlayerSprite sprite(PlayLayer parent) {
		return new PlayerSprite(parent);
	}
	
	public PlayerSprite(PlayLayer parent) {
		super("boy (1).png");
		m_parent = parent;
		m_nAniFrameNum = 0;
	}

	public void startAnimate() {
		CCAnimate action = CCAnimate.action(0.5f, m_anim, false);
		runAction(action);
	}

	public void attachWheel(WheelSprite wheel) {
		m_currentActor = wheel;
		m_ksState = BOY_STATE.BS_Stay;
		// The wheel's center is fixed as the orbit origin for the stay state.
		m_ptOrigin = wheel.getPosition();
		m_wheelScaleK = wheel.m_ftScale;

		isEndDown = false;
		wheel.isHomeWheel = true;
		
		CGPoint pt = wheel.getPosition();
		// Starts to the right of the wheel, at the wheel radius plus the player's 44, the same
		// distance the stay branch of step keeps while orbiting.
		pt = CGPoint.ccpAdd(pt, Macros.LOGICAL_TO_REAL(CGPoint.ccp(wheel.getRadius() + m_nRadius, 0)));
		setPosition(pt);
	}

	public void step(float delta) {
		if (m_ksState == BOY_STATE.BS_Die) {
			return;
		}
		if (m_ksState == BOY_STATE.BS_Cannon) {
			this.setVisible(false);
			return;
		}
		if (m_ksState == BOY_STATE.BS_Stay) {
			// -----check dizzy-----
			m_ftStayTimeCounter += delta;
			// About every four seconds of waiting, a dizzy voice plays and the counter restarts.
			if (m_ftStayTimeCounter > 4) {
				if (!GameDoc.m_bEffectMute)
					SoundManager.sharedSoundManager().playEffect(R.raw.voice_sodizzy);
				m_ftStayTimeCounter = 0;
			}

			WheelSprite wheel = (WheelSprite) m_currentActor;
			// Turns with the wheel at its speed in degrees per second, so rotation and orbit
			// position stay in step.
			setRotation(getRotation() + wheel.m_ftRotateSpeed * delta);

			// Rotation is in clockwise degrees, hence the sign flip; for example, rotation -90
			// gives radian pi/2, an offset of (0, r), straight above the wheel.
			float radian = -getRotation() / 180 * (float) Math.PI;
			
			float delta_r = Macros.LOGICAL_TO_REAL_Y(wheel.getRadius() + m_nRadius);
			setTexture(CCTextureCache.sharedTextureCache().addImage("boy (1).png"));
			CGPoint delta_pt = CGPoint.ccp(delta_r * MathUtils.cos(radian), delta_r * MathUtils.sin(radian));
			setPosition(CGPoint.ccpAdd(m_ptOrigin, delta_pt));

			return;
		}
		
		// While touching a box, the player neither falls nor moves.
		if(isCollideBox)
			return;

		if (m_ksState == BOY_STATE.BS_Fly1 || m_ksState == BOY_STATE.BS_Fly2) {
			// Gravity lowers only the vertical speed; horizontal speed stays constant in flight.
			m_ptVelocity = CGPoint.ccp(m_ptVelocity.x, m_ptVelocity.y - G * delta);

			m_nAniFrameNum++;
			// The frame changes every 10 steps and cycles through six images: a count of 25 gives
			// 25 / 10 = 2, and 2 % 6 + 1 = 3, so "boy (3).png".
			String sFormat = String.format("boy (%d).png", m_nAniFrameNum/10%6 + 1);
			setTexture(CCTextureCache.sharedTextureCache().addImage(sFormat));
		}

		CGPoint pt = getPosition();

		CGPoint delta_pt = CGPoint.ccpMult(m_ptVelocity, delta);

		{
			pt = CGPoint.ccpAdd(pt, delta_pt);
			// Faces along the velocity; moving straight up, atan2 is pi/2, giving -90 - 90 = -180
			// degrees.
			setRotation(-MathUtils.atan2(m_ptVelocity.y, m_ptVelocity.x) * 180 / (float) Math.PI - 90);
			setPosition(pt);
		}
		
		if( !isEndDown ) {
			//--- adjust screen move ------//
			CGPoint deltaPt = CGPoint.zero();
			// Example: if pt.y is 12 past the top margin, deltaPt.y is 12, pt.y is clamped, and
			// the parent receives (0, -12) to move the scene down.
			if( pt.y > Macros.m_szWindow.height - OUT_DELTA ) {
				deltaPt.y = pt.y - (Macros.m_szWindow.height - OUT_DELTA );
				pt.y = Macros.m_szWindow.height - OUT_DELTA; 
			}
			else if( getPosition().y < OUT_DELTA )
			{
				deltaPt.y = pt.y - OUT_DELTA;
				pt.y = OUT_DELTA; 
			}
			if( pt.x < OUT_DELTA ) {
				deltaPt.x = pt.x - OUT_DELTA;
				pt.x = OUT_DELTA;
			}
			else if( pt.x > Macros.m_szWindow.width - OUT_DELTA ) {
				deltaPt.x = pt.x - ( Macros.m_szWindow.width - OUT_DELTA);
				pt.x = Macros.m_szWindow.width - OUT_DELTA;
			}
			
			// keep the player inside the screen margins
			{
				setRotation(-MathUtils.atan2(m_ptVelocity.y, m_ptVelocity.x) * 180 / (float) Math.PI - 90);
				setPosition(pt);
			}
			
			if( deltaPt.x != 0 || deltaPt.y != 0 )
			{
				m_parent.playerOutMove(CGPoint.ccpMult(deltaPt, -1));
			}
		}
	}

	public void jump() {
		// Reset on every call, even in states where nothing else happens.
		m_nAniFrameNum = 0;
		switch (m_ksState) {
		case BS_Stay:
			m_ftStayTimeCounter = 0;
			if (!GameDoc.m_bEffectMute) {
				SoundManager._sharedSoundManager.playEffect(R.raw.jump3);
			}
			m_ksState = BOY_STATE.BS_Fly1;

			float radian = -getRotation() / 180 * (float) Math.PI;
			// Uses the same angle rule as step, so the jump leaves along the line from the wheel
			// center through the player, at speed VO.
			m_ptVelocity = CGPoint.ccp(VO * MathUtils.cos(radian), VO * MathUtils.sin(radian));
			startAnimate();
			break;
		case BS_Fly1:
			// ---- audio----
			if (!GameDoc.m_bEffectMute) {
				SoundManager._sharedSoundManager.playEffect(R.raw.jump3);
			}
			m_ksState = BOY_STATE.BS_Fly2;

			// Java's % keeps the sign of the dividend, so the result stays within (-360, 360); for
			// example, -460 gives -100.
			int nRotate = (int)getRotation() % 360;

			// Between -135 and -45 the heading is kept and the speed reset to VO; angles just
			// outside are clamped to -135 or -45; any other angle only flips the vertical speed.
			if (nRotate > -135 && nRotate < -45) {
				setRotation(getRotation());
				//-- set new velocity -- //
				radian = -getRotation() / 180 * (float) Math.PI;
				m_ptVelocity = CGPoint.make( VO * MathUtils.cos(radian), VO * MathUtils.sin(radian));
			} else if (nRotate > -180 && nRotate <= -135) {
				setRotation(-135);
				//-- set new velocity -- //
				radian = -getRotation() / 180 * (float) Math.PI;
				m_ptVelocity = CGPoint.make( VO * MathUtils.cos(radian), VO * MathUtils.sin(radian));
			} else if (nRotate >= -45 && nRotate < 0) {
				setRotation(-45);
				//-- set new velocity -- //
				radian = -getRotation() / 180 * (float) Math.PI;
				m_ptVelocity = CGPoint.make( VO * MathUtils.cos(radian), VO * MathUtils.sin(radian));
			}
			else {
		        setRotation(getRotation());
		        m_ptVelocity = CGPoint.make( m_ptVelocity.x, -m_ptVelocity.y );
			}
			
			break;
		default:
			break;
		}

	}
	
	public void selFireBoy() {
		// -----audio----- //
		if (!GameDoc.m_bEffectMute) {
			SoundManager._sharedSoundManager.playEffect(R.raw.cannon1);
		}
		
		m_ksState = BOY_STATE.BS_Fire;
		float radian = -getRotation() / 180 * (float) Math.PI;
		// Twice the jump speed along the current rotation; the actor holding the player is then
		// marked active.
		m_ptVelocity = CGPoint.make(VO * 2 * MathUtils.cos(radian), VO * 2 * MathUtils.sin(radian));
		
		this.setVisible(true);
		m_currentActor.isActive = true;
	}

	public CGRect rect() {
		// An axis-aligned box of the scaled texture, centered on the position; rotation is not
		// taken into account.
		CGSize s = getContentSize();
		return CGRect.make(getPosition().x
				- s.width * getScaleX() / 2, getPosition().y - s.height
				* getScaleY() / 2, s.width * getScaleX(), s.height
				* getScaleY());
	}
}
