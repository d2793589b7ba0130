/*
 * Binds dictionary entries, each a word and its description, into RecyclerView rows and lets each
 * row share its text through the system chooser. Rows are read from the dicionario field, which
 * starts as the same list object as the two final list fields. getFilter creates a single
 * CustomFilterDicionario on first use, passing it filterList and this adapter, and returns that
 * same instance on later calls.
 */
package hpoj.app.diclgbt;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class dicionarioAdapter  extends RecyclerView.Adapter<dicionarioAdapter.DicionarioViewHolder> implements Filterable {

    private final Context mContext;
    //Isso possui toda a lista de dicionario.
    List<dicionario> dicionario;

    //Lista recebida no construtor
    private final ArrayList<dicionario> dicionarioArray ;
    //Lista será utilizada pelo Filtro
    private final ArrayList<dicionario> filterList;
    /**
     * Null until the first call to getFilter.
     */
    private CustomFilterDicionario filter;

    /**
     * All three list fields refer to the list passed in, not to copies, so a change made through
     * one of them is seen by the others.
     */
    public dicionarioAdapter(Context _context,ArrayList<dicionario> _dicionario){
        this.mContext = _context;
        this.dicionario = _dicionario;
        dicionarioArray = _dicionario;
        // o filtro é criado a partir da lista do dicionario
        filterList = _dicionario;

    }
    /**
     * Looks up the word, description and share views once per inflated row, so binding does not
     * repeat findViewById.
     */
    public static class DicionarioViewHolder extends RecyclerView.ViewHolder {
        TextView palavra_dic_View;
        TextView descricao_View;
        ImageView imgShare_View;
        DicionarioViewHolder(View itemView){
            super(itemView);
            palavra_dic_View = itemView.findViewById(R.id.textViewPalavra);
            descricao_View = itemView.findViewById(R.id.textViewDescricao);
            imgShare_View = itemView.findViewById(R.id.imgViewShare);
        }
    }


    @NonNull
    @Override
    public dicionarioAdapter.DicionarioViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView itself adds the row to the parent.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.content_item_dicionario, viewGroup, false);
        return new dicionarioAdapter.DicionarioViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final dicionarioAdapter.DicionarioViewHolder dicionarioViewHolder,int i) {
        // Reads from whatever list the dicionario field refers to when the row is bound.
        dicionarioViewHolder.palavra_dic_View.setText(dicionario.get(i).getPalavra());
        dicionarioViewHolder.descricao_View.setText(dicionario.get(i).getDescricao());
        // A new listener is set on every bind, so a recycled row always shares the entry it
        // currently shows.
        dicionarioViewHolder.imgShare_View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is taken from the TextViews, so a word "X" with description "Y" is
                // shared as "X\nY".
                String shareText = dicionarioViewHolder.palavra_dic_View.getText() + "\n";
                shareText += dicionarioViewHolder.descricao_View.getText();

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                view.getContext().startActivity(Intent.createChooser(shareIntent,"Compartilhar:"));
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list yields 0 rows instead of throwing.
        return (null == dicionario) ? 0 : dicionario.size();
    }

    @Override
    public Filter getFilter() {
        if (filter == null){
            filter = new CustomFilterDicionario(filterList,this);
        }
        return filter;
    }
}
