package prefs;

/**
 * Holds the SharedPreferences that MainActivity hands it (as preferences) and reads back for the
 * "firstStart" and "instaunlock" keys.
 */
public class PreferenceStore {

    /** The holder's kind and initial flag, as MainActivity creates it (5, false). */
    public final int kind;
    public final Boolean flag;

    public Object preferences;

    public PreferenceStore(int kind, Boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }
}
