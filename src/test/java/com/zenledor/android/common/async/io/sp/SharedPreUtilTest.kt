/*
 * Runs under Robolectric to check that the manifest's application is CommonApp and that
 * SharedPreUtil stores strings and ints and reads them back. A missing string reads as empty, and
 * the two-argument getters return the given fallback.
 */
package com.zenledor.android.common.async.io.sp

import com.zenledor.android.common.core.CommonApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SharedPreUtilTest {

    @Test
    fun theManifestsApplicationKeepsValuesInSharedPreUtil() {
        // Checked first, so a wrong application class fails here rather than inside the storage
        // calls.
        assertTrue(RuntimeEnvironment.getApplication() is CommonApp)

        SharedPreUtil.putString("key_token", "abc")
        SharedPreUtil.putInt("count", 3)

        assertEquals("abc", SharedPreUtil.getString("key_token"))
        assertEquals(3, SharedPreUtil.getInt("count"))
        assertEquals("", SharedPreUtil.getString("missing"))
        assertEquals("fallback", SharedPreUtil.getString("missing", "fallback"))
        assertEquals(7, SharedPreUtil.getInt("missing", 7))
    }
}
