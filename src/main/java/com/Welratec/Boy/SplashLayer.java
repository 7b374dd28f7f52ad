/*
 * Shows the splash image for one second, then replaces itself with the menu through a 0.3-second
 * fade via black.
 */
package com.Welratec.Boy;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.ccColor3B;
import org.project.Common.Macros;

public class SplashLayer extends CCLayer {
	
	public SplashLayer(){
		CCSprite sprite = CCSprite.sprite("splash.png");
		Macros.LOCATE_NODE_CENTER(this, sprite);
		CCAction action = CCSequence.actions(CCDelayTime.action(1.0f), 
				              CCCallFunc.action(this, "callEnd"));
		
		runAction(action);
	}
	
	/**
	 * Called by name through CCCallFunc, so it must stay public and keep this name.
	 */
	public void callEnd() {
		Macros.REPLACE_LAYER_WITH_FADE(this, new MenuLayer(), 0.3f, ccColor3B.ccBLACK);
	}
}
