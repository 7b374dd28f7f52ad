// Stand-in for the cocos2d-for-Android engine (no registry serves it): only what the game calls.
package org.cocos2d.layers;

public class CCScene extends CCLayer {
	public static CCScene node() {
		return new CCScene();
	}
}
