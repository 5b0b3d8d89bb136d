package srilanka.systemlk.android.gdp;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.firebase.database.DataSnapshot;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Helper {

    /**
     * A string of only whitespace counts as empty.
     */
    public static boolean isNullOrEmpty(String str) {
        return str == null || str.trim().isEmpty();
    }

    public static boolean isNullOrEmpty(Object[] arr) {
        return arr == null || arr.length < 1;
    }

    /**
     * Glide is used whenever a view is given; with no view the image is fetched by
     * DownloadImageTask, and with neither a view nor a URL nothing happens.
     */
    public static void setImage(View view, String imageURL, ImageView imageInto) {
        if(view != null) {
            Glide.with(view)
                    .load(imageURL)
                    .into(imageInto);
        }
        else if (imageURL != null) {
            new DownloadImageTask(imageInto).execute(imageURL);
        }
    }
    public static void setImage(Activity activity, String imageURL, ImageView imageInto) {
        if(activity != null) {
            Glide.with(activity)
                    .load(imageURL)
                    .into(imageInto);
        }
        else if (imageURL != null) {
            new DownloadImageTask(imageInto).execute(imageURL);
        }
    }

    /**
     * True when the text is blank after trimming; editText must not be null.
     */
    public static boolean isEmpty(EditText editText){

        return editText.getText().toString().trim().length()>0?false:true;

    }

    /**
     * Returns the caption in slot 0 followed by the "Name" of each Map entry in list order, or
     * null if the snapshot is not a list or any step throws.
     */
    public static String[] getCategoryArrayFromSnapshot(DataSnapshot snapshot,String caption)
    {
        List<String> categoryList = new ArrayList<String>();

        try {

            categoryList = (List<String>) snapshot.getValue();

            Map<Integer, String> catMap = new HashMap<>();

            for (Object item : categoryList) {
                // Each Map entry takes the next free slot, so gaps and other entries are skipped
                // and equal entries are all kept.
                int index = catMap.size();
                if (item instanceof Map) {
                    String name = (String) ((Map) item).get("Name");
                    catMap.put(index, name);
                }
            }

            // With entries [A, B] and caption "Select", the result is ["Select", "A", "B"].
            String[] categories = new String[catMap.size() + 1];
            // Default select category for that advertisement.
            categories[0] = caption;

            Iterator iterator = catMap.keySet().iterator();

            while (iterator.hasNext()) {
                Integer catKey = (Integer) iterator.next();
                String catValue = catMap.get(catKey);
                categories[catKey + 1] = catValue;
            }

            return categories;

        } catch (Exception ex) {

        }
        return null;
    }
}
