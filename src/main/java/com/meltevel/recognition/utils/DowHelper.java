package com.meltevel.recognition.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.meltevel.calccost.sdk.Download;
import com.meltevel.parkingmanagement.db.bean.User;
import com.meltevel.parkingmanagement.db.manager.UserManager;

import java.io.IOException;
import java.util.List;

/**
 * On a background thread, doInBackground reads the commKey of the first user in the local user
 * list and passes it to Download.downloadDB. onPostExecute then reports the outcome to the
 * listener on the UI thread. The String params given to execute are not read.
 */
public class DowHelper extends AsyncTask<String, Integer, Boolean> {

	/**
	 * Starts true and is set to false when no user exists or the download throws IOException; the
	 * listener receives this field, not the returned Boolean.
	 */
	boolean bool;
	/**
	 * Held per instance, so each DowHelper reports to its own caller's listener.
	 */
	private OnDowHelperListener onDowHelperListener;
	private Context context;
	
	public interface OnDowHelperListener{
		
		void onResult(boolean bool);
	}
	
	public DowHelper(Context context,OnDowHelperListener onDowHelperListener) {
		super();
		 this.onDowHelperListener = onDowHelperListener;
		 this.context=context;
		 bool=true;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		
		List<User> userList = UserManager.getInstance(context).queryUserList();
		if (null != userList && userList.size() != 0) {
			String commKey = userList.get(0).getCommKey();
			try {
				Download.downloadDB(context, commKey);
			} catch (IOException e1) {
				e1.printStackTrace();
				bool=false;
			}
			
		} else {
			bool=false;
			return false;
		}
		return true;
	}
	
	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		onDowHelperListener.onResult(bool);
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
	}

}
