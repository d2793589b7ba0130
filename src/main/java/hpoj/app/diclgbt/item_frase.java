/*
 * Activity that only inflates activity_item_frase, the same layout fraseAdapter inflates for each
 * row.
 */
package hpoj.app.diclgbt;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class item_frase extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_frase);

    }
}
