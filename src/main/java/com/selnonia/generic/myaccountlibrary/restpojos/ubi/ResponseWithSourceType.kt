package com.selnonia.generic.myaccountlibrary.restpojos.ubi

/** A raw response body with where it came from (2 = network, 3 = failed, 0 = none). */
data class ResponseWithSourceType(val result: String?, val source: Int)
