package app.utils.xtra;

/** An id with its text, for combo boxes (shows the text). */
public class KeyValue {

    public KeyValue(long key, String value) {
        this.key = key;
        this.value = value;
    }

    public long getLong() {
        return key;
    }

    @Override
    public String toString() {
        return value;
    }

    /**
     * equals is identity, so selecting in a combo box needs the very instance it holds.
     */
    long key;
    String value;
}
