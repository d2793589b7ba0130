package hpoj.app.diclgbt;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Lists the stored favorites through fraseAdapter, so a favorite can be removed here too.
 * FraseActivity.favoriteDatabase must be built, as it is when FraseActivity opens this screen.
 */
public class FavoritesActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorites);

        ArrayList<frase> itensFavoritos = new ArrayList<>();
        for (FavoriteList favorito : FraseActivity.favoriteDatabase.favoriteDao().getFavoriteData()) {
            itensFavoritos.add(new frase(favorito.getId(), null, favorito.getImage()));
        }
        RecyclerView rv = findViewById(R.id.rvFavoritos);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(new fraseAdapter(FavoritesActivity.this, itensFavoritos));
    }
}
