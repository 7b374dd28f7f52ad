/*
 * Hosts the game as a full-screen Android activity: a cocos2d GL view fills a relative layout,
 * with a banner ad pinned bottom center over it, and an interstitial ad is loaded up front.
 * onStart attaches the director and runs the first scene only once. onPause and onResume pause and
 * resume the director, and onDestroy releases the banner, game state and textures. The static app
 * field lets game layers reach this activity to show or hide ads, and those calls are posted to
 * the UI thread.
 */
package com.Welratec.Boy;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.project.Common.Macros;

public class NaughtyBoy extends Activity {

	/**
	 * Set first in onCreate; layers such as the menu read it to call the ad methods.
	 */
	public static NaughtyBoy app;




	public  CCGLSurfaceView m_glSurfaceView;
	private boolean m_bStarted;

	private InterstitialAd mInterstitialAd;
	private AdView mAdView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		app = this;
		super.onCreate(savedInstanceState);

		
		// Must come before setContentView, since Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		RelativeLayout root = new RelativeLayout(this);
		root.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		MobileAds.initialize(this, "ADMOB_APP_ID_PLACEHOLDER");
		this.mInterstitialAd = new InterstitialAd(this);
		this.mInterstitialAd.setAdUnitId("ADMOB_INTERSTITIAL_UNIT_ID_PLACEHOLDER");
		this.mInterstitialAd.loadAd(new AdRequest.Builder().build());
		// After each close a fresh interstitial is requested, so one can be ready for the next
		// show.
		this.mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				mInterstitialAd.loadAd(new AdRequest.Builder().build());
				
			}
		});
		
		m_glSurfaceView = new CCGLSurfaceView(this);

		this.mAdView = new AdView(this);
		this.mAdView.setAdSize(AdSize.BANNER);
		this.mAdView.setAdUnitId("ADMOB_BANNER_UNIT_ID_PLACEHOLDER");
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		this.mAdView.setLayoutParams(params);

		root.addView(m_glSurfaceView);
		// Added after the GL view, so the banner draws on top of the game.
		root.addView(this.mAdView);
		setContentView(root);
		
		AdRequest request = new AdRequest.Builder().build();
		this.mAdView.loadAd(request);
	}

	@Override
	public void onStart() {
		super.onStart();		
		
		// Coming back from the home button runs onStart again: the view stays attached and the
		// running scene goes on.
		if (m_bStarted) return;
		m_bStarted = true;
		CCDirector.sharedDirector().attachInView(m_glSurfaceView);
		

		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		CCDirector.sharedDirector().setDisplayFPS(false);
		
		// Screen metrics go to Macros before GameDoc and the splash scene are set up.
		Macros.INIT_SIZE_SCALE(displayMetrics);
		GameDoc.initialize();
		CCScene scene = CCScene.node();
		scene.addChild(new SplashLayer());
		CCDirector.sharedDirector().runWithScene(scene);
		
	}

	@Override
	public void onPause() {
		super.onPause();
		
		GameDoc.uninitialize();
		CCDirector.sharedDirector().pause();
	}

	@Override
	public void onResume() {
		super.onResume();

		CCDirector.sharedDirector().resume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mAdView.destroy();
		GameDoc.uninitialize();
		CCTextureCache.sharedTextureCache().removeAllTextures();
	}



	public void showInterstitialAds()
	{
		// Ad views belong to the UI thread, so the work is posted there whatever thread calls
		// this.
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AdRequest request = new AdRequest.Builder().build();
				// When no ad is loaded, a new request starts and show is still called at once.
				if (!mInterstitialAd.isLoaded()) mInterstitialAd.loadAd(request);
				mInterstitialAd.show();
			}
		});
	}

	public void hideads()
	{
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// GONE also frees the banner's space in the layout, unlike INVISIBLE.
				mAdView.setVisibility(View.GONE);
			}
		});
	}

	public void showads()
	{
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mAdView.setVisibility(View.VISIBLE);
			}
		});
	}

	
}
