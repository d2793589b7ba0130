/*
 * Room data access for the favoritelist table: add, delete, list all, and a 0-or-1 check of one id
 * that the tests call.
 */
package hpoj.app.diclgbt;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface FavoriteDao {

    /**
     * Room's default conflict strategy aborts, so adding an id already stored throws.
     */
    @Insert
    void addData(FavoriteList favoriteList);

    @Delete
    void delete(FavoriteList favoriteList);

    @Query("select * from favoritelist")
    List<FavoriteList> getFavoriteData();

    // 1 quando o id está nos favoritos, 0 quando não está.
    @Query("select exists (select 1 from favoritelist where id = :id)")
    int isFavorite(int id);
}
