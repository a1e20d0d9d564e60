package org.jetbrains.wip.protocol

import org.jetbrains.jsonProtocol.RequestImpl

class WipRequest<RESULT>(methodName: String) : RequestImpl<RESULT>(methodName, "method", "params", "id")
