/*
 * Listens for shared-preference changes. When the language key changes, it stores the language
 * resolved from the context in a Compose mutable state, so readers of that state recompose.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

public final class LanguageChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final Context context;
    public final androidx.compose.runtime.MutableState state;

    public LanguageChangeListener(Context context, androidx.compose.runtime.MutableState state) {
        this.context = context;
        this.state = state;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
        String language;
        // This check is required because switching on a null String throws NullPointerException.
        // Every key other than language passes through the switch without effect.
        if (s == null) {
            return;
        }
        switch (s) {
            case "language": {
                language = UiStringsKt.resolveLanguage(this.context);
                this.state.setValue(language);
                break;
            }
        }
    }
}
