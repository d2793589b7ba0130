/*
 * Lazily fetches the default FirebaseDatabase, enables disk persistence on that first call only,
 * and returns the cached instance afterward.
 */
package hpoj.app.diclgbt;

import com.google.firebase.database.FirebaseDatabase;

public class Utils {

    private static FirebaseDatabase mDatabase;

    public static FirebaseDatabase getDatabase() {
        if (mDatabase == null) {
            mDatabase = FirebaseDatabase.getInstance();
            mDatabase.setPersistenceEnabled(true);
        }
        return mDatabase;
    }

}
