package sqlite;

import app.sqlite.LocaleHolder;
import java.util.HashMap;

/**
 * The open databases, by database id.
 */
public final class LocaleCache {
    public static final HashMap<Integer, LocaleHolder> instances = new HashMap<>();
}
