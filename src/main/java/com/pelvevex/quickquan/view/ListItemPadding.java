/*
 * Adds no behavior of its own; both constructors only forward to BasePaddingYY.
 */
package com.pelvevex.quickquan.view;

import android.content.Context;
import android.util.AttributeSet;

public class ListItemPadding extends BasePaddingYY
{
	public ListItemPadding(Context context)
	{
		super(context);
	}

	public ListItemPadding(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}
