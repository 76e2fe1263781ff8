/*
 * Reference variant holding this package's Extension list only, with no partner name.
 */
package com.selnonia.generic.myaccountcommonui.models.madmeapi

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty
import kotlinx.parcelize.Parcelize

@Parcelize
data class ExternalReference2(
    @JsonProperty("extension") val extension: List<Extension>
) : Parcelable
