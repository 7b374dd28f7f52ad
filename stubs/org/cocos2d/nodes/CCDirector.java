// Stand-in for the cocos2d-for-Android engine (no registry serves it): only what the game calls.
// No renderer: once a view is attached, frames run on the main thread about 60 times a second
// and tick the running scene's nodes.
package org.cocos2d.nodes;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class CCDirector {
	private static final long FRAME_MS = 16;
	private static final CCDirector sharedDirector_ = new CCDirector();

	public static CCDirector sharedDirector() {
		return sharedDirector_;
	}

	private final Handler handler_ = new Handler(Looper.getMainLooper());
	private View view_;
	private CCScene runningScene_, nextScene_;
	private boolean paused_;
	private long lastFrame_;
	private CCMenu touchedMenu_;

	private final Runnable frame_ = new Runnable() {
		@Override
		public void run() {
			long now = SystemClock.uptimeMillis();
			float dt = (now - lastFrame_) / 1000f;
			lastFrame_ = now;
			if (!paused_)
				drawScene(dt);
			handler_.postDelayed(this, FRAME_MS);
		}
	};

	public void attachInView(View view) {
		handler_.removeCallbacks(frame_);
		view_ = view;
		paused_ = false;
		lastFrame_ = SystemClock.uptimeMillis();
		handler_.postDelayed(frame_, FRAME_MS);
	}

	public Activity getActivity() {
		return (Activity) view_.getContext();
	}

	public CGSize winSize() {
		DisplayMetrics dm = view_.getResources().getDisplayMetrics();
		return CGSize.make(dm.widthPixels, dm.heightPixels);
	}

	public void setDisplayFPS(boolean show) {
	}

	public void runWithScene(CCScene scene) {
		runningScene_ = scene;
		nextScene_ = null;
		touchedMenu_ = null;
	}

	/** The scene becomes the running one at the end of the current frame. */
	public void replaceScene(CCScene scene) {
		nextScene_ = scene;
	}

	public CCScene getRunningScene() {
		return runningScene_;
	}

	public void pause() {
		paused_ = true;
	}

	public void resume() {
		paused_ = false;
	}

	private void drawScene(float dt) {
		if (runningScene_ != null)
			((CCNode) runningScene_).tick(dt);
		if (nextScene_ != null) {
			runningScene_ = nextScene_;
			nextScene_ = null;
			touchedMenu_ = null;
		}
	}

	/**
	 * A touch at a point in GL space (pixels, origin at the bottom left): a menu under the point
	 * claims it, topmost first; else every touch-enabled layer gets it.
	 */
	public void onTouch(MotionEvent event, CGPoint point) {
		if (runningScene_ == null)
			return;
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			List<CCNode> nodes = new ArrayList<CCNode>();
			collect(runningScene_, true, nodes);
			touchedMenu_ = null;
			for (int i = nodes.size() - 1; i >= 0 && touchedMenu_ == null; i--) {
				if (nodes.get(i) instanceof CCMenu && ((CCMenu) nodes.get(i)).touchBegan(point))
					touchedMenu_ = (CCMenu) nodes.get(i);
			}
			if (touchedMenu_ == null) {
				nodes.clear();
				collect(runningScene_, false, nodes);
				for (CCNode node : nodes) {
					if (node instanceof CCLayer && !(node instanceof CCMenu) && ((CCLayer) node).isTouchEnabled())
						((CCLayer) node).ccTouchesBegan(event);
				}
			}
		} else if (touchedMenu_ != null && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
			CCMenu menu = touchedMenu_;
			touchedMenu_ = null;
			menu.touchEnded(action == MotionEvent.ACTION_UP ? point : null);
		}
	}

	/** The tree in drawing order; with visibleOnly, hidden nodes and what they hold are left out. */
	private static void collect(CCNode node, boolean visibleOnly, List<CCNode> into) {
		if (visibleOnly && !node.getVisible())
			return;
		into.add(node);
		for (CCNode child : node.children_)
			collect(child, visibleOnly, into);
	}
}
