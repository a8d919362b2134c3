package com.prilaren.clashroyalesynthesis.data;

import com.prilaren.common.sp.SharedPreferenceUtil;
import com.prilaren.common.sp.SharedPreferenceWrapper;

public class SPInstance {
    public static final String SP_Select_Arena_Index = "SP_Select_Arena_Index";
    public static final SPInstance instance = new SPInstance();
    SharedPreferenceWrapper sp;
    private SPInstance() {
        sp = SharedPreferenceUtil.instance.registerSp("crs");
    }

    public void setArenaIndex(int arenaIndex) {
        sp.putInt(SP_Select_Arena_Index, arenaIndex);
    }

    /**
     * Defaults to arena index 1 when nothing has been saved yet.
     */
    public int getArenaIndex() {
        return sp.getInt(SP_Select_Arena_Index, 1);
    }
}
