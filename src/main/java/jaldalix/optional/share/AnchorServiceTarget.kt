/*
 * Tells OptionalServiceManager to look up the IAnchorService interface when a share requests
 * anchor support.
 */
package jaldalix.optional.share

import com.bytedance.ttgame.tob.common.host.base.api.service.OptionalServiceManager
import com.bytedance.ttgame.tob.optional.anchor.api.IAnchorService

object AnchorServiceTarget : OptionalServiceManager.ServiceTarget<IAnchorService> {
    override fun get(): Class<IAnchorService> = IAnchorService::class.java
}
