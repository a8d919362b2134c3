package com.prilaren.adproject.popad;

/**
 * Passed to PopAdWindow; the app passes null and declares no click callback of its own.
 */
public interface OnPopAdWindowAdClickListener {
}
