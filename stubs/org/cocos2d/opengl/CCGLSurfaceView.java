// Stand-in for the cocos2d-for-Android engine (no registry serves it): only what the game calls.
// A plain view that draws nothing and hands its touches to the director in GL space.
package org.cocos2d.opengl;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.types.CGPoint;

public class CCGLSurfaceView extends View {
	public CCGLSurfaceView(Context context) {
		super(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		CCDirector.sharedDirector().onTouch(event, CGPoint.make(event.getX(), getHeight() - event.getY()));
		return true;
	}
}
