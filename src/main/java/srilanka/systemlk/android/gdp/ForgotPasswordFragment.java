/*
 * Sends a password reset email through Firebase Authentication to the address typed into the form,
 * using views that exist once onCreateView has inflated the layout. On success the label changes
 * and a non-cancellable dialog appears whose OK button swaps in LoginFragment on the back stack.
 * On a failed task the label shows the task's exception message instead. An exception thrown while
 * the request is being started is shown as a generic error dialog.
 */
package srilanka.systemlk.android.gdp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class ForgotPasswordFragment extends Fragment {

    Button btn;
    EditText et;
    TextView tv;
    private FirebaseAuth Auth;
    private DatabaseReference databaseRef;


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are found through the activity here, not in onCreateView, because by this point
        // the fragment's inflated layout is part of the activity's view hierarchy.
        getActivity().setTitle("Forgot Password");
        Auth = FirebaseAuth.getInstance();
        databaseRef = FirebaseDatabase.getInstance().getReference();
        et = getActivity().findViewById(R.id.et_forgot_Email);
        tv = getActivity().findViewById(R.id.txt_forgot_Email);
        btn = getActivity().findViewById(R.id.btn_forgot_send);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Auth.sendPasswordResetEmail(et.getText().toString().trim()).addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            // A successful task leads on to the login screen; a failed one shows
                            // its reason in place of the label.
                            if (task.isSuccessful()){
                                tv.setText("Please check your mails");
                                AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                                // Because the dialog cannot be dismissed with back or an outside
                                // tap, OK is the only way out, and it always leads to the login
                                // screen.
                                alert.setTitle("Password Reset")
                                        .setMessage("\nPassword reset link has sent to your email")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                                FragmentManager manager = getActivity().getSupportFragmentManager();
                                                FragmentTransaction transaction = manager.beginTransaction();
                                                LoginFragment frag = new LoginFragment();
                                                transaction.replace(R.id.mainLayout, frag);
                                                // Putting the switch on the back stack lets the back
                                                // button return to this form from the login screen.
                                                transaction.addToBackStack(null);
                                                transaction.commit();

                                            }
                                        });
                                AlertDialog dlg = alert.create();
                                dlg.show();

                            } else {
                                tv.setText(task.getException().getMessage());
                            }
                        }
                    });

                } catch (Exception e){
                    // Reached only for exceptions thrown synchronously while building or issuing
                    // the request. The OK handler is empty, so the dialog just closes and the form
                    // stays as it was.
                    AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                    alert.setTitle("Error")
                            .setMessage("\nsomething went wrong please try again later!!!")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                    AlertDialog dlg = alert.create();
                    dlg.show();
                }

            }
        });

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_forgot_password,container, false);
    }
}
