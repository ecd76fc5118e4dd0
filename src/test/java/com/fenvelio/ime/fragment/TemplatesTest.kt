/*
 * Robolectric tests of the template screens of MainActivity (gallery pages, the customize and
 * personal tabs and the template editor) and of the TagFlowLayout colour grid. startMain signs a
 * user in, opens the activity and waits for the user's templates before switching tabs. Assertions
 * read the backend directly through savedTitles or fetchTemplates, so they check what was saved
 * and not only what the view model holds. Two helpers count LiveData observers and global-layout
 * listeners through reflection, so the tests can show that recreated pages and a closed editor
 * leave no registrations behind.
 */
package com.fenvelio.ime.fragment

import android.content.DialogInterface
import android.view.View
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.ActionMenuView
import androidx.arch.core.internal.SafeIterableMap
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.common.DisplayUtils
import com.fenvelio.ime.AppStart
import com.fenvelio.ime.activity.MainActivity
import com.fenvelio.ime.api.MainAppViewModel
import com.fenvelio.ime.api.TemplateViewModel
import com.fenvelio.ime.intelligent.model.CacheManager
import com.fenvelio.ime.intelligent.model.ColorSet
import com.fenvelio.ime.intelligent.model.Template
import com.fenvelio.ime.intelligent.network.StandIn
import com.fenvelio.ime.intelligent.repository.TemplateRepository
import com.fenvelio.ime.view.TagFlowLayout
import com.fenvelio.intelligent.R
import com.fenvelio.intelligent.conversation.ConversationViewModel
import navigation.SelectionItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class TemplatesTest {
    private val tvm get() = TemplateViewModel.getInstance()

    /** Signs [code] in, opens the main screen on [tab] once the user's templates have loaded. */
    private fun startMain(code: String, tab: SelectionItem = SelectionItem.Gallery): MainActivity {
        // Signs in before the activity starts, so its first requests run as this user.
        StandIn.login(code)
        // Marks the first-use welcome guide as seen before the activity is built.
        CacheManager.getInstance().putBoolean("FIRST_USE_GUIDE", "FIRST_USE_WELCOME_GUIDE", true)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        tvm.fetchTemplates(false, true)
        StandIn.waitFor { tvm.userTemplates.value?.data != null }
        // The current selection is copied to previousSelection before the new tab is set, so both
        // hold valid tabs when the switch is observed.
        if (tab != SelectionItem.Gallery) {
            val model = main.viewModels<MainAppViewModel>().value
            model.previousSelection.value = model.currentSelection.value
            model.currentSelection.value = tab
        }
        AppStart.settle()
        return main
    }

    /**
     * Reads the saved list from the backend, not from the view model.
     */
    private fun savedTitles() = TemplateRepository().fetchTemplates(null).blockingFirst().templates.map { it.title }

    private fun RecyclerView.menu(row: Int) = getChildAt(row).findViewById<ActionMenuView>(R.id.menu)!!.menu

    /** Observers this LiveData holds (it keeps no public count). */
    private fun LiveData<*>.observers() =
        (LiveData::class.java.getDeclaredField("mObservers").apply { isAccessible = true }.get(this) as SafeIterableMap<*, *>).size()

    /** Global-layout listeners on the window (ViewTreeObserver keeps no public count). */
    private fun MainActivity.layoutListeners() = ViewTreeObserver::class.java.getDeclaredField("mOnGlobalLayoutListeners")
        .apply { isAccessible = true }.get(window.decorView.viewTreeObserver)
        ?.let { it.javaClass.getDeclaredMethod("size").apply { isAccessible = true }.invoke(it) as Int } ?: 0

    @Test
    fun galleryAddOpensTheSampleOnlyAfterItIsSaved() {
        val main = startMain("gallery@example.com")
        // The gallery keeps several pages; only the resumed one is on screen.
        val page = main.galleryFragmentManager()!!.fragments.filterIsInstance<GalleryTemplateFragment>().first { it.isResumed }
        val list = page.requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
        val conversations = ViewModelProvider(main)[ConversationViewModel::class.java]
        var savedWhenOpened: List<String>? = null
        // Records the saved user titles at the moment the conversation receives its messages, that
        // is when the sample opens.
        conversations.messages.observeForever { savedWhenOpened = tvm.userTemplates.value?.data?.map { it.title } }

        list.menu(0).performIdentifierAction(R.id.menu_add, 0)
        StandIn.waitFor { savedWhenOpened != null }

        // "Chat" was already in the user list when the sample opened, not added later.
        assertEquals(listOf("Chat"), savedWhenOpened)
        assertEquals("Chat", conversations.messages.value!!.data!!.template!!.title)
        assertEquals(listOf("Chat"), savedTitles())
    }

    @Test
    fun galleryRowTapIsLoggedAsAPreviewNotAnAdd() {
        val main = startMain("preview@example.com")
        val page = main.galleryFragmentManager()!!.fragments.filterIsInstance<GalleryTemplateFragment>().first { it.isResumed }
        page.requireView().findViewById<RecyclerView>(R.id.recycler_view)!!.getChildAt(0).performClick()

        // Reads the analytics events that Robolectric logged under the FirebaseAnalytics tag.
        val logged = ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg }.filter { it.startsWith("event TEMPLATE ") }
        // Trace: a row tap logs the preview event with "Chat" and no add-to-bag event, which gives
        // [true, false].
        assertEquals(listOf(true, false), listOf("TEMPLATE_PREVIEW_IN_GALLERY=Chat", "TEMPLATE_ADD_TO_BAG").map { key -> logged.any { key in it } })
    }

    @Test
    fun galleryPagesAndTheTemplateListRecreatedLeaveNoObserversBehind() {
        val main = startMain("pages@example.com", SelectionItem.Personal)
        // Observer counts are taken once the Personal tab is showing, before any page is rebuilt.
        val watched = listOf(tvm.refreshSamples, tvm.getLiveDataByPosition(0)!!, tvm.userTemplates)
        val before = watched.map { it.observers() }

        // Paging to the third category drops the first page; paging back makes it anew.
        val pager = main.findViewById<ViewPager>(R.id.gallery_view_pager)!!
        pager.setCurrentItem(2, false)
        AppStart.settle()
        pager.setCurrentItem(0, false)
        AppStart.settle()
        val personal = main.supportFragmentManager.findFragmentByTag(SelectionItem.Personal.tag())!!
        // Detaching and attaching the Personal fragment rebuilds its view and its observers.
        main.supportFragmentManager.beginTransaction().detach(personal).commitNow()
        main.supportFragmentManager.beginTransaction().attach(personal).commitNow()

        // Equal counts mean each rebuilt page removed the observers it had added before.
        assertEquals(before, watched.map { it.observers() })
    }

    @Test
    fun customizeTabOpensTheEditorForTheChosenSample() {
        val main = startMain("customize@example.com", SelectionItem.Customize)
        val list = main.supportFragmentManager.findFragmentByTag(SelectionItem.Customize.tag())!!
            .requireView().findViewById<RecyclerView>(R.id.recycler_view)!!

        list.getChildAt(0).performClick()
        AppStart.settle()

        // Tapping the first sample opens the editor fragment, and the sample it edits is the one
        // titled "My own".
        assertEquals(true, main.supportFragmentManager.findFragmentByTag(TemplateEditFragment.TAG)?.isResumed)
        assertEquals("My own", tvm.currentEditTemplateSample.value!!.title)
    }

    @Test
    fun aSecondTemplateFromOneSampleKeepsTheFirstOnesInstruction() {
        val main = startMain("twice@example.com", SelectionItem.Customize)
        val list = main.supportFragmentManager.findFragmentByTag(SelectionItem.Customize.tag())!!
            .requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
        // The same first sample is used twice, each time with its own title and instruction.
        for ((title, instruction) in listOf("Packing list helper" to "list what to pack", "Recipe scaler" to "scale this recipe")) {
            list.getChildAt(0).performClick()
            AppStart.settle()
            val editor = main.supportFragmentManager.findFragmentByTag(TemplateEditFragment.TAG) as TemplateEditFragment
            editor.binding.etTitle.setText(title)
            editor.requireView().findViewById<EditText>(R.id.tvContent)!!.setText(instruction)
            editor.binding.btnSubmit.performClick()
            AppStart.settle()
        }

        val saved = TemplateRepository().fetchTemplates(null).blockingFirst().templates
        // The list comes back newest first, and each template keeps its own instruction.
        assertEquals(listOf("Recipe scaler" to "scale this recipe", "Packing list helper" to "list what to pack"),
            saved.map { it.title to it.settings!!.asJsonObject["instruction"].asString })
    }

    @Test
    fun personalDeleteAsksFirstThenSavesTheShorterList() {
        StandIn.login("personal@example.com")
        TemplateRepository().postTemplatesByUser(listOf(
            Template(0, "email", "Email writer", null, false, false, "#F2A541"),
            Template(0, "poem", "Poem", null, false, false, "#C1447E"))).blockingFirst()
        val main = startMain("personal@example.com", SelectionItem.Personal)
        val personal = main.supportFragmentManager.findFragmentByTag(SelectionItem.Personal.tag()) as UserTemplateFragment

        // Delete asks first, so the saved list is unchanged until the dialog's positive button is
        // clicked.
        personal.binding.recyclerView.menu(0).performIdentifierAction(R.id.menu_delete, 0)
        assertEquals(listOf("Email writer", "Poem"), savedTitles())
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppStart.settle()

        assertEquals(main.getString(R.string.delete_success), ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("Poem"), savedTitles())
    }

    @Test
    fun editorChecksRequiredFieldsThenCreatesTheTemplateAndCloses() {
        val main = startMain("editor@example.com")
        // Listener count before the editor opens, compared again once it has closed.
        val listeners = main.layoutListeners()
        val sample = tvm.customizeSamples.value!!.data!!.first()
        // Opened directly with the first customize sample and the current user templates.
        TemplateEditFragment.showTemplateEdit(main, null, sample, tvm.userTemplates.value!!.data)
        AppStart.settle()
        val editor = main.supportFragmentManager.findFragmentByTag(TemplateEditFragment.TAG) as TemplateEditFragment
        val field = editor.requireView().findViewById<android.view.ViewGroup>(R.id.ll_template_prompt_list)!!.getChildAt(0)
        // The first prompt field is the sample's instruction.
        assertEquals("instruction", sample.fields!![0].name)

        editor.binding.etTitle.setText("Haiku")
        editor.binding.btnSubmit.performClick()
        // Submitting with only a title is refused with a toast naming the empty field's title.
        assertEquals(main.getString(R.string.field_can_not_be_empty, sample.fields!![0].title), ShadowToast.getTextOfLatestToast())

        field.findViewById<EditText>(R.id.tvContent)!!.setText("write a haiku")
        editor.binding.btnSubmit.performClick()
        AppStart.settle()

        // A complete submit saves the template, closes the editor and updates the view model's
        // list.
        assertNull(main.supportFragmentManager.findFragmentByTag(TemplateEditFragment.TAG))
        val saved = TemplateRepository().fetchTemplates(null).blockingFirst().templates.single()
        assertEquals("Haiku" to "write a haiku", saved.title to saved.settings!!.asJsonObject["instruction"].asString)
        assertEquals(listOf("Haiku"), tvm.userTemplates.value!!.data!!.map { it.title })
        assertEquals(listeners, main.layoutListeners())
    }

    @Test
    fun colorGridKeepsToItsHeightCap() {
        val grid = TagFlowLayout(RuntimeEnvironment.getApplication(), null)
        // Fifteen colour entries, more than the capped height can show.
        grid.setData(List(15) { ColorSet(it, it, it) })
        grid.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
        // With room for 2000 px, the measured height still stops at 80 dp.
        assertEquals(DisplayUtils.dpToPx(80f).toInt(), grid.measuredHeight)
    }
}
