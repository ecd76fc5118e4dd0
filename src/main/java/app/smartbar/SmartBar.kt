/*
 * Builds the smart bar above an Android soft keyboard in Jetpack Compose. SmartBar keeps one
 * remembered Boolean and animates between a template row (true) and a keyboard-tools row (false).
 * Both rows begin with ToggleButton, which flips that same MutableState, so the button swaps the
 * rows from either side. The other buttons act only through KeyboardBridge: they send SoftKeyboard
 * key codes, or pass a Template to runTemplate. TemplateRun also observes the bridge's LiveData
 * for the current auto template and for the run status.
 */
package app.smartbar

import android.graphics.Color
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenvelio.foundation.common.model.Status
import com.fenvelio.ime.base.SoftKeyboard
import com.fenvelio.ime.intelligent.model.Template
import app.ui.loading.LoadingDots
import theme.KeyboardBridge
import com.fenvelio.intelligent.R

/**
 * Draws the clipboard icon in the same fixed 40 by 30 dp box as the other bar icons, so every slot
 * between the weighted spacers has the same width.
 */
@Composable
fun ClipboardButton() {
    IconButton(

        onClick = {},

    ) {
        Box(
            Modifier
                .width(40.dp)
                .height(30.dp),
        ){
            Image(
                painter = painterResource(id = R.drawable.ic_clipboard),
                contentDescription = null,
                modifier = Modifier.size(dimensionResource(R.dimen.icon_size))
            )
        }
    }
}

/**
 * On tap it only sends KEYCODE_QUICK_TEXT through the bridge, so what the tap opens is decided
 * wherever the bridge handles that key code.
 */
@Composable
fun EmojiButton(provider: KeyboardBridge) {
    IconButton(

        onClick = {
            provider.sendKeyCode(SoftKeyboard.KEYCODE_QUICK_TEXT)
        },

    ) {
        Box(
            Modifier
                .width(40.dp)
                .height(30.dp),
        ){
            Image(
                painter = painterResource(id = R.drawable.ic_emoji),
                contentDescription = null,
                modifier = Modifier.size(dimensionResource(R.dimen.icon_size))
            )
        }
    }
}

/**
 * A fixed 54 by 39 dp cell. A thin divider sits at its left edge, and the hide icon is centred in
 * the remaining width by two equal weighted spacers. A tap sends KEYCODE_CANCEL.
 */
@Composable
fun HideKeyboardButton(provider: KeyboardBridge) {
    Row(
        Modifier
            .width(54.dp)
            .height(39.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The 0.5 dp width makes the divider a vertical line. fillMaxHeight comes before the
        // vertical padding, so the line spans the 39 dp cell less 3 dp at each end.
        Divider(
            modifier = Modifier
                .width(0.5.dp)
                .fillMaxHeight()
                .padding(vertical = 3.dp),
            color = colorResource(id = R.color.divider)
        )

        // This spacer and the one after the button share the leftover width equally, which keeps
        // the icon centred right of the divider.
        Spacer(Modifier.weight(1f))

        IconButton(
            onClick = {
                provider.sendKeyCode(SoftKeyboard.KEYCODE_CANCEL)
            },
            modifier = Modifier
                .size(dimensionResource(id = R.dimen.icon_size)),
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_hide_keyboard),
                contentDescription = null,
                modifier = Modifier
                    .size(dimensionResource(id = R.dimen.icon_size))
            )
        }
        Spacer(Modifier.weight(1f))
    }

}

/**
 * Six controls with a weight(1f) spacer between each pair, so any width left after the fixed-size
 * buttons is split into five equal gaps. Because the weighted spacers take all of that width,
 * SpaceEvenly has no free space to distribute.
 */
@Composable
fun KeyboardBar(switchState: MutableState<Boolean>, provider: KeyboardBridge) {
    Row(
        Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Shown only while switchState is false, so tapping here sets it to true and brings
        // TemplateBar back.
        ToggleButton(switchState)
        Spacer(Modifier.weight(1f))
        ClipboardButton()
        Spacer(Modifier.weight(1f))
        EmojiButton(provider)
        Spacer(Modifier.weight(1f))
        LanguageButton(provider)
        Spacer(Modifier.weight(1f))
        KeyboardVoice(provider)
        Spacer(Modifier.weight(1f))
        // Placed last because its cell is wider and starts with its own divider, which separates
        // it from the other tools.
        HideKeyboardButton(provider)
    }

}

/**
 * Sends KEYCODE_VOICE_INPUT through the bridge on tap and keeps no state of its own.
 */
@Composable
fun KeyboardVoice(provider: KeyboardBridge) {
    IconButton(

        onClick = {
            provider.sendKeyCode(SoftKeyboard.KEYCODE_VOICE_INPUT)
        },

        ) {
        Box(
            Modifier
                .width(40.dp)
                .height(30.dp),
        ){
            Image(
                painter = painterResource(id = R.drawable.ic_voice),
                contentDescription = null,
                modifier = Modifier.size(dimensionResource(R.dimen.icon_size))
            )
        }
    }
}

/**
 * Sends KEYCODE_MODE_ALPHABET through the bridge on tap.
 */
@Composable
fun LanguageButton(provider: KeyboardBridge) {
    IconButton(

        onClick = {
            provider.sendKeyCode(SoftKeyboard.KEYCODE_MODE_ALPHABET)
        },

        ) {
        Box(
            Modifier
                .width(40.dp)
                .height(30.dp),
        ){
            Image(
                painter = painterResource(id = R.drawable.ic_language),
                contentDescription = null,
                modifier = Modifier.size(dimensionResource(R.dimen.icon_size))
            )
        }
    }
}

/**
 * Owns the switch state that both rows share and passes it down, so every toggle tap recomposes
 * this Box and retargets both animations.
 */
@Composable
fun SmartBar(provider: KeyboardBridge) {
    // Starts at true, so the template row is visible first. remember keeps the value across
    // recompositions but not after SmartBar leaves the composition.
    val switchState = remember { mutableStateOf(true) }
    val background: androidx.compose.ui.graphics.Color =
        colorResource(id = R.color.smart_bar_background)

    Surface(
        modifier = Modifier
            .wrapContentHeight()
            .fillMaxWidth(),
        color = background
    ) {
        // Both AnimatedVisibility blocks are stacked at TopStart inside this 40 dp tall box.
        // During a switch the outgoing and incoming rows overlap for the 300 ms animation.
        Box(
            modifier = Modifier
                .padding(horizontal = 10.dp)
                .height(40.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // The template row is visible while the state is true. It enters by fading in and
            // growing out from its end edge, and it leaves by fading out and shrinking toward its
            // start. Every spec here uses 300 ms, so the fade and the size change finish together.
            androidx.compose.animation.AnimatedVisibility(
                visible = switchState.value,
                modifier = Modifier.animateContentSize(),
                enter = fadeIn(
                    animationSpec = tween(
                        durationMillis = 300,
                    )
                ) + expandHorizontally(
                    animationSpec = tween(
                        durationMillis = 300,
                    ),
                    expandFrom = Alignment.End
                ),
                exit = fadeOut(
                    animationSpec = tween(
                        durationMillis = 300,
                    )
                ) + shrinkHorizontally(
                    animationSpec = tween(
                        durationMillis = 300,
                    ),
                    shrinkTowards = Alignment.Start
                )
            ){
                TemplateBar(switchState,provider)
            }

            // The exact mirror of the block above: visible on the negated value, growing from its
            // start and shrinking toward its end. Only one row is the target at a time, though
            // both stay composed until the exit animation ends.
            androidx.compose.animation.AnimatedVisibility(
                visible = !switchState.value,
                modifier = Modifier.animateContentSize(),
                enter = fadeIn(
                    animationSpec = tween(
                        durationMillis = 300,
                    )
                ) + expandHorizontally(
                    animationSpec = tween(
                        durationMillis = 300,
                    ),
                    expandFrom = Alignment.Start
                ),
                exit = fadeOut(
                    animationSpec = tween(
                        durationMillis = 300,
                    )
                ) + shrinkHorizontally(
                    animationSpec = tween(
                        durationMillis = 300,
                    ),
                    shrinkTowards = Alignment.End
                )
            ){
                KeyboardBar(switchState,provider)
            }
        }
    }

}

/**
 * observeAsState with no initial value yields null until autoTemplate() emits. The State object
 * itself is passed on, so reads of its value happen inside TemplateRun.
 */
@Composable
fun TemplateBar(switchState: MutableState<Boolean>,provider: KeyboardBridge) {
    val currentAutoTemplate = provider.autoTemplate().observeAsState()

    Row(
        Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Tapping here sets switchState to false and slides in KeyboardBar.
        ToggleButton(switchState)
        Spacer(Modifier.weight(1f))
        TemplateUndo(provider)
        Spacer(Modifier.weight(1f))
        TemplateShorten(provider)
        Spacer(Modifier.weight(1f))
        TemplateExpand(provider)
        Spacer(Modifier.weight(1f))
        TemplateMore(provider)
        Spacer(Modifier.weight(1f))
        TemplateRun(currentAutoTemplate,provider)
    }

}

/**
 * Builds a new Template on each tap and hands it to runTemplate. Its arguments differ from
 * TemplateShorten's only in the second one, "expand".
 */
@Composable
fun TemplateExpand(provider: KeyboardBridge) {
    IconButton(

        onClick = {
            provider.runTemplate(Template(
                0, "expand", "", null, true, false, "#000000", 0
            ))
        },

        ) {
        Box(
            Modifier
                .width(40.dp)
                .height(30.dp),
        ){
            Image(
                painter = painterResource(id = R.drawable.ic_template_expand),
                contentDescription = null,
                modifier = Modifier.size(dimensionResource(R.dimen.icon_size))
            )
        }
    }
}

/**
 * A tap sends KEYCODE_TEMPLATE_MORE through the bridge. The drawn icon stays the same whatever
 * expandState() emits.
 */
@Composable
fun TemplateMore(provider: KeyboardBridge) {
    val isExpand by provider.expandState().observeAsState()
    IconButton(

        onClick = {
            provider.sendKeyCode(SoftKeyboard.KEYCODE_TEMPLATE_MORE)
        },

        ) {
        Box(
            Modifier
                .width(40.dp)
                .height(30.dp),
        ){
            Image(
                painter = painterResource(R.drawable.ic_template_more),
                contentDescription = null,
                modifier = Modifier.size(dimensionResource(R.dimen.icon_size))
            )
        }
    }
}

/**
 * The wide rounded button for the current auto template. Its background, label and loading state
 * all come from two observed LiveData values, so it recomposes when either one emits.
 */
@Composable
fun TemplateRun(currentAutoTemplate: State<Template?>, provider: KeyboardBridge) {
    // Null until templateResult() emits. Its status decides between the loading dots and the
    // title.
    val isRunning by provider.templateResult().observeAsState()

    // Defaults to the template_button colour, and is replaced below only when there is a current
    // template whose color is not null.
    var colorTemplate = colorResource(R.color.template_button)

    currentAutoTemplate.value?.let {
        // The string must be one that Color.parseColor accepts, for example "#000000", which
        // becomes opaque black. An unparsable string makes parseColor throw during composition.
        it.color?.let { color ->
            colorTemplate = ComposeColor(
                Color.parseColor(color)
            )
        }
    }

    TextButton(
        onClick = {
            currentAutoTemplate.value?.let { provider.runTemplate(it) }
        },
        modifier = Modifier
            .width(117.dp)
            .height(33.dp),
        shape = RoundedCornerShape(13.dp),
        colors = ButtonDefaults.textButtonColors(
            containerColor = colorTemplate,
        )
    ) {
        Box {
            // While isRunning is null, the safe call yields null, which is not LOADING, so the
            // title is shown.
            if (isRunning?.status == Status.LOADING) {
                LoadingDots(
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight()
                        .scale(0.7f)
                )
            } else {
                // Falls back to an empty label when no auto template has arrived yet.
                Text(
                    text = currentAutoTemplate.value?.title ?: "",
                    color = colorResource(R.color.template_text),
                    fontSize = 14.sp,
                    fontStyle = FontStyle.Italic,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}

/**
 * Same shape as TemplateExpand, but passes "shorten" as the second Template argument.
 */
@Composable
fun TemplateShorten(provider: KeyboardBridge) {
    IconButton(

        onClick = {
            provider.runTemplate(Template(
                0, "shorten", "", null, true, false, "#000000", 0
            ))
        },

        ) {
        Box(
            Modifier
                .width(40.dp)
                .height(30.dp),
        ){
            Image(
                painter = painterResource(id = R.drawable.ic_template_shorten),
                contentDescription = null,
                modifier = Modifier.size(dimensionResource(R.dimen.icon_size))
            )
        }
    }
}

/**
 * Sends KEYCODE_UNDO instead of calling runTemplate, so undo is handled wherever the bridge routes
 * key codes.
 */
@Composable
fun TemplateUndo(provider: KeyboardBridge) {
    IconButton(

        onClick = {
            provider.sendKeyCode(SoftKeyboard.KEYCODE_UNDO)

        },

        ) {
        Box(
            Modifier
                .width(40.dp)
                .height(30.dp),
        ){
            Image(
                painter = painterResource(R.drawable.ic_template_undo),
                contentDescription = null,
                modifier = Modifier.size(dimensionResource(R.dimen.icon_size))
            )
        }
    }
}

/**
 * The same composable is the first item in both rows. Flipping the shared value in place means one
 * tap always hides the current row and shows the other.
 */
@Composable
fun ToggleButton(switchState: MutableState<Boolean>) {
    IconButton(

        onClick = {
            switchState.value = !switchState.value
        },

    ) {
        Box(
            Modifier
                .width(40.dp)
                .height(30.dp),
        ){
            Image(
                painter = painterResource(id = R.drawable.ic_toggle),
                contentDescription = null,
                modifier = Modifier.size(dimensionResource(R.dimen.icon_size))
            )
        }
    }
}
