package com.prilaren.adproject.popad;

/**
 * Passed to PopAdWindow and AdmobManager; the app passes null and declares no close callback of
 * its own.
 */
public interface OnPopAdWindowCloseListener {
}
