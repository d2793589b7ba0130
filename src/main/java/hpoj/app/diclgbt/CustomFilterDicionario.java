package hpoj.app.diclgbt;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the entries whose word contains the typed text, ignoring case. Empty text keeps them all.
 */
public class CustomFilterDicionario extends Filter {

    private final ArrayList<dicionario> filterList;
    private final dicionarioAdapter adapter;

    public CustomFilterDicionario(ArrayList<dicionario> filterList,dicionarioAdapter adapter){
        this.filterList = filterList;
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        String texto = constraint == null ? "" : constraint.toString().toLowerCase();
        ArrayList<dicionario> filtrados = new ArrayList<>();
        for (dicionario item : filterList) {
            if (item.getPalavra().toLowerCase().contains(texto)) {
                filtrados.add(item);
            }
        }
        FilterResults results = new FilterResults();
        results.count = filtrados.size();
        results.values = filtrados;
        return results;
    }

    // A new list is put in the adapter, so filterList keeps every entry for the next search.
    @Override
    @SuppressWarnings("unchecked")
    protected void publishResults(CharSequence constraint, FilterResults results) {
        adapter.dicionario = (List<dicionario>) results.values;
        adapter.notifyDataSetChanged();
    }
}
