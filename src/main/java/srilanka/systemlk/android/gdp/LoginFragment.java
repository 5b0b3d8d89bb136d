/*
 * Signs the user in with an email and password through FirebaseAuth. On success it replaces
 * mainLayout with MyAdFragment; on failure the user stays on this screen. MainActivity routes here
 * from the menu when no user is signed in. A second button leads to ForgotPasswordFragment. Both
 * moves go through open, which pushes to the back stack. The Auth instance is captured in
 * onActivityCreated before the click handler can use it.
 */
package srilanka.systemlk.android.gdp;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;

/**
 * Signs the user in with email and password and then shows their own advertisements.
 */
public class LoginFragment extends Fragment {

    EditText email, password;
    Button login, forgot;
    private FirebaseAuth Auth;

    public LoginFragment() {
        // Required empty public constructor
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().setTitle("Login");
        Auth = FirebaseAuth.getInstance();

        email = getActivity().findViewById(R.id.et_login_email);
        password = getActivity().findViewById(R.id.et_login_password);
        login = getActivity().findViewById(R.id.btn_login);
        forgot = getActivity().findViewById(R.id.btn_login_forgot);

        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are required. One message covers either being empty, and the return
                // stops before any network call is made.
                if (Helper.isEmpty(email) || Helper.isEmpty(password)) {
                    Toast.makeText(getContext(), "Please enter email and password!", Toast.LENGTH_LONG).show();
                    return;
                }
                // The email is trimmed so that stray spaces around the address do not break the
                // sign-in. The password is used exactly as typed, because spaces may be part of
                // it.
                Auth.signInWithEmailAndPassword(email.getText().toString().trim(), password.getText().toString()).addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        // Every kind of failure, such as a wrong password, an unknown user or a
                        // badly formatted address, produces the same toast; the task's exception
                        // is not inspected.
                        if (task.isSuccessful()) {
                            // MyAdFragment reads getCurrentUser() without a null check, so it is
                            // opened only after a successful sign-in.
                            open(new MyAdFragment());
                        } else {
                            Toast.makeText(getContext(), "Login failed!", Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        });

        forgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(new ForgotPasswordFragment());
            }
        });
    }

    /**
     * Because of the back-stack entry, after a successful login Back returns to this login screen.
     */
    private void open(Fragment frag) {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.mainLayout, frag);
        transaction.addToBackStack(null).commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_login, container, false);
    }
}
