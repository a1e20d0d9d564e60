package org.jetbrains.wip.protocol

import org.jetbrains.jsonProtocol.RequestImpl

/**
 * A command as Chrome takes it: {"method": methodName, "params": {...}, "id": id}.
 */
class WipRequest<RESULT>(methodName: String) : RequestImpl<RESULT>(methodName, "method", "params", "id")
