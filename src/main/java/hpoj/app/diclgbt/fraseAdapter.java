/*
 * Binds phrase items to rows that load each image from its uri with Picasso, mark favorites using
 * the Room database in FraseActivity.favoriteDatabase, and offer share and favorite buttons. That
 * static database must already be built before any row is bound. One interstitial ad per adapter
 * is loaded in the constructor and is shown when a favorite is added. Share writes the displayed
 * bitmap as a PNG into the external cache and sends it through FileProvider. The favorite toggle
 * checks isFavorite, adds or deletes the entry, swaps the icon and records the result in favorito,
 * which the ad-closed listener reads.
 */
package hpoj.app.diclgbt;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class fraseAdapter extends RecyclerView.Adapter<fraseAdapter.fraseViewHolder>{
    List<frase> frase;
    private final InterstitialAd mInterstitialAd;
    /**
     * Result of the latest favorite toggle on any row; the ad-closed listener reads it to decide
     * whether to build the "added" toast.
     */
    boolean favorito;

    private final Context mContext;

    /**
     * The listener set here opens FraseActivity when the ad closes, but the first onBindViewHolder
     * replaces it, so it applies only while no row has been bound.
     */
    public fraseAdapter(Context _context, ArrayList<frase> _frase) {
        this.mContext = _context;
        this.frase = _frase;
        MobileAds.initialize(_context, "ca-app-pub-0000000000000000~0000000000");
        mInterstitialAd = new InterstitialAd(_context);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                Intent intent = new Intent(mContext, FraseActivity.class);
                mContext.startActivity(intent);
            }
        });
    }

    public static class fraseViewHolder extends RecyclerView.ViewHolder{
        ImageView imagem_View;
        ImageView fraseShare;
        ImageView fav_btn;
        fraseViewHolder(View itemView){
            super(itemView);
            imagem_View = itemView.findViewById(R.id.imgViewFrase);
            fav_btn = itemView.findViewById(R.id.fav_btn);
            fraseShare = itemView.findViewById(R.id.frase_share);
        }
    }
    //Quando chamado, esse método infla o layout "activity_item_frase.xml"
    @NonNull
    @Override
    public fraseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_item_frase, parent, false);
        return new fraseViewHolder(v);
    }
    //Esse método é chamado quando o ViewHolder é criado para exibir
    //O objeto frase de acordo como index solicitado pela lista.
    @Override
    public void onBindViewHolder(final fraseViewHolder fraseViewHolder, int i) {
        // The lambdas below capture this item, so clicks act on the item that was bound to the row
        // at that time.
        frase item = frase.get(i);
        Picasso.with(mContext).load(item.getUri()).into(fraseViewHolder.imagem_View);
        // isFavorite returning 1 means the id is stored; this synchronous query on the UI thread
        // depends on the database being built with allowMainThreadQueries.
        if(FraseActivity.favoriteDatabase.favoriteDao().isFavorite(item.getId())==1){
            fraseViewHolder.fav_btn.setImageResource(R.drawable.ic_favorite);
        }else {
            fraseViewHolder.fav_btn.setImageResource(R.drawable.ic_favorite_border_black);
        }

        fraseViewHolder.fraseShare.setOnClickListener(view -> {
            try {
                // Until Picasso has put a BitmapDrawable into imagem_View this throws, and the
                // catch below skips the share.
                Bitmap bitmap=((BitmapDrawable)fraseViewHolder.imagem_View.getDrawable()).getBitmap();
                // The same file name is used for every share, so each share overwrites the
                // previous image.
                File outputFile = new File(mContext.getExternalCacheDir(), File.separator + "image.png");
                FileOutputStream outputStream = new FileOutputStream(outputFile);
                // PNG is lossless, so the quality value 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                outputStream.flush();
                outputStream.close();
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // getUriForFile throws unless this authority matches a declared FileProvider whose
                // paths cover the external cache directory; the catch below then absorbs it.
                shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(mContext,"hpoj.app.diclgbt.provider",outputFile));
                // Grants the receiving app read access to the content URI; without it, that app
                // cannot open the image.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.setType("image/png");
                view.getContext().startActivity(Intent.createChooser(shareIntent,"Compartilhar:"));
            }catch (Exception e){
                e.printStackTrace();
            }
        });

        fraseViewHolder.fav_btn.setOnClickListener(view -> {
            FavoriteList favoriteList = new FavoriteList();
            int id = item.getId();
            favoriteList.setId(id);
            favoriteList.setImage(item.getUri());
            // Not yet a favorite: the ad is shown if loaded, and the entry is added whether or not
            // the ad appears.
            if(FraseActivity.favoriteDatabase.favoriteDao().isFavorite(id)!=1){
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
                favorito = true;
                fraseViewHolder.fav_btn.setImageResource(R.drawable.ic_favorite);
                FraseActivity.favoriteDatabase.favoriteDao().addData(favoriteList);

            }else{
                // Removal shows its toast right away, while the "added" toast waits until the ad
                // closes.
                favorito = false;
                fraseViewHolder.fav_btn.setImageResource(R.drawable.ic_favorite_border_black);
                FraseActivity.favoriteDatabase.favoriteDao().delete(favoriteList);
                Toast.makeText(mContext, "RETIRADO DOS FAVORITOS.", Toast.LENGTH_LONG).show();
            }

        });
        // Set again on every bind, so the listener from the last bound row is the one used. The
        // "added" toast is built only after the ad closes, and the next ad is loaded then.
        mInterstitialAd.setAdListener(new AdListener() {
            Toast toast;

            @Override
            public void onAdClosed() {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                if (favorito){
                    toast = Toast.makeText(mContext, "ADICIONADO AOS FAVORITOS.", Toast.LENGTH_LONG);
                }

                toast.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields 0 rows, which covers the null list FraseActivity passes in from
        // onCreate.
        return (null == frase) ? 0 : frase.size();
    }

}
