/*
 * Shows a guide step with three prompt cards and a bottom bar where only the next button stays
 * visible. onCreateView inflates the binding and composes a PromptCard into each of item0, item1
 * and item2. onViewCreated hides the other bottom controls and wires the next button. That button
 * checks connectivity before asking the hosting activity to move on. startAnimation fades the
 * three cards at the same time and needs the binding from onCreateView, so it does nothing useful
 * before the view exists.
 */
package com.fenvelio.ime.view.indicator.fragment.guide.guide_main

import app.common.AnalyticsManager
import android.animation.AnimatorSet
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import animation.FadeAnimatorBuilder
import com.fenvelio.ime.intelligent.helper.stringResource
import com.fenvelio.ime.intelligent.model.IGuideCallback
import com.fenvelio.intelligent.R
import network.ConnectivityChecker
import app.databinding.GuideSecondStepBinding

class GuideSecondStepFragment : GuideBaseFragment() {
    /**
     * Assigned only in onCreateView, so startAnimation tests isInitialized before touching it.
     */
    private lateinit var binding: GuideSecondStepBinding

    private val isVisible = mutableStateOf(false)
    companion object {
        @JvmStatic
        operator fun invoke(): GuideSecondStepFragment {
            val fragment = GuideSecondStepFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = GuideSecondStepBinding.inflate(inflater)

        // The three lists are read in parallel by index. Card i gets titles[i], contents[i] and
        // colors[i], so each list needs at least three entries for indices 0 to 2.
        val colors = listOf(Color(0xFFFF6F9EL), Color(0xFFFFD800L), Color(0xFF00FFA2L))

        val titles = listOf(
            R.string.guide_prompt_title_0.stringResource(),
            R.string.guide_prompt_title_1.stringResource(),
            R.string.guide_prompt_title2.stringResource()
        )
        val contents =
            listOf(
                R.string.guide_prompt_content_0.stringResource(),
                R.string.guide_prompt_content_1.stringResource(),
                R.string.guide_prompt_content_2.stringResource()
            )

        // setContent composes the card into the view from the layout, and each item repeats this
        // with its own index.
        binding.item0.setContent {
            PromptCard(
                content = contents[0],
                title = titles[0],
                color = colors[0],
            )
        }

        binding.item1.setContent {
            PromptCard(
                content = contents[1],
                title = titles[1],
                color = colors[1],
            )
        }

        binding.item2.setContent {
            PromptCard(
                content = contents[2],
                title = titles[2],
                color = colors[2],
            )
        }

        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()

    }

    override fun onResume() {
        super.onResume()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // INVISIBLE rather than GONE keeps the space of these two controls in the layout, so
        // nextButton stays in the same place.
        binding.guideBottom.hiddenView.visibility = View.INVISIBLE
        binding.guideBottom.goButton.visibility = View.INVISIBLE
        initListener()
    }

    private fun initListener() {
        // A click does nothing when the connectivity check fails or when the activity does not
        // implement IGuideCallback. The click event is logged only when callNext is actually
        // reached.
        binding.guideBottom.nextButton.setOnClickListener { buttonView ->
            val context = requireActivity()
            if (!ConnectivityChecker.getInstance().check(context)) return@setOnClickListener
            if (context is IGuideCallback) {
                AnalyticsManager.getInstance().logEvent("guide_communication_click")
                context.callNext()
            }

        }
        // Logged once each time the view is created, as listener setup runs from onViewCreated and
        // not from onResume.
        AnalyticsManager.getInstance().logEvent("guide_communication_show")
    }

    fun startAnimation() {
        // The fragment must be added and its view inflated before the cards can be animated. A
        // missing binding is logged as a failed animation instead of throwing.
        if (!isAdded) return
        if (!::binding.isInitialized) {
            AnalyticsManager.getInstance().logEvent("GuideSecondAnimFailed")
            return
        }
        // All three fades use 1000 ms. The middle card takes reverse(false), while the two outer
        // cards take reverse(true).
        val animator0 = FadeAnimatorBuilder()
            .target(binding.item0)
            .duration(1000)
            .reverse(true)
            .build()
        val animator1 = FadeAnimatorBuilder()
            .target(binding.item1)
            .duration(1000)
            .reverse(false)
            .build()
        val animator2 = FadeAnimatorBuilder()
            .target(binding.item2)
            .duration(1000)
            .reverse(true)
            .build()
        val animatorSet = AnimatorSet()
        // playTogether starts all three animators at once, so the set ends when the longest one
        // ends, about 1000 ms with the durations set here.
        animatorSet.playTogether(animator0, animator1, animator2)
        animatorSet.start()
    }

    @Composable
    fun PromptCard(content: String, title: String, color: Color) {
        // The Box stacks both surfaces. The content panel is padded 25 dp on every side, so the
        // title badge aligned to TopStart overlaps the panel's top-left corner.
        Box(
            Modifier, contentAlignment = Alignment.TopStart
        ) {
            Surface(
                shape = RoundedCornerShape(16.dp),
                color = Color(0xFF212526),
                modifier = Modifier.padding(25.dp),
            ) {
                Text(
                    modifier = Modifier.padding(horizontal = 22.dp, vertical = 22.dp),
                    text = content,
                    color = Color.Companion.White,
                    style = TextStyle(fontSize = 15.sp),
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
            }
            Surface(
                shape = RoundedCornerShape(30.dp),
                color = color,
                modifier = Modifier.align(Alignment.TopStart),
            ) {
                Text(
                    modifier = Modifier.padding(horizontal = 10.dp, vertical = 10.dp),
                    text = title,
                    color = Color.Companion.Black
                )
            }
        }
    }

}
