package helper;

import android.app.Application;
import android.content.Context;

// The application; keeps its context for classes created without one.
public class AppController extends Application {

	private static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
	}

	public static Context getContext() {
		return context;
	}
}
