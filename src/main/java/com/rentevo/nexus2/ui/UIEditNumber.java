package com.rentevo.nexus2.ui;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.rentevo.nexus2.Natives;
import com.rentevo.nexus2.NexusGLActivity;

public class UIEditNumber extends EditText 
{
	public static long nEditNumberBackEventTime = 0L; 
	public static int nLengthMaxNumber = 0;

	public void clearText()
	{
		this.setText("");
		NexusGLActivity.uiViewControll.numberInputed = "";
	}

	public UIEditNumber(Context context) 
	{
		super(context);
		this.setGravity(Gravity.TOP);
	}

	public UIEditNumber(Context context, AttributeSet attrs) 
	{
        super(context, attrs);
        this.setGravity(Gravity.TOP);
    }

	@Override
	public void onEndBatchEdit()
	{
		System.out.println("[DEBUG UIEDITNUMBER] onEndBatchEdit");
		NexusGLActivity.uiViewControll.numberInputed = getText().toString();
		// The limit is five above nLengthMaxNumber, e.g. 10 allows 15 characters; with the default
		// of 0 it allows 5.
		setTextLength(nLengthMaxNumber+5);
	}

	@Override
	public void onCommitCompletion(CompletionInfo text)
	{
		System.out.println("[DEBUG UIEDITNUMBER] onCommitCompletion");
	}

	@Override
	protected void onDetachedFromWindow()
	{
		System.out.println("[DEBUG UIEDITNUMBER] onDetachedFromWindow");
		super.onDetachedFromWindow();
	}

	@Override
	public void onEditorAction(int actionCode)
	{
		System.out.println("[DEBUG UIEDITNUMBER] onEditorAction ----- " + actionCode);

		if(actionCode == EditorInfo.IME_ACTION_DONE)
		{
			System.out.println("[DEBUG UIEDITNUMBER] onEditorAction IME_ACTION_DONE" + getText());
			// Store the text before raising event 9900 so native code reads the committed value.
			NexusGLActivity.uiViewControll.numberInputed = getText().toString();
			Natives.handleCletEvent(9900, 0, 0, 0);
		}
		
		super.onEditorAction(actionCode);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{    	
		Log.i("#Java#", "#### onKeyDown #### code : " + keyCode + " ## KeyEvent : " + event);

		NexusGLActivity.uiViewControll.numberInputed = getText().toString();
		
		// DEL on empty text is caught first so it reaches no branch below. ENTER and DPAD_CENTER
		// notify only when text is present, BACK unless onKeyPreIme already reported this press.
		if(NexusGLActivity.uiViewControll.numberInputed.length() <= 0 && keyCode == KeyEvent.KEYCODE_DEL)
		{
			// Delete on empty text: nothing to notify
		}
		else if(NexusGLActivity.uiViewControll.numberInputed.length() > 0 && keyCode == KeyEvent.KEYCODE_DPAD_CENTER)
		{
			Natives.handleCletEvent(9900, 0, 0, 0);
		}
		else if(NexusGLActivity.uiViewControll.numberInputed.length() > 0 && keyCode == KeyEvent.KEYCODE_ENTER)
		{
			Natives.handleCletEvent(9900, 0, 0, 0);
		}
		else if(keyCode == KeyEvent.KEYCODE_BACK && event.getEventTime() != nEditNumberBackEventTime)
        {
			Natives.handleCletEvent(9900, 0, 0, 0);
			
			// Remember when BACK was pressed
			nEditNumberBackEventTime = event.getEventTime();		
        }
		
		// Every key is still passed on, whichever branch ran.
		return super.onKeyDown(keyCode, event);
	}

	public void setTextLength(int length)
	{
        // Replaces any earlier filters rather than adding to them.
        this.setFilters(new InputFilter[] {new InputFilter.LengthFilter(length)});
    }

	@Override  
	public boolean onKeyPreIme(int keyCode, KeyEvent event) 
	{  
	   Log.i("#########", "######## key down IME ########");
	   // Runs before the input method sees the key, so BACK is reported to native code even when
	   // an open keyboard would take it to close itself. Its press is reported once: onKeyDown
	   // knows it by its time.
	   if(event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
	   {
		   Log.i("#########", "######## BACK ########");
		   Natives.handleCletEvent(9900, 0, 0, 0);    	
		   nEditNumberBackEventTime = event.getEventTime();
	   }
	   return super.onKeyPreIme(keyCode, event);
	}  
}
