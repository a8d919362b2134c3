/*
 * Lazily loads one JSON value of type T and keeps it in memory. get loads once, preferring the
 * cache file over the bundled asset and falling back to an empty object or list. save writes the
 * in-memory value to the cache file.
 */
package com.prilaren.common.json;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JavaType;
import com.prilaren.common.res.AssetUtil;
import com.prilaren.common.utils.FileUtil;
import com.prilaren.common.utils.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class JsonDao<T> {
    private final String srcAssetPath;
    private final String desCachePath;
    private final TypeReference<T> valueTypeRef;
    private T value;

    public JsonDao(String srcAssetPath, String desCachePath, TypeReference<T> valueTypeRef) {
        this.srcAssetPath = srcAssetPath;
        this.desCachePath = desCachePath;
        this.valueTypeRef = valueTypeRef;
    }

    public T get() {
        if (value == null) {
            value = load();
        }
        return value;
    }

    private T load() {
        try {
            // A saved cache file wins over the asset, so once save has run the asset is no longer
            // read.
            if (StringUtil.isNotEmpty(desCachePath) && new File(desCachePath).exists()) {
                return JsonHelper.toBean(FileUtil.readFile(new FileInputStream(desCachePath)), valueTypeRef);
            }
            if (StringUtil.isNotEmpty(srcAssetPath)) {
                return JsonHelper.toBean(FileUtil.readFile(AssetUtil.instance.getFileStream(srcAssetPath)), valueTypeRef);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached when both paths are empty or reading failed, so get returns an empty instance
        // instead of null.
        return empty();
    }

    private T empty() {
        JavaType type = JsonHelper.mapper.getTypeFactory().constructType(valueTypeRef);
        // A TypeReference of a List gives "[]" and so an empty list; a plain bean type gives "{}"
        // and so an object holding its field defaults.
        String json = type.isCollectionLikeType() || type.isArrayType() ? "[]" : "{}";
        try {
            return JsonHelper.toBean(json, valueTypeRef);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public void save() {
        try {
            File file = new File(desCachePath);
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            // Calling get() here loads the value first if nothing has been read yet.
            out.write(JsonHelper.toJson(get()).getBytes("UTF-8"));
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
