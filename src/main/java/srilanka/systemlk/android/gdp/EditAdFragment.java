/*
 * Loads one advertisement record from the Firebase Realtime Database node Items/<key> into an edit
 * form, then writes the whole record back on Update or deletes it on request. onCreateView
 * inflates the layout, onActivityCreated binds the widgets and attaches a value listener on that
 * node, and onDestroyView detaches it. Replacing a picture is a round trip: a thumbnail click
 * records the slot in imgNo, the gallery result starts a 3:2 crop, and the crop result uploads to
 * the "ad" storage folder. The new download URL and storage file name then sit in fields until
 * Update writes them. The ad field, filled from the record and changed by the radio buttons,
 * decides which layout of fields Update writes.
 */
package srilanka.systemlk.android.gdp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.squareup.picasso.Picasso;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Fragment shown inside the activity's mainLayout container; it needs an arguments bundle holding
 * the record's "key".
 */
public class EditAdFragment extends Fragment {

    /**
     * Used only to read the signed-in user's uid when a new storage file name is built.
     */
    private FirebaseAuth Auth;

    /**
     * Database root; delete and Update both address Items/<key> from here rather than through
     * dbRef.
     */
    private DatabaseReference databaseRef;

    /**
     * Points at the "ad" storage folder, so every image name in image1 to image3 is resolved
     * relative to it.
     */
    private StorageReference storageRef;

    EditText short_des, des, city, price;

    /**
     * The one node the form listener is attached to, kept so onDestroyView can remove that
     * listener from the same reference.
     */
    private DatabaseReference dbRef;
    /**
     * Handle returned by addValueEventListener; removeEventListener needs this exact instance.
     */
    private ValueEventListener formListener;

    /**
     * Record id from the fragment arguments; every read, write and delete targets Items/<key>.
     */
    String key;
    ImageView img1, img2, img3;
    /**
     * Request code for the gallery pick, which onActivityResult checks to tell it apart from the
     * crop result.
     */
    private final static int Gallery_pic = 1;
    /**
     * Storage file names of the three images; "-" means the slot has no file yet, so the first
     * upload to it makes a new name, and later uploads reuse the stored one.
     */
    String image1 = "-", image2 = "-", image3 = "-";
    /**
     * True until one snapshot has filled the whole form; after that, snapshots are ignored.
     */
    boolean unLock = true;

    /**
     * Slot 1 to 3 that the pending pick belongs to; read both when the crop returns and again when
     * the upload finishes.
     */
    int imgNo = 1;

    /**
     * Download URLs shown in the thumbnails and written back as image_link, image_link2 and
     * image_link3 on Update.
     */
    String link1, link2, link3;


    /**
     * ad is "Sales", "Rentals" or "Land" once set by the load or a radio click; user is the owner
     * value copied from the record and written back unchanged.
     */
    String ad, user;

    EditText size, bed, bath, floor, area, park, pet, address, contact1, contact2, mail, name, date_t, note, type;

    /**
     * sw1 to sw3 are well, water and electricity for land ads; sw_ava maps to the "available"
     * text.
     */
    Switch sw1, sw2, sw3, sw_ava;

    Button update, delete;

    RadioButton sale, rentals, land;
    FloatingActionButton back, home;
    /**
     * Field groups: li1 and li2 are hidden for land ads and li3 for the other kinds, at load time
     * only.
     */
    LinearLayout li1, li2, li3;
    TextView tv;


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Title is set on the host activity, so it stays after this fragment is replaced.
        getActivity().setTitle("Edit Advertisement");

        Auth = FirebaseAuth.getInstance();

        databaseRef = FirebaseDatabase.getInstance().getReference();
        storageRef = FirebaseStorage.getInstance().getReference().child("ad");

        // assign page views
        city = getActivity().findViewById(R.id.edit_city);
        price = getActivity().findViewById(R.id.edit_price);
        short_des = getActivity().findViewById(R.id.edit_short_des);
        des = getActivity().findViewById(R.id.edit_des);

        bed = getActivity().findViewById(R.id.edit_bed);
        bath = getActivity().findViewById(R.id.edit_bath);
        floor = getActivity().findViewById(R.id.edit_floor);
        area = getActivity().findViewById(R.id.edit_area);
        park = getActivity().findViewById(R.id.edit_park);
        pet = getActivity().findViewById(R.id.edit_pet);

        name = getActivity().findViewById(R.id.edit_name);
        note = getActivity().findViewById(R.id.edit_note);
        date_t = getActivity().findViewById(R.id.edit_date);
        contact1 = getActivity().findViewById(R.id.edit_contact1);
        contact2 = getActivity().findViewById(R.id.edit_contact2);

        mail = getActivity().findViewById(R.id.edit_email);
        type = getActivity().findViewById(R.id.edit_type);

        back = getActivity().findViewById(R.id.fab_edit_Back);
        home = getActivity().findViewById(R.id.fab_edit_Home);
        update = getActivity().findViewById(R.id.btn_edit_save);
        delete = getActivity().findViewById(R.id.btn_edit_delete);
        size = getActivity().findViewById(R.id.edit_size);
        address = getActivity().findViewById(R.id.edit_address);

        sw1 = getActivity().findViewById(R.id.sw_edit_well);
        sw2 = getActivity().findViewById(R.id.sw_edit_water);
        sw3 = getActivity().findViewById(R.id.sw_edit_electricity);
        sw_ava = getActivity().findViewById(R.id.sw_edit_available);

        li1 = getActivity().findViewById(R.id.l_edit_1st);
        li2 = getActivity().findViewById(R.id.l_edit_2nd);
        li3 = getActivity().findViewById(R.id.l_edit_3rd);

        img1 = getActivity().findViewById(R.id.edit_img1);
        img2 = getActivity().findViewById(R.id.edit_img2);
        img3 = getActivity().findViewById(R.id.edit_img3);

        name = getActivity().findViewById(R.id.edit_name);

        tv = getActivity().findViewById(R.id.f_edit_size);
        sale = getActivity().findViewById(R.id.rbn_edit_sales);
        rentals = getActivity().findViewById(R.id.rbn_edit_rentals);
        land = getActivity().findViewById(R.id.rbn_edit_land);

        // getArguments() must not be null here, or this line throws before any listener is set.
        key = getArguments().getString("key");

        dbRef = FirebaseDatabase.getInstance().getReference().child("Items").child(key);


        // Deleting takes two confirmations; only the inner dialog's Yes does any work, and every
        // No simply closes its dialog.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    AlertDialog.Builder b = new AlertDialog.Builder(getActivity());

                    b
                            .setTitle("Delete")
                            .setMessage("\n Are you sure you want to Delete this Ad?")
                            .setCancelable(false)
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    final AlertDialog.Builder b = new AlertDialog.Builder(getActivity());

                                    b
                                            .setTitle("Confirm")
                                            .setMessage("\n Click \"Yes\" to Delete Record")
                                            .setCancelable(false)
                                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {

                                                    try {
                                                        // remove the stored images
                                                        storageRef.child(image1).delete().addOnCompleteListener(new OnCompleteListener<Void>() {
                                                            @Override
                                                            public void onComplete(@NonNull Task<Void> task) {

                                                            }
                                                        });
                                                        storageRef.child(image2).delete().addOnCompleteListener(new OnCompleteListener<Void>() {
                                                            @Override
                                                            public void onComplete(@NonNull Task<Void> task) {

                                                            }
                                                        });
                                                        storageRef.child(image3).delete().addOnCompleteListener(new OnCompleteListener<Void>() {
                                                            @Override
                                                            public void onComplete(@NonNull Task<Void> task) {

                                                            }
                                                        });
                                                        // The record removal is also not awaited; the toast
                                                        // reports success as soon as the call is made.
                                                        databaseRef.child("Items").child(key).removeValue();

                                                        Toast.makeText(getActivity(), "Action Successful!!!", Toast.LENGTH_SHORT).show();

                                                        // Replacing the fragment destroys this view, which
                                                        // detaches the form listener in onDestroyView.
                                                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                                                        transaction.replace(R.id.mainLayout, new MyAdFragment());
                                                        transaction.commit();


                                                    } catch (Exception e) {

                                                    }


                                                }
                                            })
                                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {

                                                }
                                            });

                                    final AlertDialog al = b.create();
                                    al.show();


                                }
                            })
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });

                    final AlertDialog a = b.create();
                    a.show();

                } catch (Exception e) {
                    // Any exception while building the dialogs is shown to the user with its
                    // message appended.
                    AlertDialog.Builder b = new AlertDialog.Builder(getActivity());

                    b
                            .setTitle("Error")
                            .setMessage("\nsomething went wrong please try again later!!!" + " (" + e.getMessage() + ")")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });

                    final AlertDialog al = b.create();
                    al.show();
                }


            }
        });


        // imgNo must be set before the picker starts, because onActivityResult and the upload
        // callback read it to pick the slot.
        img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imgNo = 1;

                Intent gallery = new Intent();
                gallery.setAction(Intent.ACTION_GET_CONTENT);
                gallery.setType("image/*");
                // Gallery_pic routes the picked image into the crop branch of onActivityResult.
                startActivityForResult(gallery, Gallery_pic);

                // The other two thumbnails stay hidden until the upload ends or the pick or
                // the crop is given up.
                img3.setVisibility(View.GONE);
                img2.setVisibility(View.GONE);

            }
        });
        img2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imgNo = 2;

                Intent gallery = new Intent();
                gallery.setAction(Intent.ACTION_GET_CONTENT);
                gallery.setType("image/*");
                startActivityForResult(gallery, Gallery_pic);

                img3.setVisibility(View.GONE);
                img1.setVisibility(View.GONE);
            }
        });
        img3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imgNo = 3;

                Intent gallery = new Intent();
                gallery.setAction(Intent.ACTION_GET_CONTENT);
                gallery.setType("image/*");
                startActivityForResult(gallery, Gallery_pic);

                img1.setVisibility(View.GONE);
                img2.setVisibility(View.GONE);
            }
        });


        // Back returns to MyAdFragment, the same screen a delete ends on; unsaved edits are
        // dropped.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.mainLayout, new MyAdFragment());
                transaction.commit();
            }
        });
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.mainLayout, new HomeFragment());
                transaction.commit();
            }
        });
        // The three radio buttons are kept exclusive by hand: each click checks itself, clears the
        // other two and sets ad. Changing ad here changes which fields Update writes but not which
        // form groups are visible.
        sale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                sale.setChecked(true);
                land.setChecked(false);
                rentals.setChecked(false);

                ad = "Sales";
            }
        });
        rentals.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rentals.setChecked(true);
                land.setChecked(false);
                sale.setChecked(false);
                ad = "Rentals";
            }
        });
        land.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                land.setChecked(true);
                sale.setChecked(false);
                rentals.setChecked(false);
                ad = "Land";
            }
        });

        // load the advertisement once into the form
        formListener = dbRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {


                try {

                    // The listener stays attached until the view is destroyed, so it fires again
                    // after every write, including this screen's own Update. unLock limits the
                    // form fill to the first complete snapshot so later events don't overwrite
                    // what the user is typing.
                    if (unLock) {
                        // getValue() is null for a missing child, so toString() throws
                        // NullPointerException; the empty catch below swallows it, unLock stays
                        // true, and the next snapshot tries again. Fields set before the missing
                        // key keep their values.
                        link1 = dataSnapshot.child("image_link").getValue().toString();
                        link2 = dataSnapshot.child("image_link2").getValue().toString();
                        link3 = dataSnapshot.child("image_link3").getValue().toString();


                        // Picasso loads each URL asynchronously, so the thumbnails may appear
                        // after the text fields.
                        Picasso.get().load(link1).into(img1);
                        Picasso.get().load(link2).into(img2);
                        Picasso.get().load(link3).into(img3);


                        short_des.setText(dataSnapshot.child("short_description").getValue().toString());
                        des.setText(dataSnapshot.child("description").getValue().toString());
                        city.setText(dataSnapshot.child("city").getValue().toString());
                        price.setText(dataSnapshot.child("price").getValue().toString());


                        // land ads store well/water/electricity in the bed/bath/floor fields
                        if (dataSnapshot.child("ad").getValue().toString().equals("Land")) {
                            size.setText(dataSnapshot.child("area").getValue().toString());
                            if (dataSnapshot.child("bed").getValue().toString().equals("Yes")) {
                                sw1.setChecked(true);

                            } else {
                                sw1.setChecked(false);

                            }

                            if (dataSnapshot.child("bath").getValue().toString().equals("Yes")) {
                                sw2.setChecked(true);

                            } else {
                                sw2.setChecked(false);
                            }
                            if (dataSnapshot.child("floor").getValue().toString().equals("Yes")) {
                                sw3.setChecked(true);

                            } else {
                                sw3.setChecked(false);
                            }
                            li1.setVisibility(View.GONE);
                            li2.setVisibility(View.GONE);
                        } else {
                            // Non-land ads hide the size field with its label tv and the land
                            // switch group li3.
                            size.setVisibility(View.GONE);
                            tv.setVisibility(View.GONE);

                            bed.setText(dataSnapshot.child("bed").getValue().toString());
                            bath.setText(dataSnapshot.child("bath").getValue().toString());
                            floor.setText(dataSnapshot.child("floor").getValue().toString());

                            li3.setVisibility(View.GONE);

                        }

                        // ad keeps the raw stored text; "Land" and "Sales" check their buttons,
                        // and any other value, such as "Rentals", checks rentals.
                        ad = dataSnapshot.child("ad").getValue().toString();
                        if (ad.equals("Land")) {
                            land.setChecked(true);
                        } else if (ad.equals("Sales")) {
                            sale.setChecked(true);
                        } else {
                            rentals.setChecked(true);
                        }
                        // area is filled for every kind, but for land ads Update writes size into
                        // the area slot, so only size edits are saved there.
                        area.setText(dataSnapshot.child("area").getValue().toString());


                        park.setText(dataSnapshot.child("park").getValue().toString());
                        pet.setText(dataSnapshot.child("pet").getValue().toString());
                        name.setText(dataSnapshot.child("name").getValue().toString());
                        contact1.setText(dataSnapshot.child("c1").getValue().toString());
                        contact2.setText(dataSnapshot.child("c2").getValue().toString());
                        mail.setText(dataSnapshot.child("email").getValue().toString());

                        type.setText(dataSnapshot.child("type").getValue().toString());

                        date_t.setText(dataSnapshot.child("date").getValue().toString());
                        address.setText(dataSnapshot.child("address").getValue().toString());
                        // user has no field in the form; it is carried here so Update writes the
                        // owner back unchanged.
                        user = dataSnapshot.child("user").getValue().toString();

                        // Only the exact text "Available" turns the switch on; anything else
                        // leaves it off.
                        if (dataSnapshot.child("available").getValue().toString().equals("Available")) {
                            sw_ava.setChecked(true);

                        } else {
                            sw_ava.setChecked(false);

                        }

                        // Reading the stored names lets a later upload overwrite the existing file
                        // instead of making a new one.
                        image1 = dataSnapshot.child("image1").getValue().toString();
                        image2 = dataSnapshot.child("image2").getValue().toString();
                        image3 = dataSnapshot.child("image3").getValue().toString();


                        note.setText(dataSnapshot.child("note").getValue().toString());


                        // Cleared only after every read above succeeded, so a partial fill is
                        // retried by the next snapshot.
                        unLock = false;

                    }

                } catch (NullPointerException np) {
                } catch (Exception e) {
                    // Errors other than a missing child are shown in a dialog; unLock stays true
                    // in that case too.
                    AlertDialog.Builder b = new AlertDialog.Builder(getActivity());

                    b
                            .setTitle("Error")
                            .setMessage("\nsomething went wrong please try again later!!!" + " (" + e.getMessage() + ")")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });

                    final AlertDialog al = b.create();
                    al.show();
                }
            }

            // Cancellation, such as a denied read, is ignored and leaves the form empty.
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        // Update rebuilds the whole record from the form and replaces Items/<key> with it, so any
        // stored key not passed to Advertisement is not kept.
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String available;
                // These two strings are the ones the load compares against, so a saved value reads
                // back to the same switch state.
                if (sw_ava.isChecked()) {
                    available = "Available";
                } else
                    available = "Not Available";

                try {


                    // If no snapshot has filled the form, ad can still be null; the resulting
                    // exception goes to the catch and shows the error dialog.
                    if (ad.equals("Land")) {
                        String well;
                        if (sw1.isChecked()) {
                            well = "Yes";
                        } else
                            well = "No";

                        String water;
                        if (sw2.isChecked()) {
                            water = "Yes";
                        } else
                            water = "No";

                        String electricity;
                        if (sw3.isChecked()) {
                            electricity = "Yes";
                        } else
                            electricity = "No";
                        // Land ads reuse the slots the other branch fills with bed, bath and floor
                        // for well, water and electricity. size goes where area goes, and park and
                        // pet are written as the fixed "0" and "No". The form load reads them
                        // back from the same keys.
                        Advertisement advertisement = new Advertisement(short_des.getText().toString(), des.getText().toString(), price.getText().toString(), city.getText().toString(), link1, link2, link3, ad, type.getText().toString(), well, water, electricity, size.getText().toString(), "0", "No", address.getText().toString(), contact1.getText().toString(), contact2.getText().toString(), mail.getText().toString(), name.getText().toString(), user, date_t.getText().toString(), available, note.getText().toString(), image1, image2, image3);


                        // setValue is not awaited; the success dialog below appears as soon as the
                        // write is queued, not when the server confirms it.
                        databaseRef.child("Items").child(key).setValue(advertisement);

                    } else {
                        Advertisement advertisement = new Advertisement(short_des.getText().toString(), des.getText().toString(), price.getText().toString(), city.getText().toString(), link1, link2, link3, ad, type.getText().toString(), bed.getText().toString(), bath.getText().toString(), floor.getText().toString(), area.getText().toString(), park.getText().toString(), pet.getText().toString(), address.getText().toString(), contact1.getText().toString(), contact2.getText().toString(), mail.getText().toString(), name.getText().toString(), user, date_t.getText().toString(), available, note.getText().toString(), image1, image2, image3);

                        databaseRef.child("Items").child(key).setValue(advertisement);

                    }

                    AlertDialog.Builder b = new AlertDialog.Builder(getActivity());

                    b
                            .setTitle("Update")
                            .setMessage("\nAction Successful!!!")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });

                    final AlertDialog al = b.create();
                    al.show();


                } catch (Exception e) {
                    AlertDialog.Builder b = new AlertDialog.Builder(getActivity());

                    b
                            .setTitle("Error")
                            .setMessage("\nsomething went wrong please try again later!!!" + " (" + e.getMessage() + ")")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });

                    final AlertDialog al = b.create();
                    al.show();
                }
            }
        });

    }

    /**
     * Handles two results in turn: the gallery pick starts the cropper, and the crop result starts
     * the upload.
     */
    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A pick counts only with RESULT_OK and a non-null Intent; any other gallery result just
        // restores the thumbnails.
        if (requestCode == Gallery_pic && resultCode == Activity.RESULT_OK && data != null) {


            // Passing this fragment to start() sends the crop result back to this method rather
            // than to the activity.
            CropImage.activity(data.getData())
                    .setGuidelines(CropImageView.Guidelines.ON)
                    .setAspectRatio(3, 2)
                    .start(getContext(), EditAdFragment.this);

        } else if (requestCode == Gallery_pic) {
            // Nothing was picked.
            showThumbnails();
        }
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);

            if (resultCode == Activity.RESULT_OK) {
                Uri resultUri = result.getUri();


                // Timestamp is month, day, hour, minute, second; at 14:25:07 on March 15 it is
                // "0315142507", giving a name like <uid>0315142507.jpg.
                String temp = new SimpleDateFormat("MMddHHmmss").format(Calendar.getInstance().getTime());

                Toast.makeText(getContext(), " Uploading!!!!", Toast.LENGTH_LONG).show();

                // Auth.getCurrentUser() must be non-null here, so a signed-in user is required to
                // upload.
                String tempName = Auth.getCurrentUser().getUid() + temp + ".jpg";


                // reuse the existing file name so the stored image is overwritten
                if (imgNo == 1) {
                    if (image1.equals("-")) {
                        image1 = tempName;
                    } else {
                        tempName = image1;
                    }
                } else if (imgNo == 2) {
                    if (image2.equals("-")) {
                        image2 = tempName;
                    } else {
                        tempName = image2;
                    }
                } else if (imgNo == 3) {
                    if (image3.equals("-")) {
                        image3 = tempName;
                    } else {
                        tempName = image3;
                    }
                }

                // The upload writes to storage at once, replacing any file with that name, even
                // though the record itself changes only when Update is pressed.
                storageRef.child(tempName).putFile(resultUri).addOnCompleteListener(new OnCompleteListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<UploadTask.TaskSnapshot> task) {
                        if (task.isSuccessful()) {
                            String downloadUrl = task.getResult().getDownloadUrl().toString();

                            // imgNo is read when the upload ends, not when it started; keeping the
                            // other thumbnails hidden until then stops a click from switching
                            // imgNo to another slot meanwhile.
                            if (imgNo == 1) {
                                link1 = downloadUrl;
                                Picasso.get().load(link1).into(img1);
                            } else if (imgNo == 2) {
                                link2 = downloadUrl;
                                Picasso.get().load(link2).into(img2);

                            } else if (imgNo == 3) {
                                link3 = downloadUrl;

                                Picasso.get().load(link3).into(img3);

                            }

                            // Restores all three thumbnails now that the slot's new image is
                            // shown.
                            showThumbnails();

                            Toast.makeText(getContext(), " Action successful!", Toast.LENGTH_LONG).show();


                        } else {
                            Toast.makeText(getContext(), " Error!", Toast.LENGTH_LONG).show();
                            showThumbnails();
                        }

                    }
                });
            } else {
                // Cancelled or failed.
                if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    // Only the cropper's error code carries an error to report; a plain cancel
                    // just restores the thumbnails.
                    Toast.makeText(getContext(), " Error! " + result.getError().getMessage(), Toast.LENGTH_LONG).show();
                }
                showThumbnails();
            }

        }


    }

    /** Shows again the thumbnails that a click handler hid while an image is picked. */
    private void showThumbnails() {
        // Called on every path that ends a pick: gallery cancel, crop cancel or error, and upload
        // success or failure.
        img1.setVisibility(View.VISIBLE);
        img2.setVisibility(View.VISIBLE);
        img3.setVisibility(View.VISIBLE);
    }

    /** The form's listener is added when the view is made, and removed with it. */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this removal the listener would keep firing for this node after the form's
        // widgets are gone.
        dbRef.removeEventListener(formListener);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The layout is not attached here; onActivityCreated finds its widgets through
        // getActivity(), so it relies on this view being in the activity's hierarchy by then.
        return inflater.inflate(R.layout.fragment_edit_ad, container, false);
    }
}
