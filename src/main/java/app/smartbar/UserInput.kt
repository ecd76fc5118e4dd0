/*
 * Builds a chat input row made of a bordered text field and one button whose job switches between
 * opening the keyboard and sending. UserInput lays the two out and gives both the same focusState
 * and textState, so focus and text are shared state rather than values passed back up.
 * UserInputField writes focus into focusState and each edit into textState. ButtonKeyboardSetup
 * reads both to choose its icon, its enabled state and its click branch. A send from either the
 * IME Send action or the button passes the current text to onMessageSend and then empties
 * textState.
 */
package app.smartbar

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Keyboard
import androidx.compose.material.icons.filled.Send
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.fenvelio.intelligent.conversation.ConversationViewModel
import com.fenvelio.intelligent.R
import utils.AppColors
import theme.KeyboardBridge

/**
 * Draws the action button. It is enabled while the field is unfocused, so the keyboard action is
 * always reachable, or while the field is focused and holds non-blank text. For example, focused
 * with "  " gives a disabled button, and unfocused with "" gives an enabled one.
 */
@Composable
fun ButtonKeyboardSetup(
    lastFocusState: MutableState<Boolean>,
    textState: MutableState<String>,
    provider: KeyboardBridge,
    conversationViewModel: ConversationViewModel,
    onKeyboardAction: () -> Unit,
    onMessageSend: (String) -> Unit
){
    Button(
        // Without focus the button triggers the keyboard action, with focus it sends the text
        onClick = {
            if (!lastFocusState.value) {
                onKeyboardAction()
            } else {
                onMessageSend(textState.value)
                // The text is cleared only after onMessageSend has received it. Once the field is
                // empty it shows the hint again, and the button is disabled while focus remains.
                textState.value = ""
            }
        },
        modifier = Modifier
            .height(40.dp)
            .width(60.dp),
        enabled = !(lastFocusState.value) || !textState.value.isBlank(),
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = AppColors.buttonColor(),
            disabledContainerColor = AppColors.buttonColor().copy(alpha = 0.6f)
        )
    ) {
        Icon(
            imageVector =
            if (lastFocusState.value) {
                // The icon is chosen from the same focus flag as the click branch, so the icon
                // shown always matches what a tap will do.
                Icons.Filled.Send
            } else Icons.Filled.Keyboard,
            contentDescription = "",
            tint = Color.White
        )
    }
}

@Composable
fun UserInput(
    onTextFieldFocused: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    focusState: MutableState<Boolean>,
    textState: MutableState<String>,
    provider: KeyboardBridge,
    onKeyboardAction: () -> Unit,
    conversationViewModel: ConversationViewModel,
    onMessageSend: (String) -> Unit

) {
    val focusManager = LocalFocusManager.current
    // Back is intercepted only while the field is focused. Clearing focus fires onFocusChanged,
    // which sets focusState to false and returns the button to keyboard mode. When the field is
    // unfocused, back passes on to the next handler.
    BackHandler(enabled = focusState.value) {
        focusManager.clearFocus(true)
    }
    Row(
        modifier = modifier
            .padding(horizontal = 10.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
            Surface(
                modifier = Modifier
                    .heightIn(min = 40.dp)
                    .weight(1f)
                    .align(alignment = Alignment.CenterVertically),
                shape = RoundedCornerShape(8.dp),
                border = BorderStroke(
                    width = 0.67.dp,
                    color = Color(android.graphics.Color.parseColor("#FFFFFF"))
                )
            ) {
                UserInputField(
                    lastFocusState = focusState,
                    textState = textState,
                    onTextFieldFocused = onTextFieldFocused,
                    modifier = Modifier,
                    onMessageSend = onMessageSend
                )
            }
        Spacer(modifier = Modifier.width(8.dp))
       ButtonKeyboardSetup(
           lastFocusState = focusState,
           textState = textState,
           provider = provider,
           conversationViewModel = conversationViewModel,
           onKeyboardAction = onKeyboardAction,
           onMessageSend = onMessageSend
       )
    }
}

@Composable
fun UserInputField(
    lastFocusState: MutableState<Boolean>,
    textState: MutableState<String>,
    onTextFieldFocused: (Boolean) -> Unit,
    modifier: Modifier,
    onMessageSend: (String) -> Unit
) {
    // The grey Box background sits behind both the text field and the hint, which the Box stacks
    // in the same area.
    Box(
        modifier = Modifier
            .background(Color(android.graphics.Color.parseColor("#737373")))
    ) {
        BasicTextField(
            value = textState.value,
            onValueChange = { textState.value = it },
            modifier = modifier
                .fillMaxWidth()
                .padding(10.dp)
                .onFocusChanged { state ->
                    if (lastFocusState.value != state.isFocused) {
                        onTextFieldFocused(state.isFocused)
                    }
                    lastFocusState.value = state.isFocused
                },
            textStyle = TextStyle(color = Color(android.graphics.Color.parseColor("#CFCFCF"))),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Send
            ),
            keyboardActions = KeyboardActions(
                onSend = {
                    onMessageSend(textState.value)
                    textState.value = ""
                }
            ),
            maxLines = 6,
            cursorBrush = SolidColor(LocalContentColor.current)
        )
                // The hint is drawn after the text field inside the Box, so it appears on top of
                // it, and only while the text is exactly empty. Typing a single space hides the
                // hint.
                if (textState.value.isEmpty()) {
                    Text(
                        text = stringResource(R.string.input_hint),
                        modifier = Modifier
                            .align(Alignment.CenterStart)
                            .padding(start = 32.dp),
                        style = TextStyle(
                            color = Color(android.graphics.Color.parseColor("#CFCFCF"))
                        )
                    )

                }

    }
}
