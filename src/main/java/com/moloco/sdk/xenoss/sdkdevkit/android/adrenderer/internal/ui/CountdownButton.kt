/*
 * Draws one countdown-or-action control for an ad, keyed on a CountdownButtonPart. A Box aligned
 * to the top end holds an optional rewarded countdown timer, followed by a Crossfade that swaps
 * button content whenever the part changes. The timer appears only when the part is a
 * CountdownState, a timer config is given and isVisible() is true. IconButtonPart draws
 * ButtonContent styled by the part, and TextButtonPart draws a one-line text button. Both
 * clickable variants share onClick and enabled.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.TextUnit

import com.moloco.sdk.internal.ortb.model.CountdownTimerConfig
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.CountdownButtonPart.CountdownState
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.CountdownButtonPart.IconButtonPart
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.CountdownButtonPart.TextButtonPart
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.rewardedcountdowntimer.RewardedCountdownTimer
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.utils.CountdownDefaults

@Composable
internal fun CountdownButton(
    countdownButtonPart: CountdownButtonPart,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    enabled: Boolean,
    contentColor: Color = MaterialTheme.colors.primary,
    iconSize: DpSize = CountdownDefaults.size(),
    textSize: TextUnit = CountdownDefaults.textSize(),
    timer: CountdownTimerConfig?
) {
    // The caller's modifier goes to the Crossfade, not to this Box, so it shapes only the button
    // content.
    Box(
        contentAlignment = Alignment.TopEnd,
        modifier = Modifier.fillMaxSize().size(iconSize)
    ) {
        // The timer sits outside the Crossfade, so it is not faded. It is drawn before the button
        // content, which therefore paints on top. If either the CountdownState check or the
        // non-null timer check fails, no timer is drawn.
        if (countdownButtonPart is CountdownState && timer != null) {
            if (countdownButtonPart.isVisible()) {
                RewardedCountdownTimer(timer, countdownButtonPart.timeLeft(), countdownButtonPart.duration())
            }
        }
        // A new transition starts only when the target part is unequal to the previous one. Going
        // from a CountdownState to an IconButtonPart fades the empty countdown content out as the
        // icon fades in.
        Crossfade(
            targetState = countdownButtonPart,
            modifier = modifier
        ) { buttonPart ->
            val style = MaterialTheme.typography.h6
            when (buttonPart) {
                // The countdown itself has no button content.
                is CountdownState -> {}
                is IconButtonPart -> {
                    // The painter, label, colors and shape come from the part. The click handling,
                    // enabled flag, content color and icon size come from this function's
                    // arguments.
                    ButtonContent(
                        painter = buttonPart.painter(),
                        label = buttonPart.label(),
                        onClick = onClick,
                        enabled = enabled,
                        contentColor = contentColor,
                        iconSize = iconSize,
                        backgroundColor = buttonPart.backgroundColor(),
                        borderColor = buttonPart.borderColor(),
                        shape = buttonPart.shape()
                    )
                }
                is TextButtonPart -> {
                    // Setting disabledContentColor to contentColor makes a disabled button look
                    // the same as an enabled one; it just cannot be clicked.
                    TextButton(
                        onClick = onClick,
                        colors = ButtonDefaults.textButtonColors(
                            contentColor = contentColor,
                            disabledContentColor = contentColor
                        ),
                        enabled = enabled
                    ) {
                        // The fontSize argument overrides the h6 style's size. maxLines = 1 keeps
                        // long text from wrapping.
                        Text(
                            text = buttonPart.text(),
                            fontSize = textSize,
                            textAlign = TextAlign.Center,
                            maxLines = 1,
                            style = style,
                        )
                    }
                }
            }
        }
    }
}
