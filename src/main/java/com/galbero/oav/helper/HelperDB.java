package com.galbero.oav.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.galbero.oav.model.ModelList;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 * The app's stored values and its library of downloaded books, kept in shared preferences so that
 * they last across restarts. Library entries are matched by link.
 */
public class HelperDB {
    private static final String KEY_LIBRARY = "list_library";
    SharedPreferences preferences;

    public HelperDB(Context context) {
        preferences = context.getSharedPreferences("app_db", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    @SuppressWarnings("unchecked")
    public ArrayList<ModelList> getListLibrary() {
        String saved = getString(KEY_LIBRARY);
        if (saved == null) return new ArrayList<>();
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(saved, Base64.DEFAULT)))) {
            return (ArrayList<ModelList>) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            return new ArrayList<>();
        }
    }

    /**
     * Adds the entry, replacing an earlier one with the same link.
     */
    public void putToListLibrary(ModelList modelList) {
        ArrayList<ModelList> library = getListLibrary();
        removeByLink(library, modelList);
        library.add(modelList);
        putListLibrary(library);
    }

    public void removeFromListLibrary(ModelList modelList) {
        ArrayList<ModelList> library = getListLibrary();
        removeByLink(library, modelList);
        putListLibrary(library);
    }

    private void removeByLink(ArrayList<ModelList> library, ModelList modelList) {
        for (int i = library.size() - 1; i >= 0; i--) {
            String link = library.get(i).getLink();
            if (link != null && link.equals(modelList.getLink())) library.remove(i);
        }
    }

    private void putListLibrary(ArrayList<ModelList> library) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(library);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        putString(KEY_LIBRARY, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT));
    }
}
