// Stand-in for Umeng's social SDK (not served here): the platforms LoginTool signs in with.
package com.umeng.socialize.bean

enum class SHARE_MEDIA {
    /**
     * The library enum also lists QQ, SINA and other platforms.
     */
    WEIXIN
}
