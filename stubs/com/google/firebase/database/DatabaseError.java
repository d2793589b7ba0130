// Stand-in for Firebase Realtime Database: a read that failed (the stand-in prints why).
package com.google.firebase.database;

public class DatabaseError {
}
