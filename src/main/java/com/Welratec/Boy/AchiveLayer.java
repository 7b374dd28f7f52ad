/*
 * Shows a three-page achievements screen in which toggle buttons switch pages and four check
 * sprites mark which score or combo goals stored in GameSetting have been reached. The constructor
 * builds the sprites and the menu, then calls setActivePage to show page 0 and fill in its checks.
 * onSelectPage sends button taps to setActivePage. onClose either hides this layer and reactivates
 * the game-over layer or fades back to MenuLayer, depending on the opacity flag.
 */
package com.Welratec.Boy;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.menus.CCMenuItemToggle;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.ccColor3B;
import org.project.Common.Macros;

public class AchiveLayer extends CCLayer {


	CCSprite m_sprtPages[] = new CCSprite[3];
	CCMenuItemToggle m_btnPages[] = new CCMenuItemToggle[3];
	CCSprite m_sprtChecks[] = new CCSprite[4];
	private int m_nPage=0;
	/**
	 * When true, the layer is an overlay on m_parent: no full background is drawn, and closing
	 * hides the layer instead of replacing it.
	 */
	private boolean m_bOpacity = false;
	private CCMenu m_menu = null;
	GameLayer.GameOverLayer m_parent = null;	
		
	public AchiveLayer(boolean opac, GameLayer.GameOverLayer par) {
		 m_bOpacity = opac;
		 m_parent = par;
		 if (!m_bOpacity) {
			 CCSprite sprtBack = CCSprite.sprite("back1.png");
			 Macros.LOCATE_NODE_CENTER(this, sprtBack);			 
		 }
		 CCSprite sprtBlackpad = CCSprite.sprite("blackpaddle.png");
		 Macros.LOCATE_NODE_CENTER(this, sprtBlackpad);
		 CCSprite sprtBack = CCSprite.sprite("achivement_back.png");
		 Macros.LOCATE_NODE_RATIO(this, sprtBack, 0.5f, 0.5f);
		 for (int i=0; i<3; i++) {
			 // create page photo
			 m_sprtPages[i] = CCSprite.sprite(String.format("achivement_page%d.png",i+1));
			 Macros.LOCATE_NODE_RATIO(this, m_sprtPages[i], 0.5f, 0.5f);
			 m_sprtPages[i].setVisible(false);

			 // create page select button
			 m_btnPages[i] = CCMenuItemToggle.item(this,"onSelectPage",
					 	CCMenuItemImage.item(String.format("achive_%d-def.png",i+1),String.format("achive_%d-def.png",i+1)),
					 	CCMenuItemImage.item(String.format("achive_%d-sel.png",i+1),String.format("achive_%d-sel.png",i+1)));
			 // For i = 0, 1 and 2, the buttons sit at 35%, 50% and 65% of the width.
			 Macros.LOCATE_NODE_RATIO(m_btnPages[i], 0.35f+0.15f*i, 0.11f);
			 // The tag carries the page index back to onSelectPage.
			 m_btnPages[i].setTag(i);
			 m_btnPages[i].setSelectedIndex(0);
		 }
		 for (int i=0; i<4; i++) {
			 m_sprtChecks[i] = CCSprite.sprite("achive_check.png");
			 // Rows step 88 units downward, so the checks sit at y = 420, 332, 244 and 156.
			 Macros.LOCATE_NODE(this, m_sprtChecks[i], 760.0f, 420-88*i);			 
		 }
		 CCMenuItemImage pItem = CCMenuItemImage.item("close.png","close.png",this,"onClose");
		 Macros.LOCATE_NODE(pItem, 746.0f, 569);

		 m_menu = CCMenu.menu(m_btnPages);
		 m_menu.addChild(pItem);
		 // CCMenu is centred by default, so moving it to the origin keeps the item positions set
		 // above in layer coordinates.
		 m_menu.setPosition(0, 0);
		 addChild(m_menu);
		 // m_nPage is already 0, so the first setActivePage clears page 0 and then shows it again.
		 m_nPage = 0;
		 setActivePage(m_nPage);
	}
	/**
	 * pageIndex must be 0 to 2. The old page is hidden and its button deselected first, so only
	 * one page and one selected toggle show at a time. Totals are reread on every call; for
	 * example, TOTAL_SCORE 12000 on page 0 shows the first two checks only.
	 */
	public void setActivePage(int pageIndex) {
		m_sprtPages[m_nPage].setVisible(false);
		m_btnPages[m_nPage].setSelectedIndex(0);
		m_nPage=pageIndex;
		m_sprtPages[m_nPage].setVisible(true);
		m_btnPages[m_nPage].setSelectedIndex(1);

		int totalScore = GameSetting.getIntValue("TOTAL_SCORE", 0);
		int totalCombo = GameSetting.getIntValue("TOTAL_COMBO", 0);
		switch(m_nPage) {
			case 0:
				m_sprtChecks[0].setVisible(totalScore >= 5000);
				m_sprtChecks[1].setVisible(totalScore >= 10000);
				m_sprtChecks[2].setVisible(totalScore >= 30000);
				m_sprtChecks[3].setVisible(totalScore >= 50000);
				break;
			case 1:
				m_sprtChecks[0].setVisible(totalScore >= 150000);
				m_sprtChecks[1].setVisible(totalScore >= 200000);				
				m_sprtChecks[2].setVisible(totalCombo >= 50);
				m_sprtChecks[3].setVisible(totalCombo >= 100);
				break;
			case 2:
				m_sprtChecks[0].setVisible(totalCombo >= 500);
				m_sprtChecks[1].setVisible(totalCombo >= 1000);
				// Page 2 has only two goals, so the last two checks are hidden.
				m_sprtChecks[2].setVisible(false);
				m_sprtChecks[3].setVisible(false);
				break;
			default:break;
		}		
	}
	public void onSelectPage(Object sender) {
		SoundManager._sharedSoundManager.playEffect(R.raw.buttonclick1);
		CCMenuItemToggle btnClicked = (CCMenuItemToggle) sender;
		int pageIndex = btnClicked.getTag();
		setActivePage(pageIndex);
	}
	public void onClose(Object sender) {
		
		SoundManager._sharedSoundManager.playEffect(R.raw.buttonclick1);
		NaughtyBoy.app.showads();

		// In overlay mode, closing hands input back to the game-over layer instead of changing the
		// scene.
		if (m_bOpacity) {
			setIsActive(false);
			if (null != m_parent)
				m_parent.setIsActive(true);
		} else {
			Macros.REPLACE_LAYER_WITH_FADE(this, new MenuLayer(), 0.3f, ccColor3B.ccBLACK);
		}
	}
	/**
	 * Visibility and menu touch are switched together, so a hidden layer takes no taps.
	 */
	public void setIsActive(boolean value)
	{
		setVisible(value);
		m_menu.setIsTouchEnabled(value);
	}


}
