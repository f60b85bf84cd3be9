/*
 * Builds an ad worker for the given id on the application context, logs the id, then asks the
 * worker to load its push cache.
 */
package com.quavafen.stepaward.base.utils

import com.obraren.sceneadsdk.adcore.core.AdWorker
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest
import com.obraren.step_obraren.StringDecoder
import com.obraren.tool.utils.DebugLog

object AdPreloader {
    fun preload(id: String) {
        val worker = AdWorker(
            CommonApp.getInstance().getContext(), SceneAdRequest(id)
        )
        DebugLog.info(StringDecoder.decode("") + id)
        worker.loadPushCacheSafe()
    }
}
