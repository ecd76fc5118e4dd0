/*
 * Draws the chat rows of a conversation screen with Jetpack Compose, along with the cards and
 * toggles shown around them. Messages observes the view model's messages LiveData and passes each
 * message of the current Resource to MessageItemContent inside a reverse-laid LazyColumn.
 * MessageNormalText and MessageError draw a colored bubble around ClickableMessage, which owns a
 * small copy menu. MessageQuota stacks up to three MessageCard promos whose visibility comes from
 * ConversationCallbacks. GptSelectRadioGroup reads and may write the model id through
 * ModelSelector, and ImageBackgroundUI presents an upgrade banner with close and upgrade
 * callbacks.
 */
package app.smartbar

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.fenvelio.foundation.common.model.Resource
import com.fenvelio.foundation.common.model.Status
import com.fenvelio.ime.intelligent.model.Conversation
import com.fenvelio.ime.intelligent.model.Message
import com.fenvelio.intelligent.conversation.ConversationViewModel
import ime.AppContext
import listeners.ConversationCallbacks
import listeners.ConversationListener
import selection.ModelSelector
import com.fenvelio.intelligent.R
import utils.AppColors

/**
 * Both bubble shapes round all four corners by 10dp, so choosing selfBubbleShape or bubbleShape by
 * message.isSelf() gives the same outline. They are kept as separate values, so either can change
 * without affecting the other.
 */
private val bubbleShape = RoundedCornerShape(10.dp, 10.dp, 10.dp, 10.dp)

private val selfBubbleShape = RoundedCornerShape(10.dp, 10.dp, 10.dp, 10.dp)

/**
 * Shows one message's text, styled by formatMessage according to isUser, and opens a one-item
 * dropdown when the text is tapped anywhere on it. The menu state lives in remember, so it
 * survives recomposition but is lost whenever this composable leaves the composition or a caller
 * re-keys it.
 */
@Composable
fun ClickableMessage(
    message: Message,
    isUser: Boolean
) {
    val content = message.content

    val styledMessage = formatMessage(content, isUser)

    var touchOffset by remember { mutableStateOf(Offset.Zero) }
    // menuOpen is the MutableState object itself and expanded is a delegate over that same object.
    // CopyMessageAction, which receives menuOpen, and the lambdas here that write expanded
    // therefore change one shared flag.
    val menuOpen = remember { mutableStateOf(false) }
    var expanded by menuOpen
    // Holds the laid-out width of the text in pixels and is rewritten on every global positioning
    // pass.
    var dropdownWidth by remember { mutableStateOf(0f) }

    Box {

        // The 16dp padding is applied before the positioning callback, so dropdownWidth measures
        // the text area without that padding.
        ClickableText(
            text = styledMessage,
            modifier = Modifier
                .padding(16.dp)
                .onGloballyPositioned { layoutCoordinates ->
                    dropdownWidth = layoutCoordinates.size.width.toFloat()
                },
            style = TextStyle(
                color = "#000000".parseHexColor(),
                fontSize = 15.5.sp
            ),
            onClick = { expanded = true },
        )

        // The menu and its formatted label are composed only while expanded is true. Dismissing
        // the menu sets expanded back to false; its single item copies the message, then closes it.
        if (expanded) {

            // The menu label gets the same formatMessage treatment and isUser flag as the bubble
            // text.
            val menuText = stringResource(R.string.message_menu_action)
            val styledMessage2 = formatMessage(menuText, isUser)
            DropdownMenu(
                expanded = expanded,
                onDismissRequest = { expanded = false },
            ) {
                DropdownMenuItem(
                    text = {Text(
                        text = styledMessage2
                    )},
                    onClick = CopyMessageAction(message, menuOpen),
                    leadingIcon = {
                        Icon(imageVector = Icons.Default.Check, contentDescription = null)
                    },
                )
            }
        }
    }
}

/**
 * Draws one rounded option whose label is currentValue. It counts as selected only when
 * selectedValue equals currentValue exactly, case and spacing included, so "GPT 4" and "GPT4"
 * would not match. Clip, background and clickable come before the 8dp padding, so the padded area
 * is also tinted and tappable.
 */
@Composable
fun CustomRadioButton(
    selectedValue: String,
    currentValue: String,
    onClick: () -> Unit
) {
    val isSelected = selectedValue == currentValue
    val bgColor = if (isSelected) {
        colorResource(id = R.color.radio_selected) // Selected background
    } else {
        colorResource(id = R.color.radio_background) // Unselected background
    }

    val textColor = Color.White

    val shape = RoundedCornerShape(8.dp)

    Box(
        modifier = Modifier
            .clip(shape)
            .background(bgColor)
            .clickable(onClick = onClick)
            .padding(8.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = currentValue,
            color = textColor,
            fontWeight = FontWeight.Bold,
            fontSize = 14.sp
        )
    }
}

/**
 * Shows a two-option toggle for GPT 3.5 and GPT 4 and reports taps through the callbacks. A tap is
 * never written to the provider here; only the fallback below writes. The stored model id is
 * compared with the model_gpt4 integer resource, so any other id, including model_gpt35 or an
 * unknown value, starts on GPT 3.5.
 */
@Composable
fun GptSelectRadioGroup(
    onGpt35Click: () -> Unit,
    onGpt4Click: () -> Unit,
    provider: ModelSelector,
    onGpt4Locked: () -> Unit
) {
    val modelId = provider.getModelId()
    val gpt4ModelId = AppContext.application.resources.getInteger(R.integer.model_gpt4)
    // GPT 4 stays selected only while the provider still allows it, otherwise fall back to GPT 3.5
    val initialGpt = if (modelId == gpt4ModelId) {
        val isVip = provider.isVip()
        if (isVip) {
            "GPT 4"
        } else {
            val value = AppContext.application.resources.getInteger(R.integer.model_gpt35)
            // This write runs during composition, and again on every recomposition while the
            // condition holds. For example, a stored model_gpt4 id with isVip() false is replaced
            // by model_gpt35 before the first frame, so the next composition finds a 3.5 id and
            // skips this branch.
            provider.setModelId(value)
            "GPT 3.5"
        }
    } else {
        "GPT 3.5"
    }
    // remember captures initialGpt from the first composition only. Later recompositions still
    // recompute initialGpt, but the highlight then changes only through the two onClick lambdas.
    var selectedGpt by remember { mutableStateOf(initialGpt) }

    // The outer row centers the toggle across the full width with 8dp below it. The inner row's
    // radio_background fill and 2dp padding form the track the two buttons sit in.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.Transparent)
            .padding(0.dp, 0.dp, 0.dp, 8.dp),
        horizontalArrangement = Arrangement.Center
    ) {
        Row(
            modifier = Modifier
                .wrapContentSize()
                .clip(RoundedCornerShape(8.dp))
                .background(
                    colorResource(id = R.color.radio_background)
                )
                .padding(2.dp),
            horizontalArrangement = Arrangement.Center
        ) {
            // GPT 3.5 has no gate: a tap always moves the highlight and calls onGpt35Click().
            CustomRadioButton(
                selectedValue = selectedGpt,
                currentValue = "GPT 3.5",
                onClick = {
                    selectedGpt = "GPT 3.5"
                    onGpt35Click()
                }
            )

            // GPT 4 rechecks provider.isVip() at tap time rather than trusting the initial
            // value. When it is false, the highlight stays where it was and onGpt4Locked() runs
            // instead of onGpt4Click().
            CustomRadioButton(
                selectedValue = selectedGpt,
                currentValue = "GPT 4",
                onClick = {
                    val isVip = provider.isVip()
                    if (isVip) {
                        selectedGpt = "GPT 4"
                        onGpt4Click()
                    } else {
                        onGpt4Locked()
                    }
                }
            )

        }
    }
}


/**
 * Lays out an upgrade banner at the bottom of its Column, with the transparent space above it
 * acting as a tap-to-dismiss area. clickBtn runs only from the bottom button, while closeBtn runs
 * from both the empty area and the close icon.
 */
@Composable
fun ImageBackgroundUI(clickBtn: () -> Unit, closeBtn: () -> Unit) {
    val bannerImage = painterResource(id = R.drawable.upgrade_banner)
    val closeIcon = painterResource(id = R.drawable.close)

    Column(
        modifier = Modifier
            .background(Color.Transparent)
    ) {
        // weight(1f) gives this spacer all the height the banner leaves over, so a tap anywhere
        // above the banner calls closeBtn. indication = null means that tap shows no ripple.
        Spacer(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .background(Color.Transparent)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {
                    closeBtn()
                }
        )
        Box(
            modifier = Modifier
                .wrapContentSize()
        ) {
            // The empty clickable swallows taps on the banner image so they trigger nothing.
            // FillBounds stretches the artwork to the banner's bounds without keeping its aspect
            // ratio.
            Image(
                painter = bannerImage,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) {},
                contentScale = ContentScale.FillBounds
            )
            // The close icon is shifted 40dp down from the top-end corner. Because padding comes
            // before clickable, the 20dp margin is not part of the touch target and only the icon
            // itself responds.
            Image(
                painter = closeIcon,
                contentDescription = null,
                modifier = Modifier
                    .wrapContentSize()
                    .align(Alignment.TopEnd)
                    .offset(y = 40.dp)
                    .padding(20.dp)
                    .clickable {
                        closeBtn()
                    },
                contentScale = ContentScale.Inside
            )
            // This headline is a fixed English literal placed by offset from the top center, while
            // the other texts in the banner come from string resources.
            Text(
                text = "GPT4 Stronger\nthan GPT3.5",
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .offset(30.dp, 75.dp),
                color = Color.White,
                fontWeight = FontWeight.Bold,
                fontSize = 24.sp
            )
            Text(
                text = stringResource(R.string.upgrade_description),
                color = Color.White,
                fontSize = 13.sp,
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(20.dp)
            )
            // Only this button calls clickBtn. Its 19dp padding sits outside the button, so the
            // tappable area is inset from the banner edges.
            Button(
                onClick = {
                    clickBtn()
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter)
                    .padding(19.dp)
            ) {
                Text(stringResource(R.string.vip_button))
            }
        }
    }
}

/**
 * With default arguments the animation plays the loading raw resource through once. Until the
 * composition has loaded, composition is null and nothing is drawn in the 60dp by 150dp area.
 */
@Composable
fun Loader() {
    // Define the composition once
    val composition by rememberLottieComposition(
        spec = LottieCompositionSpec.RawRes(R.raw.loading)
    )

    // Animate the progress - this state will change frequently
    val progress by animateLottieCompositionAsState(
        composition = composition
    )

    // Create the LottieAnimation using the composition and the animated progress
    LottieAnimation(
        composition = composition,
        progress = { progress },
        modifier = Modifier
            .height(60.dp)
            .width(150.dp)
    )
}

/**
 * Draws one promotional card with an icon, a title and an outlined action button over the
 * card_background image. It composes nothing when showEvent is false. onPerformClick runs only on
 * button taps; the card body itself is not clickable.
 */
@Composable
fun MessageCard(
    listener: ConversationListener?,
    onPerformClick: () -> Unit,
    showEvent: Boolean,
    title : String,
    icon: Int,
    buttonIcon: Int,
    btnText: String,
    event: String,
    callbacks: ConversationCallbacks?
){
    if (showEvent) {
        // Keyed by Unit, the effect sends callbacks.onEvent(event) once each time the card enters
        // the composition, not on recompositions. If showEvent turns false and then true again,
        // the card leaves and re-enters, so the event is sent again. A null callbacks skips
        // reporting.
        LaunchedEffect(Unit) {
            callbacks?.onEvent(event)
        }

        Column(
            modifier = Modifier
                .padding(15.dp, 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Box (
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.CenterHorizontally))
            {
                val imageBox = painterResource(id = R.drawable.card_background)
                // matchParentSize sizes the background to the Column drawn after it instead of
                // adding to the Box's size. The card therefore grows with its title and button,
                // and the image is stretched to fit.
                Image(
                    painter = imageBox,
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .matchParentSize(),
                    contentScale = ContentScale.FillBounds,
                )
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(top = 9.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Row (
                        verticalAlignment = Alignment.CenterVertically,
                    ){
                        Image(
                            painter = painterResource(id = icon),
                            contentDescription = null,
                            modifier = Modifier.padding(start = 30.dp),
                        )

                        Spacer(Modifier.width(8.dp))

                        // fillMaxWidth on the title takes whatever width remains after the icon
                        // and the 8dp gap, so a long title wraps inside the card and keeps 6dp
                        // free on its right.
                        Text(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(0.dp, 0.dp, 6.dp, 0.dp),
                            text = title,
                            color = Color.White,
                            style = TextStyle(fontSize = 13.sp),
                        )
                    }

                    Spacer(Modifier.height(16.dp))
                    OutlinedButton(
                        onClick = { onPerformClick() },
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .fillMaxWidth()
                            .padding(29.dp, 0.dp, 29.dp, 0.dp),

                        ) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Center
                        )
                        {
                            val painter = painterResource(id = buttonIcon)

                            Icon(
                                painter = painter,
                                contentDescription = null,
                                modifier = Modifier,
                                tint = Color.White,
                            )

                            Spacer(Modifier.width(5.dp))
                            Text(
                                text = btnText,
                                modifier = Modifier,
                                color = Color.White,
                                style = TextStyle(fontSize = 14.sp)
                            )
                        }
                    }
                    Spacer(Modifier.height(8.dp))
                }
            }
        }

    }

}


/**
 * Draws a failed message as a bubble plus a Resend button. The button asks conversationViewModel
 * to send the parent message's content again, using the model name from callbacks.
 */
@Composable
fun MessageError(message: Message,
                 conversation: State<Resource<Conversation>?>,
                 conversationViewModel: ConversationViewModel,
                 callbacks: ConversationCallbacks?){
    val isUser = message.isSelf()

    // User bubbles use a fixed light color. Other bubbles use the conversation template's hex
    // color and fall back to the theme surface when the Resource, its data, the template or the
    // color is null. A template color goes to parseHexColor unchanged, so its format has to suit
    // that function.
    val backgroundColor = if (isUser) {
        "#B2DDFF".parseHexColor()
    } else {
        val hexColorCode = conversation.value?.data?.template?.color
        if (hexColorCode != null) {
            hexColorCode.parseHexColor()
        } else {
            MaterialTheme.colorScheme.surface
        }
    }

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(Modifier.height(10.dp))
        Row(
            modifier = Modifier
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The weighted spacer comes before the bubble for the user's own messages and after
            // the button for others, so own rows sit toward the end and received rows toward the
            // start.
            if (message.isSelf()) {
                Spacer(
                    Modifier
                        .weight(1f)
                        .requiredWidth(59.dp)
                )
            }
            // Weighted, the bubble is measured after the resend button, which so keeps its room.
            Surface(
                modifier = Modifier.weight(1f, fill = false),
                shape = if (message.isSelf()) selfBubbleShape else bubbleShape,
                color = backgroundColor,
                shadowElevation = 0.5.dp
            ) {
                ClickableMessage(message, message.isSelf())
            }
            Spacer(Modifier.requiredWidth(9.dp))
            // The resend text comes from message.parent, not from this message. Without a parent
            // an empty string is sent, and a null callbacks passes a null model name to
            // sendMessage.
            TextButton(
                onClick = {
                    val data = message.parent?.content ?: ""
                    conversationViewModel.sendMessage(data, callbacks?.getGptModelName())
                },
            ) {
                Text(stringResource(R.string.resend))
            }
            if (!message.isSelf()) {
                Spacer(
                    Modifier
                        .weight(1f)
                        .requiredWidth(59.dp)
                )
            }
        }

        Spacer(Modifier.height(10.dp))
    }
}


/**
 * Makes the whole rounded card tappable and fills it with the content from
 * MessageComposables.cardLayoutLambda(); a tap anywhere on the card runs click.
 */
@Composable
fun MessageKeyboardSetting(
    click:()-> Unit
){
    val backgroundColor = AppColors.cardBackground()
    val shape = RoundedCornerShape(10.dp, 10.dp, 10.dp, 10.dp)


    Surface(
        modifier = Modifier
            .padding(horizontal = 0.dp)
            .clickable { click() },
        shape = shape,
        color = backgroundColor
    ) {
        Box (
            modifier = Modifier
        ) { MessageComposables.cardLayoutLambda() }
    }
}

/**
 * Draws one ordinary chat row: the Loader animation while message.status is LOADING, otherwise the
 * text bubble. It uses the same colors and side placement as MessageError but has no resend
 * control.
 */
@Composable
fun MessageNormalText(
    message: Message,
    conversation: State<Resource<Conversation>?>
) {
    val isUser = message.isSelf()

    val backgroundColor = if (isUser) {
        "#B2DDFF".parseHexColor()
    } else {
        val hexColorCode = conversation.value?.data?.template?.color

        if (hexColorCode != null) {
            hexColorCode.parseHexColor()
        } else {
            MaterialTheme.colorScheme.surface
        }
    }


    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(Modifier.height(10.dp))
        Row(
            modifier = Modifier
                .padding(horizontal = 16.dp),
        ) {
            if (message.isSelf()) {
                Spacer(
                    Modifier
                        .weight(1f)
                        .requiredWidth(59.dp)
                )
            }

            // A LOADING message shows only the animation, so none of its content is drawn until
            // the status leaves LOADING.
            if (message.status == Status.LOADING){
                Loader()
            }
            // The message is changed in place while it streams, so its bubble is keyed by the
            // content: otherwise the compiler's strong skipping keeps the first text on screen.
            else key(message.content) {
                // Because key uses the content as identity, every change of text disposes this
                // Surface and everything remembered beneath it, including an open copy menu in
                // ClickableMessage, and builds it anew.
                Surface(
                    shape = if (message.isSelf()) selfBubbleShape else bubbleShape,
                    color = backgroundColor,
                    shadowElevation = 0.5.dp
                )
                {
                    ClickableMessage(message, message.isSelf())
                }
            }
            if (!message.isSelf()) {
                Spacer(
                    Modifier
                        .weight(1f)
                        .requiredWidth(59.dp)
                )

            }
        }
        Spacer(Modifier.height(10.dp))
    }
}


/**
 * Stacks up to three MessageCard rows in a fixed order: the ad card, the VIP card and the share
 * card. The ad and share cards are composed only when callbacks is non-null and returns a count,
 * and shown only when their flags also pass. Because showAdCard defaults to false, callers must
 * opt in to the ad card, while the share card is on by default.
 */
@Composable
fun MessageQuota(listener: ConversationListener?,
                 upgradeClick: () -> Unit,
                 adClick: () -> Unit,
                 shareClick: () -> Unit,
                 showAdCard: Boolean = false,
                 showShareCard: Boolean = true,
                 callbacks: ConversationCallbacks?
){
    val shape = RoundedCornerShape(10.dp, 10.dp, 10.dp, 10.dp)


    Surface(
        modifier = Modifier
            .clickable(enabled = false) {}
            .padding(horizontal = 5.dp),
        shape = shape,
        color = Color.Transparent
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // Inside let, callbacks is smart-cast to non-null, which is why isAdEnabled() is
            // called without a safe call. The count becomes the argument of the ad_quota string.
            callbacks?.getAdCount()?.let { count ->
                val message = stringResource(id = R.string.ad_quota, count)

                MessageCard(
                    listener = listener,
                    onPerformClick = adClick,
                    showEvent = callbacks.isAdEnabled() && showAdCard,
                    title = message,
                    icon = R.drawable.ad_card_icon,
                    buttonIcon = R.drawable.ad_button_icon,
                    btnText = stringResource(id = R.string.ad_button),
                    event = "ad_card_show",
                    callbacks = callbacks
                )
            }

            // The VIP card passes showEvent = true, so it is drawn whenever MessageQuota is
            // composed and reports vip_card_show whenever callbacks is non-null.
            MessageCard(
                listener = listener,
                onPerformClick = upgradeClick,
                showEvent = true,
                title = stringResource(id = R.string.vip_title),
                icon = R.drawable.vip_card_icon,
                buttonIcon = R.drawable.vip_button_icon,
                btnText = stringResource(id = R.string.vip_button),
                event = "vip_card_show",
                callbacks = callbacks
            )

            callbacks?.getShareCount()?.let { count ->
                val message = stringResource(id = R.string.share_quota, count)

                MessageCard(
                    listener = listener,
                    onPerformClick = shareClick,
                    showEvent = showShareCard
                            && callbacks.isShareEnabled(),
                    title = message,
                    icon = R.drawable.share_card_icon,
                    buttonIcon = R.drawable.share_button_icon,
                    btnText = stringResource(id = R.string.share_button),
                    event = "share_card_show",
                    callbacks = callbacks
                )
            }
        }
    }
}


/**
 * Shows a compact quota card with a title and a full-width white button that forwards taps to
 * onClick. Unlike MessageQuota, it offers no ad or share options and reads nothing from callbacks.
 */
@Composable
fun MessageQuotaInKeyBoard(onClick :() -> Unit){
    val backgroundColor = AppColors.cardBackground()
    val shape = RoundedCornerShape(10.dp, 10.dp, 10.dp, 10.dp)

    Surface(
        modifier = Modifier
            .padding(horizontal = 5.dp),
        shape = shape,
        color = backgroundColor
    ) {
        Column(
            modifier = Modifier.padding(15.dp, 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row {
                Text(
                    text = stringResource(R.string.quota_title),
                    style = TextStyle(color = "#FFFFFF".parseHexColor())
                )
                Spacer(Modifier.weight(1f))

            }
            Spacer(Modifier.height(10.dp))

            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(8.dp),
                color = "#FFFFFF".parseHexColor(),
                tonalElevation = 4.dp
            ){
                TextButton(
                    onClick = {
                        onClick()
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                ) {
                    Text(stringResource(R.string.vip_button))
                }
            }

        }
    }
}

/**
 * Lists the view model's messages in the caller's scroll state and recomposes each time the
 * LiveData emits. Nothing is listed while the LiveData has no value or its Resource has null data
 * or null messages.
 */
@Composable
fun Messages(
    conversation: ConversationViewModel,
    scrollState :LazyListState,
    modifier: Modifier = Modifier,
    listener: ConversationListener?,
    adClick :()-> Unit,
    upgradeClick:()-> Unit,
    shareClick:()-> Unit,
    callbacks: ConversationCallbacks?
){
    val conversationState = conversation.messages.observeAsState()

    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // reverseLayout = true places the first element of messages at the bottom and makes
            // scroll position zero that bottom end.
            LazyColumn(
                state = scrollState,
                reverseLayout = true
            ) {

                // Items are added without keys, so the lazy list tracks them by position, and
                // inserting a message shifts the position of every row after it. The index from
                // forEachIndexed is discarded. Each item invokes the value returned by
                // MessageItemContent with this, the item's LazyItemScope.
                conversationState.value?.data?.messages?.forEachIndexed { _, message ->

                    item {
                        // Status picks the row type (MessageItemContent). An ERROR whose extra is
                        // the quota error (code 13) gets the quota cards and ignores the message
                        // content, any other ERROR gets a bubble with a resend button, and SUCCESS
                        // and LOADING go to MessageNormalText.
                        MessageItemContent(
                            message,
                            conversationState,
                            listener,
                            upgradeClick,
                            adClick,
                            shareClick,
                            callbacks,
                            conversation
                        )(this)
                    }
                }
            }
            // This empty weighted Box takes whatever height the Column has left after the list.
            Box(modifier = Modifier.weight(1f)) {}
        }
    }
}

/**
 * Wraps Messages in a Box that carries the caller's modifier, while Messages itself gets its
 * default Modifier. Messages reads the list straight from the view model, and the click handlers,
 * scroll state and callbacks are passed through unchanged.
 */
@Composable
fun ConversationList(
    conversation: ConversationViewModel,
    scrollState : LazyListState,
    modifier: Modifier = Modifier,
    conversationState: State<Resource<Conversation>?>,
    focusManager: FocusManager,
    listener: ConversationListener?,
    adClick :()-> Unit,
    upgradeClick:()-> Unit,
    shareClick:()-> Unit ,
    callbacks: ConversationCallbacks?
 ){
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        Messages(
            scrollState = scrollState,
            conversation = conversation,
            listener = listener,
            adClick = adClick,
            shareClick = shareClick,
            upgradeClick = upgradeClick,
            callbacks =callbacks
        )
    }
}
