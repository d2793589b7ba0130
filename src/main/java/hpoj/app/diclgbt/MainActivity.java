/*
 * Each change of the "dicionario" node reaches onDataChange, which rebuilds the entry list and
 * puts a new dicionarioAdapter on the RecyclerView. The search field's TextWatcher filters
 * whichever adapter is current at that moment. onDestroy removes the same listener that onCreate
 * registered.
 */
package hpoj.app.diclgbt;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

/**
 * The launcher: lists the "dicionario" node, filters it by the search field, and opens the gallery.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Null until the first snapshot arrives, then replaced on every later change of the node.
     */
    dicionarioAdapter adapter;
    RecyclerView rv;
    DatabaseReference dbRef;
    /**
     * Kept so onDestroy can unregister this exact listener object.
     */
    ValueEventListener dicionarioListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        rv = findViewById(R.id.rvDicionario);
        rv.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration divider = new DividerItemDecoration(MainActivity.this,DividerItemDecoration.VERTICAL);
        divider.setDrawable(getResources().getDrawable(R.drawable.divider));
        rv.addItemDecoration(divider);

        findViewById(R.id.galeriaBtn).setOnClickListener(view ->
                startActivity(new Intent(MainActivity.this, FraseActivity.class)));

        // O texto digitado vai para o filtro do adapter atual.
        EditText pesquisa = findViewById(R.id.pesquisa);
        pesquisa.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text typed before the first onDataChange has no adapter to filter, so it is
                // dropped here.
                if (adapter != null) {
                    // Filter runs performFiltering off the main thread and publishResults back on
                    // it, so the rows change later, not when this call returns.
                    adapter.getFilter().filter(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        dbRef = Utils.getDatabase().getReference().child("dicionario");
        // addValueEventListener returns the listener it was given, so this field holds the object
        // passed in.
        dicionarioListener = dbRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // A fresh list for each snapshot; getChildren hands the entries over in key order.
                ArrayList<dicionario> itensDicionario = new ArrayList<>();
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    // String.valueOf turns a missing field into the text "null" instead of
                    // throwing.
                    itensDicionario.add(new dicionario(String.valueOf(snapshot.child("palavra").getValue()),
                            String.valueOf(snapshot.child("descricao").getValue())));
                }
                // The new adapter starts with all entries shown, whatever the search field holds.
                adapter = new dicionarioAdapter(MainActivity.this, itensDicionario);
                rv.setAdapter(adapter);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // A failed read only shows a toast; the list keeps whatever adapter it had.
                Toast.makeText(getApplicationContext(), "Erro ao carregar o dicionário.", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, later snapshots would keep reaching this destroyed activity.
        dbRef.removeEventListener(dicionarioListener);
    }
}
