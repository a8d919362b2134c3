// Stand-in for the ad library's banner FragmentActivity base: shows no banner.
package com.prilaren.adproject.admob.banner;

import android.support.v4.app.FragmentActivity;

public class AdmobBannarFragmentActivity extends FragmentActivity {
}
