package org.jetbrains.v8

import org.chromium.sdk.internal.v8native.protocol.input.FunctionInfo

/**
 * A null or empty declared name falls back to the inferred name.
 */
fun getFunctionName(info: FunctionInfo?): String? = if (info == null) null else if (info.name().isNullOrEmpty()) info.inferredName() else info.name()
