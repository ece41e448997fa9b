/*
 * Calls one of two composables again with arguments captured earlier, so it can be invoked again
 * with only a composer. Kind 0, from the List constructor, calls StoreSettingsScreenKt.OptionRow.
 * Kind 1, from the ImageVector constructor, calls DashboardTile. The fields items, modifier and
 * onClick hold different types per kind and are cast back inside invoke.
 */
package app.ui;

import com.galtanor.store.ui.StoreSettingsScreenKt;

import java.util.List;

public final class ComposeActionWrapper implements kotlin.jvm.functions.Function2 {
    /**
     * Set by the constructor: 0 for the List form and 1 for the ImageVector form. invoke treats
     * any non-zero value as the second form.
     */
    public final int kind;
    public final String title;
    public final String message;
    public final String label;
    /**
     * For kind 0 and 1 respectively: items holds a List or an ImageVector, modifier a Function3 or
     * a Modifier, and onClick a Function1 or a Function0.
     */
    public final Object items;
    public final Object modifier;
    public final kotlin.Function onClick;
    public final int changedFlags;
    public final int changedFlagsExtra;

    public ComposeActionWrapper(String str, String str2, String str3, androidx.compose.ui.graphics.vector.ImageVector imageVector, androidx.compose.ui.Modifier modifier, kotlin.jvm.functions.Function0 function0, int i, int i2) {
        this.kind = 1;
        this.title = str;
        this.message = str2;
        this.label = str3;
        this.items = imageVector;
        this.modifier = modifier;
        this.onClick = function0;
        this.changedFlags = i;
        this.changedFlagsExtra = i2;
    }

    /**
     * Here the fifth argument str3 fills label and function3 fills modifier. Arguments added later
     * must keep this mapping, because invoke reads the fields by kind.
     */
    public ComposeActionWrapper(String str, String str2, List list, kotlin.jvm.functions.Function3 function3, String str3, kotlin.jvm.functions.Function1 function1, int i, int i2) {
        this.kind = 0;
        this.title = str;
        this.message = str2;
        this.items = list;
        this.modifier = function3;
        this.label = str3;
        this.onClick = function1;
        this.changedFlags = i;
        this.changedFlagsExtra = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                ((Number) obj2).intValue();
                // The incoming int is ignored. The saved changed flags are sent again with bit 0
                // set, after passing through updateChangedFlags.
                int iUpdateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                String str = this.title;
                List list = (List) this.items;
                kotlin.jvm.functions.Function3 function3 = (kotlin.jvm.functions.Function3) this.modifier;
                String str2 = this.label;
                kotlin.jvm.functions.Function1 function1 = (kotlin.jvm.functions.Function1) this.onClick;
                int i = this.changedFlagsExtra;
                // label is passed after function1 here, following OptionRow's parameter order
                // rather than the field order.
                StoreSettingsScreenKt.OptionRow(str, this.message, list, function3, function1, str2, composer, iUpdateChangedFlags, i);
                return kotlin.Unit.INSTANCE;
            default:
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) obj;
                ((Number) obj2).intValue();
                int iUpdateChangedFlags2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                String str3 = this.title;
                androidx.compose.ui.graphics.vector.ImageVector imageVector = (androidx.compose.ui.graphics.vector.ImageVector) this.items;
                androidx.compose.ui.Modifier modifier = (androidx.compose.ui.Modifier) this.modifier;
                kotlin.jvm.functions.Function0 function0 = (kotlin.jvm.functions.Function0) this.onClick;
                int i2 = this.changedFlagsExtra;
                // changedFlagsExtra goes through unchanged as the final argument in both branches.
                com.galtanor.store.ui.AmethystComponentsKt.DashboardTile(str3, this.message, this.label, imageVector, modifier, function0, composer2, iUpdateChangedFlags2, i2);
                return kotlin.Unit.INSTANCE;
        }
    }
}
