/*
 * Full-size overlay holding a large progress bar centered both ways. It starts hidden.
 * showProgressBar makes it visible and fills it with the given background color, and
 * hideProgressBar sets it gone. getView returns the layout itself so a caller can add it to a view
 * hierarchy.
 */
package com.cyvaren.mobile.sdk._internal.impl.view;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.cyvaren.mobile.sdk._internal.view.AnimationProvider;

import javax.inject.Inject;

public class ProgressOverlayView extends RelativeLayout implements AnimationProvider
{
   @Inject
   public ProgressOverlayView(Context context)
   {
      super(context);
      this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
      LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
      layoutParams.addRule(CENTER_VERTICAL, TRUE);
      layoutParams.addRule(CENTER_HORIZONTAL, TRUE);
      progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleLarge);
      progressBar.setLayoutParams(layoutParams);
      this.addView(progressBar);
      // Stays hidden until showProgressBar is called.
      this.setVisibility(View.GONE);
   }

   ProgressBar progressBar;

   @Override
   public void showProgressBar(final int progressbarColor)
   {
      this.setVisibility(VISIBLE);
      // The color fills the overlay's background, not the spinner itself.
      this.setBackgroundColor(progressbarColor);
   }

   @Override
   public void hideProgressBar()
   {
      this.setVisibility(GONE);
   }


   @Override
   public View getView()
   {
      return this;
   }
}
