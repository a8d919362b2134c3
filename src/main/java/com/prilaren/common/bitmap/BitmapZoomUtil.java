/*
 * Decodes an asset, opened through AssetUtil, into a full-size bitmap, with no sampling options;
 * null when it cannot be decoded.
 */
package com.prilaren.common.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.prilaren.common.res.AssetUtil;

public class BitmapZoomUtil {

    public static Bitmap decodeStream(String assetPath) {
        return BitmapFactory.decodeStream(AssetUtil.instance.getFileStream(assetPath));
    }
}
