package hpoj.app.diclgbt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start, not part of the test run: launches the app in Robolectric from its manifest's
 * launcher and prints the main screen's rows. mvn test -Dtest=Start [-Dfirebase.data=FILE]
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        MainActivity activity = MainActivityTest.inicia();
        System.out.println("== " + activity.getTitle());
        MainActivityTest.linhas(activity).forEach(System.out::println);
    }
}
