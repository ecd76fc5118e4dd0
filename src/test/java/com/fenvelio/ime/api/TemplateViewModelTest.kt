/*
 * Robolectric tests of TemplateViewModel against the StandIn server. One test spends a new user's
 * whole answer quota through TemplateRepository and checks that the next answer fails with the
 * quota error code. The other stores a template in the keyboard cache and checks that
 * fetchTemplates reads it back as the current auto template.
 */
package com.fenvelio.ime.api

import app.common.AnalyticsManager
import com.fenvelio.foundation.common.model.Status
import com.fenvelio.ime.intelligent.model.CacheManager
import com.fenvelio.ime.intelligent.model.ClientErrorException
import com.fenvelio.ime.intelligent.model.GsonUtils
import com.fenvelio.ime.intelligent.model.Template
import com.fenvelio.ime.intelligent.model.UserPreference
import com.fenvelio.ime.intelligent.network.StandIn
import com.fenvelio.ime.intelligent.repository.TemplateRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TemplateViewModelTest {
    @Test
    fun usedUpQuotaReachesResourceExtraAsCode13() {
        UserPreference.get().storeUserData(StandIn.login("quota@example.com").user)
        // The seed gives 3 answers a day plus 2 extra.
        repeat(5) { TemplateRepository().applyModelsV2("text $it", null).blockingFirst().close() }

        // Five answers use up 3 daily plus 2 extra, so once the quota has loaded (total 3), daily
        // remaining plus extra remaining must be 0 + 0 = 0.
        val main = MainAppViewModel(AnalyticsManager.getInstance())
        main.fetchFreeMsgLeft()
        StandIn.waitFor { main.freeMsgInfo.value?.perDayQuotaTotal == 3 }
        assertEquals(0, main.freeMsgInfo.value!!.perDayQuotaRemain + main.freeMsgInfo.value!!.extraQuotaRemain)

        val model = TemplateViewModel()
        // The sixth request is expected to end in ERROR, with ERROR_CODE_QUOTA carried in the
        // resource's extra field.
        model.loadAnswer("one more text", null)
        StandIn.waitFor { model.answerData.value?.status == Status.ERROR }
        assertEquals(ClientErrorException.ERROR_CODE_QUOTA, model.answerData.value!!.extra)
    }

    @Test
    fun autoTemplateIsReadBackFromTheKeyboardCache() {
        StandIn.login("cache@example.com")
        // As the keyboard's AiPanelController stores it.
        CacheManager.getInstance().putString("USER", "TEMPLATE_DATA",
            GsonUtils.getInstance().toJson(Template(0, "poem", "Poem", null, false, false, "#C1447E")))

        // fetchTemplates is expected to read the cached template back, and waitFor polls until
        // currentAutoTemplate is set, with title Poem.
        val model = TemplateViewModel()
        model.fetchTemplates()
        StandIn.waitFor { model.currentAutoTemplate.value != null }
        assertEquals("Poem", model.currentAutoTemplate.value!!.title)
    }
}
