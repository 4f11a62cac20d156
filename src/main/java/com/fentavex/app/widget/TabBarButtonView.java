/*
 * A tab bar button, inflated from a layout, that shows either a text label or a back button, plus
 * a count badge. The label comes from android:text in XML. Each change to the back button or the
 * badge goes through showBadgeIfNeeded. That method hides the badge while the back button shows,
 * and otherwise shows it only for non-empty text other than "0".
 */
package com.fentavex.app.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fentavex.app.R;

public class TabBarButtonView extends RelativeLayout
{
	/**
	 * Holds a single attribute, so its value is read at index 0 of the styled attributes.
	 */
	static private final int[] ATTRIBUTES = {android.R.attr.text};
	
	@BindView(R.id.button_text) TextView buttonText;
	@BindView(R.id.badge_text) TextView badgeText;
	@BindView(R.id.back_button) View backButton;
	
	public TabBarButtonView(Context context)
	{
		super(context);
		init(context, null);
	}
	
	public TabBarButtonView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context, attrs);
	}
	
	public TabBarButtonView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init(context, attrs);
	}
	
	private void init(Context context, AttributeSet attrs)
	{
		final View inflatedView = inflate(context, R.layout.tab_bar_button, this);
		// Binding must come before the attributes are read, because the text goes into the bound
		// buttonText.
		ButterKnife.bind(this, inflatedView);

		if(attrs != null)
		{
			TypedArray typedArray = context.obtainStyledAttributes(attrs, ATTRIBUTES);
			buttonText.setText(typedArray.getText(0));
			typedArray.recycle();
		}
	}

    public void showBackButton(boolean show)
    {
        buttonText.setVisibility(show ? GONE : VISIBLE);
        backButton.setVisibility(show ? VISIBLE : GONE);

        showBadgeIfNeeded();
    }

    @SuppressLint("SetTextI18n")
	public void setBadgeValue(int value)
    {
        badgeText.setText("" + value);
        showBadgeIfNeeded();
    }

    private void showBadgeIfNeeded()
    {
        if(backButton.getVisibility() == VISIBLE)
        {
            badgeText.setVisibility(GONE);
        }
        else
        {
            String badgeValue = badgeText.getText().toString();
            // For example, setBadgeValue(0) hides the badge and setBadgeValue(3) shows "3"; a
            // negative value such as -1 is shown.
            boolean showBadge = !TextUtils.isEmpty(badgeValue) && !"0".equals(badgeValue);
            badgeText.setVisibility(showBadge ? VISIBLE : GONE);
        }
    }
}
