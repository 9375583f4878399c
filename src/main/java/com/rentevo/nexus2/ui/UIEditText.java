/*
 * A text field that copies what the player typed into the UI view's textInputed after every edit
 * batch and on Done. On Done it then raises engine event 9900. The length limit is reapplied from
 * nLengthMaxText on every edit, so a new limit takes effect on the next edit.
 */
package com.rentevo.nexus2.ui;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.rentevo.nexus2.Natives;
import com.rentevo.nexus2.NexusGLActivity;

/**
 * @brief The name field: the twin of UIEditNumber for textInputed.
 */
public class UIEditText extends EditText
{
	// The engine sets its own limit with Natives.NexusSetMaxLengthTextInput
	public static int nLengthMaxText = 12;

	public void clearText()
	{
		// Clears both the field and the shared copy, so the engine does not read the old text.
		this.setText("");
		NexusGLActivity.uiViewControll.textInputed = "";
	}

	public UIEditText(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.setGravity(Gravity.TOP);
	}

	@Override
	public void onEndBatchEdit()
	{
		NexusGLActivity.uiViewControll.textInputed = getText().toString();
		// Replaces any other input filters the field had.
		setTextLength(nLengthMaxText);
	}

	@Override
	public void onEditorAction(int actionCode)
	{
		if(actionCode == EditorInfo.IME_ACTION_DONE)
		{
			// Store the text before raising event 9900 so native code reads the committed value.
			NexusGLActivity.uiViewControll.textInputed = getText().toString();
			Natives.handleCletEvent(9900, 0, 0, 0);
		}
		super.onEditorAction(actionCode);
	}

	public void setTextLength(int length)
	{
		this.setFilters(new InputFilter[] {new InputFilter.LengthFilter(length)});
	}
}
