/*
 * Customer body that pairs its external references with the account id.
 */
package com.selnonia.generic.myaccountcommonui.models.madmeapi

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Customer(
    val externalReferences: List<ExternalReference>,
    val id: String
) : Parcelable
