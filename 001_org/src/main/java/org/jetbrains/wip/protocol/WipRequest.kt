package org.jetbrains.wip.protocol

import org.jetbrains.jsonProtocol.OutMessage
import org.jetbrains.jsonProtocol.Request

class WipRequest<RESULT>(override val methodName: String) : OutMessage(), Request<RESULT>
