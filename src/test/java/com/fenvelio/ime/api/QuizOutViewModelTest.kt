/*
 * Checks that removeUser, for a user logged in through StandIn.login, leaves a SUCCESS resource in
 * userRemove. waitFor polls because the value arrives later.
 */
package com.fenvelio.ime.api

import com.fenvelio.foundation.common.model.Status
import com.fenvelio.ime.intelligent.network.StandIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class QuizOutViewModelTest {
    @Test
    fun removeUserPostsSuccessFromTheServer() {
        StandIn.login("leaving@example.com")
        val model = QuizOutViewModel()
        model.removeUser()
        StandIn.waitFor { model.userRemove.value != null }
        assertEquals(Status.SUCCESS, model.userRemove.value!!.status)
    }
}
