package srilanka.systemlk.android.gdp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.google.firebase.auth.FirebaseAuth;

/**
 * The one activity: every screen is a fragment placed into mainLayout. It opens on the listings,
 * and its menu leads to Home, Post Ad and My Ads; the last two ask for a login first.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.mainLayout, new HomeFragment()).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Fragment frag;
        switch (item.getItemId()) {
            case R.id.menu_home:
                frag = new HomeFragment();
                break;
            case R.id.menu_post_ad:
                frag = new AdTypeFragment();
                break;
            case R.id.menu_my_ads:
                frag = new MyAdFragment();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        // Posting and the user's own ads need a signed-in user.
        if (!(frag instanceof HomeFragment) && FirebaseAuth.getInstance().getCurrentUser() == null) {
            frag = new LoginFragment();
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.mainLayout, frag);
        transaction.addToBackStack(null).commit();
        return true;
    }
}
