package com.fentavex.app.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.fentavex.app.R;

/**
 * A subclass of EditText that encapsulates code to show and hide an 'X' icon that when pressed will
 * clear the current text in the text field.
 */
public class ClearableEditText extends EditText implements View.OnTouchListener, View.OnFocusChangeListener
{
	/**
	 * Holds the icon even while it is hidden, since hiding removes it from the right-hand drawable
	 * slot.
	 */
	private Drawable clearIcon;
	
	
	public ClearableEditText(Context context)
	{
		super(context);
		init();
	}
	
	public ClearableEditText(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}
	
	public ClearableEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	private void init()
	{
		 // A right-hand drawable set in XML becomes the clear icon; otherwise the default
		 // search_clear drawable is used.
		 clearIcon = getClearIcon();
		
		 if(clearIcon == null)
		 {
			 clearIcon = ResourcesCompat.getDrawable(getResources(), R.drawable.search_clear, null);
		 }

		 // setCompoundDrawables draws with the drawable's own bounds, so these must be set before
		 // the icon is ever shown.
		 clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());

		 this.addTextChangedListener(new TextWatcher()
		 {
			public void afterTextChanged(Editable s) {}
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// The icon follows the text only while focused; onFocusChange keeps it hidden
				// otherwise.
				if (ClearableEditText.this.isFocused())
				{
					setClearIconVisible(TextUtils.isEmpty(s.toString()) == false);
				}
			}
		 });
		 
		 // Starts hidden, even when the XML supplied a right-hand drawable.
		 setClearIconVisible(false);
		
		 // The field is its own touch and focus listener; setting another listener replaces this
		 // behaviour.
		 super.setOnTouchListener(this);
		 super.setOnFocusChangeListener(this);
	}

	
	/**
	 * If a touch hits the clear icon the search text is cleared.
	 */
	public boolean onTouch(View v, MotionEvent event)
	{
		boolean consumeEvent = false;
		
		// Hit zone runs from the icon's left edge to the view's right edge. For example, width
		// 300, right padding 10 and icon width 24 give x > 266.
		if (isClearIconVisible())
		{
			// if the user touches to the right of the field (and we thus assume is attempting to hit the clearIcon)
			if ((event.getX() > (getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth())) == true)
			{
				// The whole gesture in the zone is consumed, so the cursor does not move; only the
				// lift clears the text.
				if (event.getAction() == MotionEvent.ACTION_UP)
				{
					this.setText(null);
				}
				consumeEvent = true;
			}
		}
		
		return consumeEvent;
	}
	
	/*
	 * @see android.view.View.OnFocusChangeListener#onFocusChange(android.view.View, boolean)
	 */
	public void onFocusChange(View v, boolean hasFocus)
	{
		if (hasFocus)
		{
			setClearIconVisible(TextUtils.isEmpty(this.getText().toString()) == false);
		}
		else
		{
			setClearIconVisible(false);
		}
	}
	
	
	private void setClearIconVisible(boolean visible)
	{
		// Visibility is read from the right drawable slot, so nothing is reset when the state is
		// unchanged.
		if (visible != isClearIconVisible())
		{
			final Drawable iconToUse = (visible == true ? clearIcon : null);
			// Left, top and bottom drawables are kept; only the right slot changes.
			this.setCompoundDrawables(this.getCompoundDrawables()[0], this.getCompoundDrawables()[1], iconToUse, this.getCompoundDrawables()[3]);
		}
	}
	
	private Drawable getClearIcon()
	{
		return this.getCompoundDrawables()[2];
	}
	
	private boolean isClearIconVisible()
	{
		return (getClearIcon() != null);
	}
}
