/*
 * Declares a suspending contract for opening a URL on behalf of an ad.
 */
package com.unity3d.ads.core.domain

import android.content.Intent
import com.unity3d.ads.core.data.model.AdObject

interface HandleOpenUrl {
    /**
     * Operator invoke allows calling implementations like functions, passing just the ad, URL and
     * MIME type.
     */
    suspend operator fun invoke(
        adObject: AdObject,
        url: String,
        mimeType: String?,
        action: String? = Intent.ACTION_VIEW,
        headers: Map<String, Any>? = null,
        allowFallback: Boolean = false
    ): Boolean?
}
