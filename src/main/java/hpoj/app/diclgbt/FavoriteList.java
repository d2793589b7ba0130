package hpoj.app.diclgbt;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A favorite phrase stored by Room: id is the phrase's id and image its uri.
 */
@Entity(tableName = "favoritelist")
public class FavoriteList {

    @PrimaryKey
    private int id;
    private String image;

    public int getId(){
        return id;
    }

    public void setId(int _id){
        this.id = _id;
    }

    public String getImage(){
        return image;
    }

    public void setImage(String _image){
        this.image = _image;
    }
}
