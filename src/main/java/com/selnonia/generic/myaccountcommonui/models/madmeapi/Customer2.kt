/*
 * Customer variant that holds only external references, and whose JSON name is fixed by
 * @JsonProperty.
 */
package com.selnonia.generic.myaccountcommonui.models.madmeapi

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty
import kotlinx.parcelize.Parcelize

@Parcelize
data class Customer2(
    @JsonProperty("externalReferences") val externalReferences: List<ExternalReference2>
) : Parcelable
