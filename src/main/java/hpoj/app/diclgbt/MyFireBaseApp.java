/*
 * Application subclass that enables Firebase Realtime Database disk persistence when the process
 * starts.
 */
package hpoj.app.diclgbt;

import android.app.Application;

import com.google.firebase.database.FirebaseDatabase;

public class MyFireBaseApp extends Application {

    FirebaseDatabase mData ;

    @Override
    public void onCreate() {
        super.onCreate();
        if (mData == null) {
            // Persistence must be enabled before the database instance is used anywhere else,
            // which is why this runs in Application.onCreate.
            FirebaseDatabase.getInstance().setPersistenceEnabled(true);
        }
    }
}
