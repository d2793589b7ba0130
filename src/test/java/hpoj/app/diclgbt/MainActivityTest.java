package hpoj.app.diclgbt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The main screen, the dictionary item screens and the Firebase start-up. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Writes the database the stand-in reads; org.json takes single quotes. */
    static void dados(String json) throws Exception {
        // The file is removed when the JVM exits.
        File arquivo = File.createTempFile("dados", ".json");
        arquivo.deleteOnExit();
        Files.writeString(arquivo.toPath(), json);
        // Set only after the write, so no read finds a partly written file.
        System.setProperty("firebase.data", arquivo.getPath());
    }

    /** Runs what the main looper has due in the next 100 ms: posted listeners and layout. */
    static void anda() {
        // Advances the paused looper's clock by 100 ms and runs what falls due; work on other
        // threads is not awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Runs the main looper, in real time too, until pronto holds or 10 s pass. */
    static void espera(BooleanSupplier pronto) throws InterruptedException {
        // At most 100 rounds of 100 ms. On timeout it returns quietly, so callers assert
        // afterwards.
        for (int i = 0; i < 100 && !pronto.getAsBoolean(); i++) {
            Thread.sleep(100);
            anda();
        }
    }

    private MainActivity abre() throws Exception {
        // Keys are written 2, 1, 3, so the order of the rows shows the sort by key.
        dados("{'dicionario': {'2': {'palavra': 'Bissexual', 'descricao': 'Atração por mais de um gênero.'},"
                + " '1': {'palavra': 'Assexual', 'descricao': 'Sem atração sexual.'},"
                + " '3': {'palavra': 'Cisgênero', 'descricao': 'Gênero de nascimento.'}}}");
        return inicia();
    }

    /** Starts the manifest's launcher, as a user does, and lets the data arrive. */
    static MainActivity inicia() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("hpoj.app.diclgbt");
        // Proves the manifest's launcher is MainActivity before starting it.
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        // setup registered the listener; this delivers its posted snapshot.
        anda();
        return activity;
    }

    /**
     * Reads only laid-out rows, each as "word - description".
     */
    static List<String> linhas(MainActivity activity) {
        RecyclerView rv = activity.findViewById(R.id.rvDicionario);
        List<String> linhas = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            linhas.add(((TextView) rv.getChildAt(i).findViewById(R.id.textViewPalavra)).getText() + " - "
                    + ((TextView) rv.getChildAt(i).findViewById(R.id.textViewDescricao)).getText());
        }
        return linhas;
    }

    @Test
    public void listsTheDictionaryInKeyOrder() throws Exception {
        // Assexual, written second, comes first because getChildren sorts '1', '2', '3'.
        assertEquals(List.of("Assexual - Sem atração sexual.", "Bissexual - Atração por mais de um gênero.",
                "Cisgênero - Gênero de nascimento."), linhas(abre()));
    }

    @Test
    public void searchKeepsMatchingWordsIgnoringCase() throws Exception {
        MainActivity activity = abre();
        EditText pesquisa = activity.findViewById(R.id.pesquisa);
        // "SEX" becomes "sex", found in "assexual" and "bissexual" but not in "cisgênero".
        pesquisa.setText("SEX");
        // espera, because the filter publishes its results asynchronously.
        espera(() -> linhas(activity).size() == 2);
        assertEquals(List.of("Assexual - Sem atração sexual.", "Bissexual - Atração por mais de um gênero."),
                linhas(activity));
        pesquisa.setText("xyz");
        espera(() -> linhas(activity).isEmpty());
        assertEquals(0, linhas(activity).size());
        // Empty text keeps all three rows, since every word contains "".
        pesquisa.setText("");
        espera(() -> linhas(activity).size() == 3);
        assertEquals(3, linhas(activity).size());
    }

    @Test
    public void shareSendsWordAndDescription() throws Exception {
        MainActivity activity = abre();
        RecyclerView rv = activity.findViewById(R.id.rvDicionario);
        // Child 1 is Bissexual once the rows are sorted.
        rv.getChildAt(1).findViewById(R.id.imgViewShare).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Compartilhar:", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent envio = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", envio.getType());
        // The shared text is the word, a newline, then the description.
        assertEquals("Bissexual\nAtração por mais de um gênero.", envio.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void galleryButtonOpensFraseActivity() throws Exception {
        MainActivity activity = abre();
        activity.findViewById(R.id.galeriaBtn).performClick();
        assertEquals(FraseActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void itemDicionarioUsesItsToolbarAsActionBar() {
        item_dicionario activity = Robolectric.buildActivity(item_dicionario.class).setup().get();
        assertNotNull(activity.getSupportActionBar());
        assertNotNull(activity.findViewById(R.id.textViewPalavra));
    }

    @Test
    public void itemFraseShowsTheRowLayout() {
        item_frase activity = Robolectric.buildActivity(item_frase.class).setup().get();
        assertNotNull(activity.findViewById(R.id.fav_btn));
    }

    @Test
    public void appEnablesPersistenceAndUtilsCachesTheDatabase() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyFireBaseApp);
        // Turned off first, so the check below shows the application's onCreate turning
        // persistence on.
        FirebaseDatabase.getInstance().setPersistenceEnabled(false);
        RuntimeEnvironment.getApplication().onCreate();
        assertTrue(FirebaseDatabase.getInstance().isPersistenceEnabled());
        // Utils.getDatabase gives the FirebaseDatabase singleton, the same object on every call.
        assertSame(FirebaseDatabase.getInstance(), Utils.getDatabase());
        assertSame(Utils.getDatabase(), Utils.getDatabase());
    }
}
