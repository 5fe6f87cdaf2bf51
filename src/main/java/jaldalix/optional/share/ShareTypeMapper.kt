package jaldalix.optional.share

import com.bytedance.ttgame.tob.optional.share.api.TTShareContentType

/**
 * Maps a content type to the share_object_type of the share events.
 */
object ShareTypeMapper {
    // e.g. IMAGE_VIDEO gives "image_video"; no content type gives "".
    fun getShareObjectType(shareContentType: TTShareContentType?): String = shareContentType?.name?.lowercase() ?: ""
}
