package srilanka.systemlk.android.gdp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/** Runs the app from MainActivity on fresh stand-ins, with the small steps that a user takes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public abstract class AppTest {

    MainActivity activity;

    /** Each test is a new process: the stand-ins start empty and signed out. */
    @Before
    public void freshProcess() throws Exception {
        for (Class<?> c : new Class<?>[]{FirebaseAuth.class, FirebaseDatabase.class, FirebaseStorage.class}) {
            Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    void start() {
        // Android creates the provider that Picasso takes its context from; Robolectric leaves it to us.
        Robolectric.setupContentProvider(PicassoProvider.class);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    Fragment screen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.mainLayout);
    }

    void menu(int id) {
        shadowOf(activity).clickMenuItem(id);
        idle();
    }

    void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String signIn(String email) {
        FirebaseAuth.getInstance().signInWithEmailAndPassword(email, "secret");
        idle();
        return FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    /** An ad of the given kind and city, written as the app writes one; returns its key. */
    static String putAd(String ad, String city, String user) {
        DatabaseReference item = FirebaseDatabase.getInstance().getReference("Items").push();
        item.setValue(new Advertisement("Short " + city, "Long " + city, "1000", city, "-", "-", "-", ad, "House",
                "3", "2", "1", "10", "1", "No", "1 Main St, " + city, "0771", "0772", "o@b.c", "Owner", user,
                "2026-12-16", "Available", "", "-", "-", "-"));
        return item.getKey();
    }

    static Object read(String path) {
        return snapshot(path).getValue();
    }

    static DataSnapshot snapshot(String path) {
        final DataSnapshot[] value = new DataSnapshot[1];
        ValueEventListener listener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                value[0] = dataSnapshot;
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        };
        DatabaseReference ref = FirebaseDatabase.getInstance().getReference(path);
        ref.addValueEventListener(listener);
        idle();
        ref.removeEventListener(listener);
        return value[0];
    }

    /** How many listeners the database holds: a screen that is left holds none. */
    static int listeners() throws Exception {
        Field watches = FirebaseDatabase.class.getDeclaredField("watches");
        watches.setAccessible(true);
        return ((List<?>) watches.get(FirebaseDatabase.getInstance())).size();
    }

    /** The texts of one view in each row of a list, from the top of the screen down. */
    static List<String> rows(ViewGroup list, int id) {
        TreeMap<Integer, String> byTop = new TreeMap<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            byTop.put(row.getTop(), ((TextView) row.findViewById(id)).getText().toString());
        }
        return new ArrayList<>(byTop.values());
    }
}
