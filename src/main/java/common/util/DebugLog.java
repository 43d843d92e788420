package common.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Small helpers shared by the adapters and fetchers: row inflation and trace-text builders.
 */
public class DebugLog {

    /**
     * Inflates layoutId with the inflater of parent's context.
     */
    public static View inflate(ViewGroup parent, int layoutId, ViewGroup root, boolean attach) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, root, attach);
    }

    public static StringBuilder startBuilder(String text) {
        return new StringBuilder(text);
    }
}
