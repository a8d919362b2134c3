// Stand-in for the ad library's banner Activity base: shows no banner.
package com.prilaren.adproject.admob.banner;

import android.app.Activity;

public class AdmobBannarActivity extends Activity {
}
