package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.padding

/**
 * material3 `Text` in the compiled form that app/ui's label lambdas call it in (explicit composer, `$changed` masks,
 * `$default` mask: bit i set = parameter i takes its default). Runs the real Text in the caller's composition.
 */
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
internal fun Text(
    text: String, modifier: Modifier?, color: Long, fontSize: Long, fontStyle: Any?, fontWeight: Any?, fontFamily: Any?,
    letterSpacing: Long, textDecoration: Any?, textAlign: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean,
    maxLines: Int, minLines: Int, onTextLayout: Any?, style: TextStyle?, composer: Composer, changed: Int, changed1: Int,
    default: Int,
) {
    // True when bit index of default is clear, meaning the caller passed that argument. Example:
    // default 6 sets bits 1 and 2, so modifier and color take their defaults.
    fun given(index: Int) = default and (1 shl index) == 0
    // Overflow code 2 maps to Ellipsis and 3 to Visible; any other code, or a defaulted one, gives
    // Clip. The colour arrives packed in a Long and is rebuilt bit for bit.
    val content: @Composable () -> Unit = {
        androidx.compose.material3.Text(
            text,
            modifier = if (given(1) && modifier != null) modifier else Modifier,
            color = if (given(2)) Color(color.toULong()) else Color.Unspecified,
            overflow = if (given(11) && overflow == 2) TextOverflow.Ellipsis else if (given(11) && overflow == 3) TextOverflow.Visible else TextOverflow.Clip,
            softWrap = if (given(12)) softWrap else true,
            maxLines = if (given(13)) maxLines else Int.MAX_VALUE,
            minLines = if (given(14)) minLines else 1,
            style = if (given(16) && style != null) style else androidx.compose.material3.LocalTextStyle.current,
        )
    }
    (content as (Composer, Int) -> Unit)(composer, 1)
}

/** `Modifier.padding(horizontal, vertical)` in dp, for the Java label lambdas (its compiled name is not a Java name). */
internal fun padding(modifier: Modifier, horizontal: Float, vertical: Float): Modifier =
    modifier.padding(horizontal = horizontal.dp, vertical = vertical.dp)
