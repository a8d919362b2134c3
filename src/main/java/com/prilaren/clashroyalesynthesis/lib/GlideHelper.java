package com.prilaren.clashroyalesynthesis.lib;

public class GlideHelper {

    public static String getFileFromAssets(String filePath) {
        return String.format("file:///android_asset/%s", filePath);
    }

    /**
     * Reverses getFileFromAssets by removing the asset prefix wherever it appears.
     */
    public static String getAssetsPath(String assetsUri){
        return assetsUri.replace("file:///android_asset/","");
    }
}
