/*
 * Returns the MMKV instance for an id by delegating to MMKVUtils.mmkvWithID.
 */
package com.obraren.sceneadsdk.adcore.utils.common;

import com.tencent.mmkv.MMKV;
import com.obraren.sceneadsdk.base.utils.MMKVUtils;

public class MmkvHelper {

    public static MMKV getMmkv(String id) {
        return MMKVUtils.mmkvWithID(id);
    }

}
