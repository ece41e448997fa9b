/*
 * Draws the fixed label "APK / XAPK" with 8 by 4 padding and small label typography, passing the
 * captured long as the third Text argument.
 */
package app.ui;

public final class ApkXapkLabelLambda implements kotlin.jvm.functions.Function2 {
    public final long $skyLance;

    public ApkXapkLabelLambda(long j) {
        this.$skyLance = j;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        // When the low two bits of the changed value equal 2 and the composer is skipping, the
        // body is skipped and nothing is emitted.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            androidx.compose.ui.Modifier paddedModifier = TextCallKt.padding(androidx.compose.ui.Modifier.Companion, 8, 4);
            // The style is read from the Typography provided higher in the tree, so it follows
            // whatever theme is in effect there.
            androidx.compose.ui.text.TextStyle style = ((androidx.compose.material3.Typography) composer.consume(androidx.compose.material3.TypographyKt.getLocalTypography())).getLabelSmall();
            TextCallKt.Text("APK / XAPK", paddedModifier, this.$skyLance, 0L, null, null, null, 0L, null, null, 0L, 2, false, 1, 0, null, style, composer, 48, 3120, 55288);
        }
        return kotlin.Unit.INSTANCE;
    }
}
