/*
 * Room database with the single document table at schema version 1, Date columns handled by
 * Converters, and one DAO.
 */
package lk.amanabank.amana.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

@Database(entities = {
        Document.class
}, version = 1, exportSchema = false)
@TypeConverters({Converters.class})
abstract class AppDatabase extends RoomDatabase {

    public abstract DocumentDao fileUploadDao();
}
