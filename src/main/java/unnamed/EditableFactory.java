/*
 * Editable factory that wraps text in SpannableEditable around the stored class whenever
 * editableClass is set, and otherwise falls back to the platform's default Editable.
 */
package unnamed;

import android.text.Editable;

public final class EditableFactory extends android.text.Editable.Factory {
    public static volatile unnamed.EditableFactory instance;
    public static final Object lock = new Object();
    public static Class<?> editableClass;

    @Override
    public Editable newEditable(CharSequence charSequence) {
        return editableClass != null ? new SpannableEditable(editableClass, charSequence) : super.newEditable(charSequence);
    }
}
