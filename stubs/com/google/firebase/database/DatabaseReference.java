// Stand-in for Firebase Realtime Database: a path in the JSON tree of the data file.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public class DatabaseReference {

    private static final Map<ValueEventListener, DatabaseReference> listeners = new LinkedHashMap<>();

    private final String[] path;

    DatabaseReference(String[] path) {
        this.path = path;
    }

    public DatabaseReference child(String name) {
        String[] filho = Arrays.copyOf(path, path.length + 1);
        filho[path.length] = name;
        return new DatabaseReference(filho);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        listeners.put(listener, this);
        send(listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        listeners.remove(listener);
    }

    /** Stands for a change on the server: every registered listener gets its path's data again. */
    public static void dataChanged() {
        listeners.forEach((listener, reference) -> reference.send(listener));
    }

    /** Reads the data file now and posts this path's snapshot to the main thread. */
    private void send(ValueEventListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        try {
            String arquivo = System.getProperty("firebase.data", "stubs/dados.json");
            DataSnapshot ds = new DataSnapshot(null, new JSONObject(
                    new String(Files.readAllBytes(Paths.get(arquivo)), StandardCharsets.UTF_8)));
            for (String nome : path) {
                ds = ds.child(nome);
            }
            DataSnapshot snapshot = ds;
            main.post(() -> listener.onDataChange(snapshot));
        } catch (Exception e) {
            e.printStackTrace();
            main.post(() -> listener.onCancelled(new DatabaseError()));
        }
    }
}
