/*
 * Partner reference that pairs the library's Extension list, not this package's, with a partner
 * name.
 */
package com.selnonia.generic.myaccountcommonui.models.madmeapi

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ExternalReference(
    val extension: List<com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.Extension>,
    val partnerName: String
) : Parcelable
