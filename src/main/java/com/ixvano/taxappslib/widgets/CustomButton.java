package com.ixvano.taxappslib.widgets;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.Button;

/**
 * A button that paints its background in its primary colour, and in its darkened colour while it
 * is pressed. A background drawable set afterwards replaces that.
 */
public class CustomButton extends Button {

	private int mPrimaryColour;
	private int mDarkenedColour;

	public CustomButton(Context context)
	{
		super(context);
	}

	public void setPrimaryColour(int colour)
	{
		mPrimaryColour = colour;
		paintBackground();
	}

	public void setDarkenedColour(int colour)
	{
		mDarkenedColour = colour;
		paintBackground();
	}

	private void paintBackground()
	{
		StateListDrawable background = new StateListDrawable();
		background.addState(new int[] { android.R.attr.state_pressed }, new ColorDrawable(mDarkenedColour));
		background.addState(new int[0], new ColorDrawable(mPrimaryColour));
		setBackgroundDrawable(background);
	}
}
