/*
 * Builds the main activity's animated conversation screen as a composable column: a transparent
 * top bar, an optional banner ad, then the GPT model selector above the conversation list. The
 * constructor holds the states and view models the screen reads. Each child gets small action
 * objects that route clicks back to the activity or the conversation view model. invoke takes an
 * AnimatedVisibilityScope, so an instance can serve as the content of an animated visibility
 * block.
 */
package com.fenvelio.ime.activity

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.exclude
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.fenvelio.ime.api.MainAppViewModel
import com.fenvelio.foundation.common.model.Resource
import com.fenvelio.ime.base.GlobalApp
import com.fenvelio.ime.intelligent.model.Conversation
import com.fenvelio.intelligent.R
import com.fenvelio.intelligent.conversation.ConversationViewModel
import app.smartbar.ConversationList
import app.smartbar.GptSelectRadioGroup

class ConversationContentLambda(
    private val showBannerState: State<Boolean?>,
    private val activity: MainActivity,
    private val titleState: State<Resource<Conversation>?>,
    private val inputFocused: MutableState<Boolean>,
    private val focusManager: FocusManager,
    private val conversationViewModel: ConversationViewModel,
    private val mainAppViewModel: MainAppViewModel,
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        renderAnimatedContent(scope)
    }

    @Composable
    private fun renderAnimatedContent(scope: AnimatedVisibilityScope) {
        Column(
            modifier = Modifier
        ) {
            // Leaves 20dp above the app bar, because the bar itself drops the status-bar insets.
            Spacer(modifier = Modifier.height(20.dp))

            ScaffoldContent()

            // Comparing against TRUE means a null banner flag hides the banner just as false does.
            if (showBannerState.value == java.lang.Boolean.TRUE) {
                // The banner row is added only when the activity returns an ad view; otherwise
                // nothing takes its place.
                val adView = MainActivity.getAdView(activity, activity)
                if (adView != null) {
                    Row(
                        modifier = Modifier.background(colorResource(R.color.seed)),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // AndroidView builds its view once through the factory, which is given the
                        // activity's ad view here.
                        AndroidView(
                            factory = ViewFactory(
                                adView
                            )
                        )
                    }
                }
            }

            Box(
                modifier = Modifier,
                contentAlignment = Alignment.TopStart
            ) {
                Column(modifier = Modifier.background(Color.Transparent)) {
                    // Each of the two GPT switch actions holds the activity; the last action is
                    // built on the conversation view model and focus manager instead.
                    GptSelectRadioGroup(
                        Gpt35SwitchAction(activity),
                        Gpt4SwitchAction(activity),
                        VipModelSelector(),
                        ShowBannerAndBlurAction(conversationViewModel, focusManager)
                    )

                    // rememberLazyListState keeps the list's scroll position across
                    // recompositions, while ConversationCallbackImpl is rebuilt on each pass; that
                    // is harmless because it holds only the activity and view model.
                    ConversationList(
                        conversationViewModel,
                        rememberLazyListState(),
                        Modifier,
                        titleState,
                        focusManager,
                        null,
                        AdIconClickAction(activity),
                        VipCardClickAction(activity),
                        ShareClickAction(activity),
                        ConversationCallbackImpl(activity, mainAppViewModel)
                    )
                }
            }
        }
    }

    /**
     * Each slot builds a small content object and calls it at once; the actions slot passes its
     * RowScope through. The container stays transparent even when scrolled, so the screen's
     * background shows behind white icons and title.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    private fun ScaffoldContent() {
        // The app bar sits below the status bar, so its insets leave that part out
        TopAppBar(
            title = { ConversationTitleRow(titleState)() },
            modifier = Modifier.padding(horizontal = 12.dp),
            navigationIcon = { ConversationBackButton(inputFocused, focusManager, conversationViewModel)() },
            actions = { TopAppBarActions(mainAppViewModel, conversationViewModel, activity)(this) },
            windowInsets = TopAppBarDefaults.windowInsets.exclude(WindowInsets.statusBars),
            colors = TopAppBarDefaults.topAppBarColors(
                containerColor = Color.Transparent,
                scrolledContainerColor = Color.Transparent,
                navigationIconContentColor = Color.White,
                titleContentColor = Color.White,
                actionIconContentColor = Color.White
            )
        )
    }
}
