// Stand-in for LitePal's org.litepal.LitePal (LitePal is served by no registry here): opens the
// app's database and starts queries on it. The database is a small reflection-based store on
// Android's SQLite (see LitePalDatabase).
package org.litepal;

import android.content.Context;

public class LitePal {

    /**
     * Opens the database; call once when the application starts.
     */
    public static void initialize(Context context) {
        // Unlike LitePal, this stub reads no assets/litepal.xml; the database name and version are
        // fixed in LitePalDatabase.
        LitePalDatabase.initialize(context);
    }

    /**
     * A query for the rows matching conditions, an SQL expression over the field names with a "?"
     * for each of args, e.g. where("vid = ? and collect = ?", vid, "1"). Booleans are stored as
     * 0 and 1.
     */
    public static FluentQuery where(String conditions, String... args) {
        return new FluentQuery(conditions, args);
    }
}
