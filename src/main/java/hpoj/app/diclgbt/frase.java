package hpoj.app.diclgbt;

/**
 * A phrase item. FraseActivity fills uri from the Firebase "texto" field, and fraseAdapter loads
 * it as an image.
 */
public class frase {

    private int id;
    String uri;
    String texto;

    //Construtor de forma ou seja caso seja chamado será necesário ter as 3 variaveis
    public frase(int _id,String _texto,String _uri){
        this.texto = _texto;
        this.uri = _uri;
        this.id = _id;

    }

    public frase(){

    }

    public void setId(int _id){
        this.id = _id;
    }

    public int getId(){
        return  id;
    }

    /**
     * This value is loaded by Picasso and also stored as the favorite's image.
     */
    public String getUri(){
        return uri;
    }

    public void setUri(String _uri){
        this.uri = _uri;
    }

    public String getTexto() {
        return texto;
    }

    public void setTexto(String texto) {
        this.texto = texto;
    }
}
