/*
 * Base AsyncTask for one Behance call. The constructor stores the caller, search parameters and
 * API key and creates a BehanceModel tagged with an operation code. onPreExecute shows a progress
 * dialog. doInBackground runs the subclass's setBehanceModel on a worker thread and turns any
 * exception into a MESSAGES name. onPostExecute, back on the UI thread, hides the dialog and then
 * either hands the model to setData or shows a toast.
 */
package com.ixmera.android.sharpee.connection;

import android.os.AsyncTask;

import com.ixmera.android.sharpee.interaces.SharpeeInterface;
import com.ixmera.android.sharpee.models.BehanceModel;
import com.ixmera.android.sharpee.util.SearchParam;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.UnknownHostException;

public abstract class GetBehanceData extends AsyncTask<Void, Void, String> {

	protected SharpeeInterface sharpeeActivity;

	protected SearchParam searchParam;
	protected String APIkey;
	protected BehanceModel behanceModel;

	public GetBehanceData(SharpeeInterface sharpeeInterface, SearchParam searchParam, String APIkey, int code) {
		this.sharpeeActivity = sharpeeInterface;
		this.searchParam = searchParam;
		this.APIkey = APIkey;
		behanceModel = new BehanceModel();
		behanceModel.setCode(code);
	}

	@Override
	protected void onPreExecute() {
		sharpeeActivity.showProgressDialog();
	}

	@Override
	protected String doInBackground(Void... arg0) {

		// Clause order is required: FileNotFoundException and UnknownHostException are IOException
		// subclasses, so they must come before the IOException clause, and Exception comes last.
		try {
			// A subclass may assign a new behanceModel here, replacing the one built in the
			// constructor.
			setBehanceModel();
		} catch (FileNotFoundException fileEx) {
			fileEx.printStackTrace();
			return MESSAGES.FILENOTFOUND_EXCEPTION.name();
		} catch (UnknownHostException hostEx) {
			hostEx.printStackTrace();
			return MESSAGES.UNKNOWNHOST_EXCEPTION.name();
		} catch (IOException ioEx) {
			ioEx.printStackTrace();
			return MESSAGES.NETWORK_EXCEPTION.name();
		} catch (Exception ex) {
			ex.printStackTrace();
			return MESSAGES.EXCEPTION.name();
		}
		return MESSAGES.OK.name();
	}

	@Override
	protected void onPostExecute(String message) {
		sharpeeActivity.hideProgressDialog();

		// Only OK marks the model successful and calls setData; each failure just shows a toast,
		// so the caller never receives the model on error.
		if (message.equals(MESSAGES.OK.name())) {
			behanceModel.setSuccess(true);
			sharpeeActivity.setData(behanceModel);
		} else if (message.equals(MESSAGES.FILENOTFOUND_EXCEPTION.name()))
			sharpeeActivity.showToast("File not found");
		else if (message.equals(MESSAGES.UNKNOWNHOST_EXCEPTION.name()))
			sharpeeActivity.showToast("Server not reachable");
		else if (message.equals(MESSAGES.NETWORK_EXCEPTION.name()))
			sharpeeActivity.showToast("Network error");
		else if (message.equals(MESSAGES.EXCEPTION.name()))
			sharpeeActivity.showToast("We have problem with Behance.net servers");
	}

	public enum MESSAGES {
		OK, FILENOTFOUND_EXCEPTION, UNKNOWNHOST_EXCEPTION, NETWORK_EXCEPTION, EXCEPTION
	}

	protected abstract void setBehanceModel() throws Exception;

}
