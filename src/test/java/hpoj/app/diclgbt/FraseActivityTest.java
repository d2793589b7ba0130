package hpoj.app.diclgbt;

import static hpoj.app.diclgbt.MainActivityTest.anda;
import static hpoj.app.diclgbt.MainActivityTest.dados;
import static hpoj.app.diclgbt.MainActivityTest.espera;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.google.firebase.database.DatabaseReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.StringJoiner;
import java.util.concurrent.Executors;

/** The gallery, its favorites and the favorites screen. */
@RunWith(RobolectricTestRunner.class)
public class FraseActivityTest {

    /**
     * An android.resource uri of one of the app's own drawables, so every phrase's texto resolves
     * with no network.
     */
    private static final String IMAGEM = "android.resource://hpoj.app.diclgbt/" + R.drawable.ic_share;

    /**
     * Holds the last activity abre started, so a test can drive it through pause, restart or
     * destroy.
     */
    private ActivityController<FraseActivity> controller;

    /**
     * Writes phrases with ids from frases down to 1, each with IMAGEM as texto. It then runs setup
     * and delivers the posted snapshot. With 0 the joiner gives {'frases': {}}.
     */
    private FraseActivity abre(int frases) throws Exception {
        StringJoiner json = new StringJoiner(", ", "{'frases': {", "}}");
        // For 10 the file reads '10', '9', …, '1'.
        for (int i = frases; i >= 1; i--) {
            json.add("'" + i + "': {'texto': '" + IMAGEM + "'}");
        }
        dados(json.toString());
        controller = Robolectric.buildActivity(FraseActivity.class).setup();
        anda();
        return controller.get();
    }

    /**
     * getChildAt counts laid-out children, so i is the i-th visible row, not an adapter position.
     */
    private static View linha(FraseActivity activity, int i) {
        return ((RecyclerView) activity.findViewById(R.id.rvFrase)).getChildAt(i);
    }

    /**
     * Drawables loaded from the same resource share a ConstantState, so this tells which icon the
     * heart shows.
     */
    private static boolean mostra(View linha, int icone) {
        return ((ImageView) linha.findViewById(R.id.fav_btn)).getDrawable().getConstantState()
                == linha.getContext().getDrawable(icone).getConstantState();
    }

    @Test
    public void galleryListsPhrasesWithBannerAndTimedProgress() throws Exception {
        // Other tests' progress tasks may still hold AsyncTask's serial executor.
        ShadowPausedAsyncTask.overrideExecutor(Executors.newSingleThreadExecutor());
        FraseActivity activity = abre(10);
        ActionBar bar = activity.getSupportActionBar();
        assertEquals("Galeria", bar.getTitle());
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        RecyclerView rv = activity.findViewById(R.id.rvFrase);
        assertEquals(10, rv.getAdapter().getItemCount());
        // Position 1 holds id 2: the keys come back in numeric order, where string order would put
        // '10' before '2'.
        assertEquals(2, activity.adapter.frase.get(1).getId());
        assertEquals(10, activity.adapter.frase.get(9).getId());
        assertEquals(1, rv.getItemDecorationCount());
        // The banner was given a request, which the stub AdView keeps.
        assertNotNull(((AdView) activity.findViewById(R.id.adViewFrase)).getRequest());
        View progresso = activity.findViewById(R.id.progressBarFrase);
        // The bar starts visible. espera sleeps in real time because the task that hides it runs
        // on the executor set above.
        assertEquals(View.VISIBLE, progresso.getVisibility());
        espera(() -> progresso.getVisibility() == View.GONE);
        assertEquals(View.GONE, progresso.getVisibility());
    }

    @Test
    public void heartAddsThenRemovesTheFavorite() throws Exception {
        FraseActivity activity = abre(2);
        View linha = linha(activity, 0);
        assertTrue(mostra(linha, R.drawable.ic_favorite_border_black));
        // The click stores the favorite at once: isFavorite reads 1 and the icon is filled before
        // any anda.
        linha.findViewById(R.id.fav_btn).performClick();
        assertEquals(1, FraseActivity.favoriteDatabase.favoriteDao().isFavorite(1));
        assertTrue(mostra(linha, R.drawable.ic_favorite));
        anda();
        assertEquals("ADICIONADO AOS FAVORITOS.", ShadowToast.getTextOfLatestToast());
        // After two more clicks the latest toast is still the adding one.
        linha.findViewById(R.id.fav_btn).performClick();
        linha.findViewById(R.id.fav_btn).performClick();
        anda();
        assertEquals("ADICIONADO AOS FAVORITOS.", ShadowToast.getTextOfLatestToast());

        // A second gallery reads id 1 from the shared database, so its first row starts filled.
        View outra = linha(abre(2), 0);
        assertTrue(mostra(outra, R.drawable.ic_favorite));
        outra.findViewById(R.id.fav_btn).performClick();
        assertEquals(0, FraseActivity.favoriteDatabase.favoriteDao().isFavorite(1));
        assertTrue(mostra(outra, R.drawable.ic_favorite_border_black));
        // The removal toast is read with no anda, unlike the adding one.
        assertEquals("RETIRADO DOS FAVORITOS.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareWritesTheShownImageAndSendsItThroughTheProvider() throws Exception {
        FraseActivity activity = abre(1);
        ImageView imagem = linha(activity, 0).findViewById(R.id.imgViewFrase);
        // Waits until the row shows a loaded bitmap, since sharing writes the shown image.
        espera(() -> imagem.getDrawable() instanceof BitmapDrawable);
        linha(activity, 0).findViewById(R.id.frase_share).performClick();
        // The started activity is the chooser; the send intent rides in its EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals("Compartilhar:", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent envio = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", envio.getType());
        // The read grant lets the receiving app open the provider's uri.
        assertTrue((envio.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = envio.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("hpoj.app.diclgbt.provider", uri.getAuthority());
        // The png was written to image.png in the external cache dir.
        assertTrue(new File(activity.getExternalCacheDir(), "image.png").length() > 0);
        // With no drawable on the view, a click starts nothing.
        imagem.setImageDrawable(null);
        linha(activity, 0).findViewById(R.id.frase_share).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void favoritesButtonOpensTheStoredFavoritesAfterTheAd() throws Exception {
        FraseActivity activity = abre(2);
        linha(activity, 0).findViewById(R.id.fav_btn).performClick();
        // anda runs the onAdClosed that the stub interstitial's show posted, after which
        // FavoritesActivity has been started.
        activity.findViewById(R.id.favbtn).performClick();
        anda();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(FavoritesActivity.class.getName(), intent.getComponent().getClassName());
        // The stub spends a shown ad, so this second opening needs the ad loaded again.
        activity.findViewById(R.id.favbtn).performClick();
        anda();
        assertEquals(intent.getComponent(), shadowOf(activity).getNextStartedActivity().getComponent());
        // Built from the same intent; it reads the static database that the gallery filled.
        FavoritesActivity favoritos = Robolectric.buildActivity(FavoritesActivity.class, intent).setup().get();
        fraseAdapter adapter = (fraseAdapter) ((RecyclerView) favoritos.findViewById(R.id.rvFavoritos)).getAdapter();
        assertEquals(1, adapter.getItemCount());
        assertEquals(1, adapter.frase.get(0).getId());
        // The stored row keeps id 1 and IMAGEM as its uri.
        assertEquals(IMAGEM, adapter.frase.get(0).getUri());
    }

    @Test
    public void suggestionMailsSupportOrSaysThereIsNoEmailApp() throws Exception {
        FraseActivity activity = abre(1);
        activity.findViewById(R.id.sugestaoBtn).performClick();
        // No app answers mailto yet, so the click only shows a toast.
        assertEquals("Nenhum App de email encontrado.", ShadowToast.getTextOfLatestToast());

        // A made-up activity that answers ACTION_SENDTO on mailto in the default category, so the
        // next click resolves.
        ComponentName email = new ComponentName("app.email", "app.email.Compor");
        IntentFilter filtro = new IntentFilter(Intent.ACTION_SENDTO);
        filtro.addDataScheme("mailto");
        filtro.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(email);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(email, filtro);
        activity.findViewById(R.id.sugestaoBtn).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        assertEquals("mailto:", intent.getDataString());
        assertEquals("suporte@mail.example", intent.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Sobre o App Dicionário e Frases LGBT", intent.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void resumeRestoresTheScrollPosition() throws Exception {
        // Thirty rows, so position 12 can be the first visible one.
        FraseActivity activity = abre(30);
        // An offset of -10 puts row 12 ten pixels above the list's top.
        activity.mLayoutManager.scrollToPositionWithOffset(12, -10);
        anda();
        controller.pause().stop();
        // Scrolled to 0 while stopped, so only the saved position can bring row 12 back.
        activity.mLayoutManager.scrollToPosition(0);
        anda();
        controller.restart().resume();
        anda();
        assertEquals(12, activity.mLayoutManager.findFirstVisibleItemPosition());
        // Both the row and its pixel offset come back on resume.
        assertEquals(-10, linha(activity, 0).getTop());
    }

    @Test
    public void upAndBackOpenMainAndFinish() throws Exception {
        // controller ends up holding back, the second activity.
        FraseActivity up = abre(1), back = abre(1);
        up.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        back.onBackPressed();
        for (FraseActivity activity : new FraseActivity[] {up, back}) {
            assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertTrue(activity.isFinishing());
        }
        // Destroys back only.
        controller.destroy();
        dados("{'frases': {'1': {}, '2': {}}}");
        // Sends the new file to every listener still registered.
        DatabaseReference.dataChanged();
        anda();
        // back, now destroyed, still counts one phrase, although the new node holds two.
        assertEquals(1, back.adapter.getItemCount());
    }

    @Test
    public void anEmptyNodeSetsNoList() throws Exception {
        // An empty node leaves the list with no adapter at all.
        assertNull(((RecyclerView) abre(0).findViewById(R.id.rvFrase)).getAdapter());
    }
}
