/*
 * Lazily builds one Room database named amana_db and returns that same instance on later calls;
 * fallbackToDestructiveMigration drops existing rows when the schema version changes instead of
 * migrating them.
 */
package lk.amanabank.amana.database;

import android.app.Application;

import androidx.room.Room;

public class DatabaseManager {

    private static AppDatabase appDatabase;

    private DatabaseManager() {
    }

    public static AppDatabase instance(Application application) {
        if (appDatabase==null){
            appDatabase = Room.databaseBuilder(application,
                    AppDatabase.class, "amana_db")
                    .fallbackToDestructiveMigration()
                    .build();
        }
        return appDatabase;
    }
}
