/*
 * Converts sizes and points from a fixed 960x640 design space to real screen pixels, and uses that
 * conversion to place, scale and attach cocos2d nodes, build coloured labels and swap the running
 * scene. INIT_SIZE_SCALE must run before any other method, because each conversion reads the
 * static sizes it sets. Until then m_szScale is null and any conversion throws a
 * NullPointerException. The placement methods stack on one another: the ratio and centre forms
 * call LOCATE_NODE, which calls POSITION_NODE and then CORRECT_SCALE.
 */
package org.project.Common;

import android.util.DisplayMetrics;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

/**
 * Maps the 960x640 logical design screen onto the real one, and places, scales and swaps nodes.
 */
public class Macros {
	public static final float LOGICAL_WIDTH = 960, LOGICAL_HEIGHT = 640;

	/** Real screen size in pixels, real-to-logical ratio per axis, and the real screen centre. */
	public static CGSize m_szWindow, m_szScale;
	public static CGPoint m_ptCenter;

	public static void INIT_SIZE_SCALE(DisplayMetrics metrics) {
		m_szWindow = CGSize.make(metrics.widthPixels, metrics.heightPixels);
		// Each axis gets its own ratio, so the two can differ. On a 1920x1080 screen the width
		// ratio is 1920 / 960 = 2.0 and the height ratio is 1080 / 640 = 1.6875, and nodes are
		// stretched unevenly whenever the screen is not 3:2.
		m_szScale = CGSize.make(m_szWindow.width / LOGICAL_WIDTH, m_szWindow.height / LOGICAL_HEIGHT);
		// The centre is kept in real pixels, not logical units, so it can be passed straight to
		// setPosition.
		m_ptCenter = CGPoint.make(m_szWindow.width / 2, m_szWindow.height / 2);
	}

	public static float LOGICAL_TO_REAL_X(float x) {
		return x * m_szScale.width;
	}

	public static float LOGICAL_TO_REAL_Y(float y) {
		return y * m_szScale.height;
	}

	public static CGPoint LOGICAL_TO_REAL(CGPoint pt) {
		return CGPoint.make(LOGICAL_TO_REAL_X(pt.x), LOGICAL_TO_REAL_Y(pt.y));
	}

	/**
	 * Sets both axis scales outright, replacing any scale the node already had, so design-size
	 * artwork covers the same share of the real screen.
	 */
	public static void CORRECT_SCALE(CCNode node) {
		node.setScaleX(m_szScale.width);
		node.setScaleY(m_szScale.height);
	}

	/** At a real point. */
	public static void POSITION_NODE(CCNode node, CGPoint pt) {
		node.setPosition(pt);
	}

	/** At a logical point; the scale is left as it is. */
	public static void POSITION_NODE(CCNode node, float x, float y) {
		POSITION_NODE(node, LOGICAL_TO_REAL(CGPoint.make(x, y)));
	}

	/**
	 * Position comes first and the screen ratio is then set as the node's scale. For example,
	 * logical x = 480 on a 1920-wide screen lands at real x = 960 with scaleX 2.0.
	 */
	public static void LOCATE_NODE(CCNode node, float x, float y) {
		POSITION_NODE(node, x, y);
		CORRECT_SCALE(node);
	}

	public static void LOCATE_NODE(CCNode parent, CCNode node, float x, float y) {
		LOCATE_NODE(node, x, y);
		parent.addChild(node);
	}

	/**
	 * rx and ry are fractions of the design screen, so (0.25, 0.5) becomes logical (240, 320)
	 * before conversion.
	 */
	public static void LOCATE_NODE_RATIO(CCNode node, float rx, float ry) {
		LOCATE_NODE(node, LOGICAL_WIDTH * rx, LOGICAL_HEIGHT * ry);
	}

	public static void LOCATE_NODE_RATIO(CCNode parent, CCNode node, float rx, float ry) {
		LOCATE_NODE(parent, node, LOGICAL_WIDTH * rx, LOGICAL_HEIGHT * ry);
	}

	public static void LOCATE_NODE_CENTER(CCNode node) {
		LOCATE_NODE_RATIO(node, 0.5f, 0.5f);
	}

	public static void LOCATE_NODE_CENTER(CCNode parent, CCNode node) {
		LOCATE_NODE_RATIO(parent, node, 0.5f, 0.5f);
	}

	public static CCLabel MAKE_LABEL(String text, String font, float size, ccColor3B color) {
		CCLabel label = CCLabel.makeLabel(text, font, size);
		label.setColor(color);
		return label;
	}

	public static CCLabel MAKE_LABEL(String text, String font, CCLabel.TextAlignment alignment, float size,
			ccColor3B color) {
		CCLabel label = CCLabel.makeLabel(text, alignment, font, size);
		label.setColor(color);
		return label;
	}

	/**
	 * Wraps newLayer in a fresh scene and hands it to the director in place of the running scene,
	 * with no transition.
	 */
	public static void REPLACE_LAYER(CCLayer layer, CCLayer newLayer) {
		CCScene scene = CCScene.node();
		scene.addChild(newLayer);
		CCDirector.sharedDirector().replaceScene(scene);
	}

	/**
	 * Same swap as REPLACE_LAYER, but the scene comes in through a fade of the given length in
	 * seconds, through the given colour.
	 */
	public static void REPLACE_LAYER_WITH_FADE(CCLayer layer, CCLayer newLayer, float duration, ccColor3B color) {
		CCScene scene = CCScene.node();
		scene.addChild(newLayer);
		CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition(duration, scene, color));
	}
}
