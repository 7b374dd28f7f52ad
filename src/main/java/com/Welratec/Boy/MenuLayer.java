/*
 * Builds the title menu: starts the looping title music, lays out the background, a swaying title,
 * the best score read from saved settings, and four menu items. The play and achievement items
 * swap this layer for another. The two toggles flip the mute flags held in GameDoc and pass them
 * to the shared SoundManager. Menu callbacks are bound by method-name strings, so renaming a
 * handler breaks its item.
 */
package com.Welratec.Boy;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCMoveBy;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.menus.CCMenuItemToggle;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;
import org.project.Common.Macros;

public class MenuLayer extends CCLayer {

	CCLabel m_lblScore = null;
	CCLabel m_lblScore1 = null;
	public MenuLayer(){
		SoundManager.sharedSoundManager().playSound(R.raw.a_titleloop);
		//------------background---------//
		Macros.LOCATE_NODE_CENTER(this, new CCSprite("splash.png"));
		
		CCSprite spriteTitle = new CCSprite("title.png");
		// Moves 20 logical units right over half a second, then back again, so each cycle nets
		// zero and the title sways around its placed spot.
		CCAction idleAction = CCRepeatForever.action(
				CCSequence.actions(
						CCMoveBy.action(0.5f, Macros.LOGICAL_TO_REAL(CGPoint.make(20,0))),
						CCMoveBy.action(0.5f, Macros.LOGICAL_TO_REAL(CGPoint.make(-20,0)))));
		Macros.LOCATE_NODE_RATIO(this, spriteTitle, 0.45f, 0.7f);
		
		spriteTitle.runAction(idleAction);
		//---------------best value -------------//
		Macros.LOCATE_NODE(this,Macros.MAKE_LABEL("Your Best", "gilsanub.ttf", 36,ccColor3B.ccc3(63, 63, 63)), 404, 140);
		Macros.LOCATE_NODE(this,Macros.MAKE_LABEL("Score is:", "gilsanub.ttf", 36,ccColor3B.ccc3(63, 63, 63)), 404, 108);
		Macros.LOCATE_NODE(this,Macros.MAKE_LABEL("Your Best", "gilsanub.ttf", 36,ccColor3B.ccWHITE), 400, 144);
		Macros.LOCATE_NODE(this,Macros.MAKE_LABEL("Score is:", "gilsanub.ttf", 36,ccColor3B.ccWHITE), 400, 112);
		// Falls back to 0 when no best score has been stored yet.
		int bestValue = GameSetting.getIntValue("TOTAL_SCORE", 0);
		
		m_lblScore = Macros.MAKE_LABEL(String.valueOf(bestValue), "gilsanub.ttf", 48,ccColor3B.ccc3(63, 63, 63));
		// Anchoring at the left edge makes longer numbers grow rightward from x = 528 instead of
		// spreading around a center.
		m_lblScore.setAnchorPoint(0, 0.5f);
		Macros.LOCATE_NODE(this,m_lblScore, 528, 124);
		m_lblScore1 = Macros.MAKE_LABEL(String.valueOf(bestValue), "gilsanub.ttf", 48,ccColor3B.ccWHITE);
		m_lblScore1.setAnchorPoint(0, 0.5f);
		Macros.LOCATE_NODE(this,m_lblScore1, 528, 124);
		//--------------menu----------------//
		CCMenuItemImage itemPlay = CCMenuItemImage.item("play_nor.png", "play_sel.png", this, "onPlay");
		Macros.LOCATE_NODE_RATIO(itemPlay, 0.87f, 0.11f);
		CCMenuItemImage itemAchive = CCMenuItemImage.item("achivement_def.png", "achivement_sel.png", this, "onAchive");
		Macros.LOCATE_NODE_RATIO(itemAchive, 0.05f,0.48f);

		
		CCMenuItemToggle itemMusic = CCMenuItemToggle.item(this, "onSound",CCMenuItemImage.item("music_nor.png", "music_sel.png"), CCMenuItemImage.item("music_sel.png", "music_nor.png"));
		Macros.LOCATE_NODE_RATIO(itemMusic, 0.07f, 0.32f);
		// Index 1 is the item whose normal and selected images are swapped, and it is shown while
		// music is muted.
		itemMusic.setSelectedIndex(GameDoc.m_bSoundMute?1:0);
		
		CCMenuItemToggle itemSound = CCMenuItemToggle.item(this, "onEffect", CCMenuItemImage.item("sound_nor.png", "sound_sel.png"), CCMenuItemImage.item("sound_sel.png", "sound_nor.png"));
		Macros.LOCATE_NODE_RATIO(itemSound, 0.11f, 0.16f);
		itemSound.setSelectedIndex(GameDoc.m_bEffectMute?1:0);
		
	    
		CCMenu menu = CCMenu.menu(itemPlay, itemAchive, itemMusic, itemSound);
		// Placing the menu at the origin keeps the item positions set above in layer coordinates.
		menu.setPosition(0,0);
		addChild(menu);
	}
	
	public void onPlay(Object sender){
		SoundManager._sharedSoundManager.playEffect(R.raw.buttonclick1);
		Macros.REPLACE_LAYER(this, new GameLayer());
	}
	
	public void onAchive(Object sender) {
		SoundManager._sharedSoundManager.playEffect(R.raw.buttonclick1);
		// The banner ad is hidden before the achievements screen opens.
		NaughtyBoy.app.hideads();
		Macros.REPLACE_LAYER(this, new AchiveLayer(false,null));
	}
	
	public void onSound(Object sender) {
		SoundManager._sharedSoundManager.playEffect(R.raw.buttonclick1);
		// The click sound plays before the flag flips, then the new flag sets the music volume to
		// 0 or to full.
		GameDoc.m_bSoundMute = !GameDoc.m_bSoundMute;
		SoundManager.sharedSoundManager().setMute(GameDoc.m_bSoundMute);
	}
	
	public void onEffect(Object sender) {
		SoundManager._sharedSoundManager.playEffect(R.raw.buttonclick1);
		GameDoc.m_bEffectMute = !GameDoc.m_bEffectMute;
		SoundManager.sharedSoundManager().setEffectMute(GameDoc.m_bEffectMute);
	}
}
