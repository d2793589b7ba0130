package hpoj.app.diclgbt;

import androidx.room.Database;
import androidx.room.RoomDatabase;

/**
 * The favorites database; FraseActivity builds it as "myfavdb".
 */
@Database(entities = {FavoriteList.class}, version = 1, exportSchema = false)
public abstract class FavoriteDatabase extends RoomDatabase {

    public abstract FavoriteDao favoriteDao();
}
