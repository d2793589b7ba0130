package hpoj.app.diclgbt;

/**
 * A dictionary entry. MainActivity fills it from the Firebase "palavra" and "descricao" fields,
 * and dicionarioAdapter shows it.
 */
public class dicionario {

    private String palavra;
    private String descricao;

    public dicionario(String _palavra,String _descricao){
        this.palavra = _palavra;
        this.descricao = _descricao;
    }

    public String getPalavra(){
        return palavra;
    }

    public String getDescricao(){
        return descricao;
    }
}
