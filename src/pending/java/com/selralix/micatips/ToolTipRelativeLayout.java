package com.selralix.micatips;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Layout which holds tooltip views.
 * 
 * A ToolTipView can be added to this layout using the addToolTip method.
 */
public class ToolTipRelativeLayout extends RelativeLayout {
	
	public ToolTipRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		 super(context, attrs, defStyle);
	}

	public ToolTipRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ToolTipRelativeLayout(Context context) {
		super(context);
	}
	
	/**
	 * Add a ToolTipView for the given tooltip and view to this layout.
	 */
	public ToolTipView addToolTip( ToolTip toolTip, View view ) {
		
		// Each call builds a fresh ToolTipView and appends it as the newest child, so it draws
		// above earlier tooltips; calling twice for one view stacks two tooltips rather than
		// replacing one.
		ToolTipView toolTipView = new ToolTipView( getContext() );
		toolTipView.setToolTip( toolTip, view );
		addView( toolTipView );
				
		return toolTipView;
	}
}
