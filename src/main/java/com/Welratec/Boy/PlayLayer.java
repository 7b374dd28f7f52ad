/*
 * Runs one level of a side-scrolling jump game. A fixed table of wheels, fruits, boxes and cannons
 * becomes sprites, the player rides wheels and cannons, and a combo scores when the player reaches
 * the next anchor after collecting everything in between. The owning layer calls startPlay, then
 * onStep each frame; onStep advances the player, then moveBackground works off the pending camera
 * shift in m_ptBackOffset, then scanCollide tests actors near objectIndex and sets a new shift and
 * layer zoom on each landing. Actors that scroll far behind are moved to the end of the list past
 * the last table position, so the course repeats, and four background tiles wrap horizontally at a
 * third of the camera speed. objectIndex and comboScanIndex are list positions shared by
 * scanCollide and forwardObjectMove, and they are shifted whenever the list is rotated.
 */
package com.Welratec.Boy;

import android.view.MotionEvent;

import java.util.ArrayList;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.project.Common.Macros;
import org.project.Common.MathUtils;

/**
 * Extends CCLayer so that scaling the layer with CCScaleTo zooms the background tiles and actors
 * added as children together, and so touches arrive in ccTouchesBegan.
 */
public class PlayLayer extends CCLayer
{
	/**
	 * Level layout, one row per actor: type, then x and y in table units, scaled by 0.937 and
	 * 0.833 in createSprite. Types 1 to 3 are wheels, 4 to 6 fruits, 7 a box, and any value above
	 * 7 a cannon that receives the value itself, such as 325 or 50. The row of type -1 ends the
	 * table and must stay last.
	 */
	private float[][] 	m_dataObjects={
	//type		x		y
	{1,			144,	168},
	{4,			392,	376},
	{4,			446,	396},
	{4,			501,	410},
	{4,			549,	393},
	{4,			597,	373},
	{2,			843,	177},
	{5,			1054,	416+14},
	{5,			1096,	392+70},
	{5,			1150,	378+98},
	{5,			1206,	380+84},
	{5,			1244,	378+52},
	{2,			1484,	170+34},
	{5,			1708,	402+38},
	{5,			1752,	356+116},
	{5,			1806,	368+118},
	{5,			1864,	362+112},
	{5,			1902,	364+76},
	{1,			2158,	156+69},
	{4,			2366,	436+29},
	{4,			2408,	422+87},
	{4,			2474,	392+135},
	{4,			2536,	407+104},
	{4,			2582,	422+49},
	{1,			2788,	190+55},
	{4,			3030,	284+45},
	{4,			3076,	276+61},
	
	{325, 		3262,	240+21},
	{6,			3410,	384+37},
	{6,			3446,	400+67},
	{6,			3492,	418+93},
	{6,			3540,	436+119},
	{6,			3588,	456+139},
	{7,			3680,	496+173},
	{3,			3898,	756+125},
	{6,			4124,	944+181},
	{6,			4166,	960+197},
	{6,			4212,	960+227},
	{6,			4294,	948+227},
	{1,			4540,	392+549},
	{4,			4746,	952+247},
	{4,			4786,	906+321},
	{3,			5044,	1006+337},
	{6,			5340,	1204+271},
	{6,			5426,	1218+247},
	{6,			5516,	1226+225},
	{6,			5596,	1224+199},
	
	{50,		5776,	1122+109},
	{6,			5940,	932+137},
	{6,			5994,	916+101},
	{6,			6048,	902+63},
	{6,			6102,	888+27},
	{6,			6158,	850},
	
	{7,			6222,	588+181},
	{1,			6480,	296+205},
	{4,			6624,	646+217},
	{4,			6708,	612+309},
	{4,			6776,	652+233},
	{4,			6828,	660+165},
	{4,			6876,	664+93},
	{4,			6919,	646+27},
	{4,			6948,	562+35},
	{4,			6976,	498+27},
	
	{3,			7096,	66+39},
	{7,			7220,	370+35},
	{6,			7277,	420+21},
	{6,			7337,	442+20},
	{6,			7397,	422+13},
	{6,			7448,	420-27},
	{6,			7499,	426-90},
	{6,			7526,	420-138},
	{6,			7556,	388-162},
	
	{7,			7572,	608-430},
	{1,			7754,	182-293},
	{4,			8042,	572-536},
	{4,			8103,	592-529},
	{4,			8168,	590-521},
	{4,			8227,	598-535},
	{325, 		8441,	744-765},
	{4,			8666,	237},
	{4,			8720,	285},
	{4,			8774,	320},
	{2,			9050,	600-50},
	{5,			9246,	816+8},
	{5,			9304,	790+76},
	{5,			9362,	800+54},
	{5,			9423,	790+12},
	{5,			9480,	772-20},
	{5,			9548,	772-86},
	{3,			9701,	644-278},
	{7,			10015,	255},
	{3,			10352,	84},
	
	{6,			10570,	1136-820},
	{6,			10634,	1132-756},
	{6,			10709,	1110-720},
	{6,			10777,	1100-727},
	{6,			10835,	1106-773},
	
	{-1,			0,		0},
	};
	
	/**
	 * Tiles in creation order; each is wrapped on its own, so list order does not follow screen
	 * order once tiles wrap.
	 */
	private ArrayList<CCSprite>		m_Backgrounds	=new ArrayList<CCSprite>();
	/**
	 * List order is course order; forwardObjectMove rotates recycled actors from the front to the
	 * back, and objectIndex and comboScanIndex are positions in this list.
	 */
	public  ArrayList<ActorSprite>	m_Actors		=new ArrayList<ActorSprite>();
	
	private GameLayer			m_parent		=null;
	private PlayerSprite		m_sprtPlayer	=null;
	/**
	 * Camera shift still to apply; scanCollide sets it on each landing and moveBackground moves it
	 * toward zero at a fixed speed each frame.
	 */
	private CGPoint				m_ptBackOffset	=CGPoint.zero();
	/**
	 * Horizontal camera speed in real pixels per second, from 450 logical units.
	 */
	private final int			BACK_MOVE_VEL	=(int)Macros.LOGICAL_TO_REAL_X(450);
	/**
	 * Real x of the last table row; recycled actors are pushed right by this plus 100 logical
	 * units so they reappear beyond the end of the course.
	 */
	private int					m_LastActorPosX;
	/**
	 * An anchor more than three window widths left of the origin lets forwardObjectMove recycle
	 * the actors in front of it.
	 */
	private final int			REMOVE_DELTA	=-(int)(Macros.m_szWindow.width*3.f);
	
	public  int					m_nScore		=0;
	public	int					m_nCombo		=0;
	/**
	 * Displayed score, counting up toward m_nScore at 50 points per second in onStep.
	 */
	public	float				m_ftScoreCounter	=0;
	/**
	 * objectIndex is the index of the wheel or cannon last landed on; comboScanIndex is the last
	 * index of the unbroken run of collected actors after it, or -1 after a box is hit out of
	 * order.
	 */
	private int					objectIndex,comboScanIndex;
	
	/**
	 * Order matters: resortActors needs both the actors and the player from createSprite, and
	 * initBackgrounds replaces the tile positions set by createBackground.
	 */
	public PlayLayer(GameLayer parent)
	{
		m_parent=parent;
		
		createBackground();
		createSprite();
		objectIndex=0;
		m_ptBackOffset.set(0, 0);
		resortActors();
		this.initBackgrounds();
	}
	//---------------------------------------------------------------------------------------------------
	//createBackground,createSprite,resortActors,initBackgrounds
	private void createBackground()
	{
		// Builds four tiles, back1 at both ends and back2 in the middle, with indices 2 and 3
		// flipped horizontally; each is moved left by its index in pixels so neighbours overlap by
		// one pixel.
		for (int it=0;it<4;it++)
		{
			CCSprite sprtBack=CCSprite.sprite(String.format("back%d.png", it==0||it==3?1:2));
			sprtBack.setScaleX(Macros.m_szScale.width*2.f);
			sprtBack.setScaleY(Macros.m_szScale.height*2.f);
			
			// Centre of tile it lies (2*it+1) half-widths from the left; for example, it=1 gives
			// 1.5 scaled widths minus 1 pixel.
			sprtBack.setPosition(
					(sprtBack.getContentSize().width*(1+2*it)/2.f)*sprtBack.getScaleX()-it,
					Macros.m_szWindow.height/2.f);
			sprtBack.setFlipX(it>=2);
			addChild(sprtBack);
			m_Backgrounds.add(sprtBack);
		}
	}
	private void createSprite()
	{
		int it=0;
		// The loop stops only at the -1 sentinel row.
		while(m_dataObjects[it][0]!=-1)
		{
			int nType=(int)m_dataObjects[it][0];
			ActorSprite actor=null;
			// Cannons are tested first because their values exceed the other ranges; wheel and
			// fruit types become 0-based variants, so 1 and 4 both map to 0.
			if(nType>7)
	    	{
				actor=CannonSprite.sprite(m_dataObjects[it][0]);
				actor.m_Type=ActorSprite.Type.Cannon;
	    	}
			else
			if(nType<=3)
				actor=WheelSprite.sprite(nType-1);
	    	else
	    	if(nType<=6)
	    		actor=FruitSprite.sprite(nType-4);
	    	else
	    		actor=BoxSprite.sprite();
			
			Macros.POSITION_NODE(actor,m_dataObjects[it][1]*0.937f,m_dataObjects[it][2]*0.833f);
			this.addChild(actor);
			m_Actors.add(actor);
			it++;
		}
		// it-1 is the last real row, here x 10835, which gives about 10152 before conversion to
		// real pixels.
		m_LastActorPosX=(int)Macros.LOGICAL_TO_REAL_X(m_dataObjects[it-1][1]*0.937f);
		
		m_sprtPlayer=PlayerSprite.sprite(this);
		Macros.LOCATE_NODE_CENTER(this,m_sprtPlayer);
		// Corrects scaleY by the ratio of horizontal to vertical screen scale.
		m_sprtPlayer.setScaleY(m_sprtPlayer.getScaleY()*Macros.m_szScale.width/Macros.m_szScale.height);
	}
	
	/**
	 * Shifts every actor so wheel 0's left edge sits 50 logical units in from the left and its
	 * centre sits at a third of the screen height, or at two thirds, depending on whether the next
	 * actor is higher or lower. The player is then attached to that wheel.
	 */
	private void resortActors()
	{
		ActorSprite actor=m_Actors.get(0);
		if(!(actor instanceof WheelSprite))
		{
			// Each pass inspects index 0 because the previous pass removed it; with the current
			// table, row 0 is a wheel and this block does not run.
			for (int it=0;it<m_Actors.size();it++)
			{
				actor=m_Actors.get(0);
				if(actor instanceof WheelSprite)
					break;
				actor.setPosition(CGPoint.ccpAdd(actor.getPosition(),CGPoint.ccp(m_LastActorPosX+Macros.LOGICAL_TO_REAL_X(100), 0)));
				m_Actors.add(actor);
				m_Actors.remove(0);
			}
		}
		ActorSprite actor0=m_Actors.get(0),actor1=m_Actors.get(1);
		CGPoint ptPosition=CGPoint.zero();
		//以0号轮子为基准计算所有箱子的Offset
		CGPoint ptActor0Pos=actor0.getPosition();
		CGPoint ptActor1Pos=actor1.getPosition();
		ptPosition.x=ptActor0Pos.x-(actor0.rect().size.width/2.f+Macros.LOGICAL_TO_REAL_X(50));		
		// When both heights are equal, ptPosition.y stays 0 and no vertical shift is applied.
		if(ptActor0Pos.y<ptActor1Pos.y)					//如果下一个箱子的位置高于当前位置，使用双【下】屏摄影距离
			ptPosition.y=ptActor0Pos.y-Macros.m_szWindow.height/3.f;
		else
		if(ptActor0Pos.y>ptActor1Pos.y)					//如果当前箱子比下一个箱子高，使用双【上】屏摄影距离
			ptPosition.y=ptActor0Pos.y-Macros.m_szWindow.height/3.f*2.f;
		// Every actor starts active, visible and showing its original image.
		for(ActorSprite sprt:m_Actors)
		{
			sprt.setPosition(CGPoint.ccpSub(sprt.getPosition(),ptPosition));
			sprt.isActive=true;
			sprt.setVisible(true);
			sprt.restoreOriginImage();
		}
		
		// The cast relies on the rotation above having left a wheel at index 0.
		m_sprtPlayer.attachWheel((WheelSprite)m_Actors.get(0));
	}
	/**
	 * Places the tiles one tile further left than createBackground did: tile 0 is centred at minus
	 * half a scaled width, and tile 3 at 2.5 widths minus 3 pixels.
	 */
	private void initBackgrounds()
	{
		for (int it=0;it<m_Backgrounds.size();it+=1)
		{
			CCSprite 				sprt			=m_Backgrounds.get(it);
			sprt.setPosition(CGPoint.ccp((sprt.getContentSize().width/2.f * (2*(it-1)+1)*sprt.getScaleX())-it,Macros.m_szWindow.height/2.f));
		}
	}
	//---------------------------------------------------------------------------------------------------
	public void startPlay()
	{
		// Clears score, combo and the displayed counter before touch input is enabled.
		m_nScore=0;
		m_nCombo=0;
		m_ftScoreCounter=0;
		setIsTouchEnabled(true);
	}
	
	public void onStep(float fDelta)
	{
		// Example: score 100, counter 40 and fDelta 0.02 add 1; once the counter reaches or passes
		// the score, it is clamped to it.
		if(m_ftScoreCounter<m_nScore) m_ftScoreCounter+=50*fDelta;
		else	m_ftScoreCounter=m_nScore;
		m_parent.updateScore();
		
		m_sprtPlayer.step(fDelta);
		// Falling below -40 logical units ends the game. The running combo is banked into the
		// total first, and returning skips camera and collision work for this frame.
		if(m_sprtPlayer.getPosition().y<Macros.LOGICAL_TO_REAL_Y(-40))
		{
			GameDoc.m_nTotalCombo+=m_nCombo;
			m_parent.onGameOver();
			return;
		}
		// The camera moves before collisions, so scanCollide tests positions after this frame's
		// scroll.
		moveBackground(fDelta);
		scanCollide(fDelta);
	}
	/***************************************************************************************************
	 * playerOutMove
	 * 由于背景是由四张子背景图片组成，每次玩家更新位置时会图揭露“横向”、“上下”的边缘显示，可以无限循环移动
	 */
    public void playerOutMove(CGPoint offset)
    {
    	// Tiles move by a third of the offset, giving parallax against actors that move by the
    	// full offset.
    	for(CCSprite sprt:m_Backgrounds)
    		sprt.setPosition(CGPoint.ccpAdd(sprt.getPosition(), CGPoint.ccpMult(offset, 1/3.f)));
    	//---------------------------------------------------------------------------------------------------
    	//上下摄像范围，这里在垂直方向不是无限循环移动
        float toY=m_Backgrounds.get(0).getPosition().y;
        // Maps tile 0's centre y through the layer scale about the screen middle; subtracting half
        // the scaled tile height then gives its bottom edge on screen. Example: window 480, toY
        // 240, scale 1 and tile height 960 give 240 minus 480, which is -240, so the tiles still
        // cover the bottom.
        float newY=(Macros.m_szWindow.height/2.f + (-Macros.m_szWindow.height/2.f+toY)*getScaleY()); 
       	CGSize cgs=m_Backgrounds.get(0).getContentSize();
       	cgs.width*=m_Backgrounds.get(0).getScaleX()*getScaleX();
       	cgs.height*=m_Backgrounds.get(0).getScaleY()*getScaleY();
       	newY-=cgs.height/2.f;
    	// A positive bottom edge means a gap below the tiles, so all tiles are pulled down to
    	// close it and the player gets isEndDown; on this path actors are not moved by offset.
    	if (newY>0)
    	{
    		for(CCSprite sprt:m_Backgrounds)
    			sprt.setPosition(CGPoint.ccpSub(sprt.getPosition(),CGPoint.ccp(0,newY)));
    		m_sprtPlayer.isEndDown=true;
    	}
    	else
    	{
    		//背景水平移动循环
     		for (CCSprite sprt:m_Backgrounds)
    		{
    			CGPoint ptToPos=sprt.getPosition();
    			// Wrap for four tiles with one-pixel overlap: a tile whose right edge is more than
    			// a window width off the left jumps 4 widths minus 4 pixels right, and one
    			// starting beyond 2 widths minus 2 jumps back by the same amount.
    			if (ptToPos.x+sprt.getBoundingBox().size.width/2.f<-Macros.m_szWindow.width)
    				sprt.setPosition(CGPoint.ccpAdd(ptToPos,CGPoint.ccp(sprt.getBoundingBox().size.width*4.f-4,0)));
    			if (sprt.getBoundingBox().origin.x>sprt.getBoundingBox().size.width*2.f-2)
    				sprt.setPosition(CGPoint.ccpSub(ptToPos,CGPoint.ccp(sprt.getBoundingBox().size.width*4.f-4,0)));
    		}
    		for(ActorSprite sprt:m_Actors)
    			sprt.setPosition(CGPoint.ccpAdd(sprt.getPosition(),offset));
    	}
   }
	/**************************************************************************************************
	 * forwardObjectMove
	 * 背景图片移动同时，箱子靠前部分移动到队列末尾，箱子队列靠后部分接着重新显示
	 */
	private void forwardObjectMove()
	{
		// Searches back from objectIndex for the nearest wheel or cannon already past
		// REMOVE_DELTA; if none is found, the search ends at -1 and is clamped to 0, so nothing is
		// recycled.
		int it=objectIndex;for (;it>=0;it--)
		{
			ActorSprite actor=m_Actors.get(it);								
			if((actor instanceof WheelSprite || actor instanceof CannonSprite ) && actor.getPosition().x<REMOVE_DELTA)
				break;
		}
		if(it<0) it=0;
		// Every actor in front of that anchor moves to the end, shifted past the course and
		// revived. For example, an anchor found at 4 moves indices 0 to 3, and objectIndex 10
		// becomes 6; both indices drop by one per move so they keep pointing at the same actors.
		for (int itm=0;itm<it;itm++)
		{
			ActorSprite actor=m_Actors.get(0);
			actor.setPosition(CGPoint.ccpAdd(actor.getPosition(),CGPoint.ccp(m_LastActorPosX+Macros.LOGICAL_TO_REAL_X(100), 0)));
			actor.setVisible(true);
			actor.isActive=true;
			m_Actors.add(actor);m_Actors.remove(0);objectIndex--;comboScanIndex--;
		}
	}
	/***************************************************************************************************
	 * moveBackground
	 * 按镜头偏移量平移玩家、箱子与背景，背景在水平方向循环移动
	 */ 
	public void moveBackground(float fDelta)
	{
		// moveX and moveY are the distances applied this frame, and they stay 0 for an axis with
		// no pending offset.
		float moveX=0,moveY=0;
		// Returning here also skips the vertical pass, so the y offset is only worked off on
		// frames that still have horizontal offset.
		if (m_ptBackOffset.x==0) return;
		else if(m_ptBackOffset.x<0)
		{
			// A negative offset scrolls everything right at BACK_MOVE_VEL, and any overshoot past
			// zero is trimmed from this frame's step. Example: offset -5 with a step of 9 moves
			// only 5, and reaching zero triggers forwardObjectMove.
			moveX=BACK_MOVE_VEL*fDelta;
			m_ptBackOffset.x+=moveX;
			if(m_ptBackOffset.x>0){moveX-=m_ptBackOffset.x;m_ptBackOffset.x=0;forwardObjectMove();}
			
			// The player and its m_ptOrigin move together, so they stay in step.
			m_sprtPlayer.m_ptOrigin=CGPoint.ccpAdd(m_sprtPlayer.m_ptOrigin,CGPoint.ccp(moveX,0));
			m_sprtPlayer.setPosition(CGPoint.ccpAdd(m_sprtPlayer.getPosition(),CGPoint.ccp(moveX,0)));
			
			for (CCSprite sprt:m_Backgrounds)
			{
				// Same wrap rule as in playerOutMove, but the width comes from content size times
				// scale instead of the bounding box.
				sprt.setPosition(CGPoint.ccpAdd(sprt.getPosition(),CGPoint.ccp(moveX/3,0)));
				//背景水平循环移动
				CGPoint ptToPos=sprt.getPosition();
				if (ptToPos.x+sprt.getContentSize().width/2.f*sprt.getScaleX()<-Macros.m_szWindow.width)
					sprt.setPosition(CGPoint.ccpAdd(ptToPos,CGPoint.ccp(sprt.getContentSize().width*sprt.getScaleX()*4.f-4,0)));
				if (ptToPos.x-sprt.getContentSize().width/2.f*sprt.getScaleX()>sprt.getContentSize().width*sprt.getScaleX()*2.f-2)
					sprt.setPosition(CGPoint.ccpSub(ptToPos,CGPoint.ccp(sprt.getContentSize().width*sprt.getScaleX()*4.f-4,0)));
			}
		}
		else if(m_ptBackOffset.x>0)
		{
			// Mirror of the branch above for a positive offset, scrolling left.
			moveX=-BACK_MOVE_VEL*fDelta;
			m_ptBackOffset.x += moveX;
			if (m_ptBackOffset.x<0) {moveX-=m_ptBackOffset.x;m_ptBackOffset.x=0;forwardObjectMove();}
			
			m_sprtPlayer.m_ptOrigin=CGPoint.ccpAdd(m_sprtPlayer.m_ptOrigin, CGPoint.ccp(moveX,0));
			m_sprtPlayer.setPosition(CGPoint.ccpAdd(m_sprtPlayer.getPosition(),CGPoint.ccp(moveX,0)));
			
			for (CCSprite sprt:m_Backgrounds)
			{
				sprt.setPosition(CGPoint.ccpAdd(sprt.getPosition(),CGPoint.ccp(moveX/3,0)));
				//背景水平循环移动
				CGPoint ptToPos=sprt.getPosition();
				if (ptToPos.x+sprt.getContentSize().width/2.f*sprt.getScaleX()<-Macros.m_szWindow.width)
					sprt.setPosition(CGPoint.ccpAdd(ptToPos,CGPoint.ccp(sprt.getContentSize().width*sprt.getScaleX()*4.f-4,0)));
				if (ptToPos.x-sprt.getContentSize().width/2.f*sprt.getScaleX()>sprt.getContentSize().width*sprt.getScaleX()*2.f-2)
					sprt.setPosition(CGPoint.ccpSub(ptToPos,CGPoint.ccp(sprt.getContentSize().width*sprt.getScaleX()*4.f-4,0)));
			}
		}
		// Actors take the full horizontal step, while tiles took a third of it.
		for(ActorSprite sprt:m_Actors)
			sprt.setPosition(CGPoint.ccpAdd(sprt.getPosition(),CGPoint.ccp(moveX ,0)));
		if (m_ptBackOffset.y==0) return;
		else if(m_ptBackOffset.y<0)
		{
			// Vertical speed is 500 logical units per second with the same overshoot trim; only
			// the player and actors move vertically, not the tiles.
			moveY=Macros.LOGICAL_TO_REAL_Y(500)*fDelta;
			m_ptBackOffset.y+=moveY;
			if(m_ptBackOffset.y>0){moveY-=m_ptBackOffset.y;m_ptBackOffset.y=0;}
			
			m_sprtPlayer.m_ptOrigin=CGPoint.ccpAdd(m_sprtPlayer.m_ptOrigin,CGPoint.ccp(0,moveY));
			m_sprtPlayer.setPosition(CGPoint.ccpAdd(m_sprtPlayer.getPosition(),CGPoint.ccp(0,moveY)));
		}
		else if(m_ptBackOffset.y>0)
		{
			moveY=-Macros.LOGICAL_TO_REAL_Y(500)*fDelta;
			m_ptBackOffset.y += moveY;
			if (m_ptBackOffset.y<0) {moveY-=m_ptBackOffset.y;m_ptBackOffset.y=0;}
			
			m_sprtPlayer.m_ptOrigin=CGPoint.ccpAdd(m_sprtPlayer.m_ptOrigin, CGPoint.ccp(0,moveY));
			m_sprtPlayer.setPosition(CGPoint.ccpAdd(m_sprtPlayer.getPosition(),CGPoint.ccp(0,moveY)));
		}
		
		for(ActorSprite actor:m_Actors)
			actor.setPosition(CGPoint.ccpAdd(actor.getPosition(),CGPoint.ccp(0,moveY)));
	}
	/**************************************************************************************************
	 *scanCollide
	 *全局碰撞判定函数。检测不同的箱子类型，确定下一个箱子，确定背景的位移
	 */
	public void scanCollide(float fDelta)
	{
		// Only actors within 30 list positions of objectIndex are checked, clamped to the list
		// bounds.
		int it=objectIndex-30;if (it<0) it=0;
		int itEnd=objectIndex+30;if (itEnd>m_Actors.size()) itEnd=m_Actors.size();
		for(;it<itEnd;it++)
		{
			ActorSprite actor=m_Actors.get(it);
			if(actor instanceof WheelSprite)
			{
				// Every wheel in the window keeps turning by m_ftRotateSpeed per second, whether
				// or not the player is on it.
				WheelSprite	homeWheel=(WheelSprite)actor;
				//轮子持续按自身速度旋转
				homeWheel.setRotation(homeWheel.getRotation()+homeWheel.m_ftRotateSpeed*fDelta);
				//---------------------------------
				//判断玩家是否在轮子圆范围内，争取将新位置加载到“视口”
				CGPoint ptScreenPlayer=m_sprtPlayer.getPosition();
				CGPoint ptScreenWheel =homeWheel.getPosition();
				// Landing compares the centre distance with wheel radius plus player radius,
				// converted with the vertical factor; the release test below adds 5 units so the
				// player cannot flip between states at the rim.
				float 	playerDistance	=CGPoint.ccpDistance(ptScreenPlayer, ptScreenWheel);
				//---------------------------------
				//Distance单位是象素，半径与玩家半尺寸(44)的单位是逻辑坐标
				if (playerDistance<Macros.LOGICAL_TO_REAL_Y(homeWheel.getRadius()+m_sprtPlayer.m_nRadius))
				{
					//---------------------------------
					//防止Wheel悬浮的存在。只有在飞行（落地中）才可以进入
					if(m_sprtPlayer.m_ksState!=BOY_STATE.BS_Stay && m_sprtPlayer.isRealFly)
					{
						if(!GameDoc.m_bEffectMute)
							SoundManager.sharedSoundManager().playEffect(R.raw.landing5);
						//---------------------------------
						//玩家相对轮子中心的角度
	    				float	fTo=MathUtils.atan2(ptScreenPlayer.y-ptScreenWheel.y,ptScreenPlayer.x-ptScreenWheel.x);
	    				// m_ptOrigin becomes the wheel centre, and the rotation is the atan2 angle
	    				// in degrees, negated because cocos2d rotation is clockwise.
	    				m_sprtPlayer.m_ptOrigin=ptScreenWheel;
	    				m_sprtPlayer.setRotation(-fTo*180.f/(float) Math.PI);
	    				
						m_sprtPlayer.m_ksState=BOY_STATE.BS_Stay;
						m_sprtPlayer.isRealFly=false;
						homeWheel.isHomeWheel=true;m_sprtPlayer.m_currentActor=homeWheel;m_sprtPlayer.m_ftStayTimeCounter=0;
						//--------------------------------------------------------------
						//Combo算法：如果没有Combo，上次Calc下标+1不等于当前下标
						if (comboScanIndex+1!=it)
						{
							// Run broken: an actor between the previous anchor and this one was
							// not collected in order, so the combo is banked into the total and
							// reset.
							GameDoc.m_nTotalCombo+=m_nCombo;
							m_nCombo=0;
							playComboSound(false);
						}
						else
						{
							//由于在上一个轮子停留时就更新了ObjectIndex，所以当前下标【it】与OIDX的距离=Combo-1
							int nCombo=(it-objectIndex-1);
							// Example: previous anchor at 5, fruits 6 to 8 collected and landing
							// at 9 give nCombo 3; a combo of 2 becomes 5, and 50 points are added.
							m_nCombo+=nCombo;
							m_nScore+=m_nCombo*10;
							m_parent.showEarnScore(m_nCombo*10);
							playComboSound(true);
						}
						m_parent.updateScore();
							
						// This wheel becomes the new anchor for both indices, and the camera
						// target is its left edge minus 88.
						comboScanIndex=it;
						objectIndex=it;
						//88：玩家尺寸（逻辑单位）
						m_ptBackOffset.x=homeWheel.getBoundingBox().origin.x-88;
	    				//---------------------------------
	    				//获得之间的箱子，用于决定背景的Y方向摄镜位置
	    				int itm=it+1;
	    				// An actor at it+1 must exist; its height decides whether the wheel ends a
	    				// third or two thirds up the screen.
	    				ActorSprite actorX=m_Actors.get(itm);
    					CGPoint 	ptActorX=actorX.getPosition();
    					if(ptScreenWheel.y<ptActorX.y)
	    					m_ptBackOffset.y=ptScreenWheel.y-Macros.m_szWindow.height/3.f;
	    				else 
	    					m_ptBackOffset.y=ptScreenWheel.y-Macros.m_szWindow.height*2.f/3.f;
	    				//---------------------------------
	    				//自适应屏幕缩放设计
	    				//Warning:遍历【ActorSprite】取到的【Position】在CANNON存在Y坐标中心时候粗略
						for(;itm<m_Actors.size();itm++)
						{
							ActorSprite	actorY=m_Actors.get(itm);
	    					if(actorY instanceof WheelSprite || actorY instanceof CannonSprite)
	    					{
	    						// The span runs from 88 left of the home wheel's left edge to the
	    						// right edge of the next wheel or cannon; the zoom makes this span
	    						// fill the window, and the displacement centres it. Example:
	    						// window 800 and span 1000 give scale 0.8 and displacement -100,
	    						// which adds 100 to the x offset.
	    						float fRealDistance=actorY.getPosition().x-ptScreenWheel.x+homeWheel.getBoundingBox().size.width/2.f+88;
	    						fRealDistance+=actorY.getBoundingBox().size.width/2.f;
	    						float fScale=Macros.m_szWindow.width/fRealDistance;
	    						float fDisplacement=(Macros.m_szWindow.width-fRealDistance)/2.f;
	    						m_ptBackOffset.x-=fDisplacement;
	    						// Zooms the whole layer over 0.3 seconds; only the first wheel or
	    						// cannon found sets it.
	    						runAction(CCScaleTo.action(0.3f,fScale));
	    						
	    						break;
	    					}
						}	
					}// blooming
				}
				else
				{
					//-------------------------------------------------------------
					//由于带角度的距离和圆半径假设存在偏差，因此这里的距离必须多留5的余量，避免非法Bloom
					if(playerDistance>Macros.LOGICAL_TO_REAL_Y(homeWheel.getRadius()+m_sprtPlayer.m_nRadius+5) && homeWheel.isHomeWheel)
					{
						// Leaving the wheel it stood on puts the player back in flight, so a wheel
						// can catch it again.
						m_sprtPlayer.isRealFly=true;
						homeWheel.isHomeWheel=false;
					}
				}
			}
			else if(actor instanceof FruitSprite)
			{
				// Fruit extends the run only when it directly follows the chain; a skipped fruit
				// leaves comboScanIndex behind, so the next landing breaks the combo.
				if (actor.isActive && CGRect.intersects(actor.getBoundingBox(), m_sprtPlayer.getBoundingBox()))
				{
					if(!GameDoc.m_bEffectMute)
						SoundManager.sharedSoundManager().playEffect(R.raw.fruit1);
					if (comboScanIndex+1==it)
						comboScanIndex=it;
					m_nScore+=10;
					m_parent.updateScore();
					
					actor.isActive=false;
					// Deactivated at once so it scores once; setUnvisible is called by name after
					// the collect animation.
					actor.runAction(CCSequence.actions(actor.startAnimate(),CCCallFunc.action(actor, "setUnvisible")));
				}
			}
			else if(actor instanceof BoxSprite)
			{
				// Boxes are tested with rect() instead of the bounding box and are worth 100.
				if (actor.isActive && CGRect.intersects(actor.rect(),m_sprtPlayer.rect()))
				{
					if(!GameDoc.m_bEffectMute)
						SoundManager.sharedSoundManager().playEffect(R.raw.goldchest);
					// Out of order, comboScanIndex becomes -1, so only an actor at index 0 could
					// continue the run.
					if (comboScanIndex+1==it)
						comboScanIndex=it;
					else comboScanIndex=-1;//辅助：Combo解决
					
					m_nScore+=100;
					m_parent.updateScore();
					
					actor.isActive=false;
					// isCollideBox stays raised on the player until selFreeBox clears it 0.1
					// seconds later.
					m_sprtPlayer.isCollideBox=true;
					runAction(CCSequence.actions(CCDelayTime.action(0.1f),CCCallFunc.action(this, "selFreeBox")));
					actor.runAction(CCSequence.actions(actor.startAnimate(),CCCallFunc.action(actor, "setUnvisible")));
				}
			}
			else if(actor instanceof CannonSprite)
			{
				CannonSprite cannon=(CannonSprite)actor;
				if (cannon.isActive)
				{
					CGRect rect1=cannon.rect();
					CGRect rect2=m_sprtPlayer.rect();
					// A cannon catches the player only while active and only in flight.
					if (CGRect.intersects(rect1,rect2) && m_sprtPlayer.isRealFly)
					{
						//跳入位置的修正
						m_sprtPlayer.setRotation(cannon.getRotation()-5);
						// Places the player on a circle of radius CANNON_R around the cannon
						// centre, at CANNON_ALPHA_0 minus the player rotation, which was set 5
						// degrees below the cannon's.
						float toD=-m_sprtPlayer.getRotation()+CannonSprite.CANNON_ALPHA_0;
						float radian=toD/180*(float) Math.PI;
						m_sprtPlayer.setPosition(CGPoint.ccpAdd(cannon.getPosition(),CGPoint.ccp(CannonSprite.CANNON_R*MathUtils.cos(radian),CannonSprite.CANNON_R*MathUtils.sin(radian))));
						m_sprtPlayer.m_ksState=BOY_STATE.BS_Cannon;
						m_sprtPlayer.m_currentActor=cannon;
						
						m_sprtPlayer.isRealFly=false;
						// Deactivated so the cannon fires only once until forwardObjectMove
						// recycles it.
						cannon.isActive=false;
						cannon.isHomeWheel=true;
						
						// Combo scoring follows the same rule as a wheel landing.
						if (comboScanIndex+1!=it)
						{
							playComboSound(false);
							GameDoc.m_nTotalCombo+=m_nCombo;
							m_nCombo=0;
						}else
						{
							int nCombo=(it-objectIndex-1);
							m_nCombo+=nCombo;
							m_nScore+=m_nCombo*10;
							m_parent.showEarnScore(m_nCombo*10);
							playComboSound(true);
						}
							
						m_parent.updateScore();
						objectIndex=it;
						comboScanIndex=it;
						//---------------------------------------------
						//播放炮筒动画，中途发射玩家
						cannon.runAction(CCSequence.actions(
												cannon.startAnimate(1),cannon.startAnimate(2),
												CCDelayTime.action(0.3f),
												CCCallFunc.action(m_sprtPlayer,"selFireBoy"),
												cannon.startAnimate(3)));
						//---------------------------------------------
						m_ptBackOffset.x=cannon.getPosition().x-(cannon.rect().size.width/2.f+88);
	    				//---------------------------------
	    				//获得之间的箱子，用于决定背景的Y方向摄镜位置
	    				int itm=it+1;
	    				// An actor at it+1 must exist. When it is higher, the camera puts the
	    				// cannon's bottom edge at the screen bottom; otherwise it puts the
	    				// cannon's top edge at the screen top.
	    				ActorSprite actorX=m_Actors.get(itm);
    					if(actor.getPosition().y<actorX.getPosition().y)
	    					m_ptBackOffset.y=actor.getPosition().y-actor.rect().size.height/2.f;
	    				else 
	    					m_ptBackOffset.y=actor.getPosition().y-(Macros.m_szWindow.height-actor.rect().size.height/2.f);
	    				//---------------------------------
	    				//自适应屏幕缩放设计
						for(;itm<m_Actors.size();itm++)
						{
							ActorSprite	actorY=m_Actors.get(itm);
	    					if(actorY instanceof WheelSprite || actorY instanceof CannonSprite)
	    					{
	    						// Same zoom rule as for wheels, measured with rect() widths.
	    						float fRealDistance=actorY.getPosition().x-cannon.getPosition().x+cannon.rect().size.width/2.f+88;
	    						fRealDistance+=actorY.rect().size.width/2.f;
	    						float fScale=Macros.m_szWindow.width/fRealDistance;
	    						float fDisplacement=(Macros.m_szWindow.width-fRealDistance)/2.f;
	    						m_ptBackOffset.x-=fDisplacement;
	    						runAction(CCScaleTo.action(0.3f,fScale));
	    						
	    						break;
	    					}
						}		
					}
					else
					{
						// Mirrors the wheel release, but is reached only while the cannon is still
						// active.
						if(!CGRect.intersects(rect1, rect2) && actor.isHomeWheel)
						{
							m_sprtPlayer.isRealFly=true;
							actor.isHomeWheel=false;
						}
					}
				}
			}

		}// for
	}
	/**
	 * Picks a random variant by adding to the first resource id, so it relies on the yiha and
	 * single sounds having consecutive ids; nothing plays when effects are muted.
	 */
	private void playComboSound(boolean bCombo)
	{
		if(!GameDoc.m_bEffectMute)
			if(bCombo)
				SoundManager.sharedSoundManager().playEffect(R.raw.yiha0+MathUtils.random(7));
			else
				SoundManager.sharedSoundManager().playEffect(R.raw.single0+MathUtils.random(3));
	}
	/*********************
	 * 触摸时玩家起跳
	 */
	@Override
	public boolean ccTouchesBegan (MotionEvent event)
	{
		// Every touch start asks the player to jump and returns true to consume the event.
		m_sprtPlayer.jump();
		return true;
	}
	/***********************************************************************************************************
	 * selFreeBox
	 * 碰撞宝箱后延时解除玩家的开箱状态
	 */
	public void selFreeBox()
	{
		// Called by name through CCCallFunc from scanCollide, so renaming it breaks the delayed
		// call.
		m_sprtPlayer.isCollideBox=false;
	}
}
