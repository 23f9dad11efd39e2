/*
 * Reads the key afresh on every access, so it is null until something is stored under
 * user.unique.key.
 */
package kr.pelvara.common.common

import kr.pelvara.common.utils.SrPreference

/**
 * The signed-in user. Sign-in keeps the user's key in SrPreference.
 */
object UserContext {
    val userUniqueKey: String?
        get() = SrPreference.getString("user.unique.key")
}
