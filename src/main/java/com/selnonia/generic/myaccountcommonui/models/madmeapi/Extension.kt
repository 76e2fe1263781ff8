/*
 * Name and value pair whose JSON names are fixed by @JsonProperty, and which can also be passed as
 * a Parcelable.
 */
package com.selnonia.generic.myaccountcommonui.models.madmeapi

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty
import kotlinx.parcelize.Parcelize

@Parcelize
data class Extension(
    @JsonProperty("name") val name: String,
    @JsonProperty("value") val value: String
) : Parcelable
