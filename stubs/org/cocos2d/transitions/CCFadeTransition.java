// Stand-in for the cocos2d-for-Android engine (no registry serves it): only what the game calls.
// Nothing is drawn: once running, the transition hands over to its scene after its duration.
package org.cocos2d.transitions;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.types.ccColor3B;

public class CCFadeTransition extends CCScene {
	private final CCScene inScene_;
	private final ccColor3B color_;

	private CCFadeTransition(float duration, CCScene scene, ccColor3B color) {
		inScene_ = scene;
		color_ = color;
		runAction(CCSequence.actions(CCDelayTime.action(duration), CCCallFunc.action(this, "finish")));
	}

	public static CCFadeTransition transition(float duration, CCScene scene, ccColor3B color) {
		return new CCFadeTransition(duration, scene, color);
	}

	public void finish() {
		CCDirector.sharedDirector().replaceScene(inScene_);
	}
}
