/*
 * Stand-in for the ad service's banner view, which no registry serves. It is an empty view that
 * layouts can hold; loadAd asks no server and shows no ad.
 */
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
	}
}
