/*
 * Room stores Date columns as epoch milliseconds in a nullable Long, with null mapped to null both
 * ways.
 */
package lk.amanabank.amana.database;

import androidx.room.TypeConverter;

import java.util.Date;

public class Converters {
    @TypeConverter
    public static Date fromTimestamp(Long value) {
        return value == null ? null : new Date(value);
    }

    @TypeConverter
    public static Long dateToTimestamp(Date date) {
        return date == null ? null : date.getTime();
    }
}
