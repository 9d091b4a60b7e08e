/*
 * ExpandableListView with the standard three constructors, adding only logging: each state restore
 * is logged before the normal restore runs.
 */
package com.obmefen.sdk.ui.view;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

import com.obmefen.sdk.util.Logger;

public class DevExpandableListView extends ExpandableListView {

	public DevExpandableListView(Context context) {
		super(context);
	}

	public DevExpandableListView(Context context, AttributeSet set) {
		super(context, set);
	}

	public DevExpandableListView(Context context, AttributeSet set, int defStyle) {
		super(context, set, defStyle);
	}

	public void log(String str) {
		// The tag is the runtime class string, so a subclass logs under its own class name.
		Logger.log(getClass().toString(), str);
	}
	
	@Override
	public void onRestoreInstanceState(Parcelable state) {
		log("state = " + state.toString());
		super.onRestoreInstanceState(state);
	}
}
