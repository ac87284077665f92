package com.ixmera.sharpee.share;

import android.graphics.Typeface;

/**
 * What a sharing screen offers the share classes: its font and a progress indicator.
 */
public interface ShareInterface {

	Typeface getFont();

	void showProgress();

	void hideProgress();
}
