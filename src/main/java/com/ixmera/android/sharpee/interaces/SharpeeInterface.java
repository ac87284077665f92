/*
 * Callbacks for handing a loaded BehanceModel to a screen and showing progress, toast or error
 * feedback.
 */
package com.ixmera.android.sharpee.interaces;

import com.ixmera.android.sharpee.models.BehanceModel;

public interface SharpeeInterface {
	
	public void setData(BehanceModel data);
	public void showProgressDialog();
	public void hideProgressDialog();
	public void showToast(String message);
	public void showErrorDialog();
}
