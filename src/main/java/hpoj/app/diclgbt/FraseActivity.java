/*
 * Shows phrase images from the Firebase Realtime Database node "frases" in a RecyclerView, with
 * favorites kept in a Room database that the static field exposes to fraseAdapter. onCreate wires
 * up the views, ads and buttons, then registers a value listener whose every callback rebuilds the
 * list through carrega_Frases; onDestroy removes that listener. onPause saves the first visible
 * row and its pixel offset in static fields, and onResume scrolls back to them. The favorites
 * button shows an interstitial ad and opens FavoritesActivity only once that ad closes; back and
 * the home button both start MainActivity and finish this screen.
 */
package hpoj.app.diclgbt;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Objects;

public class FraseActivity extends AppCompatActivity {

    /**
     * Replaced by a new adapter on every data load, so any reference to it held elsewhere goes
     * stale after the next Firebase change.
     */
    fraseAdapter adapter;
    /**
     * Stays null until the first snapshot arrives; fraseAdapter copes with that because its
     * getItemCount returns 0 for a null list.
     */
    private ArrayList<frase> itensFrase;
    /**
     * Static so that fraseAdapter can read it directly on every bind and favorite click; each
     * onCreate closes the previous instance and builds a new one.
     */
    public static FavoriteDatabase favoriteDatabase;
    DatabaseReference dbRef;
    ValueEventListener frasesListener;
    RecyclerView rv;
    InterstitialAd mInterstitialAd;
    LinearLayoutManager mLayoutManager;
    /**
     * Static so the saved scroll position outlives this activity instance; -1 means nothing has
     * been saved, and onResume then skips scrolling.
     */
    public static int index = -1, top = -1;
    Button btn, sugestaoBtn;
    ProgressBar progressBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frase);

        // requireNonNull throws if the theme supplies no action bar, so the two calls after it can
        // use getSupportActionBar without a check.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("Galeria");

        sugestaoBtn = findViewById(R.id.sugestaoBtn);

        // Define o Ad Banner da actvity
        MyAdView.SetAD(findViewById(R.id.adViewFrase));

        progressBar = findViewById(R.id.progressBarFrase);

        // Inicializa o Banco de Dados dos Favoritos, fechando o da tela anterior
        if (favoriteDatabase != null) favoriteDatabase.close();
        // allowMainThreadQueries is needed because fraseAdapter calls isFavorite, addData and
        // delete on the UI thread while binding and handling clicks, which Room refuses otherwise.
        favoriteDatabase = Room.databaseBuilder(getApplicationContext(),FavoriteDatabase.class,"myfavdb")
                .allowMainThreadQueries().build();

        // Inicializa o banco de Dados do FireBase
        dbRef = FirebaseDatabase.getInstance().getReference().child("frases");

        // Inicializa as variaveis do RecyclerView
        rv=findViewById(R.id.rvFrase);
        mLayoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(mLayoutManager);
        // At this point itensFrase is still null and this adapter is never attached to rv;
        // carrega_Frases builds the one that is actually shown.
        adapter=new fraseAdapter(FraseActivity.this,itensFrase);

        // Coloca o Devide no RecyclerView
        DividerItemDecoration divider = new DividerItemDecoration(FraseActivity.this,DividerItemDecoration.VERTICAL);
        divider.setDrawable(getResources().getDrawable(R.drawable.divider));
        rv.addItemDecoration(divider);

        // Inicializa a propaganda intersticial; ao fechar o ad abre a tela de favoritos
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // An interstitial can be shown only once per load, so a new ad is requested before
                // leaving; otherwise the next tap on the favorites button would find nothing
                // loaded.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                Intent intent = new Intent(getApplicationContext(), FavoritesActivity.class);
                startActivity(intent);
            }
        });
        btn = findViewById(R.id.favbtn);
        btn.setOnClickListener(view -> {
            // If the ad has not finished loading, the tap does nothing and FavoritesActivity is
            // not opened.
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
        });

        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        /* Botão de sugestão**/
        sugestaoBtn.setOnClickListener(view -> {
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:"));
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"suporte@mail.example"});
            intent.putExtra(Intent.EXTRA_SUBJECT, "Sobre o App Dicionário e Frases LGBT");
            // resolveActivity returns null when no installed app handles mailto, and startActivity
            // would then throw, so a toast is shown instead.
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            } else {
                Toast.makeText(getApplicationContext(), "Nenhum App de email encontrado.", Toast.LENGTH_SHORT).show();
            }
        });
        // Fires once with the current data and again on every change under "frases", rebuilding
        // the whole list each time, until onDestroy removes it.
        frasesListener = dbRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                carrega_Frases(dataSnapshot);
            }
            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                Toast.makeText(getApplicationContext(), "Erro ao carregar as frases.", Toast.LENGTH_LONG).show();
            }
        });
        // The bar is shown for a fixed time that does not depend on when Firebase delivers data.
        iniciaProgress();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the Firebase callbacks so carrega_Frases no longer touches the views of a
        // destroyed activity.
        dbRef.removeEventListener(frasesListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Returns -1 (no position) when the list has no rows, which leaves index at the "nothing
        // saved" value that onResume checks.
        index = mLayoutManager.findFirstVisibleItemPosition();
        View v = rv.getChildAt(0);
        // Offset of the first visible row from the top padding; for example, a row scrolled 40 px
        // above the padding gives top = -40, and scrollToPositionWithOffset(index, -40) restores
        // that partial scroll.
        top = (v == null) ? 0 : (v.getTop() - rv.getPaddingTop());
        progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        if(index != -1){
            mLayoutManager.scrollToPositionWithOffset( index, top);
        }
    }

    /**
     * Runs the AsyncTask callbacks in order: onPreExecute shows the bar on the UI thread,
     * doInBackground sleeps 5500 ms off that thread, and onPostExecute hides it again on the UI
     * thread.
     */
    public void iniciaProgress() {
        new AsyncTask<Object, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
            }
            @Override
            protected Void doInBackground(Object[] objects) {
                try {
                    Thread.sleep(5500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                progressBar.setVisibility(View.GONE);
            }
        }.execute();
    }

    /**
     * Rebuilds the whole list on each call from the snapshot's children, in the order Firebase
     * returns them.
     */
    public void carrega_Frases(DataSnapshot ds){
        itensFrase = new ArrayList<>();
        for (DataSnapshot snapshot : ds.getChildren()) {
            frase item = new frase();
            // Each child key must be a numeric string: key "7" gives id 7, while a non-numeric key
            // throws NumberFormatException out of onDataChange.
            item.setId(Integer.parseInt(Objects.requireNonNull(snapshot.getKey())));
            // The "texto" value becomes the uri that fraseAdapter loads with Picasso; a missing
            // child yields the string "null" through String.valueOf.
            item.setUri(String.valueOf(snapshot.child("texto").getValue()));
            itensFrase.add(item);
        }
        // Cria o adapter com a lista carregada.
        adapter=new fraseAdapter(FraseActivity.this,itensFrase);
        // When the snapshot has no children, the new adapter is not attached and rv keeps whatever
        // adapter it already had, which is none on the first load.
        if(itensFrase.size()>0){
            rv.setAdapter(adapter);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Every menu item is reported as handled because true is returned unconditionally; only
        // home has any effect.
        if(id == android.R.id.home){
                Intent intent = new Intent(FraseActivity.this,MainActivity.class);
                startActivity(intent);
                finish();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Starts MainActivity explicitly instead of letting the default back behavior pop the task
        // stack.
        Intent intent = new Intent(FraseActivity.this,MainActivity.class);
        startActivity(intent);
        finish();
    }

}
