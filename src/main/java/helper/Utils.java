package helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

// Small helpers shared by the screens and tasks.
public class Utils {

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = context.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
