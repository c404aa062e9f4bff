// Stand-in for the logo-ad service (not rebuilt). With no ad server here, every check answers
// that there is no ad (showAdd 0).
package com.kick.imagebuttonadd;

import android.app.Activity;
import android.graphics.Bitmap;

public class LogoAdUtils {

	public interface LogoLoadingListener {
		void onLoadingComplete(String clickLink, Bitmap bitmap, int showAdd);
	}

	private static final LogoAdUtils INSTANCE = new LogoAdUtils();

	public static LogoAdUtils getInstance() {
		return INSTANCE;
	}

	public void initiateLoader(Activity activity) {
	}

	public void checkLink(Activity activity, String url, LogoLoadingListener listener, int type) {
		listener.onLoadingComplete(null, null, 0);
	}
}
