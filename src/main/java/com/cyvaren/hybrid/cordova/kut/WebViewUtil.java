package com.cyvaren.hybrid.cordova.kut;

import android.view.View;
import android.view.ViewGroup;

import org.apache.cordova.CordovaWebView;

/**
 * Places native views over the Cordova web view, in the web view's own parent.
 */
public class WebViewUtil
{
	/** Set by UiControls from the plugin's web view. */
	public static CordovaWebView webView;

	public static void addView(View view)
	{
		((ViewGroup) webView.getView().getParent()).addView(view);
	}

	/** A null view, or one that is not attached, is left alone. */
	public static void removeView(View view)
	{
		if (view != null && view.getParent() instanceof ViewGroup)
			((ViewGroup) view.getParent()).removeView(view);
	}
}
