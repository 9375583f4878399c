/*
 * Maps integer UI status codes to changes on the Android overlay widgets of a GL game: a help web
 * view, a CS code label, text and number edit fields, and menu, offer, shop, purchase and news
 * components that are reached through static calls. onInitialize picks the starting status from
 * Natives.istitle, looks up the overlay widgets from the activity, and posts their layout setup.
 * setUIState switches on uiStatus, and each branch shows or hides a group of widgets and sets
 * isKeyTouchBlock and Natives flags. Widget work is posted through mHandler, so it runs after the
 * current call returns and in posting order. Touch and key input goes to the base view or the
 * renderer, and sound and vibration callbacks go to NexusSound.
 */
package com.rentevo.skelneo.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rentevo.illusia2.global.R;
import com.rentevo.nexus2.Natives;
import com.rentevo.nexus2.NexusGLActivity;
import com.rentevo.nexus2.NexusGLRenderer;
import com.rentevo.nexus2.cpi.RentevoGift;
import com.rentevo.nexus2.ui.NeoUIArea;
import com.rentevo.nexus2.ui.NeoUIControllerView;
import com.rentevo.nexus2.ui.NexusSound;
import com.rentevo.nexus2.ui.UIEditNumber;
import com.rentevo.nexus2.ui.UIEditText;
import com.rentevo.nexus2.v9.NexusUtilsV9;
import com.rentevo.nexus2.xml.NewsViewTask;

public class SkeletonUIControllerView extends NeoUIControllerView{

	
	
	private Context mContext;
	private final String helpUrl = "http://www.google.com";
	private final String aboutUrl = "http://www.naver.com";
	
	private final String helpUrl_eng = "file:///android_asset/html/help_eng.html";
	private final String helpUrl_kor = "file:///android_asset/html/help_kor.html";
	private final String pvphelpUrl_eng = "file:///android_asset/html/pvp_eng.html";
	private final String pvphelpUrl_kor = "file:///android_asset/html/pvp_kor.html";
	
	private final String about_Url = "file:///android_asset/html/about.html";
	
	/**
	 * Looked up from the activity in onInitialize and shown or hidden only inside posted
	 * runnables, so each access is null-checked there.
	 */
	WebView helpWebView;
	public TextView txtCS;
	
	/**
	 * Only some of these codes are case labels in setUIState. Any status without a label, such as
	 * ABOUT, RANKING, THANKYOU or EDIT_NUMBER_INPUT_VISIBLE, falls to the default branch, which
	 * only unhides fullTouch.
	 */
	public static final int UI_STATUS_LOGO							=  0;
	public static final int UI_STATUS_TITLE							=  1;
	public static final int UI_STATUS_MAINMENU						=  2;
	public static final int UI_STATUS_EDIT							=  3;
	public static final int UI_STATUS_HELP							=  4;
	public static final int UI_STATUS_ABOUT							=  5;
	public static final int UI_STATUS_GAME_LOADING					=  6;
	public static final int UI_STATUS_EDITPLAYER					=  7;
	public static final int UI_STATUS_CERT_CP_VERIFY				=  8;
	public static final int UI_STATUS_SPECIAL						=  9;
	public static final int UI_STATUS_RANKING						= 10;
	public static final int UI_STATUS_TROPHY						= 11;
	public static final int UI_STATUS_CERTIFICATION					= 12;
	public static final int UI_STATUS_GAME_DPAD						= 13;
	public static final int UI_STATUS_FULLTOUCH						= 14;
	public static final int UI_STATUS_GAME_DPAD_MY					= 15;
	public static final int UI_STATUS_EDIT_MY_INPUT_VISIBLE			= 16;
	public static final int UI_STATUS_EDIT_TEAM_INPUT_VISIBLE		= 17;
	public static final int UI_STATUS_EDIT_INPUT_INVISIBLE			= 18;
	
	public static final int UI_STATUS_NEWS							= 19;
	public static final int UI_STATUS_HELP_ENG						= 20;
	
	public static final int UI_STATUS_PVP_HELP			 			= 44;
	public static final int UI_STATUS_PVP_HELP_ENG		 			= 58;
	// exit
	public static final int UI_STATUS_EXIT							= 104;
	
	public static final int UI_STATUS_EDIT_NUMBER					= 300;
	public static final int UI_STATUS_EDIT_NUMBER_INPUT_VISIBLE		= 26;
	public static final int UI_STATUS_EDIT_NUMBER_INVISIBLE			= 1800;
	public static final int UI_STATUS_THANKYOU						= 105;
	
	// IAP
	public static final int UI_STATUS_PURCHASE_PAGE					 = 400;
	
	public static final int UI_STATUS_CONNECT_KEY_LOCK				 =500;
	public static final int UI_STATUS_CONNECT_KEY_UNLOCK			 =501;
	
	UIFullTouch fullTouch;
	UIEditText textInput;
	UIEditNumber numberInput;
	boolean togle;
	/**
	 * Set by the layout runnable that onInitialize posts, then reused by the two edit-position
	 * branches of setUIState. Those branches post later than onInitialize, so onInitialize must
	 * run before them.
	 */
	private FrameLayout.LayoutParams pl;
	
	/**
	 * Offsets are given on a 480x320 reference layout and scaled to the real display in
	 * onInitialize.
	 */
	private final int WEBVIEW_OFFSET_LEFTMARGIN = 1;
	private final int WEBVIEW_OFFSET_TOPMARGIN= 5;
	private final int WEBVIEW_OFFSET_WIDTH = 350;
	private final int WEBVIEW_OFFSET_HEIGHT = 200;
	
	/**
	 * A Handler created without a Looper binds to the looper of the thread that constructs this
	 * view. All widget changes below are posted to that thread.
	 */
	Handler mHandler = new Handler();
	Handler mHandler2 = new Handler();
	
	public SkeletonUIControllerView(Context context) {
		super(context);
		mContext = context;
	}
		
	public SkeletonUIControllerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}
	
	/**
	 * Two initialization calls happen in order: fullTouch is added as a subview, and then the
	 * start status is chosen.
	 */
	@Override
	public void onInitialize() {
		
		// Create Full touch
		fullTouch = new UIFullTouch();
		fullTouch.initialize();
		addSubView(fullTouch);
		
		//set view mode
		System.out.println("|Natives.istitle "+Natives.istitle);
		// When istitle is set, the view starts at TITLE instead of LOGO and the flag is consumed
		// by resetting it to false.
		if(!Natives.istitle) 
		{
			uiStatus = UI_STATUS_LOGO;
			
		}
		else
		{
			uiStatus = UI_STATUS_TITLE;
			Natives.istitle = false;
		}
		
		// Create help webview
		helpWebView = NexusGLActivity.myActivity.findViewById(android.R.attr.icon);
		helpWebView.setBackgroundColor(0);
		helpWebView.setHorizontalScrollBarEnabled(false);
		
		// Create edittext
		textInput = NexusGLActivity.myActivity.findViewById(R.id.text_edit);

		numberInput = NexusGLActivity.myActivity.findViewById(R.id.number_edit);
		
		// web view setting
		mHandler.post(new Runnable(){
			public void run() {
				//helpWebView
				FrameLayout.LayoutParams wvPlHelp = (FrameLayout.LayoutParams)helpWebView.getLayoutParams();
				// Each product is computed before the division so integer truncation happens once.
				// For example, on an 800x480 display this gives left 800*1/480=1, top 480*5/320=7,
				// width 800*350/480=583 and height 480*200/320=300.
				wvPlHelp.leftMargin = NexusGLActivity.displayWidth * WEBVIEW_OFFSET_LEFTMARGIN/480;
				wvPlHelp.topMargin = NexusGLActivity.displayHeight * WEBVIEW_OFFSET_TOPMARGIN/320;
				wvPlHelp.width = NexusGLActivity.displayWidth * WEBVIEW_OFFSET_WIDTH/480;
				wvPlHelp.height = NexusGLActivity.displayHeight * WEBVIEW_OFFSET_HEIGHT/320;
				helpWebView.setLayoutParams(wvPlHelp);
				
				// textInput
				textInput.setVisibility(View.INVISIBLE);
				textInput.setTextColor(Color.WHITE);
				
				// Both screen-size branches give the same position. On an 800-pixel-wide display
				// the field starts at left 400-52=348 and top 168.
				pl = (FrameLayout.LayoutParams)textInput.getLayoutParams();
                if(NexusGLActivity.isLargeScreen){
                	pl.leftMargin = NexusGLActivity.displayWidth/2 - 52;
                	pl.topMargin = 168;
                }else{
                	pl.leftMargin = NexusGLActivity.displayWidth/2 - 52;
                	pl.topMargin = 168;
                }
                textInput.setLayoutParams(pl);

			}
		});
		
		//check nexusOne 모델
		if(android.os.Build.MODEL.equals("Nexus One") || android.os.Build.MODEL.equals("PC36100") || android.os.Build.MODEL.equals("ADR6300") || android.os.Build.MODEL.equals("HTC Desire")){
			//start tread 
			startBlock();
			Natives.NativeIsNexusOne(true);
		}else{
			Natives.NativeIsNexusOne(false);
		}
		
		// The event is sent to native code only when the device model string is exactly "gamePad".
		if(android.os.Build.MODEL.equals("gamePad")){
			Natives.handleCletEvent(5000, 0, 0, 0);
		}
	}
	
    /*-- 넥서스스원 용 큰차단  시작*/
	public void startBlock(){
		// Each run sleeps 10 ms on the handler's thread and then posts itself again. The loop
		// keeps going while NexusGLActivity.myActivity is non-null.
		mHandler.post(new Runnable(){
			public void run(){
				try
				{
					Thread.sleep(10); //10ms 쉰다.
				}catch (InterruptedException e) { e.printStackTrace(); }
				if(NexusGLActivity.myActivity != null) startBlock();
			}
		});
	}
	
	/*-- 넥서스원 용 큰차단  끝*/
	@Override
	protected void onDraw(Canvas canvas) {
		// Nothing is drawn here outside the logo status. Even during the logo status, only the
		// subview at index 0 is drawn, and only when it is not hidden.
		if(uiStatus == UI_STATUS_LOGO)
		{
			if(subViews != null)
			{
				NeoUIArea _area = subViews.getElement(0);
				if(_area != null && _area.mIsHidden == false)
					_area.onDraw(canvas);
			}
		}
	}

	@Override
	public void hideAllUI() {
		// Only visible subviews are hidden and have mStatus reset to 0. Subviews that are already
		// hidden keep their mStatus.
		int _subViewSize = subViews.getElemetsSize();
		for(int _i = 0; _i < _subViewSize; _i++)
		{
			NeoUIArea _area = subViews.getElement(_i);
			if(_area.mIsHidden == false)
			{
				_area.setIsHidden(true);
				
				_area.mStatus = 0;
			}
		}
		
		// TextInput 
		setTextInputInvisible();
		setNumberInputInvisible();
	}

	private void hideHelpView() {
		mHandler.post(new Runnable() {
			public void run() {
				if (helpWebView != null) {
					helpWebView.setVisibility(View.INVISIBLE);
				}
				//cs dispaly
				txtCS = NexusGLActivity.myActivity.findViewById(R.id.text_cash);
				txtCS.setVisibility(View.INVISIBLE);
			}
		});
	}
	/**
	 * Static, so every instance shares it. setUIState sets it before calling setUIStateHelp, and
	 * the posted runnable reads it when it runs, not when it was posted.
	 */
	static boolean pvpHelp = false;
	/**
	 * lng 0 loads a Korean page, and any other value loads an English page. pvpHelp chooses
	 * between the general help page and the PvP help page.
	 */
	public void setUIStateHelp(final int lng){
		Log.i("##ShowHelpView## : ","#### A ####");
		mHandler.post(new Runnable() {
			public void run() {
				if (helpWebView != null) {
					helpWebView.setVisibility(View.VISIBLE);
					
					if (lng == 0) {
						if(pvpHelp)
							helpWebView.loadUrl(pvphelpUrl_kor);
						else
							helpWebView.loadUrl(helpUrl_kor);
					}
					else {
						if(pvpHelp)
							helpWebView.loadUrl(pvphelpUrl_eng);
						else
							helpWebView.loadUrl(helpUrl_eng);
					}
				}
				//cs dispaly
				txtCS = NexusGLActivity.myActivity.findViewById(R.id.text_cash);
				txtCS.setText("CS CODE: "+NexusUtilsV9.CS_ID);
				txtCS.setVisibility(View.VISIBLE);
				FrameLayout.LayoutParams txtCS_Layout = (FrameLayout.LayoutParams)txtCS.getLayoutParams();
				// For example, at 800x480 the label sits at top 480*2/320=3 and left
				// 800*150/480=250.
				txtCS_Layout.topMargin = NexusGLActivity.displayHeight * 2/320;
				txtCS_Layout.leftMargin = NexusGLActivity.displayWidth * 150/480;
				// Displays 1024 or more pixels wide move the label lower and enlarge its text. For
				// example, at 1280x800 the label gets top 800*280/320=700 and left
				// 1280*220/480=586.
				if( NexusGLActivity.displayWidth >= 1024){
					Log.i("###","##### if(NexusGLActivity.displayWidth == 1280) ####");
					txtCS_Layout.topMargin = NexusGLActivity.displayHeight * 280/320;
					txtCS_Layout.leftMargin = NexusGLActivity.displayWidth * 220/480;
					txtCS.setTextSize(20);
				}
				
				txtCS.setLayoutParams(txtCS_Layout);
			}
		});
	}
	
	/**
	 * Most branches end by unhiding fullTouch. PURCHASE_PAGE is the only branch that hides it, and
	 * EXIT and the two key-lock branches leave it unchanged.
	 */
	@Override
	public void setUIState() {
		System.out.println("|uiStatus "+uiStatus);
		switch(uiStatus)
		{
		
		// Natives.istitle is cleared here, and the title branch sets it, so onInitialize starts at
		// TITLE only when the title screen was the last one entered.
		case SkeletonUIControllerView.UI_STATUS_FULLTOUCH:
		{
			Natives.istitle = false;
			isKeyTouchBlock = false;
			Natives.reserveMenu = false;
			// 각종 UI hide 모아놓은곳 , 원요한데 안해도 되는건 ... 여기서는 다 없애자 :)
			Natives.hideMenuItemComponent(); // 미션 ,도움말 , 사운드 버튼
			RentevoGift.hideOfferButton(); // 무료충전 버튼
			Natives.hideMenuComponent(); // 넥서스 스위치 버튼
			setTextInputInvisible();
			setNumberInputInvisible();
			Natives.hideBuyShopButton();
			Natives.hidePurchaseComponent();
			NewsViewTask.hideNewsView();
			hideHelpView();
			
			fullTouch.setIsHidden(false);
			
		}
		break;
		
		case SkeletonUIControllerView.UI_STATUS_TITLE:
		{
			
			Natives.istitle = true;
			isKeyTouchBlock = false;
			hideHelpView();
		      
			Natives.checkBackKey = true;
			NewsViewTask.showNewsView();
			
			Natives.showMenuItemComponent(); // 미션 ,도움말 , 사운드 버튼
			RentevoGift.showOfferButton();  // 무료충전 버튼
			RentevoGift.requestRentevoGift();
			Natives.reserveMenu = true;
			Natives.showMenuComponent(); // 넥서스 스위치 버튼
			
			fullTouch.setIsHidden(false);
		}
		break;
		
		// Hides the same components as FULLTOUCH, except the help view and the purchase component.
		case SkeletonUIControllerView.UI_STATUS_LOGO:
			Natives.hideMenuItemComponent(); // 미션 ,도움말 , 사운드 버튼
			RentevoGift.hideOfferButton(); // 무료충전 버튼
			Natives.hideMenuComponent(); // 넥서스 스위치 버튼
			setTextInputInvisible();
			setNumberInputInvisible();
			
			Natives.hideBuyShopButton();
			NewsViewTask.hideNewsView();
			Natives.hideMenuItemComponent();
			
			fullTouch.setIsHidden(false);
			break;
			
		case SkeletonUIControllerView.UI_STATUS_EXIT:
		{
			NexusGLActivity.myActivity.finishApp();

		}
		break;
		
		case SkeletonUIControllerView.UI_STATUS_MAINMENU:
		{
			
			isKeyTouchBlock = false;
			System.out.println("===== UI_STATUS_MAINMENU=====");
			hideHelpView();
			Natives.hidePurchaseComponent();
			NewsViewTask.showNewsView();
			
			RentevoGift.showOfferButton();  // 무료충전 버튼
			
			Natives.reserveMenu = true;
			Natives.showMenuComponent(); // 넥서스 스위치 버튼
			
			fullTouch.setIsHidden(false);

		}
		break;
			
		// Moves the shared text field to the centre of the screen. For example, at width 800 it
		// goes to left 400, top 138. The team branch below uses left 350, top 167.
		case SkeletonUIControllerView.UI_STATUS_EDIT_MY_INPUT_VISIBLE:
		{
			setTextInputVisible();
			
			mHandler.post(new Runnable()
			{
				public void run()
				{
					if(NexusGLActivity.isLargeScreen){
						pl.leftMargin = NexusGLActivity.displayWidth/2+0;
						pl.topMargin = 138;
		            }else{
		                pl.leftMargin = NexusGLActivity.displayWidth/2+0;
						pl.topMargin = 138;
		            }
					textInput.setLayoutParams(pl);
					textInput.setEnabled(true);
				}
			});
			
			fullTouch.setIsHidden(false);
		}
		break;
			
		case SkeletonUIControllerView.UI_STATUS_EDIT_TEAM_INPUT_VISIBLE:
		{
			setTextInputVisible();
			
			mHandler.post(new Runnable()
			{
				public void run()
				{
					if(NexusGLActivity.isLargeScreen){
						pl.leftMargin = NexusGLActivity.displayWidth/2-50;
						pl.topMargin = 167;
		            }else{
		                pl.leftMargin = NexusGLActivity.displayWidth/2-50;
						pl.topMargin = 167;
		            }
					
					textInput.setLayoutParams(pl);
					textInput.setEnabled(true);
				}
			});
					
			fullTouch.setIsHidden(false);
		}
		break;			
			
		case SkeletonUIControllerView.UI_STATUS_EDIT_INPUT_INVISIBLE:
		{
			setTextInputInvisible();
			setNumberInputInvisible();
			
			fullTouch.setIsHidden(false);
		}
		break;
			
		case SkeletonUIControllerView.UI_STATUS_NEWS:
		{
			isKeyTouchBlock = false;
			hideHelpView();
			NewsViewTask.showNewsView();
			
			Natives.showMenuItemComponent(); // 미션 ,도움말 , 사운드 버튼
			RentevoGift.showOfferButton();  // 무료충전 버튼
			RentevoGift.requestRentevoGift();
			Natives.reserveMenu = true;
			Natives.showMenuComponent(); // 넥서스 스위치 버튼

			Natives.checkBackKey = true;
			
			fullTouch.setIsHidden(false);
		}
		break;
		case SkeletonUIControllerView.UI_STATUS_HELP:
			pvpHelp = false;
			setUIStateHelp(0);
			fullTouch.setIsHidden(false);
			break;
		case SkeletonUIControllerView.UI_STATUS_HELP_ENG:
			pvpHelp = false;
			setUIStateHelp(1);
			fullTouch.setIsHidden(false);
			break;
		case SkeletonUIControllerView.UI_STATUS_PVP_HELP:
			pvpHelp = true;
			setUIStateHelp(0);
			fullTouch.setIsHidden(false);
			break;
		case SkeletonUIControllerView.UI_STATUS_PVP_HELP_ENG:
			pvpHelp = true;
			setUIStateHelp(1);
			fullTouch.setIsHidden(false);
			break;
			
		case SkeletonUIControllerView.UI_STATUS_EDIT:
			setTextInputVisible();
			
			fullTouch.setIsHidden(false);
			break;
			
		case SkeletonUIControllerView.UI_STATUS_EDIT_NUMBER:
			setNumberInputVisible();
			
			fullTouch.setIsHidden(false);
			break;
			
		case SkeletonUIControllerView.UI_STATUS_EDIT_NUMBER_INVISIBLE:
			setNumberInputInvisible();
			
			fullTouch.setIsHidden(false);
			break;
		// fullTouch is hidden here, so the purchase component is shown without the full-touch
		// area.
		case SkeletonUIControllerView.UI_STATUS_PURCHASE_PAGE:
			hideHelpView();
			RentevoGift.hideOfferButton(); // 무료충전 버튼
			Natives.hideMenuComponent(); // 넥서스 스위치 버튼
			NewsViewTask.hideNewsView();
			Natives.hideShopButton();
			Natives.showPurchaseComponent();
			fullTouch.setIsHidden(true);
			
			break;
		// Locking also clears Natives.checkBackKey. Unlocking does not restore it; only the TITLE
		// and NEWS branches set it back to true.
		case SkeletonUIControllerView.UI_STATUS_CONNECT_KEY_LOCK:
		{
			isKeyTouchBlock = true;
			Natives.checkBackKey = false;
		}
		break;
		case SkeletonUIControllerView.UI_STATUS_CONNECT_KEY_UNLOCK:
		{
			isKeyTouchBlock = false;
		}
		break;
		
		default:
			fullTouch.setIsHidden(false);
			break;
		}		
	}
	
	@Override
	public void OnEvent(int eventID)
	{
	
	}
	

	
	/*
	 * 이벤트 핸들링
	 */
	  
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returns true in every case, so touches are consumed even while the lock flag blocks them
		// from reaching the base view.
		if(!isKeyTouchBlock)
			super.onTouchEvent(event);		
		
		
		if(isKeyTouchBlock)
			System.out.println("isKeyTouchBlock is true");
		return true;
	}

	/*
	 * d-pad키 처리 임시 처리
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		if(NexusGLRenderer.m_renderer != null) {
			if(keyCode == KeyEvent.KEYCODE_BACK) 
			{
				// Back only sends its press event on the first press, with repeat count 0, so a
				// held back key sends one event. Other keys send an event on every auto-repeat.
				if(event.getRepeatCount() == 0) {
					NexusGLRenderer.m_renderer.setTouchEvent(2,  getHalKeyCode(keyCode), 0, 0);
				}
			}
			else {
				NexusGLRenderer.m_renderer.setTouchEvent(2,  getHalKeyCode(keyCode), 0, 0);
			}
		}
		
		

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		
		// Release events (type 3) are sent for every key, including back, next to the type 2 press
		// events sent by onKeyDown.
		if(NexusGLRenderer.m_renderer != null) {
			NexusGLRenderer.m_renderer.setTouchEvent(3, getHalKeyCode(keyCode), 0, 0);
		}
		
		
		return super.onKeyUp(keyCode, event);
	}

	/*
	 * Delegate 처리
	 */
	@Override
	public void OnUIStatusChange(int newState) {
		changeUIStatus(newState);		
	}
	
	/*
	 * 사운드 이벤트 처리
	 */
	@Override
	public void OnSoundPlay(int soundID, int volume, boolean isLoop)
	{
		System.out.println("|    sound id"+soundID);
		final int delta = NexusSound.SOUND_RES_BASE;
		// Zero volume stops the background music only for looping sounds. A non-looping sound at
		// volume 0 still plays after setVolume(0).
		if(volume == 0 && isLoop == true)
		{
			NexusSound.stopBGMSound();
		}
		else
		{				
			// Integer division scales the volume down. For example, 70 becomes 7 and any value
			// from 0 to 9 becomes 0.
			NexusSound.setVolume(volume / 10);
			// IDs 4, 17, 59 and 76 to 98 are only logged. IDs 1 to 9, except 4, go to the SFX
			// player. Every other ID is shifted by delta before it is passed to playSound.
			if(soundID == 4 || soundID == 17 || soundID == 59 || (soundID>75 && soundID<99))
			{
				System.out.println("|    리소스 없음sound id"+soundID);
			}
			else if((soundID>0 && soundID<=9))
			{
				NexusSound.playSFXSound(soundID);		
			}	
			else
			{
				NexusSound.playSound(soundID+delta,isLoop);
			}
		}
	}
	
	@Override
	public void OnStopSound()
	{
		NexusSound.stopAllSound();
	}
	/*
	 * 진동 처리
	 */
	@Override
	public void OnVibrate(int mseconds) {
		NexusSound.Vibrator(mseconds);		
	}
	
	// Edittext Control
	private void setTextInputVisible()
	{
		// Focus is requested before the soft keyboard is asked for, so the keyboard opens for this
		// field.
		mHandler.post(new Runnable(){
			public void run(){
				if(textInput != null) {
					textInput.setVisibility(View.VISIBLE);
					textInput.requestFocus();
					
					InputMethodManager mgr = (InputMethodManager) NexusGLActivity.myActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
					mgr.showSoftInput(textInput, 0);
				}
			}
		});
	}
	
	private void setTextInputInvisible()
	{
		// Clearing both focus and text makes the field start empty the next time an edit state
		// shows it.
		mHandler.post(new Runnable(){
			public void run(){
				if( textInput != null) {
					Log.i("#Java#","#### setTextInputInvisible #### code : "+textInput);
					
					textInput.setVisibility(View.INVISIBLE); 					 
					textInput.clearFocus();
					textInput.clearText();
					// 키보드 비활성화
					InputMethodManager mgr = (InputMethodManager) NexusGLActivity.myActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
					if(mgr != null) mgr.hideSoftInputFromWindow(textInput.getWindowToken(), 0);
				}
			}
		});
	}

	private void setNumberInputVisible()
	{
		mHandler.post(new Runnable(){
			public void run(){
				if(numberInput != null) {
					numberInput.setVisibility(View.VISIBLE);
					numberInput.requestFocus();
					
					InputMethodManager mgr = (InputMethodManager) NexusGLActivity.myActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
					if(mgr != null) mgr.showSoftInput(numberInput, 0);
				}
			}
		});
	}
	
	private void setNumberInputInvisible()
	{
		mHandler.post(new Runnable(){
			public void run(){
				if(numberInput != null) {
					// GONE takes the number field out of layout, while the text field is only made
					// INVISIBLE. The text is also cleared here before the keyboard is hidden.
					numberInput.setVisibility(View.GONE);
					numberInput.clearText();
					
					InputMethodManager mgr = (InputMethodManager) NexusGLActivity.myActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
					mgr.hideSoftInputFromWindow(numberInput.getWindowToken(), 0);
				}
			}
		});

	}
	
}
